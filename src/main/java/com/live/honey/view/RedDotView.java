/*
 * Red badge text view that shows either a plain dot or a count, and can pin itself onto another
 * view. initAttrs sets px defaults, lets XML attributes override them, applies a fixed white 12sp
 * centered single-line style and picks a background. applyDotLayout and applyCountLayout switch
 * between a fixed dotSize square and a content-wide pill of height minHeight. setDotCount and
 * setBadgeCount run one of these before updating text and visibility. attachTo places the badge in
 * a FrameLayout that holds the target, wrapping the target in a new one when needed.
 */
package com.live.honey.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

public final class RedDotView extends TypeCompatTextView {
  /**
   * Sizes in this group are pixels, converted from dp in initAttrs or read as dimensions from XML.
   */
  public int minWidth;
  public int minHeight;
  public int paddingH;
  public int dotSize;
  /**
   * Kept consistent with borderWidth: a positive width from XML or setBg forces this to true.
   */
  public boolean bordered;
  public int borderWidth;
  public boolean badgeVisible;

  public RedDotView(Context context) {
    super(context);
    initAttrs(context, null);
  }


  public RedDotView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }

  private void initAttrs(Context context, AttributeSet attrs) {
    // ✅ 先设置默认值（避免 attr 缺失导致的默认值不稳定）
    minWidth = AndroidUtils.dpToPx(20);
    minHeight = AndroidUtils.dpToPx(20);
    paddingH = AndroidUtils.dpToPx(4);
    dotSize = AndroidUtils.dpToPx(10);

    // Styleable indices: 0 bordered, 1 border width, 2 min height, 3 min width, 4 horizontal
    // padding, 5 dot size; each getter falls back to the default set above.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, com.live.honeylite.R.styleable.RedDotView);
      bordered = a.getBoolean(0, false);
      // toggle 兼容：只要 bordered=true 自动给默认宽度，避免背景不显示
      borderWidth = a.getDimensionPixelSize(1, bordered ? AndroidUtils.dpToPx(1) : 0);
      if (borderWidth > 0) bordered = true;

      minWidth = a.getDimensionPixelSize(3, minWidth);
      minHeight = a.getDimensionPixelSize(2, minHeight);
      paddingH = a.getDimensionPixelSize(4, paddingH);
      dotSize = a.getDimensionPixelSize(5, dotSize);
      a.recycle();
    } else {
      if (bordered) {
        borderWidth = AndroidUtils.dpToPx(1);
      }
    }

    // ✅ 统一基础文本样式
    setTextSize(12);
    setTextColor(Color.WHITE);
    setGravity(Gravity.CENTER);
    setSingleLine(true);
    setIncludeFontPadding(false);

    // Runs last so it sees the final bordered and borderWidth values.
    updateBackground();
  }

  public final void updateBackground() {
    // Example at density 3: dp2 is 6, so a 1dp border (3 px) picks the border1 drawable and a 2dp
    // border (6 px) picks border2.
    if (bordered && borderWidth > 0) {
      int dp2 = AndroidUtils.dpToPx(2);
      setBackgroundResource(borderWidth >= dp2
          ? R.drawable.bg_red_radius8_white_border2
          : R.drawable.bg_red_radius8_white_border1);
    } else {
      setBackgroundResource(R.drawable.bg_red_radius8);
    }
  }

  public final void applyCountLayout() {
    setPadding(paddingH, 0, paddingH, 0);

    setMinWidth(minWidth);
    setMinHeight(minHeight);

    // ✅ 关键：恢复 wrap_content 宽度
    setMaxWidth(Integer.MAX_VALUE);
    // Caps the height at minHeight, so the badge stays one fixed-height row even with a larger
    // font.
    setMaxHeight(minHeight);

    ViewGroup.LayoutParams lp = getLayoutParams();
    // With no layout params yet, only the min and max limits apply; width and height are set again
    // only once the view has params.
    if (lp != null) {
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.height = minHeight;
      setLayoutParams(lp);
    }
  }

  public final void applyDotLayout() {
    setPadding(0, 0, 0, 0);

    setMinWidth(dotSize);
    setMinHeight(dotSize);
    // Min and max are both dotSize, so the text view cannot grow past the dot even if it still
    // holds text.
    setMaxWidth(dotSize);
    setMaxHeight(dotSize);

    ViewGroup.LayoutParams lp = getLayoutParams();
    if (lp != null) {
      lp.width = dotSize;
      lp.height = dotSize;
      setLayoutParams(lp);
    } else {
      // Without layout params, setWidth and setHeight fix the size directly so the dot stays
      // square.
      setWidth(dotSize);
      setHeight(dotSize);
    }
  }

  /**
   * 附着到目标 View 上
   *
   * @param targetView 需要显示红点的目标 View
   * @param redDotLp   红点 View 的 LayoutParams
   */

  public void attachTo(View targetView, FrameLayout.LayoutParams redDotLp) {
    if (targetView == null) return;

    //如果已经有旧的父容器，先移除
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }

    // A null parent fails both instanceof checks and lands in the last branch, so nothing is
    // attached.
    if (targetView.getParent() instanceof FrameLayout) {
      //已经是 FrameLayout，直接相对定位
      FrameLayout parent = (FrameLayout) targetView.getParent();
      //直接添加红点 View
      parent.addView(this, redDotLp);
    } else if (targetView.getParent() instanceof ViewGroup) {
      //包装一个新的 FrameLayout
      ViewGroup parentGroup = (ViewGroup) targetView.getParent();
      // The index is saved before removal so the wrapper takes the target's exact slot and keeps
      // sibling order.
      int index = parentGroup.indexOfChild(targetView);

      //移除 targetView
      parentGroup.removeView(targetView);

      //创建 FrameLayout
      FrameLayout newParent = new FrameLayout(this.getContext());
      ViewGroup.LayoutParams targetLp = targetView.getLayoutParams();
      // The wrapper reuses the target's own params object, so it keeps the target's size and rules
      // in parentGroup.
      newParent.setLayoutParams(targetLp);

      // The target now fills the wrapper, so redDotLp gravity and margins are measured against the
      // target's bounds.
      targetView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));

      //添加到原坐标位置
      parentGroup.addView(newParent, index, targetLp);

      //将目标视图放入新容器
      newParent.addView(targetView);

      // 将红点 View 放入新容器并设置 Margin/gravity
      newParent.addView(this, redDotLp);
    } else {
      //targetView父Layout不是 ViewGroup，无法添加红点
      targetView.getParent();
    }

  }


  /**
   * 显示或隐藏小红点
   *
   * @param num 大于 0 时显示
   */

  public void setDotCount(int num) {
    // The dot layout is applied even when hiding, so a later show does not need another layout
    // call.
    applyDotLayout();
    if (num > 0) {
      setBadgeVisible(true);
      // The text is cleared so that no count from setBadgeCount shows inside the dot.
      setText("");
    } else {
      setBadgeVisible(false);
    }
  }

  public void setBadgeCount(int num) {
    applyCountLayout();

    // Only exactly zero hides the badge; any other value falls through to the text below.
    if (num == 0) {
      setBadgeVisible(false);
      return;
    }

    // Example: 98 shows "98", while 99 fails num < 99 and shows "99+".
    if (num < 99) setText(String.valueOf(num));
    else setText("99+");

    setBadgeVisible(true);
  }

  public void setBadgeVisible(boolean show) {
    this.badgeVisible = show;
    if (show) {
      setVisibility(VISIBLE);
    } else {
      // GONE takes the badge out of layout, not just out of sight.
      setVisibility(GONE);
    }
  }

  public void setBg(boolean bordered) {
    this.bordered = bordered;
    // A width is required because updateBackground draws a border only when borderWidth is above
    // 0. Turning the border off keeps the width for later.
    if (bordered && borderWidth <= 0) {
      borderWidth = AndroidUtils.dpToPx(1);
    }
    updateBackground();
  }


  public void setTargetView(View view) {
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    // Used with the 10dp start and top margins.
    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    // The start margin flips sides under RTL layout direction.
    lp.setMarginStart(AndroidUtils.dpToPx(10));
    lp.topMargin = AndroidUtils.dpToPx(10);
    attachTo(view, lp);
  }
}
