/*
 * Collects the private chat page's starting data as one API result. It holds the remote user, the
 * relation, the call, AI suggestion, task entrance, image and lock settings, the tags, the album
 * and the menu. The nested Relation type exposes isFriend() and isMatched(), which return its
 * public fields.
 */
package com.live.honey.bean.im;

import com.live.honey.bean.PersonalInfo;
import com.live.honey.bean.Tag;
import com.live.honey.bean.User;
import com.welvavik.core.api.base.BaseApiBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 私聊页初始化信息。
 */
public class ChatInitInfoBean extends BaseApiBean {
    public User remoteProfile;
    public Relation relation;
    public ChatCall call;
    public AiSuggestionData aiSuggestion;
    public ChatAnchorTaskEntranceData chatAnchorTask;
    public ImagePermissionData imagePermission;
    public ChatLockData chatLock;
    public ArrayList<Tag> tagList;
    public List<PersonalInfo.Background> albumList;
    public List<MenuData> menuList;
    /**
     * A boxed Boolean, so it can be null when it is not sent, unlike the primitive flags in
     * Relation.
     */
    public Boolean isLiving;

    public static class Relation {
        public int relationShip;
        /**
         * A primitive long, so it reads 0 when never set.
         */
        public long time;
        public boolean isFriend;
        public boolean isMatched;
        public boolean isFriend() {
            return isFriend;
        }
        
        public boolean isMatched() {
            return isMatched;
        }
    }
}
