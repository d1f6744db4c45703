package drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Loads drawable resources for the context's theme; null for a null context.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    @Nullable
    public static Drawable getDrawable(@Nullable Context context, @DrawableRes int resId) {
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }

    /** A drawable to be set as a view's background; same as {@link #getDrawable}. */
    @Nullable
    public static Drawable getBackground(@Nullable Context context, @DrawableRes int resId) {
        return getDrawable(context, resId);
    }
}
