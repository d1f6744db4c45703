/*
 * Data for a custom-styled notification: ids and channel, title and text, a logo colour,
 * visibility and an expand flag, an optional button, and extra strings under ext. Unlike the other
 * beans here, it is not Serializable. Both Bitmap fields are transient, so Java serialization and
 * Gson's default setup skip them; they are filled only through setLargeBitmap and
 * Button.setBackground. Getters are provided for the parsed fields only.
 */
package com.live.honey.bean;

import android.graphics.Bitmap;

/**
 * 自定义样式推送。largeBitmap and the button background are drawn on the device, never parsed.
 */
public class CustomNotificationBean {
    public int type;
    public int notificationId;
    public String channelId;
    public String pushTitle;
    public String pushText;
    public String largeIcon;
    public String logoColor;
    public int visibility;
    public boolean expand;
    public Button button;
    public ExtBean ext;

    public int getType() {
        return type;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushText() {
        return pushText;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getLogoColor() {
        return logoColor;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isExpand() {
        return expand;
    }

    public Button getButton() {
        return button;
    }

    public ExtBean getExt() {
        return ext;
    }
    /**
     * Null until setLargeBitmap is called; nothing in this class turns largeIcon into it.
     */
    private transient Bitmap largeBitmap;
    
    public Bitmap getLargeBitmap() {
        return largeBitmap;
    }
    
    public void setLargeBitmap(Bitmap largeBitmap) {
        this.largeBitmap = largeBitmap;
    }

    /**
     * Button text, its colour and size, plus a startColor and endColor pair.
     */
    public static class Button {
        public String text;
        public String textColor;
        public float textSize;
        public String startColor;
        public String endColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getStartColor() {
            return startColor;
        }

        public String getEndColor() {
            return endColor;
        }
        /**
         * Like largeBitmap, null until setBackground is called.
         */
        private transient Bitmap background;
        
        public Bitmap getBackground() {
            return background;
        }
        
        public void setBackground(Bitmap background) {
            this.background = background;
        }
    }

    /**
     * Four routing strings, each with a getter and no setter.
     */
    public static class ExtBean {
        public String gotoStr;
        public String userID;
        public String notiPushType;
        public String src;

        public String getGotoStr() {
            return gotoStr;
        }

        public String getUserID() {
            return userID;
        }

        public String getNotiPushType() {
            return notiPushType;
        }

        public String getSrc() {
            return src;
        }
    }
}
