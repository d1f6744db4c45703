// Small replacement for the RecyclerView adapter helper that the app keeps under "thirdpart"
// (not served by any registry): an adapter whose rows take their layout from the item's type.
package thirdpart.com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /** The type of an item that is no MultiItemEntity. */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    /** A type that no addItemType names falls back to the layout registered under this one. */
    public static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected void setDefaultViewTypeLayout(int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = getData().get(position);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            layout = layouts.get(DEFAULT_VIEW_TYPE, layouts.get(TYPE_NOT_FOUND, 0));
        }
        return createBaseViewHolder(parent, layout);
    }
}
