/*
 * Shows a reconnect notice. Its button logs click_imreconnect through ChatTracker and posts a
 * ReconnectIMEvent on the event bus. Dragging the notice more than 50dp along either axis posts a
 * ReconnectShowEvent carrying false.
 */
package com.live.honey.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.live.honey.bean.event.ReconnectIMEvent;
import com.live.honey.bean.event.ReconnectShowEvent;
import com.live.honey.module.message.ChatTracker;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import eventbus.EventBusHelper;

public class IMConnectNoticeView extends FrameLayout {

  public float touchDownX;
  public float touchDownY = 0;
  /**
   * Converted to pixels once when the view is built, and each axis is checked against it on its
   * own.
   */
  public int touchSlop = AndroidUtils.dpToPx(50);

  public IMConnectNoticeView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public IMConnectNoticeView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public IMConnectNoticeView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public final void initView(Context context) {
    inflate(context, R.layout.layout_imconnect_notice, this);
    findViewById(R.id.reconnect_btn).setOnClickListener(v -> {
      ChatTracker.instance.send("click_imreconnect");
      EventBusHelper.post(new ReconnectIMEvent());
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      // Because the method returns true for the down event, the view goes on to receive the
      // matching up event.
      case MotionEvent.ACTION_DOWN: {
        touchDownX = event.getX();
        touchDownY = event.getY();
        break;
      }
      case MotionEvent.ACTION_UP: {
        // With touchSlop at 50 px, a press at (10, 10) released at (80, 15) gives dx 70, so the
        // event is posted. A plain tap falls through and still returns true.
        if (Math.abs(event.getX() - touchDownX) > touchSlop
            || Math.abs(event.getY() - touchDownY) > touchSlop) {
          EventBusHelper.post(new ReconnectShowEvent(false));
          return false;
        }
        break;
      }
      default:
        break;

    }
    return true;
  }
}
