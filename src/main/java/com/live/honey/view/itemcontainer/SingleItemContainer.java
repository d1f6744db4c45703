/*
 * A settings-style row built on ItemContainer. It inflates a fixed layout, finds its name,
 * content, icon, arrow, label and badge views, and fills them from XML attributes or setters.
 * Construction runs in two stages: the parent constructor inflates the layout and adds the divider
 * lines, then this class's readAttributes or initView finds the child views and applies text,
 * icon, padding and line settings. A click routes through ActionRouter, can report an event first,
 * and then notifies an ActionExecuteCallback.
 */
package com.live.honey.view.itemcontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.honey.bean.PersonalItemExt;
import com.live.honey.bean.PersonalItemLabel;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.view.ClickListener;
import com.live.honey.view.RedDotView;
import com.live.honeylite.R;

import router.ActionRouter;

import relation.track.RelationEventReporter;

/**
 * 用户单个item容器，包括：名称，描述，左侧icon，右侧icon，支持点击
 * extends：分割线吧开关
 */
public class SingleItemContainer extends ItemContainer {
    public ImageView icon;
    public TextView nameText;
    public TextView contentText;
    public ImageView rightIcon;
    public View arrow;
    public ImageView labelImage;
    public LinearLayout contentView;

    public String itemName;
    public String itemKey;
    public int iconRes;
    public int startIconRes;

    public boolean noArrow;
    public int paddingStart;
    public int paddingEnd;
    public int lineMargin = 0;
    public int lineMarginEnd = 0;
    public int titleMargin = 0;
    public int nameColor = Color.WHITE;
    public RedDotView badge;
    public int badgeSize = AndroidUtils.dpToPx(8);
    public int labelHeight = AndroidUtils.dpToPx(16);

    public View container;

    public String itemContent;
    public int iconSize;

    public ActionExecuteCallback actionCallback;
    public int borderColor = Color.BLACK;
    public float titleSize;
    public String clickRoute;

    /**
     * Receives the item key and route after a click has navigated.
     */
    public interface ActionExecuteCallback {
        void execute(String key, String router);
    }

    public SingleItemContainer(Context context) {
        super(context);
        initView();
    }

