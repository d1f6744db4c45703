/*
 * A LinearLayout that forwards every panel operation to an AirPanelDelegateImpl built from its min
 * and max height attributes. The delegate is created in the constructor, gets the host Activity on
 * attach, and rewrites the height spec on each measure pass.
 */
package com.live.honey.module.message.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.live.honeylite.R;

public class AirPanelLinearLayout extends LinearLayout implements HeightControl {

  public AirPanelLinearLayout(Context context) {
    this(context, null);
  }

  public AirPanelLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AirPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs, defStyleAttr, 0);
  }

  public AirPanelDelegate panel;

  public final void initAttrs(AttributeSet attrs, int defStyleAttr, int res) {
    AirPanelAttrs panelAttrs = AirPanelAttrs.fromAttributes(this, attrs, defStyleAttr, res,
        R.styleable.AirPanelLinearLayout, 1, 0);
    panel = new AirPanelDelegateImpl(this, panelAttrs);
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped in the layout editor, where the context is not an Activity and the cast would fail.
    if (!isInEditMode()) {
      panel.attachActivity((Activity) getContext());
    }
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The delegate may replace the parent's height spec before LinearLayout measures its children.
    super.onMeasure(widthMeasureSpec, panel.measureHeight(heightMeasureSpec));
  }

  @Override public void setOnStateChangedListener(PanelStateListener listener) {
    panel.setOnStateChangedListener(listener);
  }

  @Override public void setHeight(int panelHeight) {
    panel.setHeight(panelHeight);
  }

  @Override public void setup(SetupCallback scene) {
    panel.setup(scene);
  }

  @Override public boolean open() {
    // Returns true whatever the delegate's open call does.
    panel.open();
    return true;
  }

  @Override public void close() {
    panel.close();
  }

  @Override public boolean isOpen() {
    return panel.isOpen();
  }
}
