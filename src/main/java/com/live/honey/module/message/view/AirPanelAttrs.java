/*
 * Reads a panel's minimum and maximum heights in pixels from styled attributes. It falls back to
 * the airPanelMinHeight and airPanelMaxHeight dimension resources when an attribute is absent.
 */
package com.live.honey.module.message.view;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.live.honeylite.R;

public class AirPanelAttrs {
  public int minHeight;
  public int maxHeight;

  /**
   * minHeightAttr and maxHeightAttr are indexes into the styleable array, not attribute resource
   * ids.
   */
  public static AirPanelAttrs fromAttributes(
      View base, AttributeSet set, int defStyleAttr, int defStyleRes,
      int[] styleable, int minHeightAttr, int maxHeightAttr) {
    TypedArray a = base.getContext()
        .obtainStyledAttributes(set, styleable, defStyleAttr, defStyleRes);
    Resources res = base.getResources();

    int minHeight = a.getDimensionPixelOffset(minHeightAttr,
        res.getDimensionPixelOffset(R.dimen.airPanelMinHeight));
    int maxHeight = a.getDimensionPixelOffset(maxHeightAttr,
        res.getDimensionPixelOffset(R.dimen.airPanelMaxHeight));
    // The TypedArray is recycled once both values are read and must not be used afterwards.
    a.recycle();

    AirPanelAttrs panelAttrs = new AirPanelAttrs();
    panelAttrs.minHeight = minHeight;
    panelAttrs.maxHeight = maxHeight;
    return panelAttrs;
  }
}
