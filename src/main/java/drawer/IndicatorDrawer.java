package drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import indicator.IndicatorConfig;

/**
 * Draws an indicator from its options: one slider a page in a row, the current page's in the
 * checked colour. Style 0 draws dots, any other style rounded bars; slide mode 0 moves the checked
 * slider page by page, any other mode lets it follow the pager's slide progress. Sliders are as
 * wide as the wider of the normal and checked widths, one normal width apart.
 */
public class IndicatorDrawer {

    /** The size the indicator asks for. */
    public static class MeasureResult {
        public final int width;
        public final int height;

        MeasureResult(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private IndicatorConfig options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorDrawer(IndicatorConfig options) {
        this.options = options;
    }

    public void setOptions(IndicatorConfig options) {
        this.options = options;
    }

    private float sliderWidth() {
        return Math.max(options.getNormalSliderWidth(), options.getCheckedSliderWidth());
    }

    private float sliderHeight() {
        return options.getSliderHeight() > 0 ? options.getSliderHeight() : sliderWidth();
    }

    /** The row's size; orientation 1 (vertical, drawn rotated) swaps width and height. */
    public MeasureResult measure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = options.getPageSize();
        int length = count <= 0 ? 0 : (int) Math.ceil(count * sliderWidth() + (count - 1) * options.getNormalSliderWidth());
        int thickness = count <= 0 ? 0 : (int) Math.ceil(sliderHeight());
        return options.getOrientation() == 1 ? new MeasureResult(thickness, length) : new MeasureResult(length, thickness);
    }

    /** Sliders are placed from the measured size when drawn, so there is nothing to lay out. */
    public void layout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void draw(Canvas canvas) {
        int count = options.getPageSize();
        if (count <= 0) {
            return;
        }
        float step = sliderWidth() + options.getNormalSliderWidth();
        paint.setColor(options.getNormalColor());
        for (int i = 0; i < count; i++) {
            drawSlider(canvas, i * step);
        }
        float checked = options.getCurrentPosition();
        if (options.getSlideMode() != 0 && checked < count - 1) {
            checked += options.getSlideProgress();
        }
        paint.setColor(options.getCheckedColor());
        drawSlider(canvas, checked * step);
    }

    private void drawSlider(Canvas canvas, float left) {
        float height = sliderHeight();
        rect.set(left, 0f, left + sliderWidth(), height);
        if (options.getStyle() == 0) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        }
    }
}
