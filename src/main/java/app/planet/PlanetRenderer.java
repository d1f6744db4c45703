/*
 * Static helpers that place and paint a planet item on a Canvas. layoutRect and layoutBounds
 * combine an item's screen offset, the view's width and height, and its capped scale, and write
 * the result into the item's own rect and bounds. drawPlanet then paints the bitmap into rect, and
 * drawRipple centers an expanding ring on rect, so layoutRect has to run before both draw calls in
 * a frame. drawRipple also advances the ripple value stored on the item, so each call moves that
 * animation one step. The shared static paints keep state such as alpha between calls.
 */
package app.planet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.live.honey.util.AndroidUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class PlanetRenderer {

    // offset for view rect from planet(Up)
    public static final int baseOffset = AndroidUtils.dpFloatToPx(40);

    // 行星旋转 最大、最小尺寸
    public static final int bigSize = AndroidUtils.dpFloatToPx(50);
    public static final int maxSize = AndroidUtils.dpFloatToPx(80);

    // 头像展示 边框 范围
    public static final int iconWidth = AndroidUtils.dpFloatToPx(40);

    public static final int largeSize = AndroidUtils.dpFloatToPx(50);
    /**
     * Half the width of rect in layoutRect, and how far the ring center sits below rect.top in
     * drawRipple; both are multiplied by scale.
     */
    public static final int labelOffset = AndroidUtils.dpFloatToPx(25);   // label(V1)
    public static final int iconSize = AndroidUtils.dpFloatToPx(40);     // icon size(v1)
    /**
     * Base ring radius before scaling; the ripple restarts when its growth reaches 0.8 of the
     * scaled radius.
     */
    public static final int ringRadius = AndroidUtils.dpFloatToPx(20);    // ripple size 1

    // 头像 定位
    public static final RectF iconRect = new RectF(AndroidUtils.dpFloatToPx(5), AndroidUtils.dpFloatToPx(5), AndroidUtils.dpFloatToPx(45), AndroidUtils.dpFloatToPx(45));
    public static final RectF iconBounds = new RectF(0, 0,  AndroidUtils.dpFloatToPx(50),  AndroidUtils.dpFloatToPx(50));
    public static final RectF labelRect = new RectF(AndroidUtils.dpFloatToPx(15), AndroidUtils.dpFloatToPx(65), AndroidUtils.dpFloatToPx(35), AndroidUtils.dpFloatToPx(78));

    // SizeText
    public static final int fontSizeLarge = AndroidUtils.dpFloatToPx(12);
    public static final int fontSizeMid = AndroidUtils.dpFloatToPx(10);
    public static final int fontSizeSmall = AndroidUtils.dpFloatToPx(7);

    public static final Paint bitmapPaint = new Paint();

    // 3D行星球 view动画
    public static boolean animationEnabled=true;
    public static boolean glowEnabled=true;

    public static AtomicInteger idCounter = new AtomicInteger();
    public static AtomicInteger frameCounter = new AtomicInteger();

    public static int drawCount=0;

    // 创建paint 画笔画布 （borderPaint）
    public static Paint strokePaint=new Paint();

    public static TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // 创建paint 画笔画布 （mPaint）
    public static Paint fillPaint=new Paint();
    public static Paint shadowPaint=new Paint();
    public static Paint ringPaint=new Paint();
    public static TextPaint labelPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public static void layoutRect(PlanetItem item, int width, int height) {

        // 放大尺寸 V1
        float scale = getScale(item);
        // rect spans 2*dx by 2*dy around a center at screenX + width/2 horizontally and screenY +
        // height + baseOffset vertically; width / 2 is integer division, so an odd width loses
        // half a pixel.
        float dx = labelOffset * scale;
        float dy = iconSize * scale;

        RectF rect = item.getRect();
        rect.left = item.getScreenX() + width / 2 - dx;
        rect.top = item.getScreenY() + height - dy + baseOffset;
        rect.right = item.getScreenX() + width / 2 + dx;
        rect.bottom = item.getScreenY() + height + dy + baseOffset;
    }
    public static RectF layoutBounds(PlanetItem item, int width, int height) {

        // 放大尺寸
        float scale = getScale(item);
        // Same center as layoutRect, but a square with side 2 * iconWidth * scale.
        float extent = iconWidth * scale;

        RectF bounds = item.getBounds();
        bounds.left = item.getScreenX() + width / 2 - extent;
        bounds.top = item.getScreenY() + height - extent + baseOffset;
        bounds.right = item.getScreenX() + width / 2 + extent;
        bounds.bottom = item.getScreenY() + height + extent + baseOffset;

        return bounds;
    }

    //////// 简单样式版本（bitmap样式、textview版本paint样式）/////////
    public static void drawPlanet(Canvas canvasRoot, PlanetItem item) {

        if (item.getBitmap() != null && !item.getBitmap().isRecycled()) {
            //draw first bitmap
            int alpha = (int) (item.getAlpha() * 255);
            bitmapPaint.setAlpha(alpha);
            // A null source rect draws the whole bitmap, stretched into the item's rect.
            canvasRoot.drawBitmap(item.getBitmap(), null, item.getRect(), bitmapPaint);
        }

    }
    public static void drawRipple(Canvas canvasRoot, PlanetItem item, Paint paint){
        float scale = getScale(item);
        RectF rect = item.getRect();
        float ripple = item.getRipple();
        float dx = ringRadius * scale;
        float dy = labelOffset * scale;

        float r = dx;
        float x = (rect.right + rect.left) / 2;
        float y = rect.top + dy;

        // Worked case: a scaled r of 60 px resets once ripple reaches 48 (ratio 1.8), that is
        // after 32 calls at 1.5 each; the reset value 0 skips drawing on that frame.
        ripple += 1.5f;
        if ((ripple + r) / r >= 1.8f) {
            ripple = 0;
        }

        if (ripple > 0) {
            // Fade factor, going from near 1 at the start down to 0 as ripple nears 0.8r.
            float diff = 1 - Math.min((float) ripple / (1.8f * r - r), 1);
            String color =item.getUser().getCircleColor();
            int R,G,B;
            if (TextUtils.isEmpty(color)){
                R=120;
                G=39;
                B=240;
                paint.setARGB((int) (255 * item.getAlpha() * diff * 0.8), R, G, B);
            }else {
                // A non-empty color is read as #RRGGBB: the first character is skipped and the
                // next six are parsed as three hex pairs.
                R=Integer.parseInt(color.substring(1, 3),16);
                G=Integer.parseInt(color.substring(3, 5),16);
                B=Integer.parseInt(color.substring(5, 7),16);
                paint.setARGB((int) (255 * item.getAlpha() * diff * 0.8), R, G, B);
            }
            // The stroke is centered on r + ripple/2 with width ripple, so the ring's inner edge
            // stays at r while it thickens outward.
            r = r + ripple / 2;
            paint.setStrokeWidth(ripple);
            canvasRoot.drawCircle(x, y, r, paint);
        }
        item.setRipple(ripple);
    }

    public static Paint createPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * get scale factor
     */
    public static float getScale(PlanetItem item) {
        // The result is the item's scale capped at 1.0, so 1.78 becomes 1.0 and 0.44 stays 0.44.
        float scale = 1.0f;
        try {
             scale = Math.min(item.getScale(), 1.0f);
        } catch (IllegalArgumentException e) {
            scale = 1.0f;
        }
        return scale;
    }


}
