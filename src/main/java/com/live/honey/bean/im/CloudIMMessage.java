/*
 * Models a chat message whose payload is a byte array plus an integer business type, and builds
 * outgoing chat messages through a nested builder. buildChat needs table data and either a
 * recipient or a group id. It stamps a generated id, the current time, the current account as
 * sender and that account's profile, then sets the table data's send state and copies id, sender,
 * recipient and time into it. Finally it serializes the table data to JSON bytes and wraps them
 * with customArg1 in a StarIMBaseBody. setData and getData convert between text and payload bytes
 * using the platform default charset.
 */
package com.live.honey.bean.im;

import android.text.TextUtils;

import com.live.honey.bean.im.star.StarIMBaseBody;
import com.live.honey.bean.im.star.StarIMMessage;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.util.IdGenerator;

import account.AccountManager2;

import app.log.LoganLogger;

public class CloudIMMessage extends StarIMMessage {

    /**
     * Messages built locally by buildChat are marked false here.
     */
    private boolean isFromServer;
    /**
     * 业务类型
     */
    public int customArg1;


    public byte[] customData;

    public boolean isFromServer() {
        return isFromServer;
    }

    public void setData(String text) {
        customData = text.getBytes();
    }

    /**
     * The payload as text, decoded the same way setData encodes it; null before any payload is set.
     */
    public String getData() {
        return customData == null ? null : new String(customData);
    }

    public void setFromServer(boolean fromServer) {
        isFromServer = fromServer;
    }

    @Override
    public String toString() {
        // customData prints as null when no payload has been set.
        return "CloudIMMessage{" +
                "id='" + id + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", time=" + time +
                ", customArg1=" + customArg1 +
                ", customData=" + getData() +
                '}';
    }

    public static class Builder {
        private String to;
        private String groupId;
        private TableIMData tableIMData;
        private boolean sendMessageToMe;
        /**
         * Business type used when customArg1() is never called.
         */
        private int customArg1 = 1;

        /**
         * Skips every check and stamp done by buildChat, so the message keeps only the
         * StarIMMessage field defaults and has no body.
         */
        public static CloudIMMessage buildEmpty() {
            return new CloudIMMessage();
        }

        public Builder customArg1(int customArg1) {
            this.customArg1 = customArg1;
            return this;
        }


        public Builder to(String to) {
            this.to = to;
            return this;
        }

        public Builder data(TableIMData tableIMData) {
            this.tableIMData = tableIMData;
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder sendMessageToMe(boolean sendMessageToMe) {
            this.sendMessageToMe = sendMessageToMe;
            return this;
        }

        public CloudIMMessage buildChat() {
            // Returns null rather than throwing, so callers must check the result. An empty
            // recipient is accepted when a group id is set.
            if (tableIMData == null || (TextUtils.isEmpty(to) && TextUtils.isEmpty(groupId))) {
                LoganLogger.INSTANCE.debug("IM_CLOUD", "data must be called is empty");
                return null;
            }
            CloudIMMessage starIM = new CloudIMMessage();
            starIM.id = IdGenerator.nextId();
            starIM.time = System.currentTimeMillis();
            starIM.from = AccountManager2.getUid2();
            starIM.to = to;
            starIM.groupId = groupId;
            starIM.fromUser = CloudIMMessage.constructStarImUser(AccountManager2.getCurrentUser());
            ///发给自己的消息，或 sendMessageToMe 时，使用状态 2
            if (AccountManager2.isCurrentUser(to) || sendMessageToMe) {
                tableIMData.sendState = 2;
            } else {
                tableIMData.sendState = 1;
            }
            // These copies make the JSON payload carry the same id, sender, recipient and time as
            // the message itself. groupId is not copied.
            tableIMData.id = starIM.id;
            tableIMData.from = starIM.from;
            tableIMData.to = starIM.to;
            tableIMData.time = starIM.time;
            starIM.customArg1 = this.customArg1;
            starIM.customData = TableIMData.toJson(tableIMData).getBytes();
            StarIMBaseBody starBody = new StarIMBaseBody();
            starBody.arg1 = starIM.customArg1;
            // The body shares the very array stored in customData, and size is that array's
            // length.
            starBody.data = starIM.customData;
            starBody.size = starBody.data.length;
            starIM.body = starBody;
            starIM.setFromServer(false);
            return starIM;
        }
    }
}
