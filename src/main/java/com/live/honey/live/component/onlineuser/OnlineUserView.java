/*
 * Shows the online-user bar, which holds a count text and a horizontal list of users. init picks a
 * layout by the current room mode and reuses an inflated view cached under a per-mode key. It
 * attaches that view and wires the count to open the full list dialog. updateOnlineNum stores the
 * count and list, refreshes the text and adapter, and rebroadcasts them as an OnlineUserEvent. A
 * mode change rebuilds the bar and replays the stored data. Reset and detach release the adapter
 * and list, and detach also evicts the cached bars.
 */
package com.live.honey.live.component.onlineuser;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.live.LiveReport;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.OnlineUserBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment;
import com.live.honey.live.event.OnlineUserEvent;
import com.live.honey.live.event.ShowUserCardEvent;
import com.live.honey.live.manager.mode.RoomModeStrategy;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.utils.RoomViewCacheUtils;
import com.live.honey.view.SCLinearLayoutManager;
import com.live.honeylite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import eventbus.EventBusHelper;

public class OnlineUserView extends OrderIView implements OnlineUserIView {

    private static final String TAG = "OnlineUserView";

    private OnlineUserAdapter mOnlineAdapter;

    private View mOnlineBarView;
    private RecyclerView mRecycleView;
    private TextView mOnlineView;

    /**
     * The last count and list are kept so changeRoomMode can replay them into a rebuilt layout.
     */
    private long mOnlineNum;
    private List<OnlineUserBean> mList;
    private RoomProfileFullBean mProfileBean;

    private int mTopMargin = 0;
    private boolean isShowMemberCnt = false;

    public OnlineUserView(FrameLayout parent, int flag) {
        super(parent, flag);
    }

