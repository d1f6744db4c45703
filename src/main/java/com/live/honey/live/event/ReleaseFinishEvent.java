/*
 * Carries the ConnectionBean whose release has finished, stored as given and returned unchanged by
 * the getter.
 */
package com.live.honey.live.event;

import com.live.honey.bean.ConnectionBean;

import event.BaseEvent;

public class ReleaseFinishEvent extends BaseEvent {
  private ConnectionBean connectionBean;

  public ReleaseFinishEvent(ConnectionBean connectionBean) {
    this.connectionBean = connectionBean;
  }

  public ConnectionBean getConnectionBean() {
    return connectionBean;
  }
}
