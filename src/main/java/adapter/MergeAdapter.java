package adapter;

import android.util.LongSparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>A simple way of merging multiple adapters into one displayed in a RecyclerView.
 * This class essentially creates a single view type mapping layer between the
 * RecyclerView and all subsequent adapters.</p>
 *
 * <p>
 * Use this class to concatenate adapters, even when the item IDs are not unique.
 */
public class MergeAdapter extends RecyclerView.Adapter {

  /**
   * List of adapters in correct append order.
   */
  public List<AdapterWrapper> adapters = new ArrayList<>();

  /**
   * Counter used to define a unique view type for each new view of each adapter.
   */
  public int viewTypeCounter = 0;
  /**
   * Merged ids are handed out from this counter, starting at 1. Each wrapper keeps its own map, so
   * equal child ids in different adapters still get distinct merged ids.
   */
  public long idCounter = 0;

  /**
   * The adapters added through addHeader.
   */
  public final List<RecyclerView.Adapter> headers = new ArrayList<>();

  @Override public int getItemCount() {
    int count = 0;

    for (AdapterWrapper adapter : adapters) {
      count += adapter.adapter.getItemCount();
    }

    return count;
  }

  @Override public long getItemId(int position) {
    AdapterPosition adapterData = getAdapterInfo(position);
    long itemId = adapterData.getAdapter().getItemId(adapterData.localPosition);

    // NO_ID is passed through without being mapped.
    if (RecyclerView.NO_ID == itemId) {
      return itemId;
    }

    // Merged ids start at 1, so the -1 default can only mean this child id has no merged id yet.
    long id = adapterData.wrapper.itemIds.get(itemId, -1L);
    if (-1 == id) {
      idCounter++;
      adapterData.wrapper.itemIds.put(itemId, idCounter);
      return idCounter;
    }

    return id;
  }

  @Override public int getItemViewType(int position) {
    AdapterPosition adapterData = getAdapterInfo(position);

    int subViewType = adapterData.getAdapter().getItemViewType(adapterData.localPosition);
    // viewTypes maps merged type (key) to child type (value), so this is a linear search by value.
    int viewType = adapterData.getViewTypes().indexOfValue(subViewType);

    if (viewType >= 0) {
      return adapterData.getViewTypes().keyAt(viewType);
    }

    // The counter is shared by all wrappers, so each merged view type belongs to exactly one
    // adapter. Keys only grow, which makes append valid.
    viewTypeCounter++;
    adapterData.getViewTypes().append(viewTypeCounter, subViewType);
    return viewTypeCounter;
  }

  /**
   * Appends an adapter to the list of known adapters in this merge adapter at a specific index.
   *
   * @param index   The index where the new adapter should be placed.
   * @param adapter The adapter to add to the merge adapter. Must not be null.
   */
  public void insertAdapter(int index, RecyclerView.Adapter adapter) {
    // The observer is kept in the wrapper so that removeAdapterAt can unregister it later.
    ForwardingObserver observer = new ForwardingObserver(adapter);
    adapters.add(index, new AdapterWrapper(adapter, observer));
    adapter.registerAdapterDataObserver(observer);
  }

  /**
   * Appends an adapter to the list of known adapters in this merge adapter.
   *
   * @param adapter The adapter to add to the merge adapter. Must not be null.
   */
  public void addAdapter(RecyclerView.Adapter adapter) {
    insertAdapter(adapters.size(), adapter);
  }

  /**
   * Adds the adapter in front of every adapter that is not a header, after the headers added
   * before it.
   */
  public void addHeader(RecyclerView.Adapter adapter) {
    int index = 0;
    for (AdapterWrapper tmp : adapters) {
      if (!headers.contains(tmp.adapter)) {
        break;
      }
      index++;
    }
    headers.add(adapter);
    insertAdapter(index, adapter);
  }

  /** Same as {@link #hasAdapter}. */
  public boolean containsAdapter(RecyclerView.Adapter adapter) {
    return hasAdapter(adapter);
  }

