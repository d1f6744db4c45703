/*
 * Decodes downstream byte packets into signal messages, drops those whose id was already seen, and
 * posts the rest on the event bus. A background EventBus subscriber feeds it, and seenMsgIds keeps
 * recent ids across calls.
 */
package app.message2;

import bean.ItemBase;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.im.MessageParser;
import app.im.proto.DownGroup;
import app.message.TimedMessageRecord;
import eventbus.EventBusHelper;
import log.Logger2;
import signal.SignalMessage;

public class LinkMessageHandler extends ItemBase {

    public ArrayList<String> seenMsgIds = new ArrayList<String>();

    public final void liveMessage(byte[] data) throws IOException {
        DownGroup downGroup = DownGroup.ADAPTER.decode(data);
        if (seenMsgIds == null) {
            seenMsgIds = new ArrayList<>();
        }
        ArrayList<SignalMessage> msgList = new ArrayList<>();
        MessageParser.parse(downGroup, msgList);
        for (SignalMessage msg : msgList) {
            if (msg == null) {
                continue;
            }
            String msgId = msg.getMsgId();

            // contains scans the list, so each check is linear in its size, which is at most 1000
            // at this point.
            if (seenMsgIds.contains(msgId)) {
                Logger2.log("过滤: " + msgId);
                continue;
            }
            //消息id放进去
            seenMsgIds.add(msgId);
            // Once the size passes 1000, at 1001 entries, the 800 oldest are removed, leaving 201.
            // Ids older than those can then pass the filter again.
            if (seenMsgIds.size() > 1000) {
                seenMsgIds.subList(0, 800).clear();
            }
            //分发
            EventBusHelper.post(msg);
        }
        msgList.clear();
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventLinkDownMessage(TimedMessageRecord record) {
        // Any exception, including a decode failure, is logged here so it does not escape onto the
        // subscriber thread.
        try {
            this.liveMessage(record.getData());
        } catch (Exception e) {
            Logger2.log("liveMessage error: " + e);
        }
    }

}
