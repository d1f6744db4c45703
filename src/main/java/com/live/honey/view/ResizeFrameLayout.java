/*
 * FrameLayout form of the keyboard detection. onAttachedToWindow takes a quarter of the screen
 * height as the threshold. onSizeChanged treats a shrink or growth larger than that as the
 * keyboard showing or hiding, and passes the direction and pixel amount to onKeyboardChanged.
 */
package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ResizeFrameLayout extends FrameLayout {

  // ================= 键盘监听 =================

  public interface KeyboardListener {
  }

  public ResizeFrameLayout(Context context) {
    super(context);
  }

  public ResizeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ResizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  /**
   * Set on attach, so it follows the display height of the current configuration.
   */
  public int keyboardThreshold;

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // 键盘高度判定阈值（屏幕高度的 25%）
    keyboardThreshold = getResources().getDisplayMetrics().heightPixels / 4;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Changes from or to zero height, such as the initial layout, are skipped.
    if (h == 0 || oldh == 0) {
      return;
    }

    // Only one branch can fire per change. Drops above the threshold report true, growth above it
    // reports false, and smaller changes report nothing.
    if (oldh - h > keyboardThreshold) {
      // 键盘弹出
      onKeyboardChanged(true, oldh - h);
    } else if (h - oldh > keyboardThreshold) {
      // 键盘收起
      onKeyboardChanged(false, h - oldh);
    }
  }

  public void setKeyboardListener(KeyboardListener l) {
    // 不保存监听器
  }

  public final void onKeyboardChanged(boolean show, int height) {
    // 空实现
  }

}