  /** The merged position of the adapter's first item; same as {@link #getAdapterOffset}. */
  public int getParentPosition(RecyclerView.Adapter adapter) {
    return getAdapterOffset(adapter);
  }

  public boolean hasAdapter(RecyclerView.Adapter adapter) {
    for (AdapterWrapper tmp : adapters) {
      if (tmp.adapter.equals(adapter)) {
        return true;
      }
    }

    return false;
  }

  public final RecyclerView.Adapter findAdapterForViewHolder(@NonNull RecyclerView.ViewHolder holder) {
    int viewType = holder.getItemViewType();
    for (AdapterWrapper wrapper : adapters) {
      // A -1 result means this wrapper never issued that merged type.
      if (wrapper.viewTypes.get(viewType, -1) >= 0) {
        return wrapper.adapter;
      }
    }

    return null;
  }

  /**
   * Internal method to figure out which adapter handles a specified position. Also converts the
   * global position to the local position of that adapter.
   *
   * @param position The global position for which to retrieve the adapter and position info.
   * @return An object containing the information or {@code null} if no adapter can be found for
   * the specified position.
   */
  public AdapterPosition getAdapterInfo(int position) {

    // Positions at or beyond the total item count also end with null.
    if (position < 0) {
      return null;
    }

    int accumulatedPosition = 0;
    for (AdapterWrapper adapter : adapters) {
      int adapterCount = adapter.adapter.getItemCount();

      // Example: counts 3 and 5, position 4. It is not below 3, so it moves on, and 4 < 8 gives
      // the second adapter at local position 1.
      if (position < accumulatedPosition + adapterCount) {
        int adapterLocalPosition = position - accumulatedPosition;
        return new AdapterPosition(adapter, adapterLocalPosition);
      } else {
        accumulatedPosition += adapterCount;
      }
    }

    return null;
  }

  /**
   * Returns the number of adapters in this merge adapter.
   *
   * @return The current number of added adapters.
   */
  public int getAdapterCount() {
    return adapters.size();
  }

  /**
   * The offset is the summed item count of the adapters before the first occurrence of the
   * adapter. It is -1 if the adapter is absent.
   */
  public int getAdapterOffset(RecyclerView.Adapter adapter) {
    int offset = 0;

    for (AdapterWrapper tmp : adapters) {
      if (tmp.adapter.equals(adapter)) {
        return offset;
      }
      offset += tmp.adapter.getItemCount();
    }

    return -1;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
    AdapterPosition adapterData = getAdapterInfo(p);
    adapterData.getAdapter().onBindViewHolder(h, adapterData.localPosition);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
    for (AdapterWrapper adapter : adapters) {
      // The merged type is translated back, so the adapter that issued it creates the holder with
      // its own view type.
      int subViewType = adapter.viewTypes.get(t, -1);
      if (subViewType >= 0) {
        return adapter.adapter.onCreateViewHolder(p, subViewType);
      }
    }

    return null;
  }

