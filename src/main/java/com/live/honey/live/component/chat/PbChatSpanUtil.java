/*
 * Turns protobuf chat messages into Android rich text: most public methods append one part of a
 * chat line (nickname, labels, text, gift, emoji, localized content) to a shared
 * SpannableStringBuilder, and button() fills LiveChatBean fields. Each part is appended at the
 * current end, so the order in which a caller invokes these methods is the order shown on screen.
 * Remote images are fetched with blocking Glide calls that wait up to LOAD_TIMEOUT_MS; a failed or
 * timed-out load returns null and that image is left out. Each image is sized with setBounds,
 * passed through adaptDensity, and drawn by a CenteredImageSpan over a single placeholder
 * character.
 */
package com.live.honey.live.component.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import formatter.NameFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.live.honey.live.LiveLanguageUtil;
import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.LiveChatBean;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.proto.Live;
import com.live.honey.util.CollectionUtils;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.CenteredImageSpan;
import com.live.honeylite.R;

import app.text.filter.TextUtils2;
import appcontext.AppContextHolder;
import drawable.DrawableUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.text.HtmlCompat;

/**
 * 聊天消息转为富文本
 */
public class PbChatSpanUtil {
    /**
     * Applies to each image separately, so a line with several labels plus a gift icon can block
     * for several of these waits in a row.
     */
    private static final long LOAD_TIMEOUT_MS = 2000; // 图片加载超时时间
    /**
     * A zero-width right-to-left mark. gift() appends it around the icon and the count, and also
     * uses it as the character an image span covers.
     */
    private static final String UNICODE_RTL_MARK = "\u200f";
    /**
     * The Unicode object replacement character, the standard placeholder for embedded objects;
     * label() puts each image span on one of these.
     */
    private static final String MEDIA_BACKUP = "\uFFFC";

