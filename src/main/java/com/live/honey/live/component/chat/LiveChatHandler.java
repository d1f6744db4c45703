/*
 * Turns live-room chat messages into display beans and feeds them to a few weakly held chat views.
 * Event-bus handlers queue incoming messages in a deque, with the current user's own messages put
 * first. A worker thread started by start() filters each message by room, converts it, and appends
 * it to a pending list under a lock on LiveChatHandler.class. A main-looper UpdateTimer moves
 * pending items into the main list, trims it and pushes a copy to every view, unless pause() has
 * frozen it. stop() tears down the thread, queue and lists.
 */
package com.live.honey.live.component.chat;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.User;
import com.live.honey.live.bean.LiveChatBean;
import com.live.honey.live.bean.LiveChatMsgBean;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.event.OfficialMsgEvent;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbChatMsg;
import com.live.honey.live.proto.PbClearRoomChat;
import com.live.honey.util.CollectionUtils;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.updatetimer.UpdateTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.ThreadMode;

import account.AccountManager2;

import app.log.LoganLogger;

import eventbus.EventBusHelper;

import threads.ThreadHelper;

import eventbus.EventBusHelper;

/**
 * 直播间聊天
 */

public class LiveChatHandler {

    /**
     * Cap used when trimming the main list and, while frozen, the pending list. For 560 items the
     * start index is max(100, 60) = 100, which keeps 460. For 650 items it is max(100, 150) = 150,
     * which keeps 500. Any trim therefore drops at least 100 of the oldest items.
     */
    public static final int MAX_LENGTH = 500;
    public static final int REMOVE_LENGTH = 100;
    private static final String TAG = "LiveChatHandler";

    /**
     * setChatViewImpl adds a view only while fewer than this many other live views are registered.
     */
    public static final int MAX_CHAT_VIEW_COUNT = 3;
    /**
     * These codes are matched against the message type in convert. Any type without a case there
     * makes convert return null, so the message is dropped.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_OFFICIAL = 3;
    public static final int TYPE_INTERACTION = 4;
    /**
     * 礼物显示效果在聊天区
     */
    public static final int TYPE_GIFT = 5;
    public static final int TYPE_HEAT_CARD = 8;
    public static final int TYPE_EMOJI = 7;
    public static final int TYPE_LUCK_GIFT = 9;

