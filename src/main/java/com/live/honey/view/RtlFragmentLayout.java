/*
 * Mirrors the drawing of all children horizontally about the view center when LocalManageUtil
 * reports an Arabic language. The check runs on each draw pass, so a language change shows on the
 * next redraw.
 */
package com.live.honey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.live.honey.util.lang.LocalManageUtil;

public class RtlFragmentLayout extends FrameLayout {

  public RtlFragmentLayout(@NonNull Context context) {
    super(context);
  }

  public RtlFragmentLayout(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RtlFragmentLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // The saved count lets restoreToCount undo the flip, so drawing after dispatchDraw is not
    // mirrored.
    int saveCount = canvas.save();
    if (LocalManageUtil.languageIsAR())
      canvas.scale(-1f, 1f, getWidth() / 2, getHeight() / 2);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(saveCount);
  }
}
