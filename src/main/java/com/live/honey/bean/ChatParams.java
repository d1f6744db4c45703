/*
 * Serializable holder of the user a chat page opens with, filled through the nested Builder.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 打开聊天页的参数。
 */
public class ChatParams implements Serializable {
    public User user;

    public User getUser() {
        return user;
    }

    /**
     * build returns the same instance every time, so a later user call also changes params already
     * built.
     */
    public static class Builder {
        private final ChatParams params = new ChatParams();

        public Builder user(User user) {
            params.user = user;
            return this;
        }

        public ChatParams build() {
            return params;
        }
    }
}