  @Override public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder viewHolder) {
    RecyclerView.Adapter adapter = findAdapterForViewHolder(viewHolder);
    if (adapter != null) {
      return adapter.onFailedToRecycleView(viewHolder);
    }

    return super.onFailedToRecycleView(viewHolder);
  }

  @Override public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    RecyclerView.Adapter adapter = findAdapterForViewHolder(holder);
    if (adapter != null) {
      adapter.onViewAttachedToWindow(holder);
    }
  }

  @Override public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    RecyclerView.Adapter adapter = findAdapterForViewHolder(holder);
    if (adapter != null) {
      adapter.onViewDetachedFromWindow(holder);
    }
  }

  @Override public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    RecyclerView.Adapter adapter = findAdapterForViewHolder(holder);
    if (adapter != null) {
      adapter.onViewRecycled(holder);
    }
  }

  /**
   * Removes a specific adapter from this merge adapter.
   *
   * @param adapterPosition The position of the adapter that should be removed.
   */
  public void removeAdapterAt(int adapterPosition) {
    // Unregister first, so the removed adapter's changes are no longer forwarded with a stale
    // offset.
    AdapterWrapper wrapper = adapters.get(adapterPosition);
    wrapper.adapter.unregisterAdapterDataObserver(wrapper.observer);
    adapters.remove(wrapper);
    if (!hasAdapter(wrapper.adapter)) {
      headers.remove(wrapper.adapter);
    }
  }

  /**
   * Removes an adapter from this merge adapter.
   *
   * @param adapter The adapter instance that should be removed. Every occurrence of this
   *                adapter will be removed.
   */
  public void removeAdapter(RecyclerView.Adapter adapter) {
    // Going backwards keeps the indexes of entries not yet visited stable while matches are
    // removed.
    for (int i = adapters.size() - 1; i >= 0; --i) {
      AdapterWrapper tmp = adapters.get(i);
      if (tmp.adapter.equals(adapter)) {
        removeAdapterAt(adapters.indexOf(tmp));
      }
    }
  }

  @Override public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position, @NonNull @NotNull List payloads) {
    // An empty payload list means a full rebind.
    if (payloads.size() == 0) {
      onBindViewHolder(holder, position);
      return;
    }
    AdapterPosition adapterData = getAdapterInfo(position);
    adapterData.getAdapter().onBindViewHolder(holder, adapterData.localPosition, payloads);
  }

  /**
   * Helper class containing a reference to an adapter and the watcher forwarding events.
   */
  public static class AdapterWrapper {
    public final RecyclerView.Adapter adapter;
    public ForwardingObserver observer;
    /**
     * Key is the merged view type and value is the child adapter's view type.
     */
    public SparseIntArray viewTypes = new SparseIntArray();
    /**
     * Key is the child adapter's item id and value is the merged id given out for it.
     */
    public LongSparseArray<Long> itemIds = new LongSparseArray<>();

    public AdapterWrapper(@NonNull RecyclerView.Adapter adapter,
        @NonNull ForwardingObserver forwardingObserver) {
      this.adapter = adapter;
      observer = forwardingObserver;
    }
  }

  /**
   * A simple helper class used to return a bunch of information about a specific global position.
   */
  public static class AdapterPosition {
    public final AdapterWrapper wrapper;
    public final int localPosition;

    public AdapterPosition(@NonNull AdapterWrapper wrapper, int localPosition) {
      this.wrapper = wrapper;
      this.localPosition = localPosition;
    }

    public RecyclerView.Adapter getAdapter() {
      return wrapper.adapter;
    }

    public SparseIntArray getViewTypes() {
      return wrapper.viewTypes;
    }
  }

  /**
   * This is an inner class, so the notify calls go to the enclosing merge adapter. Child positions
   * are shifted by that adapter's current offset. For an adapter added twice, this is its first
   * occurrence.
   */
  public class ForwardingObserver extends RecyclerView.AdapterDataObserver {

    public RecyclerView.Adapter adapter;

    public ForwardingObserver(RecyclerView.Adapter adapter) {
      this.adapter = adapter;
    }

    /**
     * A full change in any child is reported as a full change of the merged list.
     */
    @Override public void onChanged() {
      notifyDataSetChanged();
    }

    @Override public void onItemRangeChanged(int positionStart, int itemCount) {
      int offset = getAdapterOffset(adapter);
      notifyItemRangeChanged(offset + positionStart, itemCount);
    }

    @Override public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
      int offset = getAdapterOffset(adapter);
      notifyItemRangeChanged(offset + positionStart, itemCount, payload);
    }

    @Override public void onItemRangeInserted(int positionStart, int itemCount) {
      int offset = getAdapterOffset(adapter);
      notifyItemRangeInserted(offset + positionStart, itemCount);
    }

    @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      int offset = getAdapterOffset(adapter);
      notifyItemMoved(fromPosition + offset, offset + toPosition);
    }

    @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
      int offset = getAdapterOffset(adapter);
      notifyItemRangeRemoved(offset + positionStart, itemCount);
    }
  }
}
