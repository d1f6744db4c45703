package engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's images into views; the two int arguments are the target width and height.
 */
public interface ImageLoader {
    void loadTransformed(Context context, int width, int height, ImageView imageView, String data, int radius);

    void loadGifImage(Context context, int width, int height, ImageView imageView, Uri data);

    void loadImage(Context context, int width, int height, ImageView imageView, Uri data);
}
