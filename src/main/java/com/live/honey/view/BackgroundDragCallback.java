/*
 * Lets the user reorder a RecyclerView of PersonalInfo.Background entries by drag, editing the
 * shared backgrounds list in place and notifying the BaseQuickAdapter of each move. Entries with
 * an empty URL can neither start a drag nor be a drop target, so they stay where they are. When a
 * drag starts, the vibration and a scale pulse mark the item, and the per-item bottom_btn and
 * tag_view views are hidden. On release, clearView refreshes the whole adapter so every item is
 * bound again, and a weakly held MoveListener hears about each accepted move.
 */
package com.live.honey.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.PersonalInfo;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;

public class BackgroundDragCallback extends ItemTouchHelper.SimpleCallback {
    public Context context;
    public BaseQuickAdapter adapter;
    /**
     * Held weakly so this callback does not keep the listener alive; once it is collected, moves
     * go unreported.
     */
    public WeakReference<MoveListener> listenerRef;


    //================ DATA ======================
    public List<PersonalInfo.Background> backgrounds;

    public BackgroundDragCallback(Context context, BaseQuickAdapter adapter, List<PersonalInfo.Background> pathList) {
        // Dragging is allowed in all four directions so items can move across rows and columns;
        // swipe flags are 0, so ItemTouchHelper starts no swipes.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.context = context;
        this.adapter = adapter;
        this.backgrounds = pathList;
    }

    @Override
    public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 如果当前的 item 无数据渲染，则不应该再执行 drag 逻辑
        int adapterPosition = recyclerView.getChildAdapterPosition(viewHolder.itemView);
        // Only a PersonalInfo.Background with an empty URL is blocked by returning 0; any other
        // item falls through to the normal drag directions.
        Object item = adapter.getItem(adapterPosition);
        if (item instanceof PersonalInfo.Background) {
            PersonalInfo.Background background = (PersonalInfo.Background) item;
            if (TextUtils.isEmpty(background.getUrl()))
                return 0;
        }
        // Runs on every query of the drag directions for a draggable item, not only once a drag
        // has begun; clearView's refresh rebinds the items afterwards.
        setButtonsVisibility(recyclerView, View.GONE);//让按钮不显示
        return super.getDragDirs(recyclerView, viewHolder);
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The dragged item must cross half of a target's size before onMove is asked to swap them.
        return 0.5f;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        if (backgrounds != null && backgrounds.size() != 0) {
            int fromPos = source.getAdapterPosition(); //得到source的位置
            int toPos = target.getAdapterPosition(); // 得到target的位置
            if (fromPos < 0 || toPos < 0) {
                return false;
            }
            // Refusing an empty-URL target keeps empty entries fixed while the others move around
            // them.
            if (TextUtils.isEmpty(backgrounds.get(toPos).getUrl())){
                return false;
            }
            if (fromPos >= 0 && fromPos < backgrounds.size() && toPos >= 0 && toPos < backgrounds.size()) {
                // 得到要移动的source的position, 把source的position放到target的位置上
                backgrounds.add(toPos, backgrounds.remove(fromPos));
                adapter.notifyItemMoved(fromPos, toPos);// 两个item交换
                // The listener runs only after both the list and the adapter reflect the move.
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onItemMoved();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // A position of -1, meaning the holder is no longer bound, or one past the list end is
        // ignored.
        if (backgrounds == null || adapterPosition < 0 || adapterPosition >= backgrounds.size()) {
            return;
        }
        backgrounds.remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Called with a null holder when the drag ends; only the start of a drag is acted on.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) return;
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(70);

        // Scales the dragged item up to 1.3 and back to 1 over 300 ms, so it ends at its normal
        // size.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewHolder.itemView.setScaleX((Float) animation.getAnimatedValue());
                viewHolder.itemView.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    public void setListener(MoveListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Full refresh used by the runnable that clearView posts; does nothing when no adapter is set.
     */
    public final void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public final void setButtonsVisibility(RecyclerView recyclerView, int visibility) {
        // Walks the RecyclerView's attached children by index, up to the list size; indices with
        // no child are skipped.
        for (int i = 0; i < backgrounds.size(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;
            View bottomBtn = child.findViewById(R.id.bottom_btn);
            View tagView = child.findViewById(R.id.tag_view);
            bottomBtn.setVisibility(visibility);
            tagView.setVisibility(visibility);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // 只在未布局且列表静止时刷新
        if (!recyclerView.isComputingLayout() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // No refresh happens at all while the list is computing layout or scrolling. If
            // ThreadUtils.isMainThread() holds and an adapter exists, the refresh runs now; otherwise it is posted to
            // the next main-loop pass.
            if (ThreadUtils.isMainThread()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            recyclerView.post(() -> notifyAdapter());
        }
    }
}
