/*
 * Base for component views that place their children in a shared FrameLayout ordered by a numeric
 * tag. Each added view is tagged with this view's order and put in front of the first existing
 * child whose tag is equal or higher, so lower orders come earlier in the layout. The component
 * reference is kept so the view can reach the hosting activity and, through it, a LifeHoldable.
 */
package com.live.honey.live.base.component;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.live.honeylite.R;
import com.welvavik.core.common.component.AbsComponent;

import life.LifeHoldable;

public abstract class OrderIView<T extends AbsComponent> extends AbsComponentInsetsView implements IOrderView<T> {
    protected T mIComponent;
    public FrameLayout mParentLayout;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    protected int mOrder;

    public OrderIView(FrameLayout layout) {
        mParentLayout = layout;
    }

    public OrderIView(FrameLayout layout, int order) {
        mParentLayout = layout;
        mOrder = order;
    }

    @Override
    public void setOrderIComponent(T iComponent) {
        mIComponent = iComponent;
    }

    /**
     * Example: with children tagged 2 and 4, a view of order 3 goes in at index 1; with order 5
     * nothing matches and it is appended. Untagged children count as 0, and a negative order skips
     * the search and appends at the end.
     */
    public void addChildView(View view) {
        if (mParentLayout != null) {
            if (mOrder >= 0) {
                view.setTag(R.id.component_child, mOrder);
                for (int i = 0; i < mParentLayout.getChildCount(); i++) {
                    View childView = mParentLayout.getChildAt(i);
                    int index = childView.getTag(R.id.component_child) == null ? 0 : (int) childView.getTag(R.id.component_child);
                    // An equal tag also matches, so a new view lands ahead of existing ones with
                    // the same order. The parent check stops addView from being called on a view
                    // that already has a parent, which would throw.
                    if (mOrder <= index && view.getParent() == null) {
                        mParentLayout.addView(view, i);
                        return;
                    }
                }
            }
            view.setTag(R.id.component_child, mOrder);
            if (view.getParent() == null) {
                mParentLayout.addView(view);
            }
        }
    }

    public void removeChildView(View view) {
        if (mParentLayout != null && view != null) {
            // Views with no parent are skipped, so calling this twice is harmless.
            if (view.getParent() != null) {
                mParentLayout.removeView(view);
            }
        }
    }

    /**
     * Returns null both before a component is set and when its activity is not a FragmentActivity.
     */
    public FragmentActivity getActivity() {
        if (mIComponent == null) {
            return null;
        }
        if (mIComponent.getActivity() instanceof FragmentActivity) {
            return (FragmentActivity) mIComponent.getActivity();
        } else {
            return null;
        }
    }

    /**
     * Null unless the activity from getActivity implements LifeHoldable.
     */
    public LifeHoldable getLifeHoldable() {
        if (getActivity() instanceof LifeHoldable) {
            return (LifeHoldable) getActivity();
        } else {
            return null;
        }
    }
}