    /**
     * Created in start() and set to null in stop(). Event handlers feed it, and the worker thread
     * blocks on it.
     */
    private LinkedBlockingDeque<PbChatMsg> mBlockingDeque;
    /**
     * mList holds what views have already been given. mTempList holds converted items waiting for
     * the next timer flush. Both are read and replaced only under the LiveChatHandler.class lock,
     * which is shared by every instance.
     */
    private List<LiveChatBean> mList;
    private List<LiveChatBean> mTempList;
    /**
     * 是否冻结了聊天
     */
    private volatile boolean isFrozen;
    /**
     * Copy-on-write lets the main-thread timer and the worker thread iterate while setChatViewImpl
     * or clear change the list. Weak references let a discarded view be pruned without an explicit
     * remove.
     */
    private final CopyOnWriteArrayList<WeakReference<RoomChatDataListener>> mChatViewList = new CopyOnWriteArrayList<>();
    /**
     * Runs handleUpdate on the main looper with a 1000 interval. The worker and the event handlers
     * only notify it, so views receive full-list updates on that looper.
     */
    private UpdateTimer mUpdateTimer = new UpdateTimer(1000, Looper.getMainLooper()) {
        @Override
        public void handleUpdate() {
            // 如果聊天列表冻结了,后续数据继续在后台缓存,解冻后显示
            if (isFrozen || CollectionUtils.isListEmpty(mChatViewList)) {
                return;
            }
            List<LiveChatBean> temp;
            synchronized (LiveChatHandler.class) {
                if (CollectionUtils.isListEmpty(mTempList)) {
                    return;
                }
                //更新到主List中
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // Pending items are appended after the existing ones, keeping arrival order,
                // before the 500-item trim below.
                mList.addAll(mTempList);
                int size = mList.size();
                if (size > MAX_LENGTH) {
                    int start = Math.max(REMOVE_LENGTH, size - MAX_LENGTH);
                    // The sublist is copied into a fresh ArrayList so the trimmed list no longer
                    // depends on the old backing list.
                    mList = new ArrayList<>(mList.subList(start, size));
                }
                // Views get a snapshot copy, so later changes under the lock never alter a list a
                // view is holding.
                temp = new ArrayList<>(mList);
                mTempList.clear();
            }
            // Listeners are called outside the lock, so a slow view does not block the worker
            // thread from adding items.
            for (WeakReference<RoomChatDataListener> ref : mChatViewList) {
                if (ref == null || ref.get() == null) {
                    continue;
                }
                ref.get().showContent(temp);
            }
        }
    };
    private Thread mThread;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Ends when stop() clears isRunning. It also ends if the interrupt flag is seen here.
            // An interrupt that hits takeFirst instead is caught below, and the loop condition is
            // checked again.
            while (isRunning && !Thread.interrupted()) {
                try {
                    // Reads the field once into a local, because stop() may set it to null at any
                    // moment. After that the worker exits instead of failing.
                    LinkedBlockingDeque<PbChatMsg> deque = mBlockingDeque;
                    if (deque == null) {
                        LoganLogger.INSTANCE.info(TAG, "Runnable:mBlockingDeque is null");
                        return;
                    }
                    // Blocks until a message is available. Messages added with addFirst by
                    // onEventChatMsg are taken before older queued ones.
                    PbChatMsg chatMsg = deque.takeFirst();
                    // Uses the room ID current at take time, so changing the room with setRoomID
                    // filters messages already queued.
                    LiveChatBean bean = generate(mRoomID, chatMsg);
                    if (bean == null) {
                        continue;
                    }

                    synchronized (LiveChatHandler.class) {
                        if (mTempList == null) {
                            LoganLogger.INSTANCE.info(TAG, "Runnable:mTempList is null");
                            continue;
                        }
                        mTempList.add(bean);
                        // 如果聊天冻结时，mTempList同步截取List
                        if (isFrozen) {
                            int size = mTempList.size();
                            if (size > MAX_LENGTH) {
                                int start = Math.max(REMOVE_LENGTH, size - MAX_LENGTH);
                                mTempList = new ArrayList<>(mTempList.subList(start, size));
                            }
                        }
                    }
                    if (!isFrozen) {
                        // The user's own message requests an immediate update. Other messages use
                        // notifyTimer.
                        if (AccountManager2.isCurrentUser(bean.uid)) {
                            mUpdateTimer.notifyTimerImmediately();
                        } else {
                            mUpdateTimer.notifyTimer();
                        }

                    }
                    // Normal messages that have a sender are also delivered one by one through
                    // showContent(bean). This call runs on this worker thread, not the main
                    // looper.
                    if (!CollectionUtils.isListEmpty(mChatViewList) && bean.type == TYPE_NORMAL && !TextUtils.isEmpty(bean.uid)) {
                        for (WeakReference<RoomChatDataListener> ref : mChatViewList) {
                            if (ref == null || ref.get() == null) {
                                continue;
                            }
                            ref.get().showContent(bean);
                        }
                    }
                } catch (InterruptedException e) {
                    LoganLogger.INSTANCE.info("IM_LIVE", e.toString());
                }
            }
        }
    };

    /**
     * Returns null when the wrapper or its inner message is missing. It also returns null when the
     * message is for another room and not marked all-platform. Otherwise the message is converted.
     */
    private static LiveChatBean generate(String roomID, PbChatMsg chatMsg) {
        if (chatMsg == null || chatMsg.getMsg() == null) {
            return null;
        }
        if (!chatMsg.isAllPlatform() && !TextUtils.equals(roomID, chatMsg.getRoomId())) {
            return null;
        }
        return convert(chatMsg.getMsg());
    }

    /**
     * Fills two span builders: one for the sender's sign and labels, one for the content,
     * depending on the type. Official, interaction and system messages are dropped when
     * PbChatSpanUtil.contentEmpty reports true. Official and interaction types leave the user-info
     * span empty.
     */
    private static LiveChatBean convert(Live.ChatMsg msg) {
        if (msg == null) {
            return null;
        }
        LiveChatBean bean = new LiveChatBean();
        SpannableStringBuilder userInfoSpanBuilder = new SpannableStringBuilder();
        SpannableStringBuilder contentSpanBuilder = new SpannableStringBuilder();

        switch (msg.getType()) {
            case TYPE_OFFICIAL:
                if (PbChatSpanUtil.contentEmpty(contentSpanBuilder, msg)) {
                    return null;
                }
                break;
            case TYPE_INTERACTION:
                PbChatSpanUtil.sign(contentSpanBuilder, msg, false);
                PbChatSpanUtil.label(contentSpanBuilder, msg, true);
                //解析消息内容,如果解析错误,屏蔽该条
                if (PbChatSpanUtil.contentEmpty(contentSpanBuilder, msg)) {
                    return null;
                }
                // Interaction and lucky-gift types also copy the message's buttons onto the bean.
                PbChatSpanUtil.button(bean, msg);
                break;
            case TYPE_SYSTEM:
                PbChatSpanUtil.sign(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.label(userInfoSpanBuilder, msg, false);
                if (PbChatSpanUtil.contentEmpty(contentSpanBuilder, msg)) {
                    return null;
                }
                break;
            case TYPE_NORMAL:
                PbChatSpanUtil.sign(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.label(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.text(contentSpanBuilder, msg);
                break;
            case TYPE_GIFT:
                PbChatSpanUtil.sign(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.label(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.gift(contentSpanBuilder, msg, R.string.gift_send);
                break;
            case TYPE_EMOJI:
                PbChatSpanUtil.sign(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.label(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.expression(contentSpanBuilder, msg);
                break;
            case TYPE_HEAT_CARD:
                PbChatSpanUtil.sign(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.label(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.gift(contentSpanBuilder, msg, R.string.text_gift_use);
                break;
            case TYPE_LUCK_GIFT:
                //幸运礼物
                PbChatSpanUtil.sign(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.label(userInfoSpanBuilder, msg, false);
                PbChatSpanUtil.contentEmpty(contentSpanBuilder, msg);
                PbChatSpanUtil.button(bean, msg);
                break;
            default:
                return null;
        }
        // Fields common to all types are copied after the switch, so each case only has to build
        // the two spans.
        bean.uid = msg.getSenderId();
        bean.type = msg.getType();
        bean.action = msg.getAction();
        bean.userInfoText = userInfoSpanBuilder;
        bean.text = contentSpanBuilder;
        bean.originText = msg.getText();
        bean.bgImg = msg.getBackgroundUrl();
        bean.avatar = msg.getAvatar();
        bean.avatarBorder = msg.getAvatarBorder();
        bean.badge = msg.getBadgeUrl();
        bean.ctrlType = msg.getCtrlType();
        bean.micBackgroundUrl = msg.getMicBackgroundUrl();
        bean.micFontColor = msg.getMicFontColor();
        return bean;
    }

    /**
     * 直播间ID
     */
    private volatile String mRoomID;
    /**
     * Volatile because the worker thread reads it in its loop condition while start and stop write
     * it from other threads.
     */
    private volatile boolean isRunning;

    /**
     * Does nothing while already running. It keeps an existing pending list and queue, and
     * registers with the event bus before the worker thread starts consuming.
     */
    public void start() {
        if (isRunning) {
            return;
        }
        if (mTempList == null) {
            mTempList = new ArrayList<>();
        }
        if (mBlockingDeque == null) {
            mBlockingDeque = new LinkedBlockingDeque<>();
        }
        EventBusHelper.register(this);
        isRunning = true;
        mThread = new Thread(runnable, "\u200bcom.live.honey.live.component.chat.LiveChatHandler");
        ThreadHelper.setThreadName(mThread, "\u200bcom.live.honey.live.component.chat.LiveChatHandler").start();
    }

    public void stop() {
        // Unregisters first so no new events arrive. isRunning is cleared before the interrupt so
        // the worker's loop condition fails after it wakes.
        EventBusHelper.unregister(this);
        isRunning = false;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        if (mList != null) {
            mList.clear();
        }
        // 移除View全部
        clear();
        synchronized (LiveChatHandler.class) {
            if (mTempList != null) {
                mTempList.clear();
                // Set to null under the lock. The worker then skips new items, and
                // onEventOfficialMsg returns early until start() recreates the list.
                mTempList = null;
            }
        }
        if (mBlockingDeque != null) {
            mBlockingDeque.clear();
            // Set to null so onEventChatMsg stops queuing. The worker sees null on its next read
            // and returns.
            mBlockingDeque = null;
        }
        if (mUpdateTimer != null) {
            mUpdateTimer.reset();
        }
    }

    /**
     * Empties each live view and clears its reference before emptying the list. A view held
     * elsewhere is not notified again.
     */
    public void clear() {
        if (CollectionUtils.isListEmpty(mChatViewList)) {
            return;
        }
        for (WeakReference<RoomChatDataListener> ref : mChatViewList) {
            if (ref.get() != null) {
                ref.get().clearData();
                ref.clear();
            }
        }
        mChatViewList.clear();
    }

    public void setRoomID(String roomID) {
        this.mRoomID = roomID;
    }

    /**
     * Unfreezes and pushes the whole main list to every view at once. notifyTimer then lets items
     * that piled up in mTempList flush on the next tick.
     */
    public void setChatView() {
        List<LiveChatBean> temp = null;
        synchronized (LiveChatHandler.class) {
            if (mList != null) {
                temp = new ArrayList<>(mList);
            }
            isFrozen = false;
        }
        if (!CollectionUtils.isListEmpty(temp)) {
            for (WeakReference<RoomChatDataListener> ref : mChatViewList) {
                if (ref == null || ref.get() == null) {
                    continue;
                }
                ref.get().showContent(temp);
            }
        }
        mUpdateTimer.notifyTimer();
    }

    /**
     * First prunes dead references and counts live views other than this one. With two others
     * registered, count is 2 and the view is added. With three others, or if the view is already
     * present, nothing is added.
     */
    public void setChatViewImpl(RoomChatDataListener view) {

        if (view == null) {
            return;
        }
        boolean hasNullRef = false;
        boolean hasFound = false;
        int count = 0;
        List<WeakReference<RoomChatDataListener>> toREmoveList = null;
        for (WeakReference<RoomChatDataListener> viewRef : mChatViewList) {
            RoomChatDataListener otherView = viewRef.get();
            if (otherView == null) {
                hasNullRef = true;
                if (toREmoveList == null) {
                    toREmoveList = new ArrayList<>();
                }
                toREmoveList.add(viewRef);
            } else {
                if (otherView != view) {
                    count++;
                } else {
                    hasFound = true;
                }
            }
        }
        if (hasNullRef) {
            mChatViewList.removeAll(toREmoveList);
        }
        if (!hasFound && count < MAX_CHAT_VIEW_COUNT) {
            // 先清空数据
            view.clearData();
            mChatViewList.add(new WeakReference<>(view));
        }
    }

    /**
     * Only freezes display. The worker keeps converting messages into mTempList, trimmed to 500,
     * and the timer is reset so no flush runs.
     */
    public void pause() {
        isFrozen = true;
        mUpdateTimer.reset();
    }

    public void resume() {
        isFrozen = false;
        mUpdateTimer.notifyTimerImmediately();
    }

    /**
     * Called on an event-bus background thread. Messages are dropped when the handler is not
     * started and the queue is null.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventChatMsg(PbChatMsg msg) {
        if (msg == null || msg.getMsg() == null) {
            return;
        }
        LoganLogger.INSTANCE.debug(TAG, msg.toString());
        if (mBlockingDeque != null) {
            // 插队到第一位
            if (AccountManager2.isCurrentUser(msg.getMsg().getSenderId())) {
                // The current user's own message goes to the head of the queue, so it is shown
                // ahead of backlog from others.
                mBlockingDeque.addFirst(msg);
            } else {
                mBlockingDeque.add(msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventClearRoomChat(PbClearRoomChat event) {
        if (event == null || event.getMsg() == null) {
            return;
        }
        if (!TextUtils.isEmpty(mRoomID) && (event.isAllPlatform() || TextUtils.equals(mRoomID, event.getRoomId()))) {
            String name = event.getMsg().getUsername();
            // Falls back to a localized unknown-name string when the event carries no username.
            String nickname = TextUtils.isEmpty(name) ? AndroidUtils.getString2(R.string.text_unknow) : name;
            LiveChatBean bean = new LiveChatBean();
            bean.type = TYPE_OFFICIAL;
            String originText = AndroidUtils.getFormattedString(R.string.text_room_chat_history_cleared_by, nickname);
            LiveRoomExtBean.OfficialMsg officialMsg = new LiveRoomExtBean.OfficialMsg();
            officialMsg.content = originText;
            officialMsg.contentColor = "#ffd663";
            bean.text = PbChatSpanUtil.officialMsg(officialMsg);
            bean.originText = originText;
            synchronized (LiveChatHandler.class) {
                if (mList != null) {
                    mList.clear();
                } else {
                    mList = new ArrayList<>();
                }
                if (mTempList == null) {
                    mTempList = new ArrayList<>();
                }else {
                    mTempList.clear();
                }
                mTempList.add(bean);
            }
            if (mBlockingDeque != null) {
                mBlockingDeque.clear();
            }
            // Flushes right away, so views drop the old history and show the notice without
            // waiting for a tick.
            mUpdateTimer.notifyTimerImmediately();
        }
    }

    /**
     * Appends one bean per official message to the pending list. If the handler has been stopped
     * and the list is null, it returns at once, skipping the rest of the batch and the timer
     * notify.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventOfficialMsg(OfficialMsgEvent event) {
        List<LiveRoomExtBean.OfficialMsg> list = event.officialMsg;
        if (CollectionUtils.isListEmpty(list)) {
            return;
        }
        for (LiveRoomExtBean.OfficialMsg officialMsg : list) {
            LiveChatBean bean = new LiveChatBean();
            bean.text = PbChatSpanUtil.officialMsg(officialMsg);
            if (officialMsg != null) {
                bean.originText = officialMsg.content;
            }
            synchronized (LiveChatHandler.class) {
                if (mTempList == null) {
                    return;
                }
                mTempList.add(bean);
            }
        }

        mUpdateTimer.notifyTimer();
    }

    /**
     * Looks up oldBean with indexOf, which uses equals, in the main list only. Items still pending
     * are not searched. On a match it sends a fresh copy through updateContent rather than
     * showContent.
     */
    public void replaceItem(LiveChatBean oldBean, LiveChatBean newBean) {
        List<LiveChatBean> temp;
        synchronized (LiveChatHandler.class) {
            if (mList == null) {
                return;
            }
            int index = mList.indexOf(oldBean);
            if (index < 0) {
                return;
            }
            mList.set(index, newBean);
            temp = new ArrayList<>(mList);
        }
        if (!CollectionUtils.isListEmpty(mChatViewList)) {
            for (WeakReference<RoomChatDataListener> ref : mChatViewList) {
                if (ref == null || ref.get() == null) {
                    continue;
                }
                ref.get().updateContent(temp);
            }
        }
    }

    /**
     * Wraps the message and tags it with the given room, so generate can match it against mRoomID
     * later.
     */
    public static PbChatMsg buildPbChatMsg(String roomID, Live.ChatMsg chatMsg) {
        if (chatMsg == null) {
            return null;
        }
        PbChatMsg msg = new PbChatMsg(chatMsg);
        msg.setRoomId(roomID);
        return msg;
    }

    /**
     * Builds a protobuf chat message from the bean and posts it on the event bus. If this handler
     * is started, onEventChatMsg receives it and queues it like any incoming message.
     */
    public static void sendChatPB(LiveChatMsgBean pbChatBean) {
        if (pbChatBean == null) {
            return;
        }
        List<User.LabelsBean> labels = pbChatBean.labels;

        List<Live.ChatMsgLabels> labelsList = new ArrayList<>();
        if (labels != null) {
            for (User.LabelsBean labelsBean : labels) {
                // Labels without a URL are skipped and never reach the message.
                if (TextUtils.isEmpty(labelsBean.getUrl())) {
                    continue;
                }
                Live.ChatMsgLabels msgLabels = Live.ChatMsgLabels.newBuilder()
                        .setUrl(labelsBean.getUrl())
                        .setW(labelsBean.getW())
                        .setH(labelsBean.getH())
                        .build();
                labelsList.add(msgLabels);
            }
        }
        Live.MsgContent msgContent;
        // A missing content or gift becomes an empty default message, so setContent and setGift
        // are always given a value.
        if (pbChatBean.content != null) {
            msgContent = Live.MsgContent.newBuilder()
                    .setTid(pbChatBean.content.tid)
                    .addAllReplaceText(pbChatBean.content.replaceText)
                    .build();
        } else {
            msgContent = Live.MsgContent.newBuilder()
                    .build();
        }
        List<Live.MsgButton> btnList = new ArrayList<>();
        List<LiveChatMsgBean.MsgButtonBean> button = pbChatBean.button;
        if (button != null) {
            for (LiveChatMsgBean.MsgButtonBean buttonBean : button) {
                Live.MsgButton msgButton = Live.MsgButton.newBuilder()
                        .setTid(buttonBean.tid)
                        .setDefaultText(buttonBean.defaultText)
                        .setColor(buttonBean.color)
                        .setAction(buttonBean.action)
                        .build();
                btnList.add(msgButton);
            }
        }

        Live.MsgGift gift;
        if (pbChatBean.gift != null) {
            gift = Live.MsgGift.newBuilder()
                    .setReceiverName(pbChatBean.gift.receiverName)
                    .setUrl(pbChatBean.gift.url)
                    .setW(pbChatBean.gift.w)
                    .setH(pbChatBean.gift.h)
                    .setGiftCount(pbChatBean.gift.giftCount)
                    .setRoomHeat(pbChatBean.gift.roomHeat)
                    .build();
        } else {
            gift = Live.MsgGift.newBuilder()
                    .build();
        }
        // The image, background and mic fields are replaced with an empty string when null or
        // empty. Protobuf string setters reject null.
        Live.ChatMsg chatMsg = Live.ChatMsg.newBuilder()
                .setType(pbChatBean.type)
                .addAllLabels(labelsList)
                .setNickname(pbChatBean.nickname)
                .setNicknameColor(pbChatBean.nicknameColor)
                .setText(pbChatBean.text)
                .setTextColor(pbChatBean.textColor)
                .setContent(msgContent)
                .setSex(pbChatBean.sex)
                .setSenderId(pbChatBean.senderId)
                .setAction(pbChatBean.action)
                .addAllButton(btnList)
                .setGift(gift)
                .setAvatar(pbChatBean.avatar)
                .setAvatarBorder(pbChatBean.avatarBorder)
                .setBadgeUrl(pbChatBean.badgeUrl)
                .setImage(TextUtils.isEmpty(pbChatBean.image) ? "" : pbChatBean.image)
                .setBackgroundUrl(TextUtils.isEmpty(pbChatBean.backgroundUrl) ? "" : pbChatBean.backgroundUrl)
                .setCtrlType(pbChatBean.ctrlType)
                .setMicBackgroundUrl(TextUtils.isEmpty(pbChatBean.micBackgroundUrl) ? "" : pbChatBean.micBackgroundUrl)
                .setMicFontColor(TextUtils.isEmpty(pbChatBean.micFontColor) ? "" : pbChatBean.micFontColor)
                .build();
        PbChatMsg pbChatMsg = new PbChatMsg(chatMsg);
        pbChatMsg.setRoomId(pbChatBean.mRoomId);
        EventBusHelper.post(pbChatMsg);
    }
}
