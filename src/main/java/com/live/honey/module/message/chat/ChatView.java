/*
 * Contract a chat presenter drives on its screen. It covers the message list (batch loads, single
 * appends, removals, state and send-state updates by message id), gifts, anchor tasks, session and
 * call state, chat lock, AI suggestions, unread hints and image permission. It is generic in the
 * message type E, which ChatPresenter2 fixes to ChatBean.
 */
package com.live.honey.module.message.chat;

import com.live.honey.bean.ChatAnchorTaskBean;
import com.live.honey.bean.im.reddot.AiSuggestionTextData;
import com.live.honey.bean.im.ChatAnchorTaskEntranceData;
import com.live.honey.bean.im.ChatCall;
import com.live.honey.bean.im.ChatInitInfoBean;
import com.live.honey.bean.im.ChatLockData;
import com.live.honey.bean.im.ImagePermissionData;
import com.live.honey.bean.im.ReceiveGiftData;
import com.live.honey.bean.im.alert.UnlockInviteCallData;

import java.util.List;

import app.emotion.ChatInfo;
import app.emotion.ChatSessionInfo;
import chat.message.ChatMessageAdapter;
import mvp.BaseView;

public interface ChatView<E> extends BaseView {
   /**
    * Delivers a batch of messages together with a refresh flag, which is passed to the view as
    * given.
    */
   void showMessages(List<E> messages, boolean refresh);

   /** One new message appended to the list. */
   void showContent(E message);

   /**
    * Removal, state updates and send-state updates all identify the message by its string id
    * instead of passing the message.
    */
   void onMessageRemoved(String messageId);

   void onMessageUpdated(String messageId, String state);

   void updateSendState(String messageId, int state);

   /**
    * Exposes the list adapter itself, so a presenter can reach the adapter directly.
    */
   ChatMessageAdapter getChatAdapter();

   void showReceivedGifts(List<ReceiveGiftData> gifts);

   void showAnchorTask(ChatAnchorTaskBean task);

   void showAnchorTaskEntrance(ChatAnchorTaskEntranceData data);

   void onChatInit(ChatInitInfoBean info);

   void updateSession(ChatSessionInfo session);

   void updateCallState(ChatCall call);

   void onCallPriceTypeChanged(int priceType);

   /**
    * Receives the created call's id, the server timestamp as a string, and an int type.
    */
   void onVoiceCallCreated(String callId, String serverTimeStamp, int type);

   void onCallError(int code, String msg);

   void showUnlockInviteCall(UnlockInviteCallData data);

   void onChatLock(ChatLockData data);

   void onAiSuggestionState(int state);

   void showAiSuggestions(List<AiSuggestionTextData> suggestions);

   /** The unread message shown as a hint above the input. */
   void showUnreadMessage(ChatInfo info);

   void updateImagePermission(ImagePermissionData data);
}
