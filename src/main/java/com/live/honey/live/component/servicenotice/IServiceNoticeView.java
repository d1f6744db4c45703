package com.live.honey.live.component.servicenotice;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.ServiceNoticeBean;

/**
 * View contract driven by ServiceNoticeComponent: the service notice banner.
 */
public interface IServiceNoticeView extends IOrderView {
    void onDetach();

    void showAnim(ServiceNoticeBean noticeBean);
}
