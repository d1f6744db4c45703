/*
 * Keeps a room's activity entrances in step across three views: a horizontal list, a scrolling
 * main banner and a fixed banner that holds only slide-type entries. setList replaces the whole
 * set. It splits open entries into list data and fixed-banner data and reports each one as shown.
 * singleUpdate merges one entry by id, using its server timestamp to decide which copy wins. After
 * each structural change, setBannerData rebuilds the main banner from the other two views, and
 * dismiss and onCountdownAction do nothing once release has run.
 */
package com.live.honey.live.component.headerbar;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.OperationsBean;
import com.live.honey.live.component.entrance.EntranceBannerLayout;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.module.message.emoji.SpaceItemDecoration;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.SCLinearLayoutManager;
import com.live.honeylite.R;

import appcontext.AppContextHolder;

import router.ActionRouter;

import account.AccountManager2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.log.LoganLogger;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

/**
 * Implements IOperationListener so the list's item views and both banners can report ended
 * countdowns and dismissals back here.
 */
public class OperationHelper implements IOperationListener {
    private static final String TAG = "OperationHelper";
    /**
     * Source codes passed to the banners and item views and sent back in onCountdownAction, so the
     * helper knows whose visibility to check.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_FIXED_BANNER = 3;

    private ListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EntranceBannerLayout mBannerLayout;
    private String mMasterId;
    private EntranceBannerLayout mFixedBannerLayout;
    /**
     * Set by release; volatile so callbacks that check it see the write.
     */
    private volatile boolean mReleased;

    /**
     * Any of the three views may be null, and each is set up only if present. Both banners
     * auto-play every 3000 ms after a 1500 ms start delay and are tagged with their source type.
     */
    public OperationHelper(RecyclerView rv, EntranceBannerLayout bannerLayout, EntranceBannerLayout fixedBannerLayout) {
        mRecyclerView = rv;
        mBannerLayout = bannerLayout;
        mFixedBannerLayout = fixedBannerLayout;

        // With no RecyclerView no adapter is created, so mAdapter stays null and later list
        // operations test for it.
        if (rv != null) {
            rv.addItemDecoration(new SpaceItemDecoration(AndroidUtils.dpToPx(4)));
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new SCLinearLayoutManager(rv.getContext());
            manager.setStackFromEnd(true);
            mRecyclerView.setLayoutManager(manager);
            if (mAdapter == null) {
                mAdapter = new ListAdapter();
                mAdapter.setListener(this);
            }
            mRecyclerView.setAdapter(mAdapter);
        }

        if (mBannerLayout != null) {
            mBannerLayout.setAutoPlayInterval(3000);
            mBannerLayout.setStartDelay(1500);
            mBannerLayout.setListener(this, TYPE_BANNER);
        }

        if (mFixedBannerLayout != null) {
            mFixedBannerLayout.setAutoPlayInterval(3000);
            mFixedBannerLayout.setStartDelay(1500);
            mFixedBannerLayout.setListener(this, TYPE_FIXED_BANNER);
        }
    }

