/*
 * Shows a four-column grid of countries, loaded once from CountryListRequest, with load-more
 * disabled. Refresh and retry both reload the full list into the lazily created CountryAdapter,
 * and a tap opens CountryRoomActivity for the tapped country.
 */
package com.live.honey.module.hot.live.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.live.honey.base.ktx.KtxBaseRVActivity;
import com.live.honey.bean.BaseApiListBean;
import com.live.honey.bean.CountryListBean;
import com.live.honey.module.hot.live.adapter.CountryAdapter;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;

import app.ui.binding.ActivityCountriesBinding;

import request.CountryListRequest;

import decoration.GridSpacingItemDecoration;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;

public class CountryActivity extends KtxBaseRVActivity<Object, ActivityCountriesBinding> {
    public CountryAdapter adapter2;

    public static void start(Context context) {
        Intent intent = new Intent(context, CountryActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ActivityCountriesBinding getViewBinding() {
        return ActivityCountriesBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public void refreshData() {
        loadCountries();
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState);
        setToolbarTitle(R.string.text_living_room_header_country);
        getMBinding().scRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The decoration is given the same span count of 4 as the layout manager, with 22dp
        // spacing.
        getMBinding().scRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, AndroidUtils.dpToPx(22), false));
        setRefreshing(true);
        refreshData();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Reads the adapter's data at the clicked position, which holds the CountryListBean items
        // set by loadCountries.
        CountryRoomActivity.start(this, (CountryListBean) createAdapter().getData().get(position));
    }

    private void loadCountries() {
        CountryListRequest request = new CountryListRequest();
        request.holdBy(this).execute(new ApiCallback<BaseApiListBean<CountryListBean>>() {
            @Override
            public void onSuccess(int code, BaseApiListBean<CountryListBean> countries) {
                super.onSuccess(code, countries);
                // Replaces the whole list, so a refresh never appends duplicates.
                createAdapter().setNewData(countries.getList());
                stopRefreshing();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                stopRefreshing();
                // On failure the spinner stops and the server message is shown as the empty state.
                showEmptyMessage(message);
            }
        });
    }

    @Override
    public void onRetry() {
        refreshData();
    }

    @Override
    public CountryAdapter createAdapter() {
        // Created once and reused, so every createAdapter call, including from click handling,
        // sees the same data.
        if (adapter2 == null) {
            adapter2 = new CountryAdapter(null);
        }
        return adapter2;
    }
}