    /**
     * Only a BitmapDrawable is changed. Its bitmap is treated as xxhdpi source art and scaled to
     * the display density, which changes its intrinsic size; any other drawable type passes
     * through untouched.
     */
    public static void adaptDensity(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A missing bitmap only skips the source density; the target density is still set.
            if (bitmapDrawable.getBitmap() != null) {
                // 设置原始图片的密度为xxhdpi
                bitmapDrawable.getBitmap().setDensity(DisplayMetrics.DENSITY_XXHIGH);
            }
            // 设置目标显示密度
            bitmapDrawable.setTargetDensity(AndroidUtils.getDisplayMetrics2());
        }
    }

    /**
     * 按钮处理
     */
    public static void button(LiveChatBean bean, final Live.ChatMsg msg) {
        // Only the first button in the list is used; any others are ignored.
        if (msg == null || CollectionUtils.isListEmpty(msg.getButtonList())) {
            return;
        }
        final Live.MsgButton button = msg.getButtonList().get(0);
        if (button == null) {
            return;
        }
        // Localized text found by tid is parsed as HTML and button.getColor() is not applied to
        // it. Otherwise the default text gets that color, with white used when the color string
        // fails to parse.
        String text = LiveLanguageUtil.getLanguageData(button.getTid());
        if (TextUtils.isEmpty(text)) {
            String defaultText = button.getDefaultText();
            SpannableString spannableString = new SpannableString(defaultText);
            int color = parseColor(button.getColor(), R.color.white);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            bean.buttonText = spannableString;
        } else {
            bean.buttonText = HtmlCompat.fromHtml(text, 0);
        }
        bean.repeatClick = button.getRepeatClick();
        bean.buttonIcon = button.getIcon();
        bean.src = button.getSrc();
        bean.buttonAction = button.getAction();
        bean.buttonBackgroundColors = button.getBackgroundColorsList();
        // Sends a report event each time button data is prepared, tagged with the button's src.
        LiveReport.INSTANCE.send("show_interactiveguide_popup", map -> {
            map.put("action_type", button.getSrc());
        });
    }

    /**
     * Height is always 20dp and width keeps the aspect ratio, rounded to nearest. For example,
     * with 20dp = 60px, w=120 and h=60 gives 120*60/60 + 0.5 = 120px. A zero width falls back to a
     * 20dp square, and so does a zero height.
     */
    public static int[] compatGiftWH(int w, int h) {
        int[] result = new int[2];
        int scaledHeight = AndroidUtils.dpToPx(20);
        if (w == 0 || h == 0) {
            result[0] = AndroidUtils.dpToPx(20);
        } else {
            result[0] = (int) ((float) (w * scaledHeight) / h + 0.5f);
        }
        result[1] = scaledHeight;
        return result;
    }

    /**
     * Height is always 16dp and width keeps the aspect ratio. For example, with 16dp = 48px, w=52
     * and h=32 gives 52*48/32 + 0.5 = 78px. A zero width or height falls back to 26dp.
     */
    public static int[] compatLabelWH(int w, int h) {
        int[] result = new int[2];
        int scaleHeight = AndroidUtils.dpToPx(16);
        if (w == 0 || h == 0) {
            result[0] = AndroidUtils.dpToPx(26);
        } else {
            result[0] = (int) ((float) (w * scaleHeight) / h + 0.5f);
        }
        result[1] = scaleHeight;
        return result;
    }

    /**
     * 多语
     */
    public static boolean contentEmpty(final SpannableStringBuilder ssb, Live.ChatMsg msg) {
        // The return value is inverted: true means nothing was appended, false means the localized
        // content is now in ssb.
        if (msg == null || msg.getContent() == null) {
            return true;
        }
        Live.MsgContent msgContent = msg.getContent();
        final String tid = msgContent.getTid();
        final String text = LiveLanguageUtil.getLanguageData(tid);
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        // With one or two replacement strings, each goes through NameFormatter. With zero or three
        // or more, they are passed raw, so a template "%s and %s" with ["A","B"] formats both
        // names, while three values stay unformatted.
        Object[] objects = msgContent.getReplaceTextList().toArray(new String[0]);
        try {
            String hintString;
            if (objects.length == 1) {
                hintString = String.format(text, NameFormatter.format((String) objects[0]));
            } else if (objects.length == 2) {
                hintString = String.format(text, NameFormatter.format((String) objects[0]), NameFormatter.format((String) objects[1]));
            } else {
                // With no replacement strings, a template that still contains %s throws
                // MissingFormatArgumentException, which is caught below.
                hintString = String.format(text, objects);
            }
            // Icon tags inside the formatted string are turned into image spans here. Append is
            // the last step, so a failure leaves ssb unchanged.
            final SpannableStringBuilder spanText = processImgTags(hintString);
            ssb.append(spanText);
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 表情处理
     */
    public static void expression(SpannableStringBuilder ssb, Live.ChatMsg msg) {
        if (ssb == null || msg == null) {
            return;
        }
        // Records the position where the placeholder will go before anything is appended.
        int start = ssb.length();
        // 解析表情图片
        final Drawable drawable = PbChatSpanUtil.loadDrawableWithTimeout(AppContextHolder.getContext(), msg.getImage(), AndroidUtils.dpToPx(60), AndroidUtils.dpToPx(60));
        if (drawable != null) {
            final Drawable scaleDrawable = new LayerDrawable(new Drawable[]{drawable});
            scaleDrawable.setBounds(0, 0, AndroidUtils.dpToPx(80), AndroidUtils.dpToPx(80));
            // The wrapper is a LayerDrawable, so adaptDensity leaves it unchanged; the 80dp bounds
            // above decide the drawn size.
            adaptDensity(scaleDrawable);
            // 添加占位符
            ssb.append("\uFFFC");
            // 设置图片Span
            CenteredImageSpan imageSpan = new CenteredImageSpan(scaleDrawable);
            // The span covers only the placeholder. The trailing space then separates the emoji
            // from whatever is appended next.
            ssb.setSpan(imageSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.append(" ");
        }
    }

    /**
     * Maps "coin" to a fixed resource. Any other name is looked up as a drawable identifier in the
     * app package, where 0 means not found. Both a missing name and any lookup exception give
     * null.
     */
    private static Drawable getDrawableByName(String drawableName) {
        try {
            switch (drawableName) {
                case "coin":
                    return DrawableUtils.getDrawable(AndroidUtils.getContext(), R.drawable.icon_coin);
                default:
                    Context context = AndroidUtils.getContext();
                    int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                    if (resId != 0) {
                        return DrawableUtils.getDrawable(AndroidUtils.getContext(), resId);
                    }
                    return null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 礼物处理
     */
    public static void gift(SpannableStringBuilder ssb, Live.ChatMsg msg, final int resId) {
        if (msg == null) {
            return;
        }
        final Live.MsgGift gift = msg.getGift();
        if (gift == null) {
            return;
        }
        // resId is a string resource for the leading sentence, such as a "sent" phrase, and is
        // appended before the receiver name.
        String msgText = AndroidUtils.getString2(resId);
        ssb.append(msgText);

        if (!TextUtils.isEmpty(gift.getReceiverName())) {
            ssb.append(String.format("%s", NameFormatter.format(gift.getReceiverName())));
        }
        // 礼物图标
        final Drawable drawable = PbChatSpanUtil.loadDrawableWithTimeout(AppContextHolder.getContext(), gift.getUrl());
        if (drawable != null) {
            // 高度固定20dp，按宽高比计算图标宽度
            final int[] wh = compatGiftWH(gift.getW(), gift.getH());
            drawable.setBounds(0, 0, wh[0], wh[1]);
            adaptDensity(drawable);
            // 记录礼物图标的起始位置
            int imageStart = ssb.length();
            // 礼物图标前后各加RTL标记和空格
            ssb.append(UNICODE_RTL_MARK).append(" ");
            // The span covers the RTL mark just appended at imageStart. For example, if ssb had
            // length 10, the mark at index 10 carries the icon over 10..11, and the following
            // space sits outside the span.
            ssb.setSpan(new CenteredImageSpan(drawable), imageStart, imageStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(UNICODE_RTL_MARK).append(" ");
        }
        // 追加礼物数量
        ssb.append(UNICODE_RTL_MARK).append(String.format(AndroidUtils.getString2(R.string.text_gift_count), NameFormatter.format(String.valueOf(gift.getGiftCount()))));
        // The heat suffix, an icon plus the added heat, appears only for positive heat; zero or
        // negative values add nothing.
        if (gift.getRoomHeat() > 0) {
            ssb.append(", ").append(AndroidUtils.getString2(R.string.text_room)).append(" ");
            // 加载热度图标
            Drawable heatDrawable = DrawableUtils.getDrawable(AppContextHolder.getContext(), R.drawable.icon_80_pt_room_hot);
            heatDrawable.setBounds(0, 0, AndroidUtils.dpToPx(16), AndroidUtils.dpToPx(16));
            adaptDensity(heatDrawable);
            int heatImageStart = ssb.length();
            // append returns the builder, so setSpan is called on it immediately; the span covers
            // the mark at heatImageStart.
            ssb.append(UNICODE_RTL_MARK).setSpan(new CenteredImageSpan(heatDrawable), heatImageStart, heatImageStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Locale.ENGLISH keeps the heat number in ASCII digits whatever the device locale is.
            ssb.append(UNICODE_RTL_MARK).append(" ").append(String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_add_heat), gift.getRoomHeat()));
        }
    }

    public static void label(SpannableStringBuilder ssb, Live.ChatMsg msg, boolean isRecommend) {
        // Thin wrapper that pulls the labels off the message and delegates to the list overload.
        if (msg == null || msg.getLabelsList() == null) {
            return;
        }
        label(ssb, msg.getLabelsList(), isRecommend);
    }

    /**
     * DiskCacheStrategy.DATA caches only the downloaded source bytes. The call blocks until the
     * image is ready or the timeout passes, and any exception (timeout, interruption, load
     * failure) is turned into null.
     */
    public static Drawable loadDrawableWithTimeout(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit()
                    .get(LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as the two-argument version, but Glide decodes the image at w by h pixels.
     */
    public static Drawable loadDrawableWithTimeout(Context context, String url, int w, int h) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .override(w, h)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit()
                    .get(LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Colors the whole content with contentColor, falling back to the color_4deeff resource, and
     * sets a 15dp size; the dip flag makes the size density-independent.
     */
    public static SpannableString officialMsg(LiveRoomExtBean.OfficialMsg m) {
        if (m == null) {
            return null;
        }
        String text = m.content;
        String textColor = m.contentColor;

        SpannableString spannableString = new SpannableString(text);
        int color = parseColor(textColor, R.color.color_4deeff);

        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Any parse exception, including from a malformed or null string, falls back to the color
     * resource failColor.
     */
    public static int parseColor(String text, int failColor) {
        int color;
        try {
            color = Color.parseColor(text);
        } catch (Exception e) {
            color = AndroidUtils.getColor2(failColor);
        }
        return color;
    }


    /**
     * Replaces tags like <img_tag name="coin"/> with 16dp icons and parses the text between tags
     * as HTML, one segment at a time. For example, "Hi <img_tag name=\"coin\"/> 5" gives HTML "Hi
     * ", the coin icon, then HTML " 5".
     */
    public static SpannableStringBuilder processImgTags(String text) {
        final SpannableStringBuilder result = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        String pattern = "<img_tag\\s+name=\"([^\"]+)\"\\s*/?>";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);
        int lastEnd = 0;
        while (matcher.find()) {
            // 添加图片标签前的文本
            String beforeText = text.substring(lastEnd, matcher.start());
            if (!TextUtils.isEmpty(beforeText)) {
                // 支持html样式
                result.append(HtmlCompat.fromHtml(beforeText, 0));
            }
            // 解析图片资源
            String drawableName = matcher.group(1);
            final Drawable drawable = getDrawableByName(drawableName);
            if (drawable != null) {
                // 固定16dp大小
                final int size = AndroidUtils.dpToPx(16);
                drawable.setBounds(0, 0, size, size);
                adaptDensity(drawable);
                // 创建图片Span
                final CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                // 插入图片位置
                final int start = result.length();
                // A space is the placeholder here. EXCLUSIVE_EXCLUSIVE keeps text appended later
                // from joining the icon span.
                result.append(" ");
                result.setSpan(imageSpan, start, result.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // 未找到图片资源，保留原标签文本
                result.append(matcher.group(0));
            }
            // Moves the cursor past the tag so the next segment starts right after it.
            lastEnd = matcher.end();
        }
        // 添加剩余文本
        if (lastEnd < text.length()) {
            // Text after the last tag, or the whole string when no tag matched, is parsed as HTML.
            final String afterText = text.substring(lastEnd);
            if (!TextUtils.isEmpty(afterText)) {
                result.append(HtmlCompat.fromHtml(afterText, 0));
            }
        }
        return result;
    }

    /**
     * 标签
     */
    public static void label(SpannableStringBuilder ssb, List<Live.ChatMsgLabels> labelsList, boolean isRecommend) {
        // 标签
        if (!CollectionUtils.isListEmpty(labelsList)) {
            // Each drawn label appends exactly two characters, so imageStart stays equal to the
            // builder's length at the start of every iteration. Skipped labels append nothing and
            // so need no adjustment.
            int imageStart = ssb.length();
            for (Live.ChatMsgLabels label : labelsList) {
                if (label == null) {
                    continue;
                }
                final Drawable drawable = PbChatSpanUtil.loadDrawableWithTimeout(AppContextHolder.getContext(), label.getUrl());
                if (drawable == null) {
                    continue;
                }
                final int[] wh = compatLabelWH(label.getW(), label.getH());
                // 高固定16dp，宽度保持宽高比
                drawable.setBounds(0, AndroidUtils.dpToPx(2), wh[0], wh[1] + AndroidUtils.dpToPx(2));
                adaptDensity(drawable);
                ssb.append(MEDIA_BACKUP) // 占位符，用于图片Span定位
                        .setSpan(new CenteredImageSpan(drawable), imageStart, imageStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                // 跳过2个：1个占位符+1个空格
                imageStart += 2;
            }
            // The colon depends only on the list being non-empty and isRecommend; it is still
            // appended when every label image failed to load.
            if (isRecommend) {
                ssb.append(": ");
            }
        }
    }

    /**
     * 签名处理
     */
    public static void sign(SpannableStringBuilder ssb, Live.ChatMsg msg, boolean isRecommend) {
        if (msg == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg.getNickname())) {
            // Whitespace in the nickname is normalized before formatting.
            final String nickname = TextUtils2.normalizeWhitespace(msg.getNickname());
            final String nicknameColor = msg.getNicknameColor();

            // 记录起始位置
            int nickStart = ssb.length();
            ssb.append(String.format("%s", NameFormatter.format(nickname)));
            // 设置昵称颜色
            int finalColor = parseColor(nicknameColor, R.color.chat_sign_color);
            // In non-recommend mode the first space falls inside the color and size spans, and the
            // second space below falls outside them. Recommend mode adds no spaces.
            if (!isRecommend) {
                ssb.append(" ");
            }
            // 设置富文本的span
            ssb.setSpan(new ForegroundColorSpan(finalColor), nickStart, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The 13dp size covers the nickname and, in non-recommend mode, the first trailing
            // space.
            ssb.setSpan(new AbsoluteSizeSpan(13, true), nickStart, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!isRecommend) {
                ssb.append(" ");
            }
        }
    }

    public static void text(SpannableStringBuilder ssb, Live.ChatMsg msg) {
        if (msg == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg.getText())) {
            final String text = TextUtils2.normalizeWhitespace(msg.getText());
            final String textColor = msg.getTextColor();

            // The RTL mark goes before textStart, so it stays outside the color and size spans.
            ssb.append(UNICODE_RTL_MARK);
            // 记录起始位置
            int textStart = ssb.length();
            ssb.append(text);

            // 设置文本颜色
            int finalTextColor = parseColor(textColor, R.color.white);
            // Falls back to white when textColor fails to parse; the size span after it sets the
            // text to 15dp.
            ssb.setSpan(new ForegroundColorSpan(finalTextColor), textStart, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置文本大小
            ssb.setSpan(new AbsoluteSizeSpan(15, true), textStart, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
