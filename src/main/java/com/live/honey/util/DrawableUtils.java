/*
 * Builds GradientDrawable backgrounds in code: solid or gradient fills, single or per-corner
 * radii, outlined rectangles and circles. The single radius passed to the RoundRect helpers is
 * treated as dp and converted by AndroidUtils.dpFloatToPx, while per-corner radii and stroke
 * widths are used as raw pixels. The FromHex variants parse colour strings with Color.parseColor,
 * which throws IllegalArgumentException on text it can't parse.
 */
package com.live.honey.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    /**
     * 将颜色生成背景色圆角
     */
    public static Drawable createSolidRoundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Example: a radius of 8 dp at density 2 is 16.5 after rounding offset and becomes 16 px.
        drawable.setCornerRadius(AndroidUtils.dpFloatToPx(radius));
        return drawable;
    }

    public static Drawable createSolidCornerDrawable(int color, float tr, float br, float bl, float tl) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Each radius is written twice, as the x and y radius of one corner, in the platform's
        // clockwise order that starts at the top-left; the values are raw pixels.
        drawable.setCornerRadii(new float[]{tr, tr, br, br, bl, bl, tl, tl});
        return drawable;
    }

    /**
     * 将 16进制颜色码 生成背景色圆角
     */
    public static Drawable createSolidRoundRectFromHex(String color, float radius) {
        return createSolidRoundRect(Color.parseColor(color), radius);
    }


    public static Drawable createGradientCorner(int[] colors, float tr, float br, float bl, float tl) {
        GradientDrawable drawable = new GradientDrawable();
        // No orientation is set, so the gradient runs in the drawable's default direction;
        // createGradientOriented takes one explicitly.
        drawable.setColors(colors);
        drawable.setCornerRadii(new float[]{tr, tr, br, br, bl, bl, tl, tl});//左上2位 右上2位 右下2位 左下2位 顺时针
        return drawable;
    }

    /**
     * 渐变色
     */

    public static Drawable createGradientOriented(int[] colors, GradientDrawable.Orientation orientation, float tr, float br, float bl, float tl) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(colors);
        drawable.setOrientation(orientation);
        drawable.setCornerRadii(new float[]{tr, tr, br, br, bl, bl, tl, tl});//左上2位 右上2位 右下2位 左下2位 顺时针
        return drawable;
    }

    public static Drawable createCircle(int strokSize, int strokeColor, int circleColor) {
        GradientDrawable drawable = new GradientDrawable();
        // OVAL fills the drawable's bounds, so the shape is only a circle when the view is square.
        drawable.setShape(GradientDrawable.OVAL);
        // A zero or negative stroke size skips the outline and leaves a filled oval.
        if (strokSize > 0) {
            drawable.setStroke(strokSize, strokeColor);
        }
        drawable.setColor(circleColor);
        return drawable;
    }

    public static Drawable createStrokeRoundRect(int color, int stroke, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        // The transparent fill leaves only the outline; the stroke width is in pixels while the
        // radius is in dp.
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(AndroidUtils.dpFloatToPx(radius));
        drawable.setStroke(stroke, color);
        return drawable;
    }

    public static Drawable createStrokeRoundRectFromHex(String strokeColor, String solidColor, int stroke, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(solidColor));
        drawable.setCornerRadius(AndroidUtils.dpFloatToPx(radius));
        drawable.setStroke(stroke, Color.parseColor(strokeColor));
        return drawable;
    }
}
