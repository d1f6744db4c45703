/*
 * Holds per-account preference key names as public static strings that refresh reassigns in place.
 * The fields are not final, so callers must read the field each time they need a key: a value
 * copied elsewhere keeps naming whichever account was current when it was copied. Each public
 * field pairs with a private suffix constant and is set nowhere but refresh.
 */
package com.live.honey.util;

import account.AccountManager2;

/**
 * Every key is the uid from AccountManager2.getUid2() plus a fixed suffix. refresh sets the keys
 * when this class is first loaded and again whenever AccountManager2 sees the signed-in account
 * change, so they always name the current account.
 */
public class PreferenceKeys {

    /**
     * Joins with no separator: uid 123 and suffix _SP_KEY_RED_DOT give 123_SP_KEY_RED_DOT, while
     * SP_KEY_RED_DOT_FOLLOWER gives 123SP_KEY_RED_DOT_FOLLOWER. A null key becomes the text null
     * under Java string concatenation.
     */
    public static String concat(String key, String suffix) {
        return key + suffix;
    }

    /**
     * A leading underscore stays in the final key, so whether a key has a separator after the uid
     * depends on its suffix, not on concat.
     */
    private final static String SP_KEY_STAR_RED_DOT = "_SP_KEY_RED_DOT";
    /**
     * Null until refresh first runs; like every public key here, it is assigned only in refresh.
     */
    public static String RED_DOT;

    private static final String SP_KEY_STAR_FOLLOWER_RED_DOT = "SP_KEY_RED_DOT_FOLLOWER";
    public static String FOLLOWER_RED_DOT;
    private static final String SP_KEY_STAR_FRIEND_RED_DOT = "SP_KEY_RED_DOT_FRIEND";
    public static String FRIEND_RED_DOT;
    private static final String SP_KEY_STAR_MENU_IDS = "SP_KEY_RED_DOT_MENU_IDS";
    public static String RED_DOT_MENU_IDS;
    private static final String SP_KEY_FIRST_SEND_MESSAGE  = "SP_KEY_FIRST_SEND_MESSAGE";
    public static String FIRST_SEND_MESSAGE;
    private static final String SP_KEY_VOICE_CALL_FIRST_REMIND = "_SP_KEY_VOICE_CALL_FIRST_REMIND";
    public static String VOICE_CALL_FIRST_REMIND;
    private static final String SP_KEY_NEW_MOMENT_DOT = "SP_KEY_NEW_MOMENT_DOT";
    public static String NEW_MOMENT_DOT;
    private static final String SP_KEY_CONFIG_REQUEST_TIME = "SP_KEY_CONFIG_REQUEST_TIME";
    public static String CONFIG_REQUEST_TIME;
    private static final String SP_KEY_SPECIAL_FOLLOW_REMIND_TIP = "SP_KEY_SPECIAL_FOLLOW_REMIND_TIP";
    public static String SPECIAL_FOLLOW_REMIND_TIP;
    private static final String SP_KEY_FIRST_CHARGE_PACKAGE = "SP_KEY_FIRST_CHARGE_PACKAGE";
    public static String FIRST_CHARGE_PACKAGE;
    private static final String SP_KEY_UNLIMITED_CHAT = "SP_KEY_UNLIMITED_CHAT";
    public static String UNLIMITED_CHAT;
    private static final String SP_KEY_VIDEO_LANGUAGE = "SP_KEY_VIDEO_LANGUAGE";
    public static String VIDEO_LANGUAGE;
    private static final String SP_KEY_VIDEO_VOLUME = "SP_KEY_VIDEO_VOLUME";
    public static String VIDEO_VOLUME;
    private static final String SP_KEY_GREET_FOLD_SWITCH = "SP_KEY_GREET_FOLD_SWITCH";
    public static String GREET_FOLD_SWITCH;

    private static final String SP_KEY_ROOM_GAME_CENTER_RED = "SP_KEY_ROOM_GAME_CENTER_RED";
    public static String ROOM_GAME_CENTER_RED;

