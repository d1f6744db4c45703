/*
 * Hosts the room chat panel: it inflates a two-tab pager whose first list shows every message and
 * whose second shows only messages with ctrlType 5, and it passes the same message list to both
 * lists. The selected tab stays in step with the shared RoomChatTabManager in both directions, and
 * a flag stops a programmatic page change from being reported back. Layout margins come from the
 * room mode, the PK state and the bottom game height, and are handed to the current room mode
 * strategy. init must build the views before the data and layout methods do anything, and release
 * undoes the listeners, adapter and child view.
 */
package com.live.honey.live.component.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.LiveChatBean;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.manager.mode.RoomModeStrategy;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import router.ActionRouter;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 房间聊天界面容器控制类
 *
 */
public class RoomChatView extends OrderIView implements IRoomChatView, RoomChatDataListener, RoomChatTabListener {

    private View mView;
    private SmartTabLayout mTabLayout;
    private ViewPager2 mViewPager;
    /** 全部 Tab 的聊天列表 */
    private RoomChatListView mAllPage;
    /** 聊天 Tab 的过滤列表 */
    private RoomChatListView mChatPage;
    private TypeCompatTextView mCurrentTab;
    private View mGiftEntry;
    private String mGiftHistoryGoto;
    private static final int PAGE_ALL = 0;
    private static final int PAGE_CHAT = 1;

    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * True only while onTabPositionChanged moves the pager, so onPageSelected neither pushes that
     * position back to the manager nor reports it as a user click.
     */
    private boolean mSyncingTab;

    private String mMasterUid;
    private RoomProfileFullBean mRoomProfileFullBean;
    private boolean isPkStart;
    /** 底部游戏界面高度 */
    private int mGameHeight = 0;
    /**
     * Cached by initLayoutParams and reused whenever handleLayoutParams recomputes the layout.
     */
    private int mTopMargin;
    private int mBottomMargin;

    public RoomChatView(FrameLayout parentLayout, int order) {
        super(parentLayout, order);
    }

