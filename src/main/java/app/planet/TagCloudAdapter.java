/*
 * Adapter that reports zero items and creates no views: createItemView returns null and
 * bindItemView does nothing, so a tag cloud using it displays no tags.
 */
package app.planet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.live.honey.view.tagcloud.TagCloudBaseAdapter;

public class TagCloudAdapter extends TagCloudBaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public TagItemHolder createItemView(Context context, int position, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindItemView(View view, int position, float factor) {
    }

}
