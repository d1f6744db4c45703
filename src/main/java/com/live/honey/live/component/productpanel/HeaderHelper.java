/*
 * Builds the recipient header of the gift panel inside a given FrameLayout and reports who is
 * chosen to an OnSelectUserListener. Callers first feed it state through the setters (sender,
 * host, seat list, online viewers, default selection and scope), then call initView. initView
 * clears the layout and picks one of three headers: a fixed sender, a host-only view when no seat
 * user is listed, or a horizontal avatar list with select-all and room-wide toggles. The list's
 * click handlers and applySingleSelection share selectUserBeans, mSelectUserList and
 * mSendGiftScope, and report selection changes through onSelectUser and onSendGiftScope.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.User;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.OnlineUserBean;
import com.live.honey.live.bean.SelectUserBean;
import com.live.honey.live.utils.RoomAnimUtilsKt;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeaderHelper {
    /**
     * Values of mSendGiftScope sent through onSendGiftScope: default means only the picked seats,
     * ROOM_ALL means seats plus online viewers, and ALL_SEAT means every listed seat is picked.
     */
    public static final int SEND_SCOPE_DEFAULT = 0;
    public static final int SEND_SCOPE_ROOM_ALL = 1;
    public static final int SEND_SCOPE_ALL_SEAT = 2;

    /**
     * Header kinds tracked by mLastHeaderMode, so that switching kind can clear the listener's
     * selection.
     */
    private static final int HEADER_SHOW_ONE = 1;
    private static final int HEADER_SHOW_LIST = 2;

    public Context mContext;
    private HeaderAvatarAdapter mAvatarAdapter;
    public FrameLayout mParentLayout;
    private OnSelectUserListener mSelectListener;
    /**
     * Avatar rows for the list header. The click lambdas capture this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<SelectUserBean> selectUserBeans = new ArrayList<>();

    private List<LinkDataBean> mSeatDataList = new ArrayList<>();//麦位数据源
    private List<OnlineUserBean> mOnlineDataList = new ArrayList<>();//观众数据源
    private int mSendGiftScope = SEND_SCOPE_DEFAULT;//  1房间所有人 2全麦 0默认
    private User mSenderUser;//接收礼物的用户
    private User mMasterUser;//房主
    /**
     * Starts as the list mode, so the first initView that ends in a one-user header clears the
     * listener's selection.
     */
    private int mLastHeaderMode = HEADER_SHOW_LIST;//记录最后一次显示的header模式
    private String mSrc;
    private long mOnlineUserNum;
    private ProductPanelOneHeaderView mOneHeaderView;
    private TextView mAllText;
    private LinearLayout mSendGiftScopeView;
    private ImageView mSendGiftModeIv;
    private TextView mRoomAllSendGiftTv;
    private View mNormalSendGiftView;
    /**
     * When true, the list header acts as a radio group: exactly one avatar is picked, select-all
     * is dimmed and the room-wide toggle is hidden.
     */
    private boolean mSingleSelectMode;

    public HeaderHelper(Context context, FrameLayout parentLayout, String src) {
        mContext = context;
        mParentLayout = parentLayout;
        mSrc = src;
    }

    /**
     * Must run after the setters, since it reads their state. Calling it again discards the old
     * views and cached view references and rebuilds from the current data.
     */
    public void initView() {
        // Cached view fields are nulled so that applySingleSelectMode and refreshRelationIcons do
        // not touch views of a previous header.
        mParentLayout.removeAllViewsInLayout();
        mAvatarAdapter = null;
        mOneHeaderView = null;
        mAllText = null;
        mSendGiftScopeView = null;
        mSendGiftModeIv = null;
        mRoomAllSendGiftTv = null;
        mNormalSendGiftView = null;
        if (mSenderUser != null) {
            //如果设置了发送者 则直接对该送礼
            openCheckHeaderMode(HEADER_SHOW_ONE);
            ProductPanelOneHeaderView view = new ProductPanelOneHeaderView(mContext, mSelectListener, mSrc);
            view.setSendGiftObject(1);
            view.setUser(mSenderUser);
            mParentLayout.addView(view);
            mOneHeaderView = view;
            applySingleSelectMode();
            return;
        }

        // Rebuilt from the seat list on every call; idle seats are skipped as well.
        selectUserBeans.clear();
        if (mSeatDataList != null && !mSeatDataList.isEmpty()) {
            //设置头像列表
            for (LinkDataBean procuctListItem : mSeatDataList) {
                // Seats without a user are not listed, and with no host set none are, which
                // leads to the host-only header.
                if (mMasterUser == null) break;
                if (procuctListItem.getUser() == null) continue;
                if (procuctListItem.isIdle()) continue;
                SelectUserBean selectUserBean = new SelectUserBean();
                selectUserBean.setHost(TextUtils.equals(procuctListItem.getUser().getUid(), mMasterUser.getUid()));
                selectUserBean.setAvatar(procuctListItem.getUser().getAvatar());
                selectUserBean.setSeat(procuctListItem.getSeatNo());
                selectUserBean.setUid(procuctListItem.getUser().getUid());
                // A seat is preselected only when its uid is in the list given to
                // setDefaultSelectedUidList.
                boolean selected = !mDefaultSelectedUidList.isEmpty()
                        && mDefaultSelectedUidList.contains(procuctListItem.getUser().getUid());
                selectUserBean.setSelected(selected);
                selectUserBeans.add(selectUserBean);
            }
        }
        List<SelectUserBean> selectUser = selectUserBeans;
        // Empty when no host is set or when every seat is userless or idle.
        if (selectUser.isEmpty()) {
            //如果传入的麦位中的人为0 则只送房主
            openCheckHeaderMode(HEADER_SHOW_ONE);
            ProductPanelOneHeaderView view = new ProductPanelOneHeaderView(mContext, mSelectListener, mSrc);
            view.handleSeatEmpty(selectUser.isEmpty());
            view.setSendGiftObject(2);
            view.setUser(mMasterUser);
            view.setRoomAllUser(getRoomAllUser(), getRoomAllUserCount());
            mParentLayout.addView(view);
            mOneHeaderView = view;
            applySingleSelectMode();
            return;
        }
        openCheckHeaderMode(HEADER_SHOW_LIST);
        // A default scope of ALL_SEAT overrides the per-uid defaults and picks every listed seat.
        boolean isDefaultSelectAll = mDefaultSendGiftScope == SEND_SCOPE_ALL_SEAT;
        if (isDefaultSelectAll) {
            for (SelectUserBean bean : selectUser) {
                bean.setSelected(true);
            }
        }
        // Seeds the shared selection with the preselected uids. With three seats and one default
        // uid, this holds one uid and select-all stays off.
        List<String> selectUids = getSelectUser(selectUser);
        mSelectUserList.clear();
        mSelectUserList.addAll(selectUids);
        View view = AndroidUtils.inflate6(mContext, R.layout.layout_product_header);
        FrameLayout normalSendGiftView = view.findViewById(R.id.normal_send_gift_view);
        RecyclerView rv = view.findViewById(R.id.product_header_rv);
        TextView allText = view.findViewById(R.id.product_header_all_text);
        LinearLayout sendGiftScopeView = view.findViewById(R.id.send_gift_mode_view);
        ImageView sendGiftModeIv = view.findViewById(R.id.send_gift_mode_iv);
        TextView roomAllSendGiftTv = view.findViewById(R.id.room_all_send_gift_tv);
        mAllText = allText;
        mSendGiftScopeView = sendGiftScopeView;
        mSendGiftModeIv = sendGiftModeIv;
        mRoomAllSendGiftTv = roomAllSendGiftTv;
        mNormalSendGiftView = normalSendGiftView;
        boolean isAllSelected = !selectUser.isEmpty() && mSelectUserList.size() == selectUser.size();
        allText.setSelected(isAllSelected);
        roomAllSendGiftTv.setText(String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_all_send_gift),
                getRoomAllUserCount()));

        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        //拿取数据源
        HeaderAvatarAdapter adapter = new HeaderAvatarAdapter(mContext, mSelectListener);
        adapter.setData(selectUser);
        rv.setAdapter(adapter);
        mAvatarAdapter = adapter;

        //群送按钮
        sendGiftScopeView.setOnClickListener(v -> {
            if (mSelectListener == null) return;

            // The mode icon's selected state is the room-wide flag, where selected means ROOM_ALL.
            // Turning it on reports every seat and viewer uid to onSelectUser but still passes the
            // seat selection to onMultiSelectUserChanged. Turning it off reports the seat
            // selection again.
            boolean isSelect = sendGiftModeIv.isSelected();
            if (isSelect) {
                mSendGiftScope = SEND_SCOPE_DEFAULT;
                mSelectListener.onSelectUser(mSelectUserList);
                mSelectListener.onMultiSelectUserChanged(mSelectUserList, mSendGiftScope);
                // Swaps the room-wide text and the normal row with opposite 32 dp translations.
                RoomAnimUtilsKt.viewTranslate(roomAllSendGiftTv, 150L, false, 0.0f, AndroidUtils.dpToPx(32));
                RoomAnimUtilsKt.viewTranslate(normalSendGiftView, 150L, true, -(float) AndroidUtils.dpToPx(32), 0.0f);
            } else {
                mSendGiftScope = SEND_SCOPE_ROOM_ALL;
                mSelectListener.onSelectUser(getRoomAllUser());
                mSelectListener.onMultiSelectUserChanged(mSelectUserList, mSendGiftScope);
                RoomAnimUtilsKt.viewTranslate(normalSendGiftView, 150L, false, 0.0f, -(float) AndroidUtils.dpToPx(32));
                RoomAnimUtilsKt.viewTranslate(roomAllSendGiftTv, 150L, true, AndroidUtils.dpToPx(32), 0.0f);
            }
            sendGiftModeIv.setSelected(!isSelect);
            refreshSendGiftScope();
        });
        //全选全选按钮点击回调
        allText.setOnClickListener(v -> {
            // Ignored in single-select mode, where select-all is disabled.
            if (mSelectListener == null || mSingleSelectMode) return;
            boolean isSelect = allText.isSelected();
            List<String> uidList = new ArrayList<>();
            // Flips every row to the new state. After select-all the scope becomes ALL_SEAT; after
            // clearing, the uid list is empty and the scope is DEFAULT.
            isSelect = !isSelect;
            for (SelectUserBean selectUserBean : selectUser) {
                selectUserBean.setSelected(isSelect);
                if (selectUserBean.isSelected()) {
                    uidList.add(selectUserBean.getUid());
                }
            }
            adapter.notifyDataSetChanged();
            allText.setSelected(isSelect);
            mSendGiftScope = isSelect ? SEND_SCOPE_ALL_SEAT : SEND_SCOPE_DEFAULT;
            refreshSendGiftScope();
            mSelectListener.onSelectUser(uidList);
            mSelectListener.onMultiSelectUserChanged(uidList, mSendGiftScope);
            mSelectUserList.clear();
            mSelectUserList.addAll(uidList);
        });

        //item点击回调
        adapter.setItemClickListener(position -> {
            // Positions outside the row list are dropped.
            if (mSelectListener == null || position < 0 || position >= selectUser.size()) return;
            if (mSingleSelectMode) {
                applySingleSelection(position, true);
                return;
            }

            SelectUserBean selectUserBean = selectUser.get(position);
            selectUserBean.setSelected(!selectUserBean.isSelected());
            List<String> uidList = getSelectUser(selectUser);

            // Select-all follows the rows. With three seats and two picked, tapping the third
            // gives three of three, which turns select-all and ALL_SEAT on; tapping a picked row
            // again drops back to DEFAULT.
            allText.setSelected(uidList.size() == selectUser.size());

            adapter.notifyDataSetChanged();
            mSelectUserList.clear();
            mSelectUserList.addAll(uidList);
            mSendGiftScope = allText.isSelected() ? SEND_SCOPE_ALL_SEAT : SEND_SCOPE_DEFAULT;
            refreshSendGiftScope();

            mSelectListener.onSelectUser(uidList);
            mSelectListener.onMultiSelectUserChanged(uidList, mSendGiftScope);
        });
        mParentLayout.addView(view);
        // The initial scope is applied without animation by setting visibilities directly. The
        // listener gets the starting selection only if it was set before initView.
        if (mDefaultSendGiftScope == SEND_SCOPE_ROOM_ALL) {
            mSendGiftScope = SEND_SCOPE_ROOM_ALL;
            sendGiftModeIv.setSelected(true);
            normalSendGiftView.setVisibility(View.GONE);
            roomAllSendGiftTv.setVisibility(View.VISIBLE);
            if (mSelectListener != null) {
                mSelectListener.onSelectUser(getRoomAllUser());
                mSelectListener.onMultiSelectUserChanged(selectUids, mSendGiftScope);
                refreshSendGiftScope();
            }
        } else {
            mSendGiftScope = isDefaultSelectAll ? SEND_SCOPE_ALL_SEAT : SEND_SCOPE_DEFAULT;
            sendGiftModeIv.setSelected(false);
            if (mSelectListener != null) {
                mSelectListener.onSelectUser(selectUids);
                mSelectListener.onMultiSelectUserChanged(selectUids, mSendGiftScope);
                refreshSendGiftScope();
            }
        }
        // Runs last so that single-select mode can override the default selection just built.
        applySingleSelectMode();
    }

    private void refreshSendGiftScope() {
        if (mSelectListener != null) mSelectListener.onSendGiftScope(mSendGiftScope);
    }

    /**
     * Sends an empty selection when the header kind changes between one-user and list, so uids
     * from the other kind are not carried over.
     */
    private void openCheckHeaderMode(int showMode) {
        if (mLastHeaderMode != showMode) {
            mLastHeaderMode = showMode;
            if (mSelectListener != null) {
                mSelectListener.onSelectUser(new ArrayList<>());
            }
        }
    }

    private List<String> mSelectUserList = new ArrayList<>();

    /**
     * Drops the listener, the views, all list data and the defaults. The sender, host, source and
     * last header mode are kept.
     */
    public void resetData() {
        mSelectListener = null;
        mAvatarAdapter = null;
        mOneHeaderView = null;
        mAllText = null;
        mSendGiftScopeView = null;
        mSendGiftModeIv = null;
        mRoomAllSendGiftTv = null;
        mNormalSendGiftView = null;
        mSingleSelectMode = false;
        mSelectUserList.clear();
        selectUserBeans.clear();
        mSeatDataList.clear();
        mOnlineDataList.clear();
        mOnlineUserNum = 0;
        mDefaultSelectedUidList.clear();
        mDefaultSendGiftScope = SEND_SCOPE_DEFAULT;
    }

    /**
     * For the one-user header the flag is passed on to that view. For the list header it also
     * switches off the room-wide toggle if it is on, and reduces the selection to one avatar: the
     * picked one if exactly one is picked, else the first.
     */
    private void applySingleSelectMode() {
        if (mOneHeaderView != null) {
            mOneHeaderView.setSingleSelectMode(mSingleSelectMode);
            return;
        }
        if (mAllText == null || mSendGiftScopeView == null) return;
        applyAllTextSingleSelectStyle(mSingleSelectMode);
        mSendGiftScopeView.setVisibility(mSingleSelectMode ? View.GONE : View.VISIBLE);
        if (!mSingleSelectMode) return;
        if (mSendGiftModeIv != null && mSendGiftModeIv.isSelected()) {
            mSendGiftModeIv.setSelected(false);
            if (mNormalSendGiftView != null) {
                mNormalSendGiftView.setVisibility(View.VISIBLE);
                mNormalSendGiftView.setTranslationY(0.0f);
            }
            if (mRoomAllSendGiftTv != null) {
                mRoomAllSendGiftTv.setVisibility(View.GONE);
            }
        }
        int selectedCount = getSelectUser(selectUserBeans).size();
        // Picks at indices 1 and 3 give a count of 2, so index 0 is chosen; a single pick at index
        // 2 keeps index 2.
        int selectedIndex = selectedCount == 1 ? firstSelectedIndex() : 0;
        applySingleSelection(selectedIndex, false);
    }

    /**
     * Selects one row and clears the rest, resets the scope to DEFAULT and reports a copy of the
     * one-uid list. The multi-select callback fires only for taps, not for mode changes.
     */
    private void applySingleSelection(int position, boolean notifyMultiSelectChanged) {
        if (selectUserBeans.isEmpty()) return;
        // Clamps into range: with five rows, 7 becomes 4 and -1 becomes 0.
        int safePosition = Math.min(Math.max(position, 0), selectUserBeans.size() - 1);
        for (int i = 0; i < selectUserBeans.size(); i++) {
            selectUserBeans.get(i).setSelected(i == safePosition);
        }
        if (mAvatarAdapter != null) mAvatarAdapter.notifyDataSetChanged();
        if (mAllText != null) mAllText.setSelected(false);
        mSelectUserList.clear();
        mSelectUserList.add(selectUserBeans.get(safePosition).getUid());
        mSendGiftScope = SEND_SCOPE_DEFAULT;
        if (mSelectListener != null) {
            mSelectListener.onSelectUser(new ArrayList<>(mSelectUserList));
            if (notifyMultiSelectChanged) {
                mSelectListener.onMultiSelectUserChanged(new ArrayList<>(mSelectUserList), mSendGiftScope);
            }
        }
        refreshSendGiftScope();
    }

    /**
     * Select-all stays visible but is disabled and faded to 60% in single-select mode.
     */
    private void applyAllTextSingleSelectStyle(boolean singleSelectMode) {
        mAllText.setVisibility(View.VISIBLE);
        mAllText.setEnabled(!singleSelectMode);
        mAllText.setAlpha(singleSelectMode ? 0.6f : 1.0f);
    }

    /**
     * Falls back to 0 when nothing is picked.
     */
    private int firstSelectedIndex() {
        for (int i = 0; i < selectUserBeans.size(); i++) {
            if (selectUserBeans.get(i).isSelected()) return i;
        }
        return 0;
    }

    /**
     * Seat uids come first, then viewer uids; a uid present in both lists appears twice.
     */
    private List<String> getRoomAllUser() {
        List<String> roomAllUserUid = new ArrayList<>();
        //拼接麦位用户数据
        for (SelectUserBean bean : selectUserBeans) {
            roomAllUserUid.add(bean.getUid());
        }
        //拼接观众数据
        for (OnlineUserBean bean : mOnlineDataList) {
            roomAllUserUid.add(bean.getUid());
        }
        return roomAllUserUid;
    }

    public void refreshRelationIcons() {
        if (mAvatarAdapter != null) {
            mAvatarAdapter.refreshRelationIcons();
        }
        if (mOneHeaderView != null) mOneHeaderView.refreshRelationIcon();
    }

    /**
     * Collects the uids of picked rows in list order.
     */
    private List<String> getSelectUser(List<SelectUserBean> mData) {
        List<String> list = new ArrayList<>();
        for (SelectUserBean s : mData) {
            if (s.isSelected()) list.add(s.getUid());
        }
        return list;
    }

    public void setSeatUser(List<LinkDataBean> seatDataList) {
        mSeatDataList.clear();
        if (seatDataList != null)
            mSeatDataList.addAll(seatDataList);
    }

    public void setSelectedListener(OnSelectUserListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setOnlineUser(List<OnlineUserBean> onlineDataList, long onlineUserNum) {
        mOnlineDataList.clear();
        if (onlineDataList != null)
            mOnlineDataList.addAll(onlineDataList);
        mOnlineUserNum = onlineUserNum;
    }

    /**
     * Ignored when the helper has no parent layout.
     */
    public void setSendUser(User user) {
        if (mParentLayout == null) return;
        mSenderUser = user;
    }

    public void setMasterUser(User user) {
        mMasterUser = user;
    }

    /**
     * Seat rows plus the larger of the reported viewer count and the loaded viewer list. For
     * example, 3 seats, a count of 10 and 4 loaded viewers give 13. Seat rows come from the last
     * initView.
     */
    public long getRoomAllUserCount() {
        return selectUserBeans.size() + Math.max(mOnlineUserNum, mOnlineDataList.size());
    }

    private List<String> mDefaultSelectedUidList = new ArrayList<>();
    private int mDefaultSendGiftScope = SEND_SCOPE_DEFAULT;

    /**
     * The given uids are copied in; null or empty clears the defaults. Read by the next initView.
     */
    public void setDefaultSelectedUidList(List<String> selectUidList) {
        mDefaultSelectedUidList.clear();
        if (selectUidList != null && !selectUidList.isEmpty()) {
            mDefaultSelectedUidList.addAll(selectUidList);
        }
    }

    public void setDefaultSendGiftScope(int scope) {
        mDefaultSendGiftScope = scope;
    }

    /**
     * A call with the current value does nothing; a change is applied at once to the current
     * header.
     */
    public void setSingleSelectMode(boolean singleSelectMode) {
        if (mSingleSelectMode == singleSelectMode) return;
        mSingleSelectMode = singleSelectMode;
        applySingleSelectMode();
    }
}
