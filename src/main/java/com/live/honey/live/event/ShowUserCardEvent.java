/*
 * Asks for a user card for a remote id, optionally with a Context to show it in.
 */
package com.live.honey.live.event;

import android.content.Context;

import event.BaseEvent;

public class ShowUserCardEvent extends BaseEvent {
  private String remoteId;
  private Context context;

  public ShowUserCardEvent(String remoteId, Context context) {
    this.remoteId = remoteId;
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public String getRemoteId() {
    return remoteId;
  }

  /**
   * Context stays null with this constructor, so readers of getContext must handle null.
   */
  public ShowUserCardEvent(String remoteId) {

    this.remoteId = remoteId;
  }
}
