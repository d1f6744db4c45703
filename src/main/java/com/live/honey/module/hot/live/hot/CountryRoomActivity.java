/*
 * Lists the live rooms of one country passed in the intent, paging through RoomListRequest with
 * pageOffset as the cursor. loadRooms fetches a page and handles an empty first page. It then
 * hands the response to renderRoomPage, which filters it in the background with RoomFilterTask
 * before replacing or appending adapter data. A pageOffset of 0 marks the first page: refreshData
 * resets it, and each page with more data stores the server's next offset. Tapping a room opens
 * LiveActivity, and the adapter's shimmers follow onStart and onStop.
 */
package com.live.honey.module.hot.live.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.live.honey.base.ktx.KtxBaseRVActivity;
import com.live.honey.bean.BasePaging;
import com.live.honey.bean.CountryListBean;
import com.live.honey.bean.HotListRoomInfo;
import com.live.honey.bean.SimpleRoomInfo;
import com.live.honey.live.LiveActivity;
import com.live.honey.module.hot.live.adapter.HotLiveRoomAdapter;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.CollectionUtils;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;

import java.util.List;

import app.ui.binding.CountryRoomBinding;

import app.request2.RoomListRequest;

import app.ui.loadmore.LiveLoadMoreView;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;

public class CountryRoomActivity extends KtxBaseRVActivity<Object, CountryRoomBinding> {
    public static void start(Context context, CountryListBean countryListBean) {
        Intent intent = new Intent(context, CountryRoomActivity.class);
        intent.putExtra("country_bean", countryListBean);
        context.startActivity(intent);
    }

    public TextView titleView;
    public CountryListBean country;
    public HotLiveRoomAdapter adapter3;
    /**
     * Offset of the next page to request; 0 means the next load is the first page.
     */
    public int pageOffset;
    public LinearLayout parentLayout;

    @SuppressLint("StaticFieldLeak")
    public final void renderRoomPage(final BasePaging<SimpleRoomInfo> page) {
        // Passing isFirstPage makes the task skip duplicate and type filtering for a first page.
        HotRoomPresenter.RoomFilterTask filterTask = new HotRoomPresenter.RoomFilterTask(isFirstPage()) {
            @Override
            public void onPostExecute(List<SimpleRoomInfo> rooms) {
                // The task finishes asynchronously, so results are dropped if the activity is no
                // longer alive.
                if (!isAlive()) {
                    return;
                }
                // Checked again at delivery time to decide between replacing and appending.
                if (checkFirstPage(CountryRoomActivity.this)) {
                    createAdapter().setNewData(rooms);
                } else {
                    createAdapter().addData(rooms);
                }

                if (page.isHasNext()) {
                    // Storing the next offset before loadMoreComplete lets the next load-more
                    // request start where this page ended.
                    setPageOffset(CountryRoomActivity.this, page.getNextOffset());
                    createAdapter().loadMoreComplete();
                } else {
                    // With no next page, load-more is ended.
                    createAdapter().loadMoreEnd(true);
                }
            }
        };
        // Gives the task the adapter's current data to compare against, plus the page's rooms,
        // which the task may edit in place.
        filterTask.setExistingRooms(createAdapter().getData());
        filterTask.setRooms(page.getLists());
        filterTask.start();
    }

    @Override
    public HotLiveRoomAdapter createAdapter() {
        if (adapter3 == null) {
            adapter3 = new HotLiveRoomAdapter(null, 1);
        }
        return adapter3;
    }

    @NonNull
    @Override
    public CountryRoomBinding getViewBinding() {
        return CountryRoomBinding.inflate(getLayoutInflater());
    }

    public static void setPageOffset(CountryRoomActivity activity, int offset) {
        activity.pageOffset = offset;
    }

    public static boolean checkFirstPage(CountryRoomActivity activity) {
        return activity.isFirstPage();
    }

    public final boolean isFirstPage() {
        return pageOffset == 0;
    }

    public static void deliverRoomPage(CountryRoomActivity activity, BasePaging basePaging) {
        activity.renderRoomPage(basePaging);
    }

    public final void loadRooms() {
        // Without a country there is nothing to query, so the list shows the empty-room message.
        if (country == null) {
            stopRefreshing();
            showEmptyState();
            showEmptyWithCodeOnly(R.string.empty_live_room_list, true);
            return;
        }
        // Rooms are selected by channel id and country code, starting at the current offset.
        RoomListRequest request = new RoomListRequest(pageOffset, country.getChannelId(), country.getCountryCode());
        request.holdBy(this).execute(new ApiCallback<HotListRoomInfo>() {
            @Override
            public void onSuccess(int code, HotListRoomInfo hotResp) {
                super.onSuccess(code, hotResp);
                stopRefreshing();
                showEmptyState();
                // An empty first page clears old rows and shows the empty message instead of
                // rendering.
                if (checkFirstPage(CountryRoomActivity.this)) {
                    if (hotResp == null || CollectionUtils.isListEmpty(hotResp.getLists())) {
                        createAdapter().clear();
                        showEmptyWithCodeOnly(R.string.empty_live_room_list, true);
                        return;
                    }
                    showLoadingState();
                }
                // A missing response on a later page ends load-more instead of rendering.
                if (hotResp == null) {
                    createAdapter().loadMoreEnd(true);
                    return;
                }
                deliverRoomPage(CountryRoomActivity.this, hotResp);
            }

            @Override
            public void onError(final int code, final String message) {
                super.onError(code, message);
                stopRefreshing();
                showEmptyMessage(message);
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        loadRooms();
    }

    @Override
    public void refreshData() {
        // Resetting the offset makes the next response replace the list rather than append to it.
        pageOffset = 0;
        loadRooms();
    }

    @Override
    public void initBeforeOnCreate() {
        super.initBeforeOnCreate();
        setDark(false);
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState);
        setToolbarBackgroundColor(AndroidUtils.getColor2(R.color.transparent));
        createAdapter().setLoadMoreView(new LiveLoadMoreView());
        // Read back as Serializable, matching the extra written by start.
        country = (CountryListBean) getIntent().getSerializableExtra("country_bean");
        titleView = findViewById(R.id.toolbar_title);
        if (country != null) {
            titleView.setText(country.getCountryName());
        }
        parentLayout = findViewById(R.id.parent_layout);
        setRefreshing(true);
        refreshData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Shimmer effects run only while the activity is visible.
        if (adapter3 != null) {
            adapter3.startAllShimmers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter3 != null) {
            adapter3.pauseAllShimmers();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleRoomInfo item = createAdapter().getItem(position);
        // A null item is ignored.
        if (item == null) {
            return;
        }
        LiveActivity.startForLive(CountryRoomActivity.this, item.getRoomId(),
                "enterRoom", item.getSrc(), item);

    }

    @Override
    public void onRetry() {
        setRefreshing(true);
        refreshData();
    }
}
