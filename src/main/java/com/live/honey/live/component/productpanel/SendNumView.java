/*
 * Builds a vertical list of tappable number rows. render rebuilds every row whenever the list or
 * the picked number changes. The row equal to mSelectNum is marked selected and drawn gold, and
 * when mSelectNum matches no entry, no row is marked. Tapping a row makes its number the picked
 * one, rebuilds the rows, then tells the listener.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.honey.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The picker of how many of a gift to send: one row per number offered, the picked one marked.
 * Tapping a row tells the listener.
 */
public class SendNumView extends LinearLayout {

    /**
     * Told the number that was picked.
     */
    public interface OnSelectNumListener {
        void onSelectNum(int num);
    }

    private final List<Integer> mNumList = new ArrayList<>();
    /**
     * Starts at 1; setSelectNum accepts any value, whether or not it is in the list.
     */
    private int mSelectNum = 1;
    private OnSelectNumListener mListener;

    public SendNumView(Context context) {
        this(context, null);
    }

    public SendNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6222222"));
        background.setCornerRadius(AndroidUtils.dpToPx(8));
        setBackground(background);
    }

    public void setOnSelectNumListener(OnSelectNumListener listener) {
        mListener = listener;
    }

    public void setSendNumList(List<Integer> numList) {
        // Entries are copied into the view's own list, so later changes to the caller's list show
        // only when it is passed again; null yields an empty picker.
        mNumList.clear();
        if (numList != null) {
            mNumList.addAll(numList);
        }
        render();
    }

    public void setSelectNum(int num) {
        mSelectNum = num;
        render();
    }

    private void render() {
        // Each call discards and recreates all rows, so every click listener captures the current
        // values.
        removeAllViews();
        int padding = AndroidUtils.dpToPx(12);
        for (Integer num : mNumList) {
            // Null entries are skipped, because unboxing them into value would throw.
            if (num == null) {
                continue;
            }
            final int value = num;
            TextView row = new TextView(getContext());
            // Locale.ENGLISH keeps ASCII digits whatever the device locale.
            row.setText(String.format(Locale.ENGLISH, "%d", value));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
            boolean selected = value == mSelectNum;
            row.setSelected(selected);
            row.setTextColor(selected ? Color.parseColor("#FFD663") : Color.WHITE);
            row.setOnClickListener(v -> {
                // The tapped row is replaced by the rebuild, but value was captured, so the
                // listener still gets the tapped number.
                mSelectNum = value;
                render();
                if (mListener != null) {
                    mListener.onSelectNum(value);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
