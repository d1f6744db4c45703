/*
 * Implements ImageLoader with Glide, loading a string or Uri source into an ImageView through
 * Glide requests tied to the given Context.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import engine.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadTransformed(Context context, final int defaultRes, final int errorRes, final ImageView imageView, String data, int radius) {
        // Corners are rounded by RoundedCorners, with radius passed through unchanged.
        RequestOptions sizeMultiplier = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        // defaultRes and errorRes go to override() as the target width and height, so they are not
        // used as placeholder or error images. For example, 200 and 200 decode the image at
        // 200x200 before the corners are rounded.
        Glide.with(context)
                .load(data)
                .apply(sizeMultiplier)
                .override(defaultRes, errorRes)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int defaultRes, int errorRes, ImageView imageView, Uri data) {
        // GIF loading ignores defaultRes and errorRes and applies no sizing or transform.
        Glide.with(context)
                .load(data)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int defaultRes, int errorRes, ImageView imageView, Uri data) {
        // fitCenter scales the image to fit within the overridden size while keeping its aspect
        // ratio.
        Glide.with(context)
                .load(data)
                .override(defaultRes, errorRes)
                .fitCenter()
                .into(imageView);
    }
}
