/*
 * Horizontal bottom navigation bar whose children are equally weighted FrameLayouts, one per
 * MainTabData, each holding an icon. setMainTab builds the children once and keys the tab data by
 * index. A tap is logged through MainTracker and passed to selectTab, which reports either a new
 * selection or a reselection. It also reports a double tap when the same tab is hit again within
 * 500 ms. currentIndex holds the shared selection state: selectTab and setCurrentIndicatorPosition
 * write it, and SavedState carries it across instance-state restore.
 */
package com.live.honey.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.honey.module.main.MainTabData;
import com.live.honey.module.main.MainTabManager;
import com.live.honey.module.main.MainTracker;
import com.live.honeylite.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainTabBottomBar extends LinearLayout {

    public int currentIndex;
    public HashMap<Integer, MainTabData> tabs;
    public OnItemClickListener2 onItemClickListener;
    public OnDoubleItemClickListener doubleClickListener;
    public long lastClickTime = 0L;

    public MainTabBottomBar(Context context) {
        this(context, null);
    }

    public MainTabBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOrientation(context);
    }

    public MainTabBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupOrientation(context);
    }

    /**
     * Positions are child positions. getChildAt returns null when the position is out of range,
     * which setTabSelected guards against.
     */
    public final FrameLayout getTabView(int i) {
        return (FrameLayout) getChildAt(i);
    }

    /**
     * Maps a tab to its child through getIndex(). This matches only while the tabs' indices equal
     * the order in which setMainTab added them from the LinkedHashMap.
     */
    public View getViewOf(MainTabData tabData) {
        return getChildAt(tabData.getIndex());
    }

    public final void setupOrientation(Context context) {
        setOrientation(HORIZONTAL);
    }

    public final void onTabClicked(MainTabData tabData, View view) {
        MainTracker.INSTANCE.clickBottomTab(tabData.getId());
        selectTab((int) view.getTag());
    }

    public void setTabSelected(int position, boolean selected) {
        if (getTabView(position) != null) {
            getTabView(position).setSelected(selected);
        }
    }

    /**
     * On the same tab, the gap since lastClickTime decides the double tap: reselecting at 1000 ms
     * after a last reselect at 700 ms gives 300 ≤ 500, so onDoubleItemClick fires before
     * onItemReselected. lastClickTime is updated only on this path, so the first reselect after
     * switching tabs is timed against the previous reselect. On a different tab, the listener gets
     * onItemSelected first, then the old tab's selected state is cleared and currentIndex moves.
     */
    public void selectTab(int tabIndex) {
        if (this.currentIndex == tabIndex) {
            int index = tabIndex;
            long curTime = System.currentTimeMillis();
            long time = curTime - lastClickTime;
            if (time <= 500) {
                //触发双击
                if (doubleClickListener != null && tabs != null) {
                    doubleClickListener.onDoubleItemClick(tabs.get(index), index);
                }
            }
            lastClickTime = curTime;
            if (null != onItemClickListener) {
                onItemClickListener.onItemReselected(tabs.get(index), null, index);
            }
        } else {
            if (null != onItemClickListener) {
                onItemClickListener.onItemSelected(tabs.get(tabIndex), null, tabIndex);
            }
            setTabSelected(currentIndex, false);
            this.currentIndex = tabIndex;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            selectTab(ss.getSelectedIndex());
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentIndex);
    }

    public void setBottomBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Moves the selection without firing any listener or changing any child's selected state.
     */
    public void setCurrentIndicatorPosition(int pos) {
        currentIndex = pos;
    }

    /**
     * Takes effect only once: a null map, or a bar that already has children, is ignored. Each
     * tab's index is stored as its child's tag, which onTabClicked reads back for selectTab. Icons
     * come from MainTabManager when the tab has a config, and from the plain resource otherwise.
     */
    public void setMainTab(LinkedHashMap<Integer, MainTabData> tabData) {
        if (tabData == null || getChildCount() != 0) {
            return;
        }
        // Keyed by each tab's index, the position that selectTab and the listeners use.
        this.tabs = new HashMap<>();
        //仅添加一次
        for (Map.Entry<Integer, MainTabData> enter : tabData.entrySet()) {
            MainTabData data = enter.getValue();
            tabs.put(data.getIndex(), data);
            FrameLayout layout = new FrameLayout(getContext());
            layout.setBackgroundResource(R.drawable.bg_selector_white_to_eee);
            layout.setTag(data.getIndex());
            SCImageView imageView = new SCImageView(getContext());
            if (data.getTabConfig() != null) {
                MainTabManager.INSTANCE.setMainTabRes(getContext(), imageView, data.getTabConfig(), data.getRes());
            } else {
                imageView.setImageResource(data.getRes());
            }
            layout.setTag(data.getIndex());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            layout.setOnClickListener(view -> onTabClicked(data, view));
            LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            lp.gravity = Gravity.CENTER;
            layout.addView(imageView);
            addView(layout, lp);
        }
    }


    public void setOnItemClickListener(OnItemClickListener2 l) {
        onItemClickListener = l;
    }

    public interface OnItemClickListener2 {

        void onItemSelected(MainTabData tabData, View view, int position);

        void onItemReselected(MainTabData tabData, View view, int position);
    }

    public void setOnDoubleItemClickListener(OnDoubleItemClickListener onDoubleItemClickListener) {
        this.doubleClickListener = onDoubleItemClickListener;
    }

    public interface OnDoubleItemClickListener {
        void onDoubleItemClick(MainTabData mainTabData, int position);
    }

    /**
     * Parcels the superclass state first and selectedIndex after it. The Parcel constructor used
     * by CREATOR reads them back in the same order.
     */
    public static class SavedState extends BaseSavedState {

        public final int selectedIndex;

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public SavedState(Parcelable superState, int selectedIndex) {
            super(superState);
            this.selectedIndex = selectedIndex;
        }

        public SavedState(Parcel in) {
            super(in);
            this.selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

}
