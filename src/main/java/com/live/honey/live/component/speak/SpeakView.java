/*
 * Builds and drives the room chat input overlay: a two-tab pager of chat lists (all messages and a
 * filtered chat page), an input box with a send button, a close button and a clear-chat button.
 * init inflates the layout only on its first call, and on every call it hides the overlay, hands
 * the view to the chat presenter and applies the mute and clear-button state. It must run before
 * handleProhibition and handleClearIvStatus, which use the views it creates. Chat data is fed to
 * both pages, and tab changes are mirrored to and from RoomChatTabManager. Pages are active only
 * while the overlay is visible and their tab is selected.
 */
package com.live.honey.live.component.speak;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import account.AccountManager2;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.base2.ImmersionSystemUiDelegate;
import app.text.filter.TextUtils2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.LiveChatBean;
import com.live.honey.live.bean.LiveChatMsgBean;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.component.chat.LiveChatHandler;
import com.live.honey.live.component.chat.RoomChatDataListener;
import com.live.honey.live.component.chat.RoomChatListView;
import com.live.honey.live.component.chat.RoomChatPagerAdapter;
import com.live.honey.live.component.chat.RoomChatTabListener;
import com.live.honey.live.component.chat.RoomChatTabManager;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.request.ClearRoomChatRequest;
import com.live.honey.live.request.SendChatMsgRequest;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;

import router.ActionRouter;

import keyboard.KeyboardHelper;

import text.EmptyTextWatcher;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * 互动区 输入
 */
public class SpeakView extends OrderIView implements RoomChatDataListener, RoomChatTabListener {

    /**
     * Pager positions. Their order matches the page list and the tab titles passed in init.
     */
    private static final int PAGE_ALL = 0;
    private static final int PAGE_CHAT = 1;

    private View mView;
    private ImageView mCloseIv;
    private EditText mEditText;
    private ImageView mSendView;
    private ImageView mClearChatIv;
    private View mHintTv;
    private RoomProfileFullBean mRoomProfileFullBean;
    private String mRoomId;
    private String mMasterUid;
    private LiveRoomExtBean mExtBean;
    private SmartTabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private RoomChatListView mAllPage;
    private RoomChatListView mChatPage;
    /**
     * Tab title currently drawn with the selected typeface, kept so setTextStatus can restore it.
     */
    private TypeCompatTextView mCurrentTab;
    /**
     * True while onTabPositionChanged moves the pager, so onPageSelected does not echo the change
     * back to RoomChatTabManager or report it as a click.
     */
    private boolean mSyncingTab;

    public SpeakView(FrameLayout parentLayout, int resource) {
        super(parentLayout, resource);
    }

    public void init(RoomProfileFullBean roomProfileFullBean) {
        mRoomProfileFullBean = roomProfileFullBean;
        mRoomId = roomProfileFullBean.getRoomId();
        if (mRoomProfileFullBean.getMaster() != null) {
            mMasterUid = mRoomProfileFullBean.getMaster().uid;
        }
        // Views, pages and listeners are created only on the first init; later calls only refresh
        // the room data and the state set below.
        if (mView == null) {
            mView = View.inflate(mParentLayout.getContext(), R.layout.layout_speak, null);
            addChildView(mView);
            mCloseIv = mView.findViewById(R.id.close_iv);
            mClearChatIv = mView.findViewById(R.id.clear_chat_iv);
            mTabLayout = mView.findViewById(R.id.tab_layout);
            mViewPager = mView.findViewById(R.id.view_pager);
            mAllPage = new RoomChatListView(mParentLayout.getContext());
            mChatPage = new RoomChatListView(mParentLayout.getContext());
            mAllPage.setNewMessageTipEnabled(false);
            mChatPage.setNewMessageTipEnabled(false);
            // The chat page shows only messages whose ctrlType is 5; the all page keeps every
            // message.
            mChatPage.setMessageFilter(bean -> bean.ctrlType == 5);
            bindPageListeners(mAllPage);
            bindPageListeners(mChatPage);
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(new RoomChatPagerAdapter(Arrays.asList(mAllPage, mChatPage)));
            mTabLayout.setViewPager(
                    mViewPager,
                    Arrays.asList(
                            AndroidUtils.getString2(R.string.text_room_chat_tab_all),
                            AndroidUtils.getString2(R.string.text_room_chat_tab_chat)
                    )
            );
            mTabLayout.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Any drag or settle makes both pages active, so the page sliding in has live
                    // content; onPageSelected then narrows this to the selected page.
                    if (state != ViewPager2.SCROLL_STATE_IDLE) {
                        setPagesActive(true, true);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    setTextStatus(position);
                    setPagesActive(position == PAGE_ALL, position == PAGE_CHAT);
                    if (mSyncingTab) {
                        return;
                    }
                    // Only selections that did not come from onTabPositionChanged are shared with
                    // the tab manager and reported.
                    RoomChatTabManager.INSTANCE.updatePosition(position, SpeakView.this);
                    LiveReport.INSTANCE.clickRoomChatFilter(position == PAGE_CHAT ? "chat" : "all");
                }
            });
            RoomChatTabManager.INSTANCE.addListener(this);
            // Starts on the tab position held by RoomChatTabManager; the pager does not move if it
            // already shows that position.
            onTabPositionChanged(RoomChatTabManager.INSTANCE.getCurrentPosition());
            setTextStatus(mViewPager.getCurrentItem());
            mHintTv = mView.findViewById(R.id.hint_tv);
            mEditText = mView.findViewById(R.id.editText);
            mSendView = mView.findViewById(R.id.iv_send);
            View chatBackGroundView = mView.findViewById(R.id.chat_background_view);
            chatBackGroundView.setOnClickListener(v -> {
                hideKeyBoard();
                hideChatView();
            });
            // Trims and normalizes whitespace, so a message made only of spaces is never sent. The
            // box is cleared as soon as the request starts, not when the server answers.
            mSendView.setOnClickListener(v -> {
                //去前后空字符
                String message = TextUtils2.normalizeWhitespace(mEditText.getText().toString().trim());
                //消息为空不发送
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                sendChat(message);
                mEditText.getText().clear();
            });

