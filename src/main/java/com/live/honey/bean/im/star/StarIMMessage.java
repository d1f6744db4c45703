/*
 * Base fields of an IM message that travels as a BaseEvent: ids, sender, recipient, group, time,
 * extras, body and sender profile. constructStarImUser copies a User's uid, name, avatar and
 * bubble into a new StarImUser, and returns an empty StarImUser when given null.
 */
package com.live.honey.bean.im.star;

import com.live.honey.bean.User;
import com.live.honey.bean.im.StarImUser;

import java.util.Map;

import event.BaseEvent;

public class StarIMMessage extends BaseEvent {

    public String id = "";
    public String from = "";
    public String to = "";
    /**
     * Defaults to null, unlike id, from and to, which start as empty strings.
     */
    public String groupId;
    public long time;
    public Map<String,String> extra;
    public StarIMBaseBody body;

    public StarImUser fromUser ;

    public static StarImUser constructStarImUser(User user) {
        StarImUser starImUser = new StarImUser();
        if (user != null) {
            starImUser.setUid(user.uid);
            starImUser.setName(user.getName());
            starImUser.setAvatar(user.getAvatar());
            starImUser.setBubble(user.bubble);
        }
        return starImUser;
    }
}
