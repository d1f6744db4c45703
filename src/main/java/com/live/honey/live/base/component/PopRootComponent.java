/*
 * Root of the pop-up layer: when attached, it creates the room's overlay components in a fixed
 * sequence and adds them to the shared layout. Components that draw into the layout get a view
 * built with an order constant, and OrderIView uses that number to keep their views sorted among
 * the layout's children. The service notice component is not created at attach time; it is
 * registered for lazy attach and becomes eligible only after the room-profile event arms it.
 */
package com.live.honey.live.base.component;

import android.app.Activity;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.component.collectremind.CollectRemindComponent;
import com.live.honey.live.component.collectremind.CollectRemindView;
import com.live.honey.live.component.effectsetting.EffectSettingComponent;
import com.live.honey.live.component.emoticon.EmoticonComponent;
import com.live.honey.live.component.emoticon.EmoticonProxyView;
import com.live.honey.live.component.enter.EnterMsgComponent;
import com.live.honey.live.component.enter.EnterMsgView;
import com.live.honey.live.component.flygift.FlyGiftComponent;
import com.live.honey.live.component.flygift.FlyGiftView;
import com.live.honey.live.component.game.GameComponent;
import com.live.honey.live.component.productanim.ProductAnimComponent;
import com.live.honey.live.component.productanim.ProductAnimView;
import com.live.honey.live.component.productpanel.ProductComponent;
import com.live.honey.live.component.productpanel.ProductIView;
import com.live.honey.live.component.productqueue.ProductQueueComponent;
import com.live.honey.live.component.producttray.ProductTrayComponent;
import com.live.honey.live.component.producttray.ProductTrayView;
import com.live.honey.live.component.servicenotice.ServiceNoticeComponent;
import com.live.honey.live.component.servicenotice.ServiceNoticeView;
import com.live.honey.live.component.speak.SpeakComponent;
import com.live.honey.live.component.speak.SpeakView;
import com.live.honey.live.component.stealth.StealthComponent;
import com.live.honey.live.component.upgrade.UpgradeTipComponent;
import com.live.honey.live.component.upgrade.UpgradeTipView;
import com.live.honey.live.component.usercard.UserCardComponent;
import com.live.honey.live.soundeffect.MusicComponent;

import org.greenrobot.eventbus.ThreadMode;

public class PopRootComponent extends BaseLayerComponent {

    /**
     * Lower numbers are inserted before higher ones, and a FrameLayout draws later children over
     * earlier ones by default, so a higher order normally sits on top.
     */
    private static final int WHEEL_ORDER = 1;
    private static final int PRODUCT_ORDER = 2;
    private static final int PRODUCT_TRAY_ORDER = 3;
    private static final int COLLECT_REMIND_ORDER = 4;
    private static final int FLY_GIFT_ORDER = 5;
    private static final int SERVICE_NOTICE_ORDER = 6;
    private static final int UPGRADE_ORDER = 7;
    private static final int SPEAK_ORDER = 8;

    public PopRootComponent(Activity activity, FrameLayout layout) {
        super(activity, layout);
    }

    @Override
    public void addChildComponent(FrameLayout layout) {
        attachChild(new GameComponent(getActivity()));

        attachChild(new ProductComponent(getActivity(), new ProductIView(layout, PRODUCT_ORDER)));
        attachChild(new ProductTrayComponent(getActivity(), new ProductTrayView(layout, PRODUCT_TRAY_ORDER)));
        // The product animation and entry message views share PRODUCT_TRAY_ORDER with the tray
        // view, so each is inserted ahead of any existing child with that tag.
        attachChild(new ProductAnimComponent(getActivity(), new ProductAnimView(layout, PRODUCT_TRAY_ORDER)));
        attachChild(new ProductQueueComponent(getActivity()));

        attachChild(new EnterMsgComponent(getActivity(), new EnterMsgView(layout, PRODUCT_TRAY_ORDER)));
        attachChild(new CollectRemindComponent(getActivity(), new CollectRemindView(layout, COLLECT_REMIND_ORDER)));
        attachChild(new FlyGiftComponent(getActivity(), new FlyGiftView(layout, FLY_GIFT_ORDER)));
        attachChild(new UpgradeTipComponent(getActivity(), new UpgradeTipView(layout, UPGRADE_ORDER), "ChatRoom"));

        attachChild(new UserCardComponent(getActivity()));
        attachChild(new MusicComponent(getActivity()));
        // EmoticonProxyView is built without an order, so it uses 0 and goes before the first
        // child whose tag is 0 or above, treating untagged children as 0.
        attachChild(new EmoticonComponent(getActivity(), new EmoticonProxyView(layout)));
        attachChild(new EffectSettingComponent(getActivity()));
        attachChild(new StealthComponent(getActivity()));
        attachChild(new SpeakComponent(getActivity(), new SpeakView(layout, SPEAK_ORDER)));

        // attached later, once armLazyAttach() has been triggered by the room profile
        scheduleLazyAttach(() -> attachChild(new ServiceNoticeComponent(getActivity(), new ServiceNoticeView(layout, SERVICE_NOTICE_ORDER))));
    }


    @Override
    public String getName() {
        // Used by the base class in its debug log lines and as the trace step name for the
        // child-attach step.
        return "PopLayerComponent";
    }

    /**
     * Delivered on the main thread, which armLazyAttach needs for its Choreographer frame callback
     * and main-looper handler. Further events do nothing once the attach is armed or done, because
     * armLazyAttach checks for a pending frame callback and for a finished attach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomProfileInit(OnRoomProfileInitEvent event) {
        armLazyAttach();
    }
}
