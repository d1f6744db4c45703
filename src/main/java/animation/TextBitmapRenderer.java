/*
 * Draws an element's text, centred over its background image, into a new bitmap sized from the
 * element's fractional width and height. renderBitmap scales those fractions against a 720 by 1280
 * frame. renderScaledBitmap uses caller-supplied sizes and derives the font size from a width
 * ratio. Both shorten long text with an ellipsis and grow the bitmap to fit the text. Both reuse
 * the Paint and Canvas held in fields, so calls on one instance share that drawing state.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;

import com.live.honey.gift.viedoeffect.anim.model.Element;

import util.BitmapLoader;
import util.TextHelper;

public class TextBitmapRenderer {

    public Element element;
    public String renderText;

    /**
     * Created by whichever render method runs first. Only renderBitmap sets a stroke width at
     * creation, so that setting depends on which method ran first.
     */
    public Paint paint;

    /**
     * After the first call, the canvas is pointed at each new bitmap and cleared instead of being
     * rebuilt.
     */
    public Canvas canvas;

    /**
     * 渲染纯文字动画
     */
    public Bitmap renderBitmap(Element element) {
        renderText = "";
        this.element = element;
        String text = element.getText();
        String backgroundPath = element.getBackgroundPath();
        int fontSize = element.getFontSize();
        int maxLen = element.getMaxLen();
        // 清单中使用的背景图片尺寸 以720*1280为基础
        int bitmapHeight = (int) (element.getHeight() * 1280) + 12;
        int bitmapWidth = (int) (element.getWidth() * 720) + 16;
        Bitmap textBackgroundImg = BitmapLoader.load(backgroundPath);
        // When the background cannot be loaded, a blank transparent bitmap of the target size
        // stands in, so drawing still proceeds.
        if (textBackgroundImg == null) {
            // 如果图片创建失败===兜底方案？
            textBackgroundImg = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        // Zero means unset: the font size falls back to 14 and maxLen to 5.
        if (fontSize == 0) {
            fontSize = 14;
        }
        if (maxLen == 0) {
            maxLen = 5;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        // The text size is twice the font size, so 14 becomes 28.
        paint.setTextSize(fontSize * 2);
        int textColor = Color.WHITE;
        if (!TextUtils.isEmpty(element.getTextColor())) {
            try {
                // An unparsable colour string is logged and white is kept.
                textColor = Color.parseColor(element.getTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paint.setColor(textColor);
        Rect textBounds = new Rect();
        int displayWidth = TextHelper.displayWidth(text);
        // 限制最大长度 截断 填充3个点的实现
        if (displayWidth > maxLen * 2) {
            text = TextHelper.truncate(text, maxLen * 2) + "…";
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // 文字加padding大于想设置的尺寸
        int autoSizeWidth = textBounds.width() + 40;
        int autoSizeHeight = textBounds.height() + 24;
        // The bitmap only grows: it becomes at least as large as the text bounds plus 40 in width
        // and 24 in height.
        if (bitmapWidth < autoSizeWidth) {
            bitmapWidth = autoSizeWidth;
        }
        if (bitmapHeight < autoSizeHeight) {
            bitmapHeight = autoSizeHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        } else {
            canvas.setBitmap(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        // The background is stretched to exactly the bitmap size, since the bitmap may have grown.
        if (textBackgroundImg.getWidth() != bitmapWidth ||
                textBackgroundImg.getHeight() != bitmapHeight) {
            textBackgroundImg = Bitmap.createScaledBitmap(textBackgroundImg, bitmapWidth, bitmapHeight, true);
        }
        canvas.drawBitmap(textBackgroundImg, 0, 0, paint);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Subtracting half of top plus bottom centres the glyph box vertically: height 140, top
        // -30 and bottom 8 give 70 + 15 - 4 = 81.
        int y = (int) (bitmapHeight * 0.5f - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        canvas.drawText(text, bitmapWidth * 0.5f, y, paint);
        return bitmap;
    }

    /**
     * 按自定义尺寸动态化计算尺寸和字号
     */
    public Bitmap renderScaledBitmap(Element element, int customWidth, int customHeight, int baseWidth) {
        renderText = "";
        this.element = element;
        String text = element.getText();
        String backgroundPath = element.getBackgroundPath();
        element.getFontSize();
        int maxLen = element.getMaxLen();
        int bitmapHeight = (int) (element.getHeight() * customHeight) + 12;
        int bitmapWidth = (int) (element.getWidth() * customWidth) + 16;
        Bitmap textBackgroundImg = BitmapLoader.load(backgroundPath);
        if (textBackgroundImg == null) {
            // 如果图片创建失败===兜底方案？
            textBackgroundImg = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        if (maxLen == 0) {
            maxLen = 5;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        // 动态化字号计算
        float timeRate = customWidth * 1.0f / baseWidth;
        // The font scales with the width ratio: fontPixel 30, customWidth 540 and baseWidth 720
        // give 30 * 0.75 = 22.5, truncated to 22. baseWidth must be nonzero.
        int textSize = (int) (element.getFontPixel() * timeRate);
        paint.setTextSize(textSize);
        int textColor = Color.WHITE;
        if (!TextUtils.isEmpty(element.getTextColor())) {
            try {
                textColor = Color.parseColor(element.getTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paint.setColor(textColor);
        Rect textBounds = new Rect();
        int displayWidth = TextHelper.displayWidth(text);
        // 判断已设置长度是否大于可显示字符，按显示字符长度占满屏幕设置
        int maxChars = (int) (bitmapWidth / paint.getTextSize());
        // maxChars estimates how many characters of this size fit across the bitmap; for example,
        // 376 / 22 gives 17. When maxLen fits within it, the usual cut at maxLen*2 applies.
        // Otherwise, text wider than maxChars*2 units is cut to (maxChars-1)*2, one character
        // short of maxChars, and gets an ellipsis.
        if (maxLen <= maxChars) {
            // 限制最大长度 截断 填充3个点的实现
            if (displayWidth > maxLen * 2) {
                text = TextHelper.truncate(text, maxLen * 2) + "…";
            }
        } else if (displayWidth > maxChars * 2) {
            text = TextHelper.truncate(text, (maxChars - 1) * 2) + "…";
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // 兜底保证文字最小宽度
        int autoSizeWidth = textBounds.width();
        int autoSizeHeight = textBounds.height();
        // Unlike renderBitmap, no padding is added here; the bitmap grows only to the bare text
        // bounds.
        if (bitmapWidth < autoSizeWidth) {
            bitmapWidth = autoSizeWidth;
        }
        if (bitmapHeight < autoSizeHeight) {
            bitmapHeight = autoSizeHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        } else {
            canvas.setBitmap(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        if (textBackgroundImg.getWidth() != bitmapWidth ||
                textBackgroundImg.getHeight() != bitmapHeight) {
            textBackgroundImg = Bitmap.createScaledBitmap(textBackgroundImg, bitmapWidth, bitmapHeight, true);
        }
        canvas.drawBitmap(textBackgroundImg, 0, 0, paint);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int y = (int) (bitmapHeight * 0.5f - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        canvas.drawText(text, bitmapWidth * 0.5f, y, paint);
        return bitmap;
    }
}
