/*
 * Basic panel control: open, close, and a query for the open state.
 */
package com.live.honey.module.message.view;

public interface PanelControl {
  boolean open();

  void close();

  boolean isOpen();
}
