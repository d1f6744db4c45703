/*
 * Abstract presenter bound to a ChatView of ChatBean that also receives onUpFetch.
 */
package com.live.honey.module.message.chat;

import com.live.honey.bean.ChatBean;

import mvp.BasePresenter;

public abstract class ChatPresenter2 extends BasePresenter<ChatView<ChatBean>> implements UpFetchListener {
}
