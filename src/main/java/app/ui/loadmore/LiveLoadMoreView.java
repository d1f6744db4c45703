/*
 * Supplies the live-room load-more layout and the ids of its loading, load-failed and load-ended
 * views to the list adapter's load-more support.
 */
package app.ui.loadmore;

import com.live.honeylite.R;

import thirdpart.com.chad.library.adapter.base.loadmore.LoadMoreView;

public class LiveLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.live_room_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
