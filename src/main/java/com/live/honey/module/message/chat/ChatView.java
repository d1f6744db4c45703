package com.live.honey.module.message.chat;

import com.live.honey.bean.ChatAnchorTaskBean;
import com.live.honey.bean.im.ChatAnchorTaskEntranceData;
import com.live.honey.bean.im.ChatCall;
import com.live.honey.bean.im.ChatInitInfoBean;
import com.live.honey.bean.im.ChatLockData;
import com.live.honey.bean.im.ImagePermissionData;
import com.live.honey.bean.im.ReceiveGiftData;
import com.live.honey.bean.im.alert.UnlockInviteCallData;
import com.live.honey.bean.im.reddot.AiSuggestionTextData;

import java.util.List;

import app.emotion.ChatInfo;
import app.emotion.ChatSessionInfo;
import chat.message.ChatMessageAdapter;
import mvp.BaseView;

/**
 * Screen contract for one conversation. E is the message type the presenter delivers, either as a
 * list or one message at a time, and the remaining methods cover the other panels the screen
 * shows.
 */
public interface ChatView<E> extends BaseView {
   void showMessages(List<E> messages, boolean refresh);

   void setUnreadCount(int count);

   void addMessage(E message);

   void updateMessageState(String messageId, int state);

   ChatMessageAdapter getChatDelegate();

   void showMessageStatus(String key, String text, int type);

   void showReceivedGifts(List<ReceiveGiftData> gifts);

   void showAnchorTask(ChatAnchorTaskBean task);

   void showTip(String tip);

   void showNotice(String title, String content);

   void showChatInit(ChatInitInfoBean info);

   void showCall(ChatCall call);

   void showUnlockInvite(UnlockInviteCallData data);

   void showChatLock(ChatLockData data);

   void showAiSuggestions(List<AiSuggestionTextData> suggestions);

   void showChatTip(ChatSessionInfo session);

   void showAnchorTaskEntrance(ChatAnchorTaskEntranceData data);

   void showInputHint(ChatInfo info);

   void showImagePermission(ImagePermissionData data);

   void setLoadState(int state);

   void showError(int code, String msg);
}
