/*
 * Keeps one Room database per signed-in account, opened from a file named after the current uid,
 * and rebuilds it when the account changes. onUserChanged clears the cached key when the uid
 * differs. getDatabase then calls initDatabase under the lock, which closes the old instance,
 * builds a new one with the migration chain from version 1 to 16, and hands it to ImManager before
 * signalling readiness. The static migrations add columns through addColumnSafely, which logs and
 * skips a failing ALTER statement, and they create tables with IF NOT EXISTS. Re-running a step on
 * a file that already has the change therefore does not abort the upgrade.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.live.honey.module.cloudim.db.UserDataBase;
import com.live.honey.module.cloudim.table.GroupTableHelper;
import com.live.honey.util.PlatformIdConfig;
import com.welvavik.core.util.utilcode.util.ExecutorUtils;

import account.AccountManager2;
import app.emotion.ImManager;
import app.log.LoganLogger;
import appcontext.AppContextHolder;
import lifecycle.ImLifecycle;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public class ImDatabaseHolder implements ImLifecycle {

    /**
     * Uid the open database was built for; null or empty makes the next getDatabase rebuild, and
     * initDatabase sets it only after a build succeeds.
     */
    public volatile String userKey;
    /**
     * Current Room instance, closed and replaced by initDatabase; volatile so readers outside the
     * lock see the newest reference.
     */
    public volatile UserDataBase database;
    /**
     * Serializes the check-and-init in getDatabase so two threads cannot build two databases at
     * once.
     */
    public ReentrantLock lock = new ReentrantLock();

    @Override
    public void onInit() {
    }

    @Override
    public void onUserChanged() {
        // Only a different uid clears the key, and getDatabase then sees it empty and rebuilds.
        // For example, switching from uid 123 to 456 closes 123_user.db and opens 456_user.db,
        // while the same uid keeps the existing instance open.
        if (!TextUtils.equals(userKey, AccountManager2.getUid2())) {
            userKey = null;
        }
        getDatabase();
    }

    /**
     * Initialises first when userKey is empty; the field is read after the lock is released, so it
     * returns whatever initDatabase last stored.
     */
    public UserDataBase getDatabase() {
        lock.lock();
        try {
            if (TextUtils.isEmpty(userKey)) {
                initDatabase();
            }
        } finally {
            lock.unlock();
        }
        return database;
    }

    public final void initDatabase() {
        // Second guard: a direct call while a database is already open for the same uid does
        // nothing, even without getDatabase's empty-key check.
        if (database != null && TextUtils.equals(userKey, AccountManager2.getUid2())) {
            return;
        }
        // The file name is the uid plus a suffix, e.g. uid 123 gives 123_user.db in the app's
        // default database directory.
        String newDatabaseName = AccountManager2.getUid2() + "_user.db";

        PlatformIdConfig platformIdConfig = PlatformIdConfig.instance;
        // When the platform config is enabled, the name becomes an absolute path under the
        // external cache directory, which Room uses as given instead of the default directory.
        if (platformIdConfig.isEnabled()) {
            newDatabaseName = new File(AppContextHolder.getContext().getExternalCacheDir(), newDatabaseName).getAbsolutePath();
        }

        LoganLogger.INSTANCE.warn("IM_CLOUD", "IMSaasManager#initDataBase: " + AccountManager2.getUid2() + ", " + newDatabaseName);
        // The previous account's instance is closed and cleared before building, so a build that
        // throws leaves database null rather than pointing at the other user's data.
        if (database != null) {
            database.close();
            database = null;
        }

        // Room applies the registered migrations in sequence from the stored version, e.g. a
        // version 13 file runs 13_14, 14_15 and 15_16 in that order. Main-thread queries are
        // allowed, so callers may query from any thread.
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(AppContextHolder.getContext(), UserDataBase.class, newDatabaseName)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7,
                        MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12,
                        MIGRATION_12_13, MIGRATION_13_14,
                        MIGRATION_14_15, MIGRATION_15_16).allowMainThreadQueries();

        if (platformIdConfig.isEnabled()) {
            // Query logging is attached only in the same enabled mode, and it runs on the shared
            // executor rather than on the querying thread.
            databaseBuilder.setQueryCallback((sqlQuery, arguments) -> LoganLogger.INSTANCE.debug("DataBaseSDK", "onQueryCallback: " + sqlQuery + " , " + arguments), ExecutorUtils.getExecutor());
        }

        database = (UserDataBase) databaseBuilder.build();

        // Set only after build returns, so a throwing build leaves the key unchanged.
        userKey = AccountManager2.getUid2();

        // 设置数据库到 ImManager
        ImManager.setDatabase(database);

        // Receives the new instance after ImManager has it and before the readiness notification
        // fires.
        GroupTableHelper.instance.asyncRunInTransaction(database);

        // 通知数据库就绪
        ImManager.onDatabaseReady();
    }

    //将 version1 中的 user 表中补齐 userIdentity 列
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // A NOT NULL column added to a populated table needs a default, so existing rows get 0
            // here.
            addColumn(database, "tb_user", "userIdentity INTEGER NOT NULL DEFAULT 0");
        }
    };

    //将 version2 中的 user 表中补齐 taskStatus 列,taskIcon列
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumn(database, "tb_user", "taskStatus INTEGER NOT NULL DEFAULT 0");
            addColumn(database, "tb_user", "taskIcon TEXT");
        }
    };

    /**
     * tb_im gains the relationInfo_ columns, and tb_user gains identify, which defaults to 0 for
     * existing rows.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //relation_info
            addColumn(database, "tb_im", "relationInfo_busType INTEGER");
            addColumn(database, "tb_im", "relationInfo_title TEXT");
            addColumn(database, "tb_im", "relationInfo_gender TEXT");
            addColumn(database, "tb_im", "relationInfo_avatar TEXT");
            addColumn(database, "tb_im", "relationInfo_age TEXT");
            addColumn(database, "tb_im", "relationInfo_distance TEXT");
            addColumn(database, "tb_im", "relationInfo_countryName TEXT");
            addColumn(database, "tb_im", "relationInfo_countryFlag TEXT");
            addColumn(database, "tb_user", "identify INTEGER NOT NULL DEFAULT 0");
        }
    };

    // 版本 4 -> 版本 5：tb_im 表新增通话邀请和动态消息相关字段
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumn(database, "tb_im", "callInvite_title TEXT");
            addColumn(database, "tb_im", "callInvite_desc TEXT");
            addColumn(database, "tb_im", "callInvite_avatar TEXT");
            addColumn(database, "tb_im", "activity_subType INTEGER");
        }
    };

    // 版本 5 -> 版本 6：删除 tb_superlike 和 tb_superlike_anim 表
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS tb_superlike");
            database.execSQL("DROP TABLE IF EXISTS tb_superlike_anim");
        }
    };

    // 版本 6 -> 版本 7：message 和 im 表新增字段，新建 group 和 group_user 表
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The columns must exist before fillMessageFromUsers writes name, icon and chatType
            // into them at the end of this step; existing rows default chatType to 1.
            addColumn(database, "tb_message", "chatType TEXT DEFAULT 1");
            addColumn(database, "tb_message", "name TEXT");
            addColumn(database, "tb_message", "icon TEXT");
            addColumn(database, "tb_im", "groupId TEXT");
            addColumn(database, "tb_im", "chatType TEXT DEFAULT 1");

            createGroupTable(database);
            createGroupUserTable(database);

            fillMessageFromUsers(database);
        }
    };

    // 版本 7 -> 版本 8：新建 emotion 表
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createEmotionTable(database);
        }
    };

    // 版本 8 -> 版本 9：user 表和 group_user 表新增 bubble 字段
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumn(database, "tb_user", "bubble TEXT");
            addColumn(database, "tb_group_user", "bubble TEXT");
        }
    };

    // 版本 9 -> 版本 10：user 表初始化 relation 关系，message 表新增 relation 字段
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            initUserRelation(database);
            // Existing messages take relation 2, the same value initUserRelation writes into
            // tb_user just before.
            addColumn(database, "tb_message", "relation INTEGER NOT NULL DEFAULT 2");
        }
    };

    // 版本 10 -> 版本 11：im 表新增 busType 字段
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumn(database, "tb_im", "busType INTEGER NOT NULL DEFAULT 0");
        }
    };

    // 版本 11 -> 版本 12：im 表新增 taskInfo_icon、taskInfo_title、taskInfo_buttonType、taskInfo_buttonText、taskInfo_buttonTextColor、taskInfo_buttonBgColor 字段
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 任务按钮卡片字段
            addColumn(database, "tb_im", "taskInfo_icon TEXT");
            addColumn(database, "tb_im", "taskInfo_title TEXT");
            addColumn(database, "tb_im", "taskInfo_buttonType INTEGER");
            addColumn(database, "tb_im", "taskInfo_buttonText TEXT");
            addColumn(database, "tb_im", "taskInfo_buttonTextColor TEXT");
            addColumn(database, "tb_im", "taskInfo_buttonBgColor TEXT");
            addColumn(database, "tb_im", "taskInfo_giftId TEXT");
            // 收到礼物字段
            addColumn(database, "tb_im", "receiveGift_giftId TEXT");
            addColumn(database, "tb_im", "receiveGift_giftIcon TEXT");
            addColumn(database, "tb_im", "receiveGift_effectId TEXT");
            addColumn(database, "tb_im", "receiveGift_crystalValue TEXT");
            addColumn(database, "tb_im", "receiveGift_crystalVisibleUid TEXT");
        }
    };

    // 版本 12 -> 版本 13：新增礼物特效相关字段
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // receive_gift 卡片特效字段
            addColumn(database, "tb_im", "receiveGift_effectType TEXT DEFAULT video");
            // Existing rows take a giftCount of 1 and an empty giftName from these defaults.
            addColumn(database, "tb_im", "receiveGift_giftCount INTEGER DEFAULT 1");
            addColumn(database, "tb_im", "receiveGift_giftName TEXT DEFAULT ''");
        }
    };

    // 版本 13 -> 版本 14：非礼物类型（type != 23）的礼物特效字段置为 NULL
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Rows with type 23 keep the gift effect values, and every other row has the three
            // columns reset to NULL, clearing the defaults the previous step gave them.
            database.execSQL(
                    "UPDATE tb_im SET " +
                            "receiveGift_effectType = NULL, " +
                            "    receiveGift_giftCount   = NULL, " +
                            "    receiveGift_giftName    = NULL " +
                            "WHERE type != 23"
            );
        }
    };

    // 版本 14 -> 版本 15：im 表新增 bizDataJson 字段，新建 intimacy 表
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumn(database, "tb_im", "bizDataJson TEXT");
            createIntimacyTable(database);
        }
    };

    // 版本 15 -> 版本 16
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumn(database, "tb_im", "activity_category INTEGER");
        }
    };

    /**
     * Every migration adds columns through this, so a failing ALTER never propagates out of
     * migrate.
     */
    public static void addColumn(SupportSQLiteDatabase database, String tableName, String columnDefinition) {
        addColumnSafely(database, tableName, columnDefinition);
    }

    public static void createEmotionTable(SupportSQLiteDatabase database) {
        createEmotionTableSql(database);
    }

    public static void createGroupTable(SupportSQLiteDatabase database) {
        createGroupTableSql(database);
    }

    public static void createGroupUserTable(SupportSQLiteDatabase database) {
        createGroupUserTableSql(database);
    }

    public static void createIntimacyTable(SupportSQLiteDatabase database) {
        createIntimacyTableSql(database);
    }

    public static void addColumnSafely(@NonNull SupportSQLiteDatabase database, String tableName, String columnDefinition) {
        // The statement is built as ALTER TABLE <table> ADD COLUMN <definition> from the raw
        // strings. Any Throwable, such as a duplicate column on a partly upgraded file, is logged
        // at info level and swallowed, and the migration goes on to its next statement.
        String alterColumnIf = "ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinition;
        try {
            database.execSQL(alterColumnIf);
        } catch (Throwable ex) {
            LoganLogger.INSTANCE.info("DataBaseSDK", "" + ex);
        }
    }

    public static void createEmotionTableSql(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes this a no-op on a file that already has tb_chat_emotion.
        database.execSQL("CREATE TABLE IF NOT EXISTS tb_chat_emotion " +
                "(id TEXT NOT NULL," +
                "time INTEGER NOT NULL DEFAULT 0, " +
                "scene TEXT, " +
                "name TEXT, " +
                "icon TEXT, " +
                "body TEXT, " +
                "type TEXT, " +
                "showTime INTEGER NOT NULL DEFAULT 0, " +
                "resultShowTime INTEGER NOT NULL DEFAULT 0, " +
                "tagUrl TEXT, " +
                "authKey TEXT, " +
                "PRIMARY KEY(id))");
    }

    public static void createGroupTableSql(@NonNull SupportSQLiteDatabase database) {
        // isMute, maxUserCount and unReadCount are NOT NULL with no default, so every insert into
        // tb_group must supply them.
        database.execSQL("CREATE TABLE IF NOT EXISTS tb_group " +
                "(id TEXT NOT NULL," +
                "name TEXT," +
                "icon TEXT," +
                "masterUid TEXT," +
                "isMute INTEGER NOT NULL," +
                "maxUserCount INTEGER NOT NULL," +
                "unReadCount INTEGER NOT NULL," +
                "PRIMARY KEY(id))");
    }

    public static void createGroupUserTableSql(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS tb_group_user " +
                "(id TEXT NOT NULL," +
                "avatar TEXT, " +
                "name TEXT, " +
                "PRIMARY KEY(id))");
    }

    public static void createIntimacyTableSql(@NonNull SupportSQLiteDatabase database) {
        // One row per uid, with level and progress defaulting to 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS tb_intimacy " +
                "(uid TEXT NOT NULL," +
                "level INTEGER NOT NULL DEFAULT 0," +
                "progress INTEGER NOT NULL DEFAULT 0," +
                "bubbleId TEXT," +
                "remoteBubbleId TEXT," +
                "imBackground TEXT," +
                "callBackground TEXT," +
                "PRIMARY KEY(uid))");
    }

    /**
     * For each tb_user row, copies nickName and avatar into name and icon on every tb_message row
     * with the same userID, and marks those rows chatType 1. A user with no messages updates zero
     * rows.
     */
    public static void fillMessageFromUsers(@NonNull SupportSQLiteDatabase database) {
        Cursor cursor = database.query("SELECT * FROM tb_user");
        if (cursor != null) {
            int index = cursor.getColumnIndex("userID");
            int nickNameIndex = cursor.getColumnIndex("nickName");
            int avatarIndex = cursor.getColumnIndex("avatar");
            while (cursor.moveToNext()) {
                String userID = cursor.getString(index);
                String nick = cursor.getString(nickNameIndex);
                String avatar = cursor.getString(avatarIndex);
                ContentValues values = new ContentValues();
                values.put("name", nick);
                values.put("icon", avatar);
                values.put("chatType", "1");
                // With the ignore conflict mode, an update that would violate a constraint is
                // skipped instead of failing the migration.
                database.update("tb_message", SQLiteDatabase.CONFLICT_IGNORE, values, "userID=?", new String[]{userID});
            }

            if (!cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Scans all of tb_user and sets relation to 2 with one update per userID read.
     */
    public static void initUserRelation(@NonNull SupportSQLiteDatabase database) {
        Cursor cursor = database.query("SELECT * FROM tb_user");
        int index = cursor.getColumnIndex("userID");
        while (cursor.moveToNext()) {
            String userID = cursor.getString(index);
            ContentValues values = new ContentValues();
            values.put("relation", 2);
            database.update("tb_user", SQLiteDatabase.CONFLICT_IGNORE, values, "userID=?", new String[]{userID});
        }

        if (!cursor.isClosed()) cursor.close();
    }

}
