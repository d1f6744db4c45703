/*
 * Detects large height changes of this ConstraintLayout as a soft keyboard showing or hiding.
 * onAttachedToWindow sets the threshold from the screen height. onSizeChanged compares each new
 * height with the old one and passes the direction and size of the change to onKeyboardChanged.
 */
package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ResizeConstraintLayout extends ConstraintLayout {

  // ================= 键盘监听 =================

  public interface KeyboardListener {
  }

  public ResizeConstraintLayout(Context context) {
    super(context);
  }

  public ResizeConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ResizeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  /**
   * Pixels. Stays 0 until the view is attached to a window.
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
    // A zero height, as on the first layout pass where oldh is 0, is not treated as a keyboard
    // change.
    if (h == 0 || oldh == 0) {
      return;
    }

    // Example with threshold 600: 2000 to 1300 is a 700 px drop, reported as shown with 700; a 300
    // px change is ignored.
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
