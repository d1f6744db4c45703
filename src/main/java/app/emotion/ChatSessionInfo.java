/*
 * Holds one chat partner's profile as public fields, with getters and a Builder whose setters
 * include several aliases for the same field. Builder fills a single instance and build() returns
 * that instance, so calling build() again on the same builder returns the same object.
 */
package app.emotion;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * The local profile of one chat partner, a row of tb_user keyed by userID. status, type and
 * category (with msgState and callPrice) are kept in memory only.
 */
@Keep
public class ChatSessionInfo {
    /**
     * Builder.uid maps null to an empty string, so profiles built through it never carry a null
     * key.
     */
    @NonNull
    public String userID = "";
    public String avatar;
    public String nickName;
    public String sign;
    public String remark;
    public int unreadCount;
    public String avatarBorder;
    public String dynamicAvatarBorder;
    public int relation;
    public int serverRelation;
    public int userIdentity;
    public int identify;
    public int taskStatus;
    public String taskIcon;
    public String bubble;
    public int status;
    public int type;
    public int category;
    public int msgState;
    public int callPrice;

    /**
     * getUid, getNickname and getDisplayName are plain aliases: the display name is nickName,
     * never remark.
     */
    public String getUid() {
        return userID;
    }

    public String getNickname() {
        return nickName;
    }

    public String getDisplayName() {
        return nickName;
    }

    /**
     * Reads the local relation field, not serverRelation.
     */
    public int getRelationship() {
        return relation;
    }

    /**
     * No setter exists for serverRelation, taskStatus, taskIcon, msgState or callPrice; a built
     * profile leaves them at 0 or null.
     */
    public static class Builder {
        private final ChatSessionInfo info = new ChatSessionInfo();

        public Builder uid(String uid) {
            info.userID = uid == null ? "" : uid;
            return this;
        }

        /**
         * userId and sessionId both end in uid(), so the last one called decides userID; e.g.
         * uid("7") followed by sessionId(null) leaves "".
         */
        public Builder userId(String userId) {
            return uid(userId);
        }

        public Builder sessionId(String sessionId) {
            return uid(sessionId);
        }

        public Builder nickname(String nickname) {
            info.nickName = nickname;
            return this;
        }

        /**
         * displayName and simpleName overwrite nickName the same way; the last call wins.
         */
        public Builder displayName(String displayName) {
            return nickname(displayName);
        }

        public Builder simpleName(String simpleName) {
            return nickname(simpleName);
        }

        public Builder remark(String remark) {
            info.remark = remark;
            return this;
        }

        public Builder sign(String sign) {
            info.sign = sign;
            return this;
        }

        public Builder avatar(String avatar) {
            info.avatar = avatar;
            return this;
        }

        public Builder avatarBorder(String avatarBorder) {
            info.avatarBorder = avatarBorder;
            return this;
        }

        public Builder dynamicAvatarBorder(String dynamicAvatarBorder) {
            info.dynamicAvatarBorder = dynamicAvatarBorder;
            return this;
        }

        public Builder userIdentity(int userIdentity) {
            info.userIdentity = userIdentity;
            return this;
        }

        public Builder identify(int identify) {
            info.identify = identify;
            return this;
        }

        public Builder relationship(int relation) {
            info.relation = relation;
            return this;
        }

        /**
         * Alias of relationship(), differing only in letter case.
         */
        public Builder relationShip(int relation) {
            return relationship(relation);
        }

        public Builder unreadCount(int unreadCount) {
            info.unreadCount = unreadCount;
            return this;
        }

        public Builder bubble(String bubble) {
            info.bubble = bubble;
            return this;
        }

        public Builder status(int status) {
            info.status = status;
            return this;
        }

        public Builder type(int type) {
            info.type = type;
            return this;
        }

        public Builder category(int category) {
            info.category = category;
            return this;
        }

        public ChatSessionInfo build() {
            return info;
        }
    }

    /**
     * Adds nothing to Builder; since the inherited setters return Builder, a chain started here
     * continues as a plain Builder.
     */
    public static class ChatSessionInfoBuilder extends Builder {
    }
}
