/*
 * Room database declaration that exposes the chat storage DAOs through abstract getters, which
 * Room implements. Each getter's return type, not its name, decides which DAO it hands back.
 */
package com.live.honey.module.cloudim.db;

import androidx.room.RoomDatabase;

import app.im.db.AppDatabase;
import app.im.db.ConversationDao;
import app.im.db.CacheDao;
import app.im.db.EmotionDao;
import app.im.db.GroupDao;
import app.im.db.GroupUserDao;
import app.im.db.ImDataDao;
import app.im.db.SessionDao;
import app.im.db.StoreDao;

public abstract class UserDataBase extends RoomDatabase {

    public abstract CacheDao getSessionDao();

    public abstract SessionDao getFriendDao();

    public abstract EmotionDao getChatDao();

    public abstract AppDatabase getSettingDao();

    public abstract GroupDao getGroupDao();

    public abstract GroupUserDao getGroupUserDao();

    public abstract ConversationDao getDraftDao();

    public abstract StoreDao getBlackListDao();

    public abstract ImDataDao getNoticeDao();
}
