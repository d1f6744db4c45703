/*
 * Adds activity attachment and height measuring to the height and setup contracts that a panel
 * layout delegates to.
 */
package com.live.honey.module.message.view;

import android.app.Activity;

public interface AirPanelDelegate extends HeightControl, SetupCallback {
  void attachActivity(Activity activity);

  int measureHeight(int heightMeasureSpec);
}
