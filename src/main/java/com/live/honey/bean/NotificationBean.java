/*
 * Event that carries a notification's title, content and bitmap.
 */
package com.live.honey.bean;

import android.graphics.Bitmap;

import event.BaseEvent;

/**
 * 通知
 */
public class NotificationBean extends BaseEvent {
    public String title;
    public String content;
    public Bitmap bitmap;
}
