/*
 * Lets a SurfaceView drawn beneath show through an overlay. hasSurfaceView finds such a view among
 * a group's children, setClipPath stores the shape, and drawClipped erases the overlay with it.
 * The paints pick a blend mode by API level to match the fill type that setClipPath gives
 * clipPath. drawClipped uses whatever shape was last set.
 */
package com.live.honey.module.webview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * SurfaceView 可见性辅助类
 * <p>
 * SurfaceView (GLSurface) 绘制在独立 Surface 上，通过透明擦除让其在裁剪区域外可见。
 */
public final class SurfaceClipper {

    /**
     * 裁剪 Path：反选状态
     * API 28+ 使用 INVERSE_EVEN_ODD 填充模式，28 以下配合 DST_IN
     */
    @NonNull
    public final Path clipPath = new Path();

    /**
     * 描边 Path：与裁剪 Path 相同的原始路径
     */
    @NonNull
    public final Path borderPath = new Path();

    /**
     * 裁剪 Paint：透明绘制来擦除 SurfaceView
     */
    @NonNull
    public final Paint clipPaint;

    /**
     * 描边 Paint：透明绘制来擦除描边区域
     */
    @NonNull
    public final Paint borderPaint;

    public SurfaceClipper() {
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // From API 28, clipPath is filled inversely, so CLEAR wipes the overlay outside the shape;
        // below that, the path keeps its own fill type and DST_IN is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 检查 ViewGroup 中浅子层是否包含 SurfaceView（如 GLSurfaceView）。
     */
    public static boolean hasSurfaceView(@NonNull ViewGroup viewGroup) {
        return hasSurfaceViewDeep(viewGroup, true);
    }

    public static boolean hasSurfaceViewDeep(@NonNull ViewGroup viewGroup, boolean mayDeepShallow) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof SurfaceView) {
                return true;
            }
        }

        // Only a lone child ViewGroup is searched, and only one level down. A group wrapping one
        // FrameLayout that holds a GLSurfaceView gives true; one more wrapper gives false.
        if (count == 1 && mayDeepShallow) {
            View onlyChild = viewGroup.getChildAt(0);
            if (onlyChild instanceof ViewGroup) {
                return hasSurfaceViewDeep((ViewGroup) onlyChild, false);//最多向下查找一级
            }
        }
        return false;
    }

    /**
     * 绘制裁剪效果：启用裁剪时先擦除描边区域，再在新图层中绘制覆盖层并用 clipPath 擦除。
     * <p>
     * PorterDuff 运算：
     * <ul>
     *   <li>borderPaint 绘制在 borderPath 上，抹除描边区域</li>
     *   <li>clipPaint 绘制在 clipPath 上，抹除覆盖层中的对应区域</li>
     * </ul>
     *
     * @param canvas   画布
     * @param clipDraw 绘制覆盖层的回调
     * @param clip     是否启用裁剪
     */
    public void drawClipped(@NonNull Canvas canvas,
                            ClipDrawCallback clipDraw,
                            boolean clip) {
        if (clip) {
            // The border erase is drawn on the canvas itself, before the layer exists.
            canvas.drawPath(borderPath, borderPaint);
        }

        // The overlay goes into its own layer so that the clip paint's blend mode acts on the
        // overlay only. restoreToCount then composites the layer back over what the canvas already
        // holds.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (clipDraw != null) {
            clipDraw.draw(canvas);
        }
        canvas.drawPath(clipPath, clipPaint);
        canvas.restoreToCount(sc);
    }

    /**
     * 设置裁剪 Path
     * API 28+ 使用 INVERSE_EVEN_ODD（总面积减去路径 = 外围区域）
     *
     * @param path 裁剪路径
     */
    public void setClipPath(@NonNull Path path) {
        // Path.set also copies the fill type, so the inverse fill has to be applied after it;
        // borderPath keeps the caller's fill type.
        clipPath.set(path);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        borderPath.set(path);
    }

    public interface ClipDrawCallback {
        void draw(Canvas canvas);
    }
}
