/*
 * Implements a RecyclerView that only accepts a CardStackLayoutManager and hooks a
 * CardStackDataObserver onto whichever adapter is set. setAdapter installs a default layout
 * manager if none exists and moves the observer from the old adapter to the new one. Touch-down
 * coordinates are passed to the layout manager before normal interception, and scrollToNext
 * advances one card from the layout manager's top position.
 */
package com.elmelin.hiui.recyclerview.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cardstack.CardStackDataObserver;
import cardstack.CardStackHelper;

public class CardStackView extends RecyclerView {

    /**
     * Single observer instance shared across adapters; release unregisters it from the current
     * adapter.
     */
    public final CardStackDataObserver dataObserver = new CardStackDataObserver(this);

    public CardStackView(@NonNull Context context) {
        this(context, null);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // A null layout also fails the instanceof check, so the layout manager can never be
        // removed this way.
        if (!(layout instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
        super.setLayoutManager(layout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the initial touch position is recorded; the cast below holds because
        // setLayoutManager rejects any other type.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CardStackLayoutManager layoutManager = (CardStackLayoutManager)getLayoutManager();
            if (layoutManager != null) {
                layoutManager.updateTouchPosition(ev.getX(), ev.getY());
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // 获取旧的 adapter
        Adapter oldAdapter = getAdapter();
        // 设置默认的 layoutManager
        if (getLayoutManager() == null) setLayoutManager(new CardStackLayoutManager(getContext()));
        // 如果旧的 adapter 存在则清空释放掉旧的
        if (oldAdapter != null) {
            // Must run before super.setAdapter, while getAdapter still returns the old adapter, or
            // the observer would stay registered on it.
            release();
            oldAdapter.onDetachedFromRecyclerView(this);
        }
        // 注册观察模式
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        // 设置 adapter
        super.setAdapter(adapter);
    }


    private void init() {
        // Runs from the three-argument constructor, which the other two constructors chain to, so
        // every instance gets the helper and the overscroll setting.
        new CardStackHelper().attach(this);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 释放掉观察者
     */
    public void release() {
        try {
            Adapter adapter = getAdapter();
            if (adapter != null) {
                // Exceptions are swallowed, so calling release when the observer was never
                // registered does nothing.
                getAdapter().unregisterAdapterDataObserver(dataObserver);
            }
        } catch (Exception ignore){

        }
    }

    /**
     * 滚动到下一张
     */
    public void scrollToNext() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            int top = ((CardStackLayoutManager) getLayoutManager()).getTopPosition();
            // Smooth-scrolls one position past the top card; for example, a top position of 3
            // scrolls to position 4.
            smoothScrollToPosition(top + 1);
        }
    }

}
