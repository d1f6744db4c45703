/*
 * A chat screen that slides in from the bottom and shows one fragment at a time in its container.
 * It opens on an owner-profile fragment. onChatSelected replaces it with a room ChatFragment for
 * the chosen user, and onCloseRequested swaps a fresh profile fragment back in. finish clears the
 * red-dot preference and plays the slide animation, and onCreate and onDestroy are wrapped in
 * timing traces.
 */
package com.live.honey.module.message.roomchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.live.honey.base.FragmentContainerActivity;
import com.live.honey.bean.User;
import com.live.honey.module.message.chat.ChatActivityListener;
import com.live.honey.module.message.chat.ChatConfig;
import com.live.honey.module.message.chat.ChatFragment;
import com.live.honey.module.message.MessageListFragment;
import com.live.honey.module.message.OwnerProfileFragment;
import com.live.honey.util.PreferenceKeys;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.SPUtils;

import app.monitor.TraceReporter;
import host.MessageHost;

public class LiveHalfChatActivity extends FragmentContainerActivity
    implements ChatActivityListener, MessageHost {

  /**
   * The context is cast to Activity for the transition, so a non-Activity context throws
   * ClassCastException after the activity is started.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, LiveHalfChatActivity.class);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom
        , R.anim.slide_out_from_bottom);
  }

  @Override
  public void onChatSelected(String userId) {
    // Passes this activity as the fragment's listener, so the fragment's close and finish requests
    // come back here.
    ChatConfig config = ChatConfig.room(new User(userId));
    ChatFragment fragment = ChatFragment.newInstance(config, this);
    replaceFragment(getFragmentContainerViewId(), fragment, ChatFragment.class.getCanonicalName());
  }

  @Override public void initOnCreate(Bundle savedInstanceState) {
    replaceFragment(getFragmentContainerViewId(),
        OwnerProfileFragment.Companion.newInstance(this),
        OwnerProfileFragment.class.getCanonicalName());
  }

  @Override public void initBeforeOnCreate() {
    super.initBeforeOnCreate();
    setDark(false);
  }

  @Override public void onFinishRequested() {
    finish();
  }

  /**
   * Builds a new profile fragment rather than restoring an earlier one.
   */
  @Override public void onCloseRequested() {
    replaceFragment(getFragmentContainerViewId(),
        OwnerProfileFragment.Companion.newInstance(this),
        MessageListFragment.class.getCanonicalName());
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void finish() {
    super.finish();
    // The red-dot flag is cleared on every finish, whatever fragment is showing.
    SPUtils.getInstance().put(PreferenceKeys.RED_DOT,false);
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The trace measures only super.onCreate, which includes initBeforeOnCreate and initOnCreate
    // only if the base class calls them there.
    TraceReporter traceReporter = TraceReporter.instance;
    String traceName = "t_Ui_LiveHalfChatActivity_onCreate";
    traceReporter.startTrace(traceName);
    super.onCreate(savedInstanceState);
    traceReporter.stopTrace(traceName);
  }

  @Override public void onDestroy() {
    TraceReporter traceReporter = TraceReporter.instance;
    String traceName = "t_Ui_LiveHalfChatActivity_onDestroy";
    traceReporter.startTrace(traceName);
    super.onDestroy();
    traceReporter.stopTrace(traceName);
  }
}
