/*
 * Places a narrow column at the bottom end of the screen that holds an operations list and two
 * banner cards, and decides whether the banners show. init inflates the layout once and records
 * the mic count and column count from the room profile. initOperations and updateSingleOperations
 * then pass data to an OperationHelper, built lazily over the three child views. Room mode, bottom
 * game height and PK state feed the banner visibility rule and the margins set in
 * initLayoutTopParams. onReset tears the view down so the next init inflates it again, while
 * onDetach only releases the helper.
 */
package com.live.honey.live.component.entrance;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.bean.OperationsBean;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.headerbar.OperationHelper;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import appcontext.AppContextHolder;

import java.util.LinkedHashMap;

public class EntranceView extends OrderIView implements IEntranceView {
    private RecyclerView recyclerView;
    private EntranceBannerLayout bannerLayout;
    private EntranceBannerLayout fixedBannerLayout;
    private boolean isPkStart;
    private int mOriginalTopMargin = 0;
    private int mActualTopMargin = 0;
    /**
     * Height from BottomGameChangeEvent; above 0 it forces banners visible, adds to the bottom
     * margin and drops the navigation bar from the height.
     */
    private int mBottomGameViewHeight = 0;
    private int mOriginalBottomMargin = 0;

    private int mActualBottomMargin = 0;
    /**
     * Defaults used until a profile or a room mode supplies real values; 8 mics in 4 columns hides
     * banners in normal mode.
     */
    private int mCurrentMicNum  = 8;
    private int mColumn  = 4;

    private View view;
    private OperationHelper mOperationHelper;

    public EntranceView(FrameLayout frameLayout, int order) {
        super(frameLayout, order);
    }

    @Override
    public void bottomRoomGameChangeEvent(BottomGameChangeEvent event) {
        // Ignored before init; a null event keeps the old height but still re-evaluates banner
        // visibility.
        if (view != null) {
            if(event != null){
                mBottomGameViewHeight = event.getGameHeight();
            }
            if(mOperationHelper != null){
                mOperationHelper.setBannerVisible(isShowBanner());
            }
        }
    }

    @Override
    public void changeRoomMode(boolean isCanSpeakDefault, RoomShowMode roomShowMode) {
        if (view != null) {
            if (null != roomShowMode) {
                // The mic count comes from the link list size, and the column count is read only
                // when a link list exists.
                if(roomShowMode.getLinkDatas() != null) {
                    mCurrentMicNum = roomShowMode.getLinkDatas().size();
                    if(roomShowMode.getChatDetail() != null) {
                        mColumn = roomShowMode.getChatDetail().getColumn();
                    }
                }
            }
            if(mOperationHelper != null){
                mOperationHelper.setBannerVisible(isShowBanner());
            }
        }
    }

    @Override
    public void handlePkEvent(boolean open) {
        // Only stored here; the PK height takes effect at the next initLayoutTopParams.
        isPkStart = open;
    }

