/*
 * Contract for the gift panel view: open it with the target user, host, seats, online viewers,
 * scene and live id, close it, and reset or detach it.
 */
package com.live.honey.live.component.productpanel;

import com.live.honey.bean.User;
import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.OnlineUserBean;

import java.util.List;

public interface IProductView extends IOrderView {
    void showGiftPanel(User user, User mMasterUser, List<LinkDataBean> seatDataList, List<OnlineUserBean> onlineDataList, String scene, String live_id);
    void closeGiftPanel();

    void onReset();

    void onDetach();
}
