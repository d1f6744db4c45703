/*
 * Extends the configurable panel contract with setting an explicit height.
 */
package com.live.honey.module.message.view;

public interface HeightControl extends ConfigurablePanel {

  void setHeight(int height);
}
