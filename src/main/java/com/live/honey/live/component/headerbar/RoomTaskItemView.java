/*
 * Compact 64x18 dp badge showing one task's icon, a progress bar and a current/total label,
 * inflated from layout_room_task. setData reads counts, colours and the image URL from a
 * RoomTaskBean and recolours the layers of the bar's drawable.
 */
package com.live.honey.live.component.headerbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.live.honey.live.bean.RoomTaskBean;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.view.AppTextView;
import com.live.honeylite.R;

public class RoomTaskItemView extends FrameLayout {

    private ProgressBar mProgressBarView;
    private ImageView mTaskImageView;
    private AppTextView mTaskProgressNumView;

    public RoomTaskItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    private void initView(@NonNull Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(AndroidUtils.dpToPx(64), AndroidUtils.dpToPx(18)));
        LayoutInflater.from(context).inflate(R.layout.layout_room_task, this);
        mProgressBarView = findViewById(R.id.task_progress_bar);
        mTaskImageView = findViewById(R.id.task_iv);
        mTaskProgressNumView = findViewById(R.id.task_progress_tv);
    }


    public void setData(RoomTaskBean taskBean) {
        int total = taskBean.getTotalNum();
        int currentNum = taskBean.getCurrentNum();
        // Caps current at total so an overshoot shows as complete; for example 12 of 10 becomes 10
        // of 10 and takes the finish colour.
        currentNum = Math.min(currentNum, total);
        // Color.parseColor throws on a string it cannot parse, so both colour fields must hold
        // valid colour strings.
        int color = total == currentNum ? Color.parseColor(taskBean.getFinishColor()) : Color.parseColor(taskBean.getFrontColor());
        // Expects a LayerDrawable whose layer 0 is a GradientDrawable track and whose layer 1 is a
        // ScaleDrawable wrapping a GradientDrawable; any other drawable structure throws
        // ClassCastException.
        LayerDrawable drawable = (LayerDrawable) mProgressBarView.getProgressDrawable();
        ((GradientDrawable) drawable.getDrawable(0)).setColor(Color.parseColor("#26000000"));
        ((GradientDrawable) ((ScaleDrawable) drawable.getDrawable(1)).getDrawable()).setColor(color);
        // Max is set before progress so the new value is not clamped against the previous max.
        mProgressBarView.setMax(total);
        mProgressBarView.setProgress(currentNum);
        ImgLoadUtil.loadIntoView(getContext(), mTaskImageView, taskBean.getImageUrl());
        mTaskProgressNumView.setText(String.format(AndroidUtils.getString2(R.string.text_live_task_num), currentNum, total));
    }

}