    private static final String SP_KEY_STAR_CALL_REMIND = "_SP_KEY_CALL_REMIND";
    public static String CALL_REMIND;//通话提醒
    private static final String SP_KEY_STAR_SAY_HI_REMIND = "SP_KEY_SAY_HI_REMIND";
    public static String SAY_HI_REMIND;//打招呼提示语
    private static final String SP_KEY_STAR_IM_PARAMS = "_SP_KEY_STAR_IM_PARAMS";
    public static String STAR_IM_PARAMS;
    private static final String SP_KEY_STAR_IM_LAST_UNIQUEID = "_SP_KEY_STAR_IM_LAST_UNIQUEID";

    public static String STAR_IM_LAST_UNIQUEID;

    //老版本升级到推送改版之后
    private static final String SP_OLD_UPGRADE_NEW_VERSION_FIRST_PUSH = "_SP_OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_";
    //新版本第一次收到自定义推送
    public static String OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_RECEIVE;
    //新版本第一次打开推送(用户当打开推送操作时)
    public static String OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_OPEN;

    //创建过房间了
    private static final String SP_KEY_ROOM_FIRST_CREATED = "SP_KEY_ROOM_FIRST_CREATED";
    /**
     * Keyed by uid as well, so each account on the device tracks this separately.
     */
    public static String ROOM_FIRST_CREATED;

    private static final String SP_KEY_SILVER_SUPPORT = "SP_KEY_SILVER_SUPPORT";
    public static String SILVER_SUPPORT;

    //debug
    private static final String SP_KEY_DEBUG_ROOM_GAME_MODEL = "SP_KEY_DEBUG_ROOM_GAME_MODEL";
    /**
     * The debug keys carry the uid prefix too, so debug settings made under one account don't
     * carry over to another.
     */
    public static String DEBUG_ROOM_GAME_MODEL;
    private static final String SP_KEY_DEBUG_ROOM_GAME_SCALE = "SP_KEY_DEBUG_ROOM_GAME_SCALE";
    public static String DEBUG_ROOM_GAME_SCALE;

    private static final String SP_KEY_DEBUG_VOICE_CALL_TIME = "SP_KEY_DEBUG_VOICE_CALL_TIME";
    public static String DEBUG_VOICE_CALL_TIME;

    private static final String SP_KEY_DEBUG_MATCH_SHOW = "SP_KEY_DEBUG_MATCH_SHOW";
    public static String DEBUG_MATCH_SHOW;

    private static final String SP_KEY_FOLLOW_RED_DOT = "SP_KEY_RED_DOT_FOLLOW";
    public static String FOLLOW_RED_DOT;
    private static final String SP_KEY_FOLLOW_LIVING_RED_DOT = "SP_KEY_RED_DOT_FOLLOW_LIVING";
    public static String FOLLOW_LIVING_RED_DOT;
    private static final String SP_KEY_CHAT_MESSAGE_WARN = "SP_KEY_CHAT_MESSAGE_WARN";
    public static String CHAT_MESSAGE_WARN;
    private static final String SP_KEY_BASIC_INFO_REPORTED = "SP_KEY_BASIC_INFO_REPORTED";
    /**
     * Named with a KEY_ prefix, unlike its neighbours, but built the same way as all the others.
     */
    public static String KEY_BASIC_INFO_REPORTED;
    private static final String SP_KEY_FIRST_LAUNCH_REPORTED = "SP_KEY_FIRST_LAUNCH_REPORTED";
    public static String FIRST_LAUNCH_REPORTED;
    private static final String SP_KEY_IN_CHAT_PAGE = "SP_KEY_IN_CHAT_PAGE";
    public static String KEY_IN_CHAT_PAGE;

    static {
        // Runs once when the class is initialised, so the first read of any field already sees
        // keys for the uid at that moment. The suffixes are compile-time constants, so refresh can
        // use them regardless of where they are declared.
        refresh();
    }

