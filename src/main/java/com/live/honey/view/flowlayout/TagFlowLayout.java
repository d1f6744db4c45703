/*
 * Builds one TagView wrapper per adapter item and keeps the checked positions in mSelectedView.
 * setAdapter, or the adapter's notifyDataChanged through onChanged, clears the selection and
 * rebuilds every tag. A click on a wrapper runs doSelect when canSelect allows it; doSelect
 * applies the selection limit, flips the wrapper's checked state and reports a copy of the set to
 * the OnSelectListener. The click is then passed to onTagClick whether or not the selection
 * changed.
 */
package com.live.honey.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.live.honeylite.R;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout of checkable tags from a TagAdapter. A click toggles the tag when the listener's
 * canSelect allows it (and the selection is not full, see setMaxSelectCount), then the listener
 * hears of the click with the tag's TagView. The selection can also be set from code.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagSelectListener {
        /**
         * Returning false skips the selection change, but the click still reaches onTagClick.
         */
        boolean canSelect(int position);

        /**
         * This layout ignores the returned value.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> mTagAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    private OnSelectListener mOnSelectListener;
    /** -1: no limit. */
    private int mSelectedMax = -1;
    /**
     * Insertion-ordered, so with a limit of 1 the single entry is the tag to uncheck; callers and
     * listeners only ever get copies.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** app:max_select sets the most tags that may be checked at once (see setMaxSelectCount). */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Without the attribute the value is -1, which means no limit.
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnTagClickListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /** Most tags that may be checked at once; 1 makes a click move the check; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        if (adapter != null) adapter.setOnDataChangedListener(this);
        // Old positions say nothing about the new items, so the selection is dropped before
        // rebuilding.
        mSelectedView.clear();
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection; being a HashSet, it does not keep the
        // check order.
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        // Any data change also clears every check, as positions may now refer to different items.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        // The raw type lets getItem's result be passed back to getView, which the wildcard type
        // would not allow.
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            // The tag shows the wrapper's checked state, so its state-list drawables follow the
            // selection.
            tagView.setDuplicateParentStateEnabled(true);
            // The wrapper takes over the tag's own layout params, converted to MarginLayoutParams,
            // so the tag's margins apply in the flow.
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                container.setLayoutParams(generateDefaultLayoutParams());
            }
            // The tag then fills its wrapper.
            tagView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            final int position = i;
            container.setOnClickListener(v -> {
                // With no listener every click may toggle.
                if (mOnTagSelectListener == null || mOnTagSelectListener.canSelect(position)) {
                    doSelect(container, position);
                }
                if (mOnTagSelectListener != null) {
                    mOnTagSelectListener.onTagClick(container, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // A limit of 1 moves the check: the old tag is unchecked first. Any other positive
            // limit blocks a full selection: with a limit of 3 and 3 checked, a fourth click
            // returns before the listener. A limit of 0 or below sets no limit.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                // getChildAt(pre) finds that wrapper because changeAdapter adds the wrappers in
                // adapter order.
                setChildUnChecked(pre, (TagView) getChildAt(pre));
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            setChildChecked(position, child);
        } else {
            // Unchecking is never limited.
            setChildUnChecked(position, child);
        }
        // Reached after a check or an uncheck, not when a full selection blocked the click.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /** Checks the tag at position; does nothing for a null view. */
    public void setChildChecked(int position, TagView view) {
        // Applies no selection limit and does not notify the OnSelectListener; the view and the
        // set change together.
        if (view == null) return;
        view.setChecked(true);
        mSelectedView.add(position);
    }

    public void setChildUnChecked(int position, TagView view) {
        if (view == null) return;
        view.setChecked(false);
        // Set.remove takes the boxed position, so this removes that value.
        mSelectedView.remove(position);
    }

    /**
     * Same as setChildChecked, as are setTagSelected and selectItem below.
     */
    public void selectChild(int position, TagView view) {
        setChildChecked(position, view);
    }

    public void unselectChild(int position, TagView view) {
        setChildUnChecked(position, view);
    }

    public void setTagSelected(int position, TagView view) {
        setChildChecked(position, view);
    }

    public void selectItem(int position, TagView view) {
        setChildChecked(position, view);
    }
}
