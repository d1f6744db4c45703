package com.live.honey.module.message.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The delegate AirPanelLinearLayout forwards to: it holds the panel's open state and height (kept
 * between the XML min and max), shows the panel in place of the soft keyboard, and reports
 * keyboard and panel changes to the state listener.
 */
public class AirPanelDelegateImpl implements AirPanelDelegate {
  private final View view;
  private final AirPanelAttrs attrs;
  private PanelStateListener listener;
  private SetupCallback setupCallback;
  private Activity activity;
  private boolean open;
  private boolean keyboardVisible;
  private int panelHeight;

  public AirPanelDelegateImpl(View view, AirPanelAttrs attrs) {
    this.view = view;
    this.attrs = attrs;
    this.panelHeight = attrs.minHeight;
  }

  @Override public void attachActivity(Activity activity) {
    if (this.activity == activity) return;
    this.activity = activity;
    final View decor = activity.getWindow().getDecorView();
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int rootHeight = decor.getRootView().getHeight();
        int covered = rootHeight - frame.bottom;
        // Less than a sixth of the screen covered is taken for the navigation bar, not a keyboard.
        boolean visible = rootHeight > 0 && covered > rootHeight / 6;
        if (visible) setHeight(covered);
        if (visible == keyboardVisible) return;
        keyboardVisible = visible;
        // The keyboard takes the panel's place.
        if (visible) close();
        if (listener != null) listener.onVisibilityChanged(visible);
      }
    });
  }

  @Override public int measureHeight(int heightMeasureSpec) {
    if (!open) return heightMeasureSpec;
    return View.MeasureSpec.makeMeasureSpec(panelHeight, View.MeasureSpec.EXACTLY);
  }

  @Override public void setHeight(int height) {
    int clamped = Math.max(attrs.minHeight, Math.min(attrs.maxHeight, height));
    if (clamped == panelHeight) return;
    panelHeight = clamped;
    if (open) view.requestLayout();
  }

  @Override public void setOnStateChangedListener(PanelStateListener listener) {
    this.listener = listener;
  }

  @Override public void setup(SetupCallback scene) {
    this.setupCallback = scene;
  }

  /** Runs the setup hook given to setup, which hides the keyboard before the panel opens. */
  @Override public void onSetup() {
    if (setupCallback != null) setupCallback.onSetup();
  }

  @Override public boolean open() {
    if (open) return true;
    onSetup();
    open = true;
    view.setVisibility(View.VISIBLE);
    view.requestLayout();
    if (listener != null) listener.onExpandChanged(true);
    return true;
  }

  @Override public void close() {
    if (!open) return;
    open = false;
    view.setVisibility(View.GONE);
    if (listener != null) listener.onExpandChanged(false);
  }

  @Override public boolean isOpen() {
    return open;
  }
}