    /**
     * Banners show in any mode other than normal, or with a bottom game, or in normal mode when
     * mics reach 16 with 4 columns or 30 with 6 columns; other column counts hide them, and 12
     * mics in 4 columns hides them too.
     */
    private boolean isShowBanner(){
        if(!RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_NORMAL)) return true;
        if(mBottomGameViewHeight > 0){
            return true;
        }
        if(mColumn == 4) {
            return mCurrentMicNum >= 16;
        }
        if(mColumn == 6) {
            return mCurrentMicNum >= 30;
        }
        return false;
    }

    @Override
    public void init(OnRoomProfileInitEvent event) {
        // Inflates only once; a helper left from before the view existed is released so that
        // initOperations rebuilds it over the new child views.
        if (this.view == null) {
            this.view = View.inflate(mParentLayout.getContext(), R.layout.layout_entrance_view, null);
            addChildView(this.view);
            this.recyclerView = this.view.findViewById(R.id.entrance_liner);
            this.bannerLayout = this.view.findViewById(R.id.entrance_banner);
            this.fixedBannerLayout = this.view.findViewById(R.id.fixed_banner);
            if (this.mOperationHelper != null) {
                this.mOperationHelper.release();
                this.mOperationHelper = null;
            }
        }
        // Profile values refresh on every call, even when the view already exists.
        if(null != event && event.getBean() != null) {
            mCurrentMicNum = event.getBean().getLinkNum();
            RoomShowMode roomShowMode = event.getBean().roomShowMode;
            if(roomShowMode != null && roomShowMode.getChatDetail() != null){
                mColumn = roomShowMode.getChatDetail().getColumn();
            }
        }
    }

    @Override
    public void initLayoutTopParams(int topMargin, int bottomMargin) {
        // Does nothing before init.
        if (this.view == null) {
            return;
        }
        this.mOriginalTopMargin = topMargin;
        // The game height is added only here, so a later game change does not move the column
        // until this runs again.
        this.mOriginalBottomMargin = bottomMargin + this.mBottomGameViewHeight;
        // The top margin adds the online row's margin and height and, while PK runs, the PK
        // height.
        this.mActualTopMargin = topMargin + RoomContactsKt.getROOM_ONLINE_TOP_MARGIN() + RoomContactsKt.getROOM_ONLINE_HEIGHT() + getPkViewHeight();
        this.mActualBottomMargin = this.mOriginalBottomMargin;
        handleViewParams();
    }

    private void handleViewParams() {
        int navigationBarHeight = 0;
        if (this.mBottomGameViewHeight <= 0) {
            navigationBarHeight = ImmersionBar.getNavigationBarHeight(AppContextHolder.getContext());
        }
        // The height fills the space between the margins. For example, a screen of 2000, status
        // bar 60, navigation bar 100, bottom 200 and top 300 gives 1340. navigationBarHeight stays
        // 0 while a bottom game is shown.
        int height = (((ScreenUtils.getScreenHeight() - RoomContactsKt.getSTATUS_BAR_HEIGHT()) - navigationBarHeight) - this.mOriginalBottomMargin) - this.mActualTopMargin;
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // Existing params are cast to FrameLayout.LayoutParams, so the parent's params must be of
        // that type.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
        layoutParams2.width = AndroidUtils.dpToPx(54);
        layoutParams2.height = height;
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams2.topMargin = this.mActualTopMargin;
        // With a bottom game the margin is used as it is; otherwise applyWindowInsetsBottom
        // adjusts it.
        if (this.mBottomGameViewHeight > 0) {
            layoutParams2.bottomMargin = this.mActualBottomMargin;
        } else {
            layoutParams2.bottomMargin = applyWindowInsetsBottom(this.mActualBottomMargin);
        }
        layoutParams2.setMarginEnd(AndroidUtils.dpToPx(10));
        this.view.setLayoutParams(layoutParams2);
    }

    private int getPkViewHeight() {
        return this.isPkStart ? RoomContactsKt.getPK_HEIGHT() : 0;
    }

    @Override
    public void initOperations(LinkedHashMap<String, OperationsBean> operations, String masterId) {
        // Built lazily over the views from init, so init must run first or the helper receives
        // null views.
        if (this.mOperationHelper == null) {
            this.mOperationHelper = new OperationHelper(this.recyclerView, this.bannerLayout, this.fixedBannerLayout);
        }
        this.mOperationHelper.setMasterId(masterId);
        this.mOperationHelper.setList(operations);
        this.mOperationHelper.setBannerVisible(isShowBanner());
    }

    @Override
    public void onDetach() {
        // Releases the helper but keeps the inflated view, so initOperations can build a new
        // helper over the same views.
        OperationHelper operationHelper = this.mOperationHelper;
        if (operationHelper != null) {
            operationHelper.release();
            this.mOperationHelper = null;
        }
    }

    @Override
    public void onReset() {
        OperationHelper operationHelper = this.mOperationHelper;
        if (operationHelper != null) {
            operationHelper.release();
            this.mOperationHelper = null;
        }
        // Removes and forgets the view, so the next init inflates a fresh layout.
        removeChildView(this.view);
        this.view = null;
        this.recyclerView = null;
        this.bannerLayout = null;
        this.fixedBannerLayout = null;
    }

    @Override
    public void updateSingleOperations(OperationsBean operationsBean, String masterId) {
        if (this.mOperationHelper == null) {
            this.mOperationHelper = new OperationHelper(this.recyclerView, this.bannerLayout, this.fixedBannerLayout);
        }
        this.mOperationHelper.setMasterId(masterId);
        // Updates one operation without replacing the list, then re-evaluates banner visibility.
        this.mOperationHelper.singleUpdate(operationsBean);
        this.mOperationHelper.setBannerVisible(isShowBanner());
    }
}
