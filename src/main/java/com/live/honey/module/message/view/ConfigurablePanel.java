/*
 * Adds a state listener and a setup step to basic open and close control.
 */
package com.live.honey.module.message.view;

public interface ConfigurablePanel extends PanelControl {
  void setOnStateChangedListener(PanelStateListener listener);

  void setup(SetupCallback scene);
}
