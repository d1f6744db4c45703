package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The menu of a seat: what the current user may do with it.
 */
public class MicMenuBean extends BaseApiBean {
    private List<Menu> micMenu;

    public List<Menu> getMicMenu() {
        return micMenu;
    }

    /**
     * One entry; type tells the action (1 takes the seat).
     */
    public static class Menu {
        public int type;
        public String title;
        public String icon;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
