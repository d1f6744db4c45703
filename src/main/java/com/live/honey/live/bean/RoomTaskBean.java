package com.live.honey.live.bean;

import android.content.Context;

import com.live.honey.live.component.headerbar.RoomTaskItemView;

/**
 * A task of the room shown in the header: progress currentNum of totalNum, drawn in frontColor
 * and in finishColor once done. The bean keeps the view that shows it, tagged with the task id.
 */
public class RoomTaskBean {
    private String taskId;
    private String imageUrl;
    private int currentNum;
    private int totalNum;
    private String frontColor;
    private String finishColor;

    private transient RoomTaskItemView view;

    public String getTaskId() {
        return taskId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getFrontColor() {
        return frontColor;
    }

    public String getFinishColor() {
        return finishColor;
    }

    /**
     * The view of this task, made on first use and filled with the task.
     */
    public RoomTaskItemView getView(Context context) {
        if (view == null) {
            view = new RoomTaskItemView(context);
            view.setTag(taskId);
        }
        view.setData(this);
        return view;
    }

    public void setView(RoomTaskItemView view) {
        this.view = view;
    }

    /**
     * Shows the task's current progress in its view, if it has one.
     */
    public void notifyData() {
        if (view != null) {
            view.setData(this);
        }
    }
}
