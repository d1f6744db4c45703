/*
 * Another user's profile page. It carries the user, the relationship code with relation and call
 * buttons, room and live state, follow flags, and wealth and online flags. It also carries
 * distance, country, tags, the close-friend relation, the entrance effect and labels. Only user,
 * relationShip and effect have getters; code reads the rest as public fields.
 */
package com.live.honey.bean;

import com.live.honey.bean.match.LiveRoom;
import com.live.honey.bean.relation.BosomFriendRelation;
import com.welvavik.core.api.base.BaseApiBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 他人主页资料。
 */
public class OtherUserWrapper extends BaseApiBean {
    public User user;
    /**
     * An int code as used by Relationship, whose helpers decode following, fan and friend states
     * from it.
     */
    public int relationShip;
    public OtherProfileRelationButtonData relationButton;
    public OtherProfileCallButtonData callButton;
    public int showRoom;
    public int defaultIndex;
    public boolean isMatch;
    public boolean isLiving;
    public LiveRoom live;
    public boolean isQuietlyFollow;
    public boolean isSpecialFollow;
    public boolean isWealth;
    public boolean isOnline;
    public String distance;
    public UserDisplayCountry displayCountry;
    public ArrayList<Tag> tagList;
    public BosomFriendRelation bosomFriendRelation;
    public EntranceEffect effect;
    public List<User.LabelsBean> labels;

    public User getUser() {
        return user;
    }

    public int getRelationShip() {
        return relationShip;
    }

    public EntranceEffect getEffect() {
        return effect;
    }
}
