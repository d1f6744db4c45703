/*
 * Wraps the list of users currently on mic seats; the list reference is stored as given, so later
 * changes to that list are seen by readers.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.LinkDataBean;

import java.util.List;

import event.BaseEvent;

//直播间当前麦位用户列表
public class CurrentUserListEvent extends BaseEvent {
  private List<LinkDataBean> linkDataBeanList;

  public CurrentUserListEvent(List<LinkDataBean> linkDataBeanList) {
    this.linkDataBeanList = linkDataBeanList;
  }

  public List<LinkDataBean> getLinkDataBeanList() {
    return linkDataBeanList;
  }
}