    /**
     * Looks up the bean's id in the store for its kind: the fixed banner for slide entries, the
     * adapter for the rest. On a match it replaces that copy in place and refreshes the main
     * banner too. The result serves both as a membership test and as the in-place update step.
     */
    private boolean contains(OperationsBean bean) {
        boolean contains = false;
        if (bean.isSlide()) {
            if (mFixedBannerLayout != null) {
                List<OperationsBean> data = mFixedBannerLayout.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(data.get(i).getId(), bean.getId())) {
                        contains = true;
                        mFixedBannerLayout.refreshData(bean);
                        break;
                    }
                }
            }
        } else {
            if (mAdapter != null) {
                List<OperationsBean> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(data.get(i).getId(), bean.getId())) {
                        contains = true;
                        mAdapter.setData(i, bean);
                        break;
                    }
                }
            }
        }

        if (contains) {
            if (mBannerLayout != null) {
                mBannerLayout.refreshData(bean);
            }
        }
        return contains;
    }

    /**
     * Rebuilds the main banner as adapter entries followed by fixed-banner entries, so 2 list
     * items and 1 slide item give a banner of 3. The copy into a new ArrayList means the banner
     * never holds the adapter's own list object. Auto-play restarts on every rebuild.
     */
    private void setBannerData() {
        if (mBannerLayout == null) return;

        List<OperationsBean> list = new ArrayList<>(mAdapter.getData());
        if (mFixedBannerLayout != null) {
            list.addAll(mFixedBannerLayout.getData());
        }
        LoganLogger.INSTANCE.debug(TAG, "list.size = " + list.size());

        mBannerLayout.setMasterId(mMasterId);
        mBannerLayout.setData(list);
        mBannerLayout.startAutoPlay(true);
    }

    /**
     * An empty list only hides the fixed banner and leaves its previous data in place. A non-empty
     * list shows the banner, replaces its data and restarts auto-play.
     */
    private void setFixedBannerData(List<OperationsBean> list) {
        if (mFixedBannerLayout == null) return;

        if (!list.isEmpty()) {
            mFixedBannerLayout.setVisibility(View.VISIBLE);

            mFixedBannerLayout.setMasterId(mMasterId);
            mFixedBannerLayout.setData(list);
            mFixedBannerLayout.startAutoPlay(true);
        } else {
            mFixedBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the adapter's data is scanned here, so slide entries skip both checks below. If the
     * stored copy is newer, for example stored 105 against incoming 100, the incoming bean is
     * dropped. A closed bean with a matching id is removed through dismiss, while a closed bean
     * with no match is ignored.
     */
    private void updateData(OperationsBean bean) {
        List<OperationsBean> data = mAdapter.getData();
        // 时间戳新的更新掉旧的
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(bean.getId(), data.get(i).getId())) {
                if (data.get(i).getServerTimeSec() > bean.getServerTimeSec()) {
                    return;
                }

                // 活动已关闭则移除
                if (!bean.isOpen()) {
                    dismiss(bean.getId());
                    return;
                }

                break;
            }
        }

        // An open bean that contains() did not find and refresh is new. It is appended to the
        // fixed banner if it is a slide entry, otherwise to the list, and then the main banner is
        // rebuilt.
        if (bean.isOpen() && !contains(bean)) {
            if (bean.isSlide()) {
                // With no fixed banner, a new slide entry is dropped and the main banner is left
                // as it was.
                if (mFixedBannerLayout == null) return;
                List<OperationsBean> list = mFixedBannerLayout.getData();
                // Appends to the fixed banner's own data list, then hands that list back to
                // setFixedBannerData.
                list.add(bean);
                setFixedBannerData(list);
            } else {
                mAdapter.addData(bean);
            }

            setBannerData();
        }
    }

    /**
     * Removes the entry from the list if it is there, otherwise from the fixed banner. The main
     * banner is rebuilt either way, even for an id found in neither.
     */
    @Override
    public void dismiss(String id) {
        if (mReleased || mAdapter == null) return;

        List<OperationsBean> data = mAdapter.getData();
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(id, data.get(i).getId())) {
                // Accepts the position only if it lies within the count the adapter reports.
                if (mAdapter != null && i < mAdapter.getItemCount()) {
                    position = i;
                    break;
                }
            }
        }

        if (position < 0) {
            List<OperationsBean> list = mFixedBannerLayout != null ? mFixedBannerLayout.getData() : new ArrayList<OperationsBean>();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(id, list.get(i).getId())) {
                    list.remove(i);
                    setFixedBannerData(list);
                    break;
                }
            }
        } else {
            mAdapter.remove(position);
        }

        setBannerData();
    }

    /**
     * Routes the countdown action only when the view that raised it is visible, so a hidden view
     * whose countdown ends does not navigate.
     */
    @Override
    public void onCountdownAction(String countdownAction, int source) {
        if (mReleased || TextUtils.isEmpty(countdownAction)) return;

        if (source == TYPE_FIXED_BANNER && mFixedBannerLayout.getVisibility() == View.VISIBLE) {
            ActionRouter.route(AppContextHolder.getContext(), countdownAction);
        }

        if (source == TYPE_BANNER && mBannerLayout.getVisibility() == View.VISIBLE) {
            ActionRouter.route(AppContextHolder.getContext(), countdownAction);
        } else if (source == TYPE_LIST && mRecyclerView.getVisibility() == View.VISIBLE) {
            ActionRouter.route(AppContextHolder.getContext(), countdownAction);
        }
    }

    /**
     * Sets the released flag first so late callbacks return early, then unhooks the adapter and
     * releases both banners.
     */
    public void release() {
        mReleased = true;
        if (mAdapter != null) {
            mAdapter.setListener(null);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }

        if (mBannerLayout != null) {
            mBannerLayout.release();
        }

        if (mFixedBannerLayout != null) {
            mFixedBannerLayout.release();
        }
    }

    /**
     * Switches between the main banner and the list. Showing the banner makes the list INVISIBLE,
     * which keeps its space, and hides the fixed banner. Hiding the banner shows the list, and
     * shows the fixed banner only if it holds data.
     */
    public void setBannerVisible(boolean show) {
        if (mBannerLayout != null) {
            mBannerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
        if (mFixedBannerLayout != null) {
            if (!show && !mFixedBannerLayout.getData().isEmpty()) {
                mFixedBannerLayout.setVisibility(View.VISIBLE);
            } else {
                mFixedBannerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless both the list and the main banner exist, and an empty map hides all
     * three views. Otherwise closed entries are skipped and open ones are split by isSlide in map
     * order. Each open entry is reported with origin 1 when the user is the master, 3 for an admin
     * and 2 for anyone else.
     */
    public void setList(LinkedHashMap<String, OperationsBean> list) {
        if (mRecyclerView == null || mBannerLayout == null) {
            return;
        }
        if (list.isEmpty()) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            if (mFixedBannerLayout != null) mFixedBannerLayout.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        mBannerLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);

        List<OperationsBean> dataList = new ArrayList<>();
        List<OperationsBean> fixedDataList = new ArrayList<>();
        for (OperationsBean bean : list.values()) {
            if (!bean.isOpen()) {
                continue;
            }

            if (bean.isSlide()) {
                fixedDataList.add(bean);
            } else {
                dataList.add(bean);
            }

            String origin;
            if (TextUtils.equals(AccountManager2.getUid2(), mMasterId)) {
                origin = "1";
            } else if (AdminManager.getInstance().isAdmin()){
                origin = "3";
            } else {
                origin = "2";
            }

            LiveReport.INSTANCE.reportShowRoomPageActivityEntrance(origin, bean.getId());
        }

        LoganLogger.INSTANCE.debug(TAG, "dataList.size = " + dataList.size() + " fixedDataList.size = " + fixedDataList.size());
        if (mAdapter != null) {
            mAdapter.setNewData(dataList);
        }
        setFixedBannerData(fixedDataList);
        setBannerData();
    }

    public void setMasterId(String masterId) {
        this.mMasterId = masterId;
    }

    /**
     * Needs the list, the main banner and the adapter. It ignores a null bean or one with an empty
     * id before merging through updateData.
     */
    public void singleUpdate(OperationsBean bean) {
        if (mRecyclerView == null || mBannerLayout == null) {
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getId()) || mAdapter == null) {
            return;
        }
        updateData(bean);
    }

    /**
     * Inner class, so convert reads the helper's current mMasterId each time an item is bound.
     */
    public class ListAdapter extends BaseQuickAdapter<OperationsBean, BaseViewHolder> {
        private IOperationListener listener;

        public ListAdapter() {
            super(R.layout.layout_room_activity_item);
        }

        public void setListener(IOperationListener listener) {
            this.listener = listener;
        }

        /**
         * Calls setInitData before setData because setData can start a countdown, and that
         * countdown reports through this listener when it ends.
         */
        @Override
        public void convert(BaseViewHolder helper, OperationsBean item) {
            OperationItemView view = helper.getView(R.id.operate_item_view);
            view.setInitData(mMasterId, TYPE_LIST,listener);
            view.setData(item);
        }
    }
}
