/*
 * Inflates the gift tray container into the view box and exposes one high tray and three low
 * trays, each as a list. Placement is decided in updateHeight. A non-zero keyboard height pins the
 * group above the keyboard. Game or video mode, or normal mode with many mic seats, pins it above
 * the bottom bar. Otherwise it hangs from the top below the online area. mCurrentMicNum and
 * mColumn come from init and changeRoomMode, and mDefaultMarginTop comes from heightChange. All
 * three are read only when updateHeight next runs.
 */
package com.live.honey.live.component.producttray;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播观众端房间礼物队列View。
 */

public class ProductTrayView extends OrderIView implements IProductTrayView {

    private final List<GiftTrayViewMix> mGiftHighViews = new ArrayList<>();
    private final List<GiftTrayViewMix> mGiftLowViews = new ArrayList<>();

    private final LinearLayout mGiftTrayGroupView;

    private final GiftTrayViewMix mHeightGiftTrayViewMix;
    private final GiftTrayViewMix mLowGiftTrayViewMix1;
    private final GiftTrayViewMix mLowGiftTrayViewMix2;
    private final GiftTrayViewMix mLowGiftTrayViewMix3;

    private int mCurrentMicNum = 8;
    private int mColumn = 4;
    private int mDefaultMarginTop;

    public ProductTrayView(FrameLayout viewBox, int startOrder) {
        super(viewBox, startOrder);
        addChildView(View.inflate(viewBox.getContext(), R.layout.layout_gift_tray_container, null));

        mGiftTrayGroupView = (LinearLayout) viewBox.findViewById(R.id.gift_tray_parent);

        mHeightGiftTrayViewMix = viewBox.findViewById(R.id.gift_tray_height1);
        mLowGiftTrayViewMix1 = viewBox.findViewById(R.id.gift_tray_low1);
        mLowGiftTrayViewMix2 = viewBox.findViewById(R.id.gift_tray_low2);
        mLowGiftTrayViewMix3 = viewBox.findViewById(R.id.gift_tray_low3);
    }

    private boolean isGameOrDramaModeType() {
        return RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_GAME)
                || RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_VIDEO);
    }

    @Override
    public void changeRoomMode(boolean isModeChanged, RoomShowMode roomShowMode) {
        if (roomShowMode == null || roomShowMode.getLinkDatas() == null) {
            return;
        }
        // Mic count follows the link data size; the column count changes only when chat detail is
        // present.
        mCurrentMicNum = roomShowMode.getLinkDatas().size();
        if (roomShowMode.getChatDetail() != null) {
            mColumn = roomShowMode.getChatDetail().getColumn();
        }
    }

    private boolean isNormalModeWithManyMicSeats(){
        // 普通Mode下麦位较多时（4列>=16个，6列>=30个）返回true
        if (!RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_NORMAL)) {
            return false;
        }
        // Only 4 and 6 columns are recognised: 4 columns with 16 seats returns true, 6 columns
        // with 20 seats returns false, and any other column count returns false.
        if(mColumn == 4){
            return mCurrentMicNum >= 16;
        }else if(mColumn == 6){
            return mCurrentMicNum >= 30;
        }
        return false;
    }

    @Override
    public List<GiftTrayViewMix> getHighGiftTrayViews() {
        // The lists are filled on first call and the same instance is returned afterwards, so
        // repeated calls do not add the trays twice.
        if (mGiftHighViews.isEmpty()) {
            mGiftHighViews.add(mHeightGiftTrayViewMix);
        }
        return mGiftHighViews;
    }

    @Override
    public List<GiftTrayViewMix> getLowGiftTrayViews() {
        if (mGiftLowViews.isEmpty()) {
            mGiftLowViews.add(mLowGiftTrayViewMix1);
            mGiftLowViews.add(mLowGiftTrayViewMix2);
            mGiftLowViews.add(mLowGiftTrayViewMix3);
        }
        return mGiftLowViews;
    }

    private void updateHeight(int keyboardHight) {
        if (mGiftTrayGroupView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // A keyboard height of 300 gives a bottom margin of 300 plus 10 dp. The top case offsets
        // the stored default margin by the top inset plus 10 dp. Every case gets a 15 dp start
        // margin.
        if (keyboardHight != 0) {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = keyboardHight + AndroidUtils.dpToPx(10);
        } else if(isGameOrDramaModeType() || isNormalModeWithManyMicSeats()){
            lp.gravity = Gravity.BOTTOM;
            int bottomBarHeight = RoomContactsKt.getBOTTOM_BAR_VIEW_HEIGHT() + RoomContactsKt.getBOTTOM_BAR_BOTTOM_MARGIN()+RoomContactsKt.getROOM_CHAT_BOTTOM_MARGIN();
            lp.bottomMargin = RoomContactsKt.attachInsetsBottom(bottomBarHeight);
        } else {
            lp.gravity = Gravity.TOP;
            lp.topMargin = RoomContactsKt.attachInsetsTop(mDefaultMarginTop) + AndroidUtils.dpToPx(10);
        }
        lp.setMarginStart(AndroidUtils.dpToPx(15));
        mGiftTrayGroupView.setLayoutParams(lp);
    }

    @Override
    public void giftPanelShow(int keyboardHeight) {
        updateHeight(keyboardHeight);
    }

    @Override
    public void heightChange(int topMargin) {
        if (mGiftTrayGroupView == null) {
            return;
        }
        // The stored margin adds the online area height and its top margin to the given offset.
        // updateHeight(0) then re-lays out the group as if no keyboard were shown.
        mDefaultMarginTop = topMargin + RoomContactsKt.getROOM_ONLINE_HEIGHT() + RoomContactsKt.getROOM_ONLINE_TOP_MARGIN();
        updateHeight(0);
    }

    @Override
    public void init(OnRoomProfileInitEvent event) {
        if (event == null || event.getBean() == null) {
            return;
        }
        // Every tray gets its mode set before the group is made visible and before the seat layout
        // is read.
        mHeightGiftTrayViewMix.setMode();
        mLowGiftTrayViewMix1.setMode();
        mLowGiftTrayViewMix2.setMode();
        mLowGiftTrayViewMix3.setMode();
        setGiftTrayVisibility(true);
        mCurrentMicNum = event.getBean().getLinkNum();
        RoomShowMode roomShowMode = event.getBean().roomShowMode;
        if (roomShowMode != null && roomShowMode.getChatDetail() != null) {
            mColumn = roomShowMode.getChatDetail().getColumn();
        }
    }

    @Override
    public void setGiftTrayVisibility(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the group's layout space while it is hidden.
        mGiftTrayGroupView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
