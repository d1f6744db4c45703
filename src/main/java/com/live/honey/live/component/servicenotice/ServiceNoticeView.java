/*
 * Plays service notice banners one at a time from a queue of at most ten. showAnim enqueues a bean
 * and starts playback only when no helper is running. Each ServiceNoticeHelper inflates a view
 * into the parent layout, and its end listener detaches it and starts the next bean.
 */
package com.live.honey.live.component.servicenotice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.ServiceNoticeBean;
import com.live.honey.live.component.productpanel.luckgift.AnimationPriorityManager;
import com.live.honey.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceNoticeView extends OrderIView implements IServiceNoticeView {
    private View mView;
    private ServiceNoticeHelper mCurrentHelper;
    private final List<ServiceNoticeBean> mNoticeQueue = new ArrayList<>();

    public ServiceNoticeView(FrameLayout parentLayout, int layoutId) {
        super(parentLayout, layoutId);
    }

    private void playNext() {
        if (mNoticeQueue.isEmpty()) {
            return;
        }

        // While another priority animation is running, every waiting notice is discarded rather
        // than deferred; mCurrentHelper stays null, so the next showAnim call tries again.
        if (AnimationPriorityManager.INSTANCE.isAnimating()) {
            if (!CollectionUtils.isListEmpty(mNoticeQueue)) {
                mNoticeQueue.clear();
            }

            return;
        }

        ServiceNoticeBean noticeBean = mNoticeQueue.remove(0);
        boolean isInRoomScene = true;
        // Defaults to in-room layout unless the owning component says otherwise.
        if (mIComponent instanceof ServiceNoticeComponent) {
            ServiceNoticeComponent component = (ServiceNoticeComponent) mIComponent;
            isInRoomScene = component.isInRoomScene();
        }

        mCurrentHelper = new ServiceNoticeHelper(isInRoomScene);
        mView = mCurrentHelper.initView(mParentLayout);
        mCurrentHelper.initData(noticeBean);
        // Only the in-room banner is pushed below the top window inset, and it relies on
        // RelativeLayout params.
        if (mView != null && isInRoomScene) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mView.getLayoutParams();
            if (params != null) {
                params.topMargin += applyWindowInsetsTop(0);
                mView.setLayoutParams(params);
            }
        }

        addChildView(mView);
        mCurrentHelper.handleData();
        mCurrentHelper.setEndListener(helper -> {
            if (helper != null) {
                helper.onDetach();
            }
            this.mCurrentHelper = null;
            this.playNext();
        });
    }

    @Override
    public void onDetach() {
        if (mCurrentHelper != null) {
            mCurrentHelper.onDetach();
            mCurrentHelper = null;
        }

        if (!CollectionUtils.isListEmpty(mNoticeQueue)) {
            mNoticeQueue.clear();
        }
    }

    @Override
    public void showAnim(ServiceNoticeBean noticeBean) {
        if (mParentLayout == null) {
            return;
        }

        // New notices are dropped once ten are waiting.
        if (mNoticeQueue.size() >= 10) {
            return;
        }

        mNoticeQueue.add(noticeBean);
        if (mCurrentHelper == null) {
            playNext();
        }
    }
}
