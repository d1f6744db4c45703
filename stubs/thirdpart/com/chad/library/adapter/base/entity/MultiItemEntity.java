// Small replacement for the RecyclerView adapter helper that the app keeps under "thirdpart"
// (not served by any registry): an item that tells its view type.
package thirdpart.com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