    @Override
    public void init(RoomProfileFullBean bean) {
        this.mProfileBean = bean;
        // The bar is built once and is rebuilt only after onReset or changeRoomMode null it. A
        // repeated init only refreshes the profile and the click listener.
        if (mOnlineBarView == null) {
            // Game mode uses key OnlineUserView2, video mode uses OnlineUserView3, and every other
            // mode uses OnlineUserView1. Each key holds its own layout, so a cached view is never
            // reused for another mode.
            if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_GAME)) {
                mOnlineBarView = RoomViewCacheUtils.INSTANCE.getView("OnlineUserView2");
                if (mOnlineBarView == null) {
                    mOnlineBarView = View.inflate(mParentLayout.getContext(), R.layout.layout_game_mode_online_user, null);
                    RoomViewCacheUtils.INSTANCE.putView("OnlineUserView2", mOnlineBarView);
                }
            } else if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_VIDEO)) {
                mOnlineBarView = RoomViewCacheUtils.INSTANCE.getView("OnlineUserView3");
                if (mOnlineBarView == null) {
                    mOnlineBarView = View.inflate(mParentLayout.getContext(), R.layout.layout_video_mode_online_user, null);
                    RoomViewCacheUtils.INSTANCE.putView("OnlineUserView3", mOnlineBarView);
                }
            } else {
                mOnlineBarView = RoomViewCacheUtils.INSTANCE.getView("OnlineUserView1");
                if (mOnlineBarView == null) {
                    mOnlineBarView = View.inflate(mParentLayout.getContext(), R.layout.layout_online_user, null);
                    RoomViewCacheUtils.INSTANCE.putView("OnlineUserView1", mOnlineBarView);
                }
            }
            addChildView(mOnlineBarView);
            mRecycleView = mOnlineBarView.findViewById(R.id.recycle_view);
            mOnlineView = mOnlineBarView.findViewById(R.id.online_num_view);
        }
        // The lambda reads mProfileBean at click time, so it uses the profile from the latest
        // init.
        mOnlineView.setOnClickListener((v) -> {
            LiveReport.INSTANCE.send("click_roompage_onlineuser");
            // Skips the dialog when the activity is missing or finishing.
            if (mIComponent != null && mIComponent.getActivity() != null && !mIComponent.getActivity().isFinishing()) {
                OnlineUserListDialogFragment.Companion.showOnline(mIComponent.getActivity(), mProfileBean.getRoomId(), mProfileBean.isMaster(),
                        mProfileBean.getRoomInfo());
            }
        });
    }

    @Override
    public void handleMemberCountView(boolean isShow) {
        this.isShowMemberCnt = isShow;
        handleLayoutParams();
    }

    @Override
    public void updateOnlineNum(long onlineNum, List<OnlineUserBean> list) {
        this.mOnlineNum = onlineNum;
        this.mList = list;

        if (mOnlineView != null) {
            // The count text uses the English locale; String.format with %s prints the boxed long.
            mOnlineView.setText(String.format(Locale.ENGLISH, "%s", onlineNum));
        }
        // With a null list only the text changes; the adapter and the event are skipped.
        if (list != null) {
            initOnlineList(list);
            EventBusHelper.post(new OnlineUserEvent(list, onlineNum));
        }
    }

    private void initOnlineList(List<OnlineUserBean> list) {
        // The adapter and layout manager are created lazily on the first data. The item layout is
        // fixed at creation by the game/drama check, which is why changeRoomMode nulls
        // mOnlineAdapter to force a rebuild.
        if (mOnlineAdapter == null) {
            int layout = isSupportGameOrDramaModeType() ? R.layout.layout_item_game_mode_onlineuser : R.layout.layout_item_onlineuser;
            mOnlineAdapter = new OnlineUserAdapter(layout);
            mOnlineAdapter.setContext(getActivity());
            LinearLayoutManager layoutManager = new SCLinearLayoutManager(mParentLayout.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleView.setLayoutManager(layoutManager);
            mRecycleView.setAdapter(mOnlineAdapter);
            mOnlineAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mParentLayout != null) {
                    OnlineUserBean item = mOnlineAdapter.getItem(position);
                    // A user card is requested only for items with a non-empty uid.
                    if (!TextUtils.isEmpty(item.getUid())) {
                        EventBusHelper.post(new ShowUserCardEvent(item.getUid()));
                    }
                }
            });
        }
        // A fresh copy is passed, so later changes to mList, such as the clear in release, do not
        // alter what the adapter holds.
        mOnlineAdapter.submitList(list == null ? null : new ArrayList<>(list));
    }

    private boolean isSupportGameOrDramaModeType() {
        return RoomModeRepository.INSTANCE.isGameOrDramaRoomMode();
    }

    /**
     * mOnlineNum is not reset here, so a later changeRoomMode replays the old count with a null
     * list.
     */
    private void release() {
        if (mOnlineAdapter != null) {
            mOnlineAdapter.setContext(null);
            mOnlineAdapter = null;
        }

        if (mOnlineView != null) {
            mOnlineView.setText(String.format(Locale.ENGLISH, "%d", 0));
        }

        if (mList != null) {
            // This list is the same instance posted in OnlineUserEvent, so any subscriber still
            // holding it sees it emptied.
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void onReset() {
        release();
        // Nulling the bar makes the next init build and attach it again.
        removeChildView(mOnlineBarView);
        mOnlineBarView = null;
    }

    @Override
    public void initLayoutParams(int topMargin) {
        mTopMargin = topMargin;
        handleLayoutParams();
    }

    /**
     * Placement is delegated to the current mode strategy. Both the margin and the member flag are
     * stored, so either update reapplies both. This does nothing before init or without a
     * strategy.
     */
    private void handleLayoutParams() {
        if (mOnlineBarView != null) {
            RoomModeStrategy strategy = RoomModeRepository.INSTANCE.getRoomModeStrategy();
            if (strategy != null) {
                strategy.handleRoomOnlineViewLayoutParams(mOnlineBarView, mTopMargin, isShowMemberCnt);
            }
        }
    }

    @Override
    public void changeRoomMode(boolean changeUi, RoomShowMode roomShowMode) {
        if (!changeUi) {
            return;
        }
        // The order matters. init must rebuild the bar and mRecycleView before the adapter is
        // nulled and the data replayed, so that initOnlineList attaches a new adapter with the new
        // mode's item layout to the new RecyclerView.
        removeChildView(mOnlineBarView);
        mOnlineBarView = null;
        //重新init
        init(mProfileBean);
        mOnlineAdapter = null;
        updateOnlineNum(mOnlineNum, mList);
    }

    @Override
    public void onDetach() {
        // Evicts all three cached bars so that a later init inflates fresh views.
        release();
        RoomViewCacheUtils.INSTANCE.removeView("OnlineUserView1");
        RoomViewCacheUtils.INSTANCE.removeView("OnlineUserView2");
        RoomViewCacheUtils.INSTANCE.removeView("OnlineUserView3");
    }
}