    @Override
    public void init(RoomProfileFullBean roomProfile) {
        // Views are built only once, and only when a parent exists. Later calls with a new profile
        // refresh only the master uid and the presenter binding.
        if(mView == null && mParentLayout != null) {
            mView = View.inflate(mParentLayout.getContext(), R.layout.layout_chat_room, null);
            addChildView(mView);
            mTabLayout = mView.findViewById(R.id.tab_layout);
            mViewPager = mView.findViewById(R.id.view_pager);
            mGiftEntry = mView.findViewById(R.id.gift_entry);
            mGiftEntry.setOnClickListener(v -> {
                // The click does nothing until initRoomExt has supplied a non-empty gift history
                // route.
                if (mParentLayout != null && !TextUtils.isEmpty(mGiftHistoryGoto)) {
                    ActionRouter.open(mParentLayout.getContext(), mGiftHistoryGoto);
                    LiveReport.INSTANCE.send("click_roomchat_gifthistory");
                }
            });
            // Hides the entry at first, because no route is known yet.
            refreshGiftEntry();
            mAllPage = new RoomChatListView(mParentLayout.getContext());
            mChatPage = new RoomChatListView(mParentLayout.getContext());
            // Only the chat page gets a filter, so the all page keeps every message.
            mChatPage.setMessageFilter(message -> message.ctrlType == 5);

            bindPageListeners(mAllPage);
            bindPageListeners(mChatPage);

            // With two pages, a limit of 1 keeps both list views created while the other is shown.
            mViewPager.setOffscreenPageLimit(1);
            RoomChatPagerAdapter adapter = new RoomChatPagerAdapter(Arrays.asList(mAllPage, mChatPage));
            mViewPager.setAdapter(adapter);

            mTabLayout.setViewPager(mViewPager, Arrays.asList(
                    AndroidUtils.getString2(R.string.text_room_chat_tab_all),
                    AndroidUtils.getString2(R.string.text_room_chat_tab_chat)
            ));

            mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // While a drag or settle is in progress, both lists are marked active so
                    // either one can appear on screen.
                    if (state != ViewPager2.SCROLL_STATE_IDLE) {
                        setPagesActive(true, true);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    setTextStatus(position);
                    setPagesActive(position == PAGE_ALL, position == PAGE_CHAT);
                    // Skipped when the change came from onTabPositionChanged, so only user-driven
                    // changes update the manager and are reported.
                    if (!mSyncingTab) {
                        RoomChatTabManager.INSTANCE.updatePosition(position, RoomChatView.this);
                        LiveReport.INSTANCE.clickRoomChatFilter(position == PAGE_CHAT ? "chat" : "all");
                    }
                }
            };
            mViewPager.registerOnPageChangeCallback(mPageChangeCallback);

            RoomChatTabManager.INSTANCE.addListener(this);
            // Applies the manager's stored position first, so the tab highlight and active state
            // below match it.
            onTabPositionChanged(RoomChatTabManager.INSTANCE.getCurrentPosition());
            setTextStatus(mViewPager.getCurrentItem());
            setPagesActive(mViewPager.getCurrentItem() == PAGE_ALL
                    , mViewPager.getCurrentItem() == PAGE_CHAT);
        }
        // A null profile still leaves the views built but skips the presenter binding.
        if(roomProfile == null) return;
        mRoomProfileFullBean = roomProfile;
        if(mRoomProfileFullBean.getMaster() != null) {
            mMasterUid = mRoomProfileFullBean.getMaster().uid;
        }
        //设置监听器
        ConnectManager.getConnectManager().getChatPresent().setChatViewImpl(this);
        ConnectManager.getConnectManager().getChatPresent().setChatView();
    }

    @Override
    public void clearData() {
        if (mAllPage != null) {
            mAllPage.clearData();
        }
        if (mChatPage != null) {
            mChatPage.clearData();
        }
    }

    @Override
    public void showContent(LiveChatBean chat) {

    }

    @Override
    public void updateContent(@NotNull List<? extends LiveChatBean> chatList) {
        // List 直接更新
        if (mAllPage == null || mChatPage == null) return;
        // Both pages get the full list, and the chat page's filter drops everything except
        // ctrlType 5.
        mAllPage.updateList(chatList);
        mChatPage.updateList(chatList);
    }

    @Override
    public void showContent(@NotNull List<? extends LiveChatBean> chatList) {
        if (mAllPage == null || mChatPage == null) return;
        mAllPage.submitList(chatList);
        mChatPage.submitList(chatList);
    }

    private void bindPageListeners(RoomChatListView pageView) {
        pageView.setOnItemClick((position, chatBean) -> {
            if (mParentLayout != null) {
                ActionRouter.open(mParentLayout.getContext(), chatBean.action);
            }
        });
        // A long press on any item opens the report dialog.
        pageView.setOnItemLongClick((position, chatBean) -> showReportDialog(chatBean));
        pageView.setOnButtonClick((position, chatBean) -> {
            // 当 canClick 和 repeatClick 都为 false 时，不进行点击事件
            if (chatBean.canClick || chatBean.repeatClick) {
                // Clearing canClick makes a one-shot button ignore later taps, while items with
                // repeatClick set still pass the check above.
                chatBean.canClick = false;
                if (!TextUtils.isEmpty(chatBean.buttonAction) && mParentLayout != null) {
                    ActionRouter.open(mParentLayout.getContext(), chatBean.buttonAction);
                }
                LiveChatBean item = chatBean.copy();
                // The presenter swaps the clicked item for a copy of it, taken after canClick has
                // been cleared.
                ConnectManager.getConnectManager().getChatPresent().replaceItem(chatBean,item);
                //上报互动引导点击埋点
                LiveReport.INSTANCE.reportClickInteractiveGuide(AdminManager.getInstance().isIdentity(mMasterUid), chatBean.src);
            }
        });
        pageView.setOnNewMessageClick(() -> LiveReport.INSTANCE.send("click_roompage_new_message"));
    }

    /**
     * PK 状态监听
     */
    @Override
    public void handlePkEvent(boolean pkEvent) {
        // Only stored here. The PK height is applied the next time handleLayoutParams runs,
        // through getPkViewHeight.
        isPkStart = pkEvent;
    }

    /**
     * 底部游戏变化事件
     */
    @Override
    public void bottomRoomGameChangeEvent(BottomGameChangeEvent bottomGameChangeEvent) {
        if(bottomGameChangeEvent != null) {
            // Stored for later: initLayoutParams adds it to the bottom margin outside game and
            // video modes, and handleLayoutParams passes it to the strategy.
            mGameHeight = bottomGameChangeEvent.getGameHeight();
        }
    }

    /**
     * 对战互动对布局高度的调整
     */
    private int getPkViewHeight() {
        // Adds the PK area height only while a PK is active, otherwise 0.
        return isPkStart ? RoomContactsKt.getPK_HEIGHT() : 0;
    }

    private void handleLayoutParams() {
        if(mView == null) return;
        RoomModeStrategy roomModeStrategy = RoomModeRepository.INSTANCE.getRoomModeStrategy();
        // With no current strategy, the view keeps its existing layout.
        if(roomModeStrategy == null) return;
        roomModeStrategy.handleRoomChatViewLayoutParams(mView, mTopMargin, mBottomMargin, getPkViewHeight(), mGameHeight);
    }

    @Override
    public void initLayoutParams(int top, int bottom) {
        if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_GAME)) {
            // h is the ratio from the room mode detail, and it falls back to 0 when the mode or
            // its detail is missing.
            float h = RoomModeRepository.INSTANCE.getRoomMode() == null || RoomModeRepository.INSTANCE.getRoomMode().getDetail() == null ? 0 : RoomModeRepository.INSTANCE.getRoomMode().getDetail().getWhRadio();
            int gameViewTop = top + RoomContactsKt.getROOM_GAME_MODE_GAME_VIEW_TOP_MARGIN()
                    + RoomContactsKt.getROOM_GAME_MODE_ONLINE_TOP_MARGIN()
                    + RoomContactsKt.getROOM_GAME_MODE_ONLINE_HEIGHT();
            // The chat sits below the game view. For example, top 100 plus constants adding up to
            // 60 gives gameViewTop 160, and a game view height of 300 makes the top margin 460.
            mTopMargin =
                    gameViewTop + RoomModeRepository.INSTANCE.getGameViewHeight(h,gameViewTop);
            mBottomMargin = bottom;
        } else {
            mTopMargin = top;
            if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_VIDEO)) {
                // Video mode ignores the bottom game height. Other non-game modes add it, so
                // bottom 200 with a game height of 150 gives 350.
                mBottomMargin = bottom;
            } else {
                //底部间距+底部弹出游戏高度
                mBottomMargin = bottom + mGameHeight;
            }
        }

        handleLayoutParams();
    }

    @Override
    public void onDetach() {
        // Detaching tears down everything that init set up.
        release();
    }

    @Override
    public void onReset() {
        // The route is cleared, the entry is hidden and the shared tab position is reset, but the
        // views stay in place.
        mGiftHistoryGoto = null;
        refreshGiftEntry();
        RoomChatTabManager.INSTANCE.reset();
    }

    @Override
    public void initRoomExt(LiveRoomExtBean bean) {
        if (bean == null) return;
        // A null bean returns above, so the previous route is kept.
        mGiftHistoryGoto = bean.getGiftHistory();
        refreshGiftEntry();
    }

    private void refreshGiftEntry() {
        if (mGiftEntry == null) return;
        // A null or empty route hides the entry.
        mGiftEntry.setVisibility(TextUtils.isEmpty(mGiftHistoryGoto) ? View.GONE : View.VISIBLE);
    }

    private void setPagesActive(boolean showAll, boolean showChat) {
        if (mAllPage != null) {
            mAllPage.setActive(showAll);
        }
        if (mChatPage != null) {
            mChatPage.setActive(showChat);
        }
    }

    @Override
    public void onTabPositionChanged(int position) {
        // No-op when the views are not built or the pager already shows that page. The switch is
        // made without animation.
        if (mViewPager == null || mViewPager.getCurrentItem() == position) return;
        // The flag is cleared right after setCurrentItem, so onPageSelected sees it only if it
        // runs inside that call.
        mSyncingTab = true;
        mViewPager.setCurrentItem(position, false);
        mSyncingTab = false;
    }

    private void setTextStatus(int position) {
        if(mTabLayout == null) return;
        // The previous tab goes back to typeface 6 and the new one gets typeface 2. If the new tab
        // is not a TypeCompatTextView, mCurrentTab keeps the old, already reset tab.
        if(mCurrentTab != null)
            mCurrentTab.switchTypeface(mCurrentTab.getContext(), 6);
        View view = mTabLayout.getTabAt(position);
        if(view instanceof TypeCompatTextView) {
            mCurrentTab = (TypeCompatTextView) view;
            mCurrentTab.switchTypeface(mCurrentTab.getContext(), 2);
        }
    }

    public void release() {
        // Tab syncing is stopped and the shared position is reset before the views are torn down.
        RoomChatTabManager.INSTANCE.removeListener(this);
        RoomChatTabManager.INSTANCE.reset();
        if (mViewPager != null) {
            if (mPageChangeCallback != null) {
                mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
                mPageChangeCallback = null;
            }
            // The adapter is detached before the pages it holds are released.
            mViewPager.setAdapter(null);
        }
        if (mAllPage != null) {
            mAllPage.release();
            mAllPage = null;
        }
        if (mChatPage != null) {
            mChatPage.release();
            mChatPage = null;
        }

        removeChildView(mView);

        mView = null;
        mTabLayout = null;
        mViewPager = null;
        mCurrentTab = null;
        mGiftEntry = null;
        mGiftHistoryGoto = null;
        // The presenter's chat state is cleared together with this view.
        ConnectManager.getConnectManager().getChatPresent().clear();
    }

    private void showReportDialog(LiveChatBean chatBean) {
        if(mParentLayout == null) return;
        String content = AndroidUtils.getString2(com.live.honeylite.R.string.text_report);
        // The dialog shows the message's original text, or the report string when there is no
        // message or its text is empty.
        if(chatBean != null && !TextUtils.isEmpty(chatBean.originText)) content = chatBean.originText;
        MaterialDialog mDialog =
                MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(), R.string.text_report, it -> {
                    Toaster.show(R.string.text_room_chat_report_tips);
                    return null;
                });
        // If the factory gives back no dialog, nothing is shown.
        if(mDialog == null) return;
        mDialog.message(null, content, null);
        mDialog.show();
    }

}
