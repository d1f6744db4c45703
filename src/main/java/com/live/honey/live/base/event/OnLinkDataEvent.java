/*
 * Event wrapping a LinkDataBean list; the private no-argument constructor forces callers to pass
 * the list, which the getter returns without copying.
 */
package com.live.honey.live.base.event;

import com.live.honey.live.bean.LinkDataBean;

import java.util.List;

import event.BaseEvent;

/**
 * 更新抄家数据消息事件
 */
public class OnLinkDataEvent extends BaseEvent {
    private List<LinkDataBean> list;

    public List<LinkDataBean> getList() {
        return list;
    }

    private OnLinkDataEvent() {
    }

    public OnLinkDataEvent(List<LinkDataBean> list) {
        this.list = list;
    }
}