    /**
     * Sets every key again from the current uid. Called by AccountManager2 when an account signs
     * in or out.
     */
    public static void refresh() {
        // One read of the uid: while signed out, each getUid2 call loads the stored account again.
        String uid = AccountManager2.getUid2();
        // Adding a key takes a suffix constant, a public field and a line here; a field without a
        // line here stays null.
        RED_DOT = concat(uid, SP_KEY_STAR_RED_DOT);
        FOLLOWER_RED_DOT = concat(uid, SP_KEY_STAR_FOLLOWER_RED_DOT);
        FRIEND_RED_DOT = concat(uid, SP_KEY_STAR_FRIEND_RED_DOT);
        RED_DOT_MENU_IDS = concat(uid, SP_KEY_STAR_MENU_IDS);
        FIRST_SEND_MESSAGE = concat(uid, SP_KEY_FIRST_SEND_MESSAGE);
        VOICE_CALL_FIRST_REMIND = concat(uid, SP_KEY_VOICE_CALL_FIRST_REMIND);
        NEW_MOMENT_DOT = concat(uid, SP_KEY_NEW_MOMENT_DOT);
        CONFIG_REQUEST_TIME = concat(uid, SP_KEY_CONFIG_REQUEST_TIME);
        SPECIAL_FOLLOW_REMIND_TIP = concat(uid, SP_KEY_SPECIAL_FOLLOW_REMIND_TIP);
        FIRST_CHARGE_PACKAGE = concat(uid, SP_KEY_FIRST_CHARGE_PACKAGE);
        UNLIMITED_CHAT = concat(uid, SP_KEY_UNLIMITED_CHAT);
        VIDEO_LANGUAGE = concat(uid, SP_KEY_VIDEO_LANGUAGE);
        VIDEO_VOLUME = concat(uid, SP_KEY_VIDEO_VOLUME);
        GREET_FOLD_SWITCH = concat(uid, SP_KEY_GREET_FOLD_SWITCH);
        ROOM_GAME_CENTER_RED = concat(uid, SP_KEY_ROOM_GAME_CENTER_RED);
        CALL_REMIND = concat(uid, SP_KEY_STAR_CALL_REMIND);
        SAY_HI_REMIND = concat(uid, SP_KEY_STAR_SAY_HI_REMIND);
        STAR_IM_PARAMS = concat(uid, SP_KEY_STAR_IM_PARAMS);
        STAR_IM_LAST_UNIQUEID = concat(uid, SP_KEY_STAR_IM_LAST_UNIQUEID);
        // The shared base ends in an underscore, so the two push keys end in
        // _SP_OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_RECEIVE and
        // _SP_OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_OPEN after the uid.
        OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_RECEIVE = concat(uid, SP_OLD_UPGRADE_NEW_VERSION_FIRST_PUSH+"RECEIVE");
        OLD_UPGRADE_NEW_VERSION_FIRST_PUSH_OPEN = concat(uid, SP_OLD_UPGRADE_NEW_VERSION_FIRST_PUSH+"OPEN");
        ROOM_FIRST_CREATED = concat(uid, SP_KEY_ROOM_FIRST_CREATED);
        SILVER_SUPPORT = concat(uid, SP_KEY_SILVER_SUPPORT);
        DEBUG_ROOM_GAME_MODEL = concat(uid, SP_KEY_DEBUG_ROOM_GAME_MODEL);
        DEBUG_ROOM_GAME_SCALE = concat(uid, SP_KEY_DEBUG_ROOM_GAME_SCALE);
        DEBUG_VOICE_CALL_TIME = concat(uid, SP_KEY_DEBUG_VOICE_CALL_TIME);
        DEBUG_MATCH_SHOW = concat(uid, SP_KEY_DEBUG_MATCH_SHOW);
        FOLLOW_RED_DOT = concat(uid, SP_KEY_FOLLOW_RED_DOT);
        FOLLOW_LIVING_RED_DOT = concat(uid, SP_KEY_FOLLOW_LIVING_RED_DOT);
        CHAT_MESSAGE_WARN = concat(uid, SP_KEY_CHAT_MESSAGE_WARN);
        KEY_BASIC_INFO_REPORTED = concat(uid, SP_KEY_BASIC_INFO_REPORTED);
        FIRST_LAUNCH_REPORTED = concat(uid, SP_KEY_FIRST_LAUNCH_REPORTED);
        KEY_IN_CHAT_PAGE = concat(uid, SP_KEY_IN_CHAT_PAGE);
    }
}
