/*
 * Routes incoming cloud IM messages to a handler chosen by their customArg1 type code. A singleton
 * enum builds a fixed table of seven MessageFilter handlers when it is constructed. Messages
 * arrive either directly through handle or as StarIMMessage events from EventBus, which are first
 * copied into CloudIMMessage form; the event path only works after register has subscribed the
 * instance. handle keeps dispatch off the main thread by posting to ImManager.runAsync when it is
 * called there. The chat and group handlers are also kept in fields so other code can reach them
 * through chatHandler and getGroupHandler.
 */
package app.im;

import android.util.SparseArray;

import org.greenrobot.eventbus.Subscribe;
import app.emotion.ImManager;
import app.im2.CardMatchInterceptor;
import app.im2.CloudMessageInterceptor;
import app.im2.MessageFilterChain;
import app.im2.VoiceCallHandler;
import app.log.LoganLogger;
import im.filter.MessageFilter;
import message.PbMessageHandler;

import com.live.honey.bean.im.CloudIMMessage;
import com.live.honey.bean.im.star.StarIMBaseBody;
import com.live.honey.bean.im.star.StarIMMessage;
import com.live.honey.module.cloudim.handler.chat.ChatMessageDispatcher;
import com.live.honey.module.cloudim.handler.group.GroupMessageDispatcher;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

public enum MessageDispatcher {
    INSTANCE;

    /**
     * An enum constructor may read only compile-time constant statics, which the TYPE_ ints are,
     * so the table can be filled here even though they are declared further down. The initial
     * capacity of 7 matches the seven registrations.
     */
    MessageDispatcher() {
        mChatHandler = new ChatMessageDispatcher();
        mGroupHandler = new GroupMessageDispatcher();
        mHandlerArray = new SparseArray<>(7);
        // 聊天信息
        mHandlerArray.put(TYPE_IM_CHAT, mChatHandler);
        // 音频聊天
        mHandlerArray.put(TYPE_AUDIO_CHAT, new VoiceCallHandler());
        // 系统警告
        mHandlerArray.put(TYPE_ALERT, new CloudMessageInterceptor());
        // 红点信息
        mHandlerArray.put(TYPE_RED_DOT, new MessageFilterChain());
        // 匹配卡片
        mHandlerArray.put(TYPE_MATCH_CARD, new CardMatchInterceptor());
        // 群聊信息
        mHandlerArray.put(TYPE_GROUP_CHAT, mGroupHandler);
        // PB消息
        mHandlerArray.put(TYPE_PB_MESSAGE, new PbMessageHandler());
    }

    private final SparseArray<MessageFilter> mHandlerArray;
    private final ChatMessageDispatcher mChatHandler;
    private final GroupMessageDispatcher mGroupHandler;

    /**
     * 自定义消息类型
     */
    public static final int TYPE_IM_CHAT = 1;     // 聊天消息
    public static final int TYPE_ALERT = 4;          // 系统警告信息
    public static final int TYPE_RED_DOT = 5;        // 红点消息
    public static final int TYPE_MATCH_CARD = 6;   // 匹配卡片消息
    public static final int TYPE_AUDIO_CHAT = 7;     // 语音通话信息
    // 群聊消息
    public static final int TYPE_GROUP_CHAT = 8;

    public static final int TYPE_PB_MESSAGE = 9;// pb消息

    public static MessageDispatcher[] getInstances() {
        return new MessageDispatcher[] { MessageDispatcher.INSTANCE };
    }

    public static void dispatchTo(MessageDispatcher dispatcher, CloudIMMessage message) {
        dispatcher.dispatch(message);
    }

    public static void notSupport() {
        Toaster.show(R.string.message_not_support);
    }

    /**
     * 消息分发过滤
     */
    public final void dispatch(CloudIMMessage message) {
        if (message == null) return;
        // The type code selects the handler: a customArg1 of 8 returns the group handler, while a
        // code with no entry, such as 2, yields null and the message is dropped silently.
        MessageFilter filter = mHandlerArray.get(message.customArg1);
        if (filter != null) {
            filter.filterMessage(message);
        }
    }

    public ChatMessageDispatcher chatHandler() {
        return mChatHandler;
    }

    public GroupMessageDispatcher getGroupHandler() {
        return mGroupHandler;
    }

    public void handle(final CloudIMMessage message) {
        if (message == null) return;
        LoganLogger.INSTANCE.debug("IM_CLOUD", "MessageRepository#handle: "
                + System.currentTimeMillis() + ", " + message.toString());
        // On the main thread, dispatch is deferred to ImManager's async runner; on any other
        // thread it runs synchronously on the caller's thread.
        if (AndroidUtils.isMainThread()) {
            ImManager.runAsync(new Runnable() {
                @Override
                public void run() {
                    dispatchTo(MessageDispatcher.this, message);
                }
            });
        } else {
            dispatch(message);
        }
    }

    /**
     * EventBus BACKGROUND mode does not deliver on the main thread, so the handle call below
     * dispatches synchronously on the delivering thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventReceiveStarIMMessage(StarIMMessage message) {
        CloudIMMessage cloudIMMessage = new CloudIMMessage();
        cloudIMMessage.id = message.id;
        cloudIMMessage.time = message.time;
        cloudIMMessage.from = message.from;
        cloudIMMessage.to = message.to;
        cloudIMMessage.fromUser = message.fromUser;
        cloudIMMessage.groupId = message.groupId;
        StarIMBaseBody body = message.body;
        cloudIMMessage.customArg1 = body.arg1;
        cloudIMMessage.customData = body.data;
        // Marks the copy as coming from the server before it enters the same path as messages
        // passed to handle directly.
        cloudIMMessage.setFromServer(true);
        INSTANCE.handle(cloudIMMessage);
    }

    public void register() {
        EventBusHelper.register(this);
    }
}