            mCloseIv.setOnClickListener(v -> {
                hideKeyBoard();
                hideChatView();
            });

            mClearChatIv.setOnClickListener(v -> {
                showClearDialog();
            });

            mEditText.addTextChangedListener(mWatcher);
            // Caps input at 200 characters. handleProhibition swaps this filter for a zero-length
            // one while the user is muted and restores it afterwards.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

            // The hint view replaces the send controls while the user is muted, and tapping it
            // shows a toast explaining why.
            mHintTv.setOnClickListener(view -> {
                if (mRoomProfileFullBean != null && mRoomProfileFullBean.isProhibition) {
                    Toaster.show(R.string.text_chat_prohibition_toast);
                }
            });
            ImmersionSystemUiDelegate.Companion.insetStatusBarPaddingType(mView.findViewById(R.id.chat_top_bar));
        }
        //默认隐藏弹幕界面
        mView.setVisibility(View.GONE);
        // The overlay starts hidden on every init, so both pages stay inactive until showChatView
        // makes it visible.
        setPagesActive(false, false);
        // Hands this view to the shared chat presenter before the room's mute and clear-button
        // state is applied.
        ConnectManager.getConnectManager().getChatPresent().setChatViewImpl(this);
        ConnectManager.getConnectManager().getChatPresent().setChatView();
        handleProhibition(mRoomProfileFullBean.isProhibition);
        handleClearIvStatus();

    }

    /**
     * Warns once the trimmed text reaches 200 characters, the length filter's limit. It marks the
     * send button selected only when the trimmed text is not empty.
     */
    private final EmptyTextWatcher mWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (s.toString().trim().length() >= 200) {
                    Toaster.show(R.string.text_chat_allow_characters);
                }
            }
            mSendView.setSelected(!TextUtils.isEmpty(s.toString().trim()));
        }
    };

    public void initRoomExt(LiveRoomExtBean extBean) {
        mExtBean = extBean;
    }

    /**
     * Unregisters from the tab manager, releases both pages and drops every view and bean
     * reference. Afterwards, the null checks in hideChatView, showChatView, the keyboard helpers
     * and the data callbacks turn those calls into no-ops.
     */
    public void onDetach() {
        RoomChatTabManager.INSTANCE.removeListener(this);
        if (mAllPage != null) {
            mAllPage.release();
            mAllPage = null;
        }
        if (mChatPage != null) {
            mChatPage.release();
            mChatPage = null;
        }
        if (mEditText != null) {
            mEditText.removeTextChangedListener(mWatcher);
            mEditText = null;
        }
        mCloseIv = null;
        mClearChatIv = null;
        mHintTv = null;
        mSendView = null;
        if (mTabLayout != null) {
            mTabLayout.setOnPageChangeListener(null);
        }
        mTabLayout = null;
        mViewPager = null;
        mCurrentTab = null;
        mView = null;
        mRoomProfileFullBean = null;
        mExtBean = null;
        mParentLayout = null;
        mIComponent = null;
    }

    /**
     * The overlay is hidden before setPagesActive is called, so both pages end up inactive
     * whatever flags are passed.
     */
    public void hideChatView() {
        if (mView == null) return;
        mView.setVisibility(View.GONE);
        setPagesActive(false, false);
    }

    @Override
    public void showContent(@NonNull LiveChatBean chatBean) {
    }

    /**
     * Asks the server to clear the room chat. The success callback is empty, so nothing in this
     * view changes on success.
     */
    private void clearChatRequest() {
        new ClearRoomChatRequest().holdBy(getLifeHoldable()).execute(new ApiCallback<BaseApiBean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(int code, BaseApiBean bean) {
            }
        });
    }

    /**
     * The report event carries the host uid. On success, the returned message is tagged with this
     * room's id and passed to LiveChatHandler.sendChatPB.
     */
    private void sendChat(String content) {
        LiveReport.INSTANCE.clickRoomPageSendMessage(mMasterUid);
        new SendChatMsgRequest(content).holdBy(getLifeHoldable()).execute(new ApiCallback<LiveChatMsgBean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(int code, LiveChatMsgBean bean) {
                bean.mRoomId = mRoomId;
                LiveChatHandler.sendChatPB(bean);
            }
        });
    }

    /**
     * Confirmation dialog; the clear request is sent only from its positive button. If the factory
     * returns null, nothing is shown.
     */
    private void showClearDialog() {
        MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createConfirmCancelDialog(getActivity());
        if (dialog != null) {
            dialog.title(null, AndroidUtils.getString2(R.string.text_room_chat_clear_dialog_title));
            dialog.message(null, AndroidUtils.getString2(R.string.text_room_chat_clear_dialog_message), null);
            dialog.positiveButton(R.string.text_clear, null, c -> {
                clearChatRequest();
                return null;
            });
            dialog.show();
        }
    }

    /**
     * Shows the long-pressed message's original text, or the report label when it has none;
     * confirming only shows a tip toast. The dialog is skipped once onDetach has cleared the
     * parent layout.
     */
    private void showReportDialog(LiveChatBean bean) {
        if (mParentLayout == null) {
            return;
        }
        String message = AndroidUtils.getString2(R.string.text_report);
        if (bean != null && !TextUtils.isEmpty(bean.originText)) {
            message = bean.originText;
        }
        MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(), R.string.text_report, c -> {
            Toaster.show(R.string.text_room_chat_report_tips);
            return null;
        });
        if (dialog != null) {
            dialog.message(null, message, null);
            dialog.show();
        }
    }

    public void showKeyBoard() {
        if (mEditText != null) KeyboardHelper.showKeyboard(mEditText);
    }

    public void hideKeyBoard() {
        if (mEditText != null) KeyboardHelper.hideKeyboard(mEditText);
    }

    /**
     * Also writes the flag into the bean, so the hint-tap check sees it. While muted, the send
     * button hides, the cursor and hint disappear, a zero-length filter blocks typing and the hint
     * view shows. Unmuting restores the 200-character limit.
     */
    public void handleProhibition(boolean isProhibition) {
        mRoomProfileFullBean.isProhibition = isProhibition;
        if (isProhibition) {
            mSendView.setVisibility(View.GONE);
            mEditText.setCursorVisible(false);
            mEditText.setHint("");
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
            mHintTv.setVisibility(View.VISIBLE);
        } else {
            mSendView.setVisibility(View.VISIBLE);
            mEditText.setCursorVisible(true);
            mEditText.setHint(AndroidUtils.getString2(R.string.text_chat_edit_hint));
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            mHintTv.setVisibility(View.GONE);
        }
    }


    /**
     * The clear-chat button shows for the room host's uid or for a room admin. This runs on init
     * and on every room admin push.
     */
    public void handleClearIvStatus() {
        if (AccountManager2.isCurrentUser(mMasterUid) || AdminManager.getInstance().isAdmin()) {
            mClearChatIv.setVisibility(View.VISIBLE);
        } else {
            mClearChatIv.setVisibility(View.GONE);
        }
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

    /**
     * Both pages receive the same list; the chat page applies the message filter set in init.
     */
    @Override
    public void showContent(@NotNull List<? extends LiveChatBean> showList) {
        if (mAllPage == null || mChatPage == null) {
            return;
        }
        mAllPage.submitList(showList);
        mChatPage.submitList(showList);
    }

    @Override
    public void updateContent(@NotNull List<? extends LiveChatBean> chatList) {
        if (mAllPage == null || mChatPage == null) {
            return;
        }
        mAllPage.updateList(chatList);
        mChatPage.updateList(chatList);
    }

    @Override
    public void onTabPositionChanged(int tabPosition) {
        // Does nothing when the pager is already on that position or the view has been detached.
        if (mViewPager == null || mViewPager.getCurrentItem() == tabPosition) {
            return;
        }
        // The guard covers the onPageSelected call fired from inside this setCurrentItem, which
        // keeps the change from being sent back to RoomChatTabManager.
        mSyncingTab = true;
        mViewPager.setCurrentItem(tabPosition, false);
        mSyncingTab = false;
    }

    private void bindPageListeners(@NonNull RoomChatListView chatListView) {
        // A long press on any message opens the report dialog for it.
        chatListView.setOnItemLongClick((index, chatBean) -> showReportDialog(chatBean));
        chatListView.setOnButtonClick((index, chatBean) -> {
            // A button works only once unless the item allows repeat clicks: it passes when
            // canClick or repeatClick is set, and the first pass clears canClick.
            if (!chatBean.canClick && !chatBean.repeatClick) {
                return;
            }
            chatBean.canClick = false;
            if (!TextUtils.isEmpty(chatBean.buttonAction) && mParentLayout != null) {
                ActionRouter.open(mParentLayout.getContext(), chatBean.buttonAction);
            }
            // The presenter swaps the clicked item for a copy of it, taken after canClick was
            // cleared.
            com.live.honey.live.bean.LiveChatBean updatedChatBean = chatBean.copy();
            ConnectManager.getConnectManager().getChatPresent().replaceItem(chatBean, updatedChatBean);
            LiveReport.INSTANCE.reportClickInteractiveGuide(
                    AdminManager.getInstance().isIdentity(mMasterUid),
                    chatBean.src
            );
        });
    }

    /**
     * A page is active only when the overlay exists, is visible and that page's flag is set. For
     * example, showChatView on tab 1 leaves the all page inactive and the chat page active, while
     * any call made with the overlay hidden deactivates both.
     */
    private void setPagesActive(boolean allActive, boolean chatActive) {
        boolean viewShown = mView != null && mView.getVisibility() == View.VISIBLE;
        if (mAllPage != null) {
            mAllPage.setActive(viewShown && allActive);
        }
        if (mChatPage != null) {
            mChatPage.setActive(viewShown && chatActive);
        }
    }

    /**
     * Restores the previous tab title to typeface 6 and draws the tab at index with typeface 2. If
     * that tab view is not a TypeCompatTextView, the previous tab stays recorded.
     */
    private void setTextStatus(int index) {
        if (mTabLayout == null) {
            return;
        }
        boolean haveLastText = mCurrentTab != null;
        if (haveLastText) {
            mCurrentTab.switchTypeface(mCurrentTab.getContext(), 6);
        }
        View tabView = mTabLayout.getTabAt(index);
        if (tabView instanceof TypeCompatTextView) {
            mCurrentTab = (TypeCompatTextView) tabView;
            mCurrentTab.switchTypeface(mCurrentTab.getContext(), 2);
        }
    }

    /**
     * Pins the overlay to the parent's bottom, raised by keyBoardHeight; for example, 800 px
     * leaves the panel's bottom edge 800 px above the parent's. It then activates only the page of
     * the current tab.
     */
    public void showChatView(int keyBoardHeight) {
        if (mView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams;
        ViewGroup.LayoutParams layoutParams1 = mView.getLayoutParams();
        // New match-parent FrameLayout params are created only when the view has none; existing
        // params are reused.
        if (layoutParams1 == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        } else {
            layoutParams = (FrameLayout.LayoutParams) layoutParams1;
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = keyBoardHeight;
        mView.setLayoutParams(layoutParams);
        mView.setVisibility(View.VISIBLE);
        int currentTabIndex = mViewPager == null ? PAGE_ALL : mViewPager.getCurrentItem();
        setPagesActive(currentTabIndex == PAGE_ALL, currentTabIndex == PAGE_CHAT);
    }
}
