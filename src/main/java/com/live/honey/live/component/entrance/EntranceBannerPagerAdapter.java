/*
 * Supplies OperationItemView pages for EntranceBannerLayout and maps pager positions to items.
 * With two or more items, the first and the last pager positions show copies of the last and the
 * first item. The page count is fixed at construction, so the layout builds a new adapter each
 * time its data changes.
 */
package com.live.honey.live.component.entrance;

import androidx.viewpager.widget.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.live.honey.live.bean.OperationsBean;
import com.live.honey.live.component.headerbar.IOperationListener;
import com.live.honey.live.component.headerbar.OperationItemView;
import com.live.honey.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EntranceBannerPagerAdapter extends PagerAdapter {
    private IOperationListener mListener;
    private List<OperationsBean> mBannerData = new ArrayList<>();
    private String mMasterId;
    private int mSource;
    /**
     * Page count used for any size other than one; the layout passes the item count plus 2.
     */
    private int mPageNum;

    public EntranceBannerPagerAdapter(String id, int pageNum, int source) {
        this.mMasterId = id;
        this.mPageNum = pageNum;
        this.mSource = source;
    }

    public void setData(List<OperationsBean> otherInfoBeans) {
        mBannerData.clear();
        if (otherInfoBeans != null && !otherInfoBeans.isEmpty()) {
            mBannerData.addAll(otherInfoBeans);
        }
        notifyDataSetChanged();
    }

    public void setIOperationListener(IOperationListener otherInfoListener) {
        mListener = otherInfoListener;
    }

    /**
     * One item gives one page whatever mPageNum is; any other size, including empty, gives
     * mPageNum.
     */
    @Override
    public int getCount() {
        if (mBannerData == null) {
            return 0;
        }
        if (mBannerData.size() == 1) {
            return 1;
        }
        return mPageNum;
    }

    @Override
    public int getItemPosition(@NonNull @NotNull Object object) {
        // POSITION_NONE：数据刷新时重建所有页面
        return -2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Drops the listener and the data; pages already built keep the listener they were given.
     */
    public void clear() {
        mListener = null;
        if (mBannerData != null) {
            mBannerData.clear();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made on each call, and the ids and listener are applied before the data; a
        // position outside the data leaves the view without data.
        OperationItemView operationView = new OperationItemView(container.getContext());
        operationView.setInitData(mMasterId, mSource, mListener);
        int realPosition = getRealPosition(position);
        if (realPosition >= 0 && realPosition < mBannerData.size()) {
            OperationsBean bean = mBannerData.get(realPosition);
            if (bean != null) {
                operationView.setData(bean);
            }
        }
        if (container.equals(operationView.getParent())) {
            container.removeView(operationView);
        }
        container.addView(operationView);
        // The tag holds the pager position, not the data index.
        operationView.setTag(position);
        return operationView;
    }

    /**
     * With 3 items, position 0 gives 2, 1 gives 0, 2 gives 1, 3 gives 2 and 4 gives 0; empty and
     * single-item lists pass the position through.
     */
    private int getRealPosition(int position) {
        if (CollectionUtils.isListEmpty(mBannerData) || mBannerData.size() == 1) {
            return position;
        } else {
            if (position >= mBannerData.size() + 1) {
                return 0;
            } else if (position == 0) {
                return mBannerData.size() - 1;
            } else {
                return position - 1;
            }
        }
    }

    /**
     * Uses the same mapping, so a copy page returns its real item.
     */
    public OperationsBean getItem(int position) {
        if (mBannerData == null) {
            return null;
        }
        return mBannerData.get(getRealPosition(position));
    }

}
