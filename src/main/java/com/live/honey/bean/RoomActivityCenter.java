/*
 * One activity-center entry: a button and a list of steps, each read through its getter. The
 * nested Button implements Serializable on its own, which lets RoomActivityEventData reuse it as
 * its link field. Its buttonType is kept as a raw int, and no values are checked here.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.List;

/**
 * 活动中心的一项。
 */
public class RoomActivityCenter extends BaseApiBean {
    public Button button;
    public List<ActivityStep> steps;

    public Button getButton() {
        return button;
    }

    public List<ActivityStep> getSteps() {
        return steps;
    }

    public static class Button implements Serializable {
        public String text;
        public int buttonType;
        public String action;

        public String getText() {
            return text;
        }

        public int getButtonType() {
            return buttonType;
        }

        public String getAction() {
            return action;
        }
    }
}