    public SingleItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This readAttributes is separate from the parent's private one, which already ran inside
        // super and inflated the layout.
        readAttributes(context, attrs);
    }

    public SingleItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet xattrs) {
        // Each number is a position in the generated SingleItemContainer styleable array, so
        // changing that attribute declaration can shift which value an index reads.
        TypedArray attributes = context.obtainStyledAttributes(xattrs, com.live.honeylite.R.styleable.SingleItemContainer, 0, 0);
        try {
            itemName = attributes.getString(11);
            itemContent = attributes.getString(4);
            nameColor = attributes.getColor(13, nameColor);
            // The default title size is 16sp converted to pixels, which is why the text size is
            // later set with COMPLEX_UNIT_PX.
            titleSize = attributes.getDimension(14, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.getResources().getDisplayMetrics()));
            titleMargin = attributes.getDimensionPixelSize(12, AndroidUtils.dpToPx(10));
            startIconRes = attributes.getResourceId(1, 0);
            iconRes = attributes.getResourceId(10, 0);
            noArrow = attributes.getBoolean(8, false);
            iconSize = attributes.getDimensionPixelSize(3, AndroidUtils.dpToPx(36));
            paddingStart = attributes.getDimensionPixelSize(5, 0);
            paddingEnd = attributes.getDimensionPixelSize(9, 0);
            lineMargin = attributes.getDimensionPixelSize(7, 0);
            lineMarginEnd = attributes.getDimensionPixelSize(6, 0);
            borderColor = attributes.getColor(2, Color.WHITE);
            badgeSize = attributes.getDimensionPixelSize(0, AndroidUtils.dpToPx(8));
            // The views are looked up first because every setter after this dereferences them.
            initView();
            applyPadding();
            setItemName(itemName);
            setItemContent(itemContent);
            setIcon(iconRes);
            // Run again here because the parent's earlier pass read lineMargin before it was set,
            // so the line start margin only takes effect now.
            updateLines();
            setTitleMargin(titleMargin);
            nameText.setTextColor(nameColor);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            attributes.recycle();
        }

    }

    public final void initView() {
        // These ids come from the layout the parent constructor inflated; an id that is not found
        // leaves its field null, and later calls on it throw.
        container = findViewById(R.id.single_item_container);
        contentText = findViewById(R.id.tv_single_item_content);
        nameText = findViewById(R.id.tv_single_item_name);
        labelImage = findViewById(R.id.tv_single_item_label_img);
        contentView = findViewById(R.id.tv_single_item_content_view);
        arrow = findViewById(R.id.iv_single_item_right_arrow);
        icon = findViewById(R.id.iv_icon);
        rightIcon = findViewById(R.id.right_icon_iv);
        badge = findViewById(R.id.single_item_badge);

        // Applies the current noArrow and badgeSize; from the one-argument constructor these are
        // still the field defaults.
        setNoArrow(noArrow);
        setBadgeSize(badgeSize);
    }

    public void setItemContentColor(int color) {
        this.contentText.setTextColor(color);
    }

    public String getContentText(){
        return contentText.getText().toString();
    }

    public void setRightDrawable(String route) {
        // A null or empty route hides the right icon instead of loading it.
        if (!TextUtils.isEmpty(route)) {
            ImgLoadUtil.loadIntoView(getContext(), rightIcon, route);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    public void setItemName(String name) {
        if (TextUtils.isEmpty(name)) {
            nameText.setVisibility(GONE);
        } else {
            nameText.setVisibility(VISIBLE);
            nameText.setText(name);
        }
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setClickRoute(String route, String eventAction, String eventTarget) {
        clickRoute = route;
        // An empty route still updates clickRoute but keeps any listener set by an earlier call.
        if (!TextUtils.isEmpty(route)) {
            setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View view) {
                    // The event is reported only when the action is non-empty. Navigation runs
                    // before the callback, and the callback may be unset.
                    if(!TextUtils.isEmpty(eventAction)){
                        RelationEventReporter.instance.reportAction(eventAction , eventTarget);
                    }
                    ActionRouter.navigate(getContext(), route);
                    if (actionCallback != null) {
                        actionCallback.execute(itemKey, route);
                    }
                }
            });
        }
    }

    public String getItemName() {
        return itemName;
    }

    public void setOnActionExecuteCallback(ActionExecuteCallback callback) {
        actionCallback = callback;
    }

    public void setIcon(int resId) {
        // Resource id 0 hides the icon; any other id also resizes it to iconSize, which is 36dp
        // unless the attribute overrides it.
        if (resId != 0) {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(resId);
            setIconSize(iconSize);
        } else {
            icon.setVisibility(GONE);
        }

    }

    public void setStartDrawable(String iconUrl) {
        // Visibility and size are left as they are, so a hidden icon stays hidden.
        ImgLoadUtil.loadIntoView(getContext(), icon, iconUrl);

    }

    public void setNoArrow(boolean noArrow) {
        this.noArrow = noArrow;
        arrow.setVisibility(noArrow ? View.GONE : View.VISIBLE);
    }

    public final void applyPadding() {
        // Only the inner container gets this padding; this view's own padding is unchanged.
        this.container.setPaddingRelative(paddingStart, 0, paddingEnd, 0);
    }

    public void setLineMargins(int start, int end) {
        // Stored only: lineMargin reaches the divider through getLineStartMargins at the next
        // updateLines, for example through setLocation.
        this.lineMargin = start;
        this.lineMarginEnd = end;
    }

    /**
     * A two-argument overload that sets relative start and end padding on the inner container
     * rather than on this view.
     */
    public void setPadding(int start, int end) {
        this.paddingStart = start;
        this.paddingEnd = end;
        applyPadding();
    }

    public void setBadgeDot(boolean isShow) {
        badge.setDotCount(isShow ? 1 : 0);
    }

    public void setBadgeCount(int count) {
        badge.setBadgeCount(count);
    }

    public void setBadgeSize(int size) {
        // Size 0 keeps the size from the layout; any other value makes the badge a square of that
        // size.
        if(size != 0){
            ViewGroup.LayoutParams layoutParams = badge.getLayoutParams();
            layoutParams.height = layoutParams.width = size;
            badge.setLayoutParams(layoutParams);
        }
    }

    public void setIconSize(int size) {
        // Same rule as setBadgeSize: 0 leaves the icon's layout size alone.
        if(size !=0){
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.height = layoutParams.width = size;
            icon.setLayoutParams(layoutParams);
        }
    }

    public LinearLayout getSingleItemContentView() {
        return contentView;
    }

    public void setItemContent(String itemContent) {
        if (TextUtils.isEmpty(itemContent)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(itemContent);
        }
    }

    public void setItemExt(PersonalItemExt itemExt) {

        // A null ext hides both the label image and the content text, the same as a label of type
        // 0.
        if (itemExt == null) {
            labelImage.setVisibility(View.GONE);
            contentText.setVisibility(GONE);
        } else {
           setItemLabel(itemExt.getItemLabel());
        }

    }

    public void setItemLabel(PersonalItemLabel itemLabel) {
        if (itemLabel == null) {
            labelImage.setVisibility(View.GONE);
            contentText.setVisibility(GONE);
        } else {
            // Type 0 hides both views, 1 shows an image label and 2 styles the content text as a
            // label; any other type changes nothing.
            switch (itemLabel.getType()) {
                case 0:
                    // 无
                    labelImage.setVisibility(View.GONE);
                    contentText.setVisibility(GONE);
                    break;
                case 1:
                    // 图片标签
                    labelImage.setVisibility(View.VISIBLE);
                    contentText.setVisibility(GONE);
                    float h = itemLabel.getH();
                    float w = itemLabel.getW();
                    // Keeps the image's aspect ratio at a fixed height; e.g. labelHeight 48 px
                    // with w 60 and h 20 gives a width of 144 px. If h is 0 the float division
                    // gives infinity, or NaN when w is also 0, and the cast turns these into
                    // Integer.MAX_VALUE or 0.
                    int realWidth = (int) (labelHeight * (w / h));

                    ViewGroup.LayoutParams layoutParams = labelImage.getLayoutParams();
                    layoutParams.width = realWidth;
                    layoutParams.height = labelHeight;
                    labelImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImgLoadUtil.loadIntoView(getContext(), labelImage, itemLabel.getUrl());
                    break;
                case 2:
                    // 文字标签
                    labelImage.setVisibility(View.GONE);
                    contentText.setVisibility(VISIBLE);
                    // Without a background colour only the padding is reset, and a background set
                    // by an earlier label stays.
                    if (!TextUtils.isEmpty(itemLabel.getBgColor())) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        try {
                            gradientDrawable.setColor(Color.parseColor(itemLabel.getBgColor()));
                        } catch (IllegalArgumentException ignored) {
                            // An unrecognised colour leaves the label without a fill.
                        }
                        gradientDrawable.setCornerRadius(AndroidUtils.dpToPx(2)); // 设置圆角的大小
                        contentText.setBackground(gradientDrawable);
                        contentText.setPadding(AndroidUtils.dpToPx(5), AndroidUtils.dpToPx(0), AndroidUtils.dpToPx(5), AndroidUtils.dpToPx(0));
                    } else {
                        contentText.setPadding(0, 0, 0, 0);
                    }
                    String fontColor = itemLabel.getFontColor();
                    if (!TextUtils.isEmpty(fontColor)) {
                        try {
                            contentText.setTextColor(Color.parseColor(fontColor));
                        } catch (IllegalArgumentException ignored) {
                            // An unrecognised colour keeps the current text colour.
                        }
                    }
                    contentText.setText(itemLabel.getTitle());
                    if (itemLabel.getTitleSize() > 0) {
                        // TextView.setTextSize(float) takes scaled pixels, unlike the pixel size
                        // used for the title.
                        contentText.setTextSize(itemLabel.getTitleSize());
                    }
                    break;
            }
        }
    }

    public void setTitleMargin(int margin){
        ViewGroup.LayoutParams layoutParams = nameText.getLayoutParams();
        // The cast requires the name text to sit in a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        params.setMarginStart(margin);
        nameText.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_item_container;
    }

    @Override
    public int getLineAnchor() {
        // Lines up the bottom divider's start edge with the name text.
        return R.id.tv_single_item_name;
    }

    @Override
    public int getLineStartMargins() {
        // Read by the parent when it places the dividers; stays 0 until the attribute or
        // setLineMargins sets it.
        return lineMargin;
    }

}
