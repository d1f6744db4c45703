package com.live.honey.bean;

/**
 * 用户间关系。type is the value the server sends in relationship / relationShip fields; following
 * and fans combine into friend.
 */
public enum Relationship {
    NONE(0),
    FOLLOW(1),
    FANS(2),
    FRIEND(3),
    BLACK(4);

    public final int type;

    Relationship(int type) {
        this.type = type;
    }

    /**
     * I follow the other user (one way or both ways).
     */
    public static boolean isFollowed(int relationship) {
        return relationship == FOLLOW.type || relationship == FRIEND.type;
    }

    /**
     * The other user follows me (one way or both ways).
     */
    public static boolean isFans(int relationship) {
        return relationship == FANS.type || relationship == FRIEND.type;
    }

    public static boolean isFriend(int relationship) {
        return relationship == FRIEND.type;
    }

    public static boolean isInBlackList(int relationship) {
        return relationship == BLACK.type;
    }
}
