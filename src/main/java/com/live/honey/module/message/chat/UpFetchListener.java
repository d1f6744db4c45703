/*
 * A single no-argument callback, which ChatPresenter2 declares it implements.
 */
package com.live.honey.module.message.chat;

public interface UpFetchListener {
   void onUpFetch();
}
