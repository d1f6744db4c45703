/*
 * Supplies the pages for BannerLayout's pager, mapping each pager position to a banner; with two
 * or more banners the first and last positions show copies of the last and first banner. Pages are
 * BannerView instances, taken from a pool of destroyed views before new ones are made, filled with
 * their banner's cover and id, and given a click handler that reports to the layout's listener.
 * clear empties the very list it was given, which BannerLayout shares.
 */
package com.live.honey.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.live.honey.bean.BannerBean;
import com.live.honey.util.CollectionUtils;
import com.live.honey.view.ClickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 轮播图片适配器
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Pool that destroyItem appends to and instantiateItem takes from the front of.
     */
    public final LinkedList<BannerView> recycledViews = new LinkedList<>();
    public List<BannerBean> bannerList;
    /**
     * Page count for two or more banners, which BannerLayout passes as the list size plus 2.
     */
    public int count;

    public BannerLayout.OnBannerPageClickListener clickListener;

    public void setClickListener(BannerLayout.OnBannerPageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BannerPagerAdapter(List<BannerBean> bannerList, int count) {
        this.bannerList = bannerList;
        this.count = count;
    }

    @Nullable
    public BannerBean getBannerItem(int position) {
        if (bannerList == null) {
            return null;
        }
        return bannerList.get(getRealPosition(position));
    }

    public void clear() {
        if (bannerList != null) {
            bannerList.clear();
            bannerList = null;
        }
        recycledViews.clear();
        clickListener = null;
    }

    @Override
    public int getCount() {
        // No list means no pages; a single banner gets one page with no copies, whatever count was
        // passed.
        if (bannerList == null) {
            return 0;
        } else if (bannerList.size() == 1) {
            return 1;
        } else {
            return count;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        final BannerBean bannerItem = bannerList.get(getRealPosition(position));

        BannerView recyclingImageView;
        if (!recycledViews.isEmpty()) {
            recyclingImageView = recycledViews.removeFirst();
        } else {
            recyclingImageView = new BannerView(container.getContext());
        }
        if (bannerItem != null) {
            recyclingImageView.setCover(bannerItem.getCover());
            recyclingImageView.setBannerId(bannerItem.getBannerId());
        }

        // A reused view can still be a child of this container, and adding a view that already has
        // a parent throws IllegalStateException.
        if (container.equals(recyclingImageView.getParent())) {
            container.removeView(recyclingImageView);
        }
        // Without a listener a reused view keeps whatever click handler it had before.
        if (clickListener != null) {
            final BannerView finalRecyclingImageView = recyclingImageView;
            recyclingImageView.setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View v) {
                    if (bannerItem != null) {
                        // Reports the pager position, so with 3 banners a tap on page 1 reports 1
                        // for the first banner.
                        clickListener.onBannerClick(finalRecyclingImageView, bannerItem, position);
                    }
                }
            });
        }
        container.addView(recyclingImageView);
        return recyclingImageView;
    }

    public final int getRealPosition(int position) {
        // Empty and single-banner lists have no copies, so the position passes through unchanged.
        if (CollectionUtils.isListEmpty(bannerList) || bannerList.size() == 1) {
            return position;
        }

        // With 3 banners: 0 maps to 2, 1 to 0, 2 to 1, 3 to 2, and 4 or above to 0.
        if (position >= bannerList.size() + 1) {
            return 0;
        } else if (position == 0) {
            return bannerList.size() - 1;
        }
        return position - 1;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object != null) {
            container.removeView((View) object);
            // Removed pages go back into the pool for reuse.
            recycledViews.addLast((BannerView) object);
        }
    }
}
