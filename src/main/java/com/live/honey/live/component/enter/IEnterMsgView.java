package com.live.honey.live.component.enter;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.EnterMsgBean;

/**
 * View contract driven by EnterMsgComponent: the banner of users entering the room.
 */
public interface IEnterMsgView extends IOrderView {
    void init();

    void onDetach();

    void onReset();

    void showAnim(EnterMsgBean bean);
}
