/*
 * Declares what the gift-effect component asks of its view: play an effect as a default image
 * effect, as SVGA from a URL or as video, each with its gift, plus stop, reset and detach.
 */
package com.live.honey.live.component.productanim;

import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.GiftInfoBean;
import com.tortaria.svgaplayer.bean.InsertImgBean;

/**
 * View contract driven by ProductAnimComponent: the full-screen gift effects.
 */
public interface IProductAnimView extends IOrderView {
    void onDetach();

    void onReset();

    void onStop();

    void showDefaultEffect(InsertImgBean insertImgBean, GiftInfoBean giftInfoBean);

    void startSVGAAnim(String svgaUrl, GiftInfoBean giftInfoBean);

    void startVideo(VideoEffectBean effectBean, GiftInfoBean giftInfoBean);
}
