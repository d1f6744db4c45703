/*
 * API response holding a map from string keys to emoji authorization items, each with an authed
 * flag, an alert text and an action. The JSON field is auth, but callers read and write it through
 * getMap and setMap.
 */
package com.live.honey.bean;

import com.google.gson.annotations.SerializedName;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.Map;

public class ChatEmojiAuthBean extends BaseApiBean {

    private Map<String, ChatEmojiAuthItemBean> auth;

    public Map<String, ChatEmojiAuthItemBean> getMap() {
        return auth;
    }

    public void setMap(Map<String, ChatEmojiAuthItemBean> auth) {
        this.auth = auth;
    }

    @Override

    public String toString() {
        return "ChatEmojiAuthBean{" +
                "auth=" + auth +
                '}';
    }

    public class ChatEmojiAuthItemBean {
        /**
         * Gson fills this from the JSON key goto, because goto is a reserved word in Java and
         * cannot be a field name.
         */
        @SerializedName("goto")
        private String action;
        private String alert;
        private boolean authed;

        public String getAction() {
            return action;
        }

        public String getAlert() {
            return alert;
        }

        public boolean isAuthed() {
            return authed;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public void setAuthed(boolean authed) {
            this.authed = authed;
        }

        @Override

        public String toString() {
            return "ChatEmojiAuthItemBean{" +
                    "authed=" + authed +
                    ", action='" + action + '\'' +
                    ", alert='" + alert + '\'' +
                    '}';
        }
    }
}
