// Part of the app's UI library (com.elmelin.hiui), which no registry serves; a small replacement
// written from its caller ShimmerTextView: the drawable that sweeps a shimmer highlight across a view.
package md;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.elmelin.hiui.shimmer.Shimmer;

/**
 * Draws a band of the shimmer's highlight over its base colour, moved from left to right by the
 * animation progress. Each sweep lasts the shimmer's duration and is followed by its repeat delay.
 */
public class ShimmerDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator.AnimatorUpdateListener updateListener = animation -> invalidateSelf();
    private Shimmer shimmer;
    private ValueAnimator animator;
    private float staticProgress = -1f;

    public Shimmer getShimmer() {
        return shimmer;
    }

    public void setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        updateShader();
        boolean wasStarted = animator != null && animator.isStarted();
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        // One sweep plus the pause, as a fraction of the whole cycle.
        long cycle = shimmer.getDuration() + shimmer.getRepeatDelay();
        animator = ValueAnimator.ofFloat(0f, 1f + (float) shimmer.getRepeatDelay() / Math.max(1L, shimmer.getDuration()));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(Math.max(1L, cycle));
        animator.addUpdateListener(updateListener);
        if (wasStarted) {
            animator.start();
        }
        invalidateSelf();
    }

    public boolean isAnimating() {
        return animator != null && animator.isStarted();
    }

    /** Starts the animation when the shimmer asks to start by itself and a callback is set. */
    public void maybeStartAnimation() {
        if (animator != null && !animator.isStarted() && shimmer != null && shimmer.isAutoStart()
                && getCallback() != null) {
            animator.start();
        }
    }

    public void startAnimation() {
        if (animator != null && !animator.isStarted() && getCallback() != null) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /** Shows the band at a fixed place, 0 at the left edge and 1 at the right; negative clears it. */
    public void setStaticAnimationProgress(float value) {
        staticProgress = value;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader();
    }

    @Override
    public void draw(Canvas canvas) {
        if (shimmer == null || paint.getShader() == null) {
            return;
        }
        float progress = staticProgress >= 0f ? staticProgress
                : animator != null ? (float) animator.getAnimatedValue() : 0f;
        Rect bounds = getBounds();
        int width = bounds.width();
        // The band enters from beyond the left edge and leaves beyond the right one.
        float dx = -width + 2f * width * Math.min(progress, 1f);
        canvas.save();
        canvas.translate(dx, 0f);
        canvas.drawRect(bounds.left - width, bounds.top, bounds.right + width, bounds.bottom, paint);
        canvas.restore();
    }

    private void updateShader() {
        Rect bounds = getBounds();
        if (shimmer == null || bounds.width() == 0) {
            paint.setShader(null);
            return;
        }
        int[] colors = shimmer.getColors();
        if (colors == null || colors.length < 2) {
            colors = new int[]{shimmer.getBaseColor(), shimmer.getHighlightColor(), shimmer.getBaseColor()};
        }
        paint.setShader(new LinearGradient(bounds.left, 0f, bounds.right, 0f, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
