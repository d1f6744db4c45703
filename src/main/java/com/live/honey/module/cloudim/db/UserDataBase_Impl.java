/*
 * Defines the Room database behind nine tables and drives Room's schema lifecycle for it.
 * createOpenDelegate returns a callback that Room invokes while opening the file. The callback
 * creates every table and index on a new file, drops them for a destructive rebuild, checks each
 * existing table against a fixed layout, and starts the invalidation tracker. The nine table names
 * are repeated in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a table added or renamed in one place must change in all five. Each DAO
 * getter builds its DAO once and caches it in a volatile field for every later caller.
 */
package com.live.honey.module.cloudim.db;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

import app.im.db.AppDatabase;
import app.im.db.CacheDao;
import app.im.db.ConversationDao;
import app.im.db.EmotionDao;
import app.im.db.EmotionDaoImpl;
import app.im.db.GroupDao;
import app.im.db.GroupDaoImpl;
import app.im.db.GroupMessageDao;
import app.im.db.GroupUserDao;
import app.im.db.GroupUserDaoImpl;
import app.im.db.ImDataDao;
import app.im.db.InformDaoImpl;
import app.im.db.IntimacyDaoImpl;
import app.im.db.MessageDaoImpl;
import app.im.db.MusicDaoImpl;
import app.im.db.SessionDao;
import app.im.db.UserDao;
import app.im.db.UserDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataBase_Impl extends UserDataBase {
  // Holds the CacheDao returned by getSessionDao, which creates it as an InformDaoImpl. It stays
  // null until that first call. volatile lets the unlocked null check in the getter see a fully
  // built object once another thread has stored it.
  public volatile CacheDao imDao;

  // Cache for the UserDao that getBlackListDao builds as a UserDaoImpl; null until then, and this
  // class never resets it.
  public volatile UserDao userDao;

  // Cache for the ImDataDao that getNoticeDao builds as a GroupMessageDao.
  public volatile ImDataDao messageDao;

  // Typed as AppDatabase and filled by getSettingDao with a MessageDaoImpl;
  // getRequiredTypeConverters keys that implementation's converters under AppDatabase.class to
  // match.
  public volatile AppDatabase informDao;

  // Cache for the ConversationDao that getDraftDao builds as a MusicDaoImpl.
  public volatile ConversationDao musicDao;

  // Cache for the GroupDao that getGroupDao builds as a GroupDaoImpl.
  public volatile GroupDao groupDao;

  // Cache for the GroupUserDao that getGroupUserDao builds as a GroupUserDaoImpl.
  public volatile GroupUserDao groupUserDao;

  // Cache for the EmotionDao that getChatDao builds as an EmotionDaoImpl.
  public volatile EmotionDao chatEmotionDao;

  // Cache for the SessionDao that getFriendDao builds as an IntimacyDaoImpl.
  public volatile SessionDao intimacyDao;

  // Builds the object Room uses to create, validate and open the database file. The returned
  // delegate holds no state of its own; each hook works only on the connection Room passes in.
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 16 plus two hash strings. The first is the identity hash that createAllTables
    // writes into room_master_table, and Room compares the stored value against it, or against the
    // second, legacy hash, each time the file opens. Any change to a CREATE statement or a
    // validation block therefore needs a new version and a matching hash here and in the INSERT
    // below.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate(16, "30f4245389211e9b1c1021a1b1fc7001", "bb8afc36f3ee05640747b2302630ed94") {
      // Runs when the file has no schema yet, and again after dropAllTables during a destructive
      // rebuild. Every statement uses IF NOT EXISTS, so running it over existing tables leaves
      // them and their rows untouched.
      @Override
      public void createAllTables(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
        // One wide table holds every message row. Only id, time, sendState, type and busType are
        // NOT NULL; every prefixed group of columns (text_, image_, audio_, moments_ and the rest)
        // is nullable, so a row may leave any whole group NULL. Backtick quoting is required for
        // `from` and `to` because both are SQL keywords. The 73 columns here must match one for
        // one the map built in onValidateSchema.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_im` (`id` TEXT NOT NULL, `groupId` TEXT, `time` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `sendState` INTEGER NOT NULL, `type` INTEGER NOT NULL, `chatType` TEXT, `unSupportStringJson` TEXT, `notice` TEXT, `busType` INTEGER NOT NULL, `bizDataJson` TEXT, `text_text` TEXT, `image_imageID` TEXT, `image_thumb` TEXT, `image_w` INTEGER, `image_h` INTEGER, `audio_text` TEXT, `audio_audioId` TEXT, `audio_during` INTEGER, `moments_type` INTEGER, `moments_imageID` TEXT, `moments_text` TEXT, `moments_time` INTEGER, `moments_feedID` TEXT, `moments_icon` TEXT, `telephone_type` INTEGER, `telephone_duration` INTEGER, `activity_imageID` TEXT, `activity_title` TEXT, `activity_subTitle` TEXT, `activity_subType` INTEGER, `activity_category` INTEGER, `activity_mgoto` TEXT, `superLike_imageID` TEXT, `superLike_content` TEXT, `superLike_outerContent` TEXT, `superLike_needAnimat` INTEGER, `superLike_animatType` INTEGER, `superLike_hasExpired` INTEGER, `activity2_avatar` TEXT, `activity2_title` TEXT, `activity2_icon` TEXT, `activity2_content` TEXT, `activity2_backgroundUrl` TEXT, `activity2_buttonText` TEXT, `activity2_action` TEXT, `relationInfo_busType` INTEGER, `relationInfo_title` TEXT, `relationInfo_gender` TEXT, `relationInfo_avatar` TEXT, `relationInfo_age` TEXT, `relationInfo_distance` TEXT, `relationInfo_countryName` TEXT, `relationInfo_countryFlag` TEXT, `callInvite_title` TEXT, `callInvite_desc` TEXT, `callInvite_avatar` TEXT, `taskInfo_icon` TEXT, `taskInfo_title` TEXT, `taskInfo_buttonType` INTEGER, `taskInfo_buttonText` TEXT, `taskInfo_buttonTextColor` TEXT, `taskInfo_buttonBgColor` TEXT, `taskInfo_giftId` TEXT, `receiveGift_giftId` TEXT, `receiveGift_giftIcon` TEXT, `receiveGift_giftName` TEXT, `receiveGift_effectId` TEXT, `receiveGift_effectType` TEXT, `receiveGift_giftCount` INTEGER, `receiveGift_crystalValue` TEXT, `receiveGift_crystalVisibleUid` TEXT, PRIMARY KEY(`id`))");
        // Three single-column indexes on time, from and to. Their names and columns must equal the
        // TableInfo.Index entries expected in onValidateSchema, or the next open fails validation.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE INDEX IF NOT EXISTS `index_tb_im_time` ON `tb_im` (`time`)");
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE INDEX IF NOT EXISTS `index_tb_im_from` ON `tb_im` (`from`)");
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE INDEX IF NOT EXISTS `index_tb_im_to` ON `tb_im` (`to`)");
        // Keyed by userID. unreadCount, relation, server_relation, userIdentity, identify and
        // taskStatus are NOT NULL integers with no default, so an insert that omits any of them
        // fails with a constraint error.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_user` (`userID` TEXT NOT NULL, `avatar` TEXT, `nickName` TEXT, `sign` TEXT, `remark` TEXT, `unreadCount` INTEGER NOT NULL, `avatarBorder` TEXT, `dynamicAvatarBorder` TEXT, `relation` INTEGER NOT NULL, `server_relation` INTEGER NOT NULL, `userIdentity` INTEGER NOT NULL, `identify` INTEGER NOT NULL, `taskStatus` INTEGER NOT NULL, `taskIcon` TEXT, `bubble` TEXT, PRIMARY KEY(`userID`))");
        // Also keyed by userID, so the table holds at most one row per userID.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_message` (`userID` TEXT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `showRed` INTEGER NOT NULL, `chatType` TEXT, `name` TEXT, `icon` TEXT, `relation` INTEGER NOT NULL, PRIMARY KEY(`userID`))");
        // The only table with a numeric, self-assigned key. AUTOINCREMENT makes SQLite choose ids
        // above any ever used, so the id of a deleted row is not reused; SQLite keeps that counter
        // in its own sqlite_sequence table.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_inform` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatar` TEXT, `text` TEXT, `goto` TEXT, `time` INTEGER NOT NULL, `detailGoto` TEXT, `contentImage` TEXT, `contentIcon` TEXT)");
        // Keyed by the text musicId; duration, size, state and type are NOT NULL integers.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_music` (`musicId` TEXT NOT NULL, `title` TEXT, `album` TEXT, `artist` TEXT, `url` TEXT, `path` TEXT, `lyricPath` TEXT, `lyricUrl` TEXT, `displayName` TEXT, `year` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `state` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cover` TEXT, PRIMARY KEY(`musicId`))");
        // Keyed by id; isMute, maxUserCount and unReadCount are NOT NULL integers, the rest
        // nullable text.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_group` (`id` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `masterUid` TEXT, `isMute` INTEGER NOT NULL, `maxUserCount` INTEGER NOT NULL, `unReadCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Four columns keyed by id alone, with no second key column, so each id has exactly one
        // row in this table.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_group_user` (`id` TEXT NOT NULL, `avatar` TEXT, `name` TEXT, `bubble` TEXT, PRIMARY KEY(`id`))");
        // Keyed by id; time, showTime and resultShowTime are NOT NULL integers, the other columns
        // nullable text.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_chat_emotion` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `scene` TEXT, `name` TEXT, `icon` TEXT, `body` TEXT, `type` TEXT, `showTime` INTEGER NOT NULL, `resultShowTime` INTEGER NOT NULL, `tagUrl` TEXT, `authKey` TEXT, PRIMARY KEY(`id`))");
        // Keyed by uid; level and progress are NOT NULL integers.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `tb_intimacy` (`uid` TEXT NOT NULL, `level` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `bubbleId` TEXT, `remoteBubbleId` TEXT, `imBackground` TEXT, `callBackground` TEXT, PRIMARY KEY(`uid`))");
        // Room's bookkeeping table. It is not one of the nine entity tables, so dropAllTables, the
        // invalidation tracker and clearAllTables all leave it alone.
        androidx.sqlite.SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single slot Room reads back on later opens, and INSERT OR REPLACE
        // overwrites it on each create. The hash written here must equal the first hash passed to
        // the RoomOpenDelegate constructor.
        androidx.sqlite.SQLite.execSQL(_connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30f4245389211e9b1c1021a1b1fc7001')");
      }

      // Drops the nine entity tables so Room can rebuild them through createAllTables. SQLite
      // removes each table's indexes along with it. room_master_table is kept so its row can
      // simply be replaced.
      @Override
      public void dropAllTables(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_im`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_user`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_message`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_inform`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_music`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_group`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_group_user`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_chat_emotion`");
        androidx.sqlite.SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `tb_intimacy`");
      }

      // Runs on every open after creation or migration checks have passed.
      @Override
      public void onOpen(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
        // Hands the connection to the tracker made by createInvalidationTracker so writes to the
        // nine tables reach observers. Without this call, observable queries would get no change
        // notifications.
        UserDataBase_Impl.this.internalInitInvalidationTracker(_connection);
      }

      // Empty hook: after a fresh create nothing runs beyond what createAllTables already did.
      @Override
      public void onCreate(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
      }

      // Empty hook: no extra work is done after migrations.
      @Override
      public void onPostMigrate(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
      }

      // Runs before any migration step touches the tables.
      @Override
      public void onPreMigrate(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
        // Removes the content-sync triggers Room keeps for FTS tables; none of the nine tables
        // created above is an FTS table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_connection);
      }

      // Compares each table in the file with the layout this class expects, in the order tb_im,
      // tb_user, tb_message, tb_inform, tb_music, tb_group, tb_group_user, tb_chat_emotion,
      // tb_intimacy. It returns at the first mismatch, so later tables go unchecked. A false
      // result carries text with the expected and found layouts, which Room reports when it
      // refuses the open.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final androidx.sqlite.SQLiteConnection _connection) {
        // Each Column takes the name, declared type, notNull flag, position in the primary key (0
        // when not part of it) and default value; the final 1 marks it as coming from the entity.
        // For example, `id` TEXT NOT NULL with PRIMARY KEY(`id`) becomes ("id", "TEXT", true, 1,
        // null, 1). `image_w` INTEGER, having neither NOT NULL nor a key, becomes ("image_w",
        // "INTEGER", false, 0, null, 1). The capacity 73 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsTbIm = new HashMap<String, TableInfo.Column>(73);
        _columnsTbIm.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTbIm.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsTbIm.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("sendState", new TableInfo.Column("sendState", "INTEGER", true, 0, null, 1));
        _columnsTbIm.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbIm.put("chatType", new TableInfo.Column("chatType", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("unSupportStringJson", new TableInfo.Column("unSupportStringJson", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("notice", new TableInfo.Column("notice", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("busType", new TableInfo.Column("busType", "INTEGER", true, 0, null, 1));
        _columnsTbIm.put("bizDataJson", new TableInfo.Column("bizDataJson", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("text_text", new TableInfo.Column("text_text", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("image_imageID", new TableInfo.Column("image_imageID", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("image_thumb", new TableInfo.Column("image_thumb", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("image_w", new TableInfo.Column("image_w", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("image_h", new TableInfo.Column("image_h", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("audio_text", new TableInfo.Column("audio_text", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("audio_audioId", new TableInfo.Column("audio_audioId", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("audio_during", new TableInfo.Column("audio_during", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("moments_type", new TableInfo.Column("moments_type", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("moments_imageID", new TableInfo.Column("moments_imageID", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("moments_text", new TableInfo.Column("moments_text", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("moments_time", new TableInfo.Column("moments_time", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("moments_feedID", new TableInfo.Column("moments_feedID", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("moments_icon", new TableInfo.Column("moments_icon", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("telephone_type", new TableInfo.Column("telephone_type", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("telephone_duration", new TableInfo.Column("telephone_duration", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("activity_imageID", new TableInfo.Column("activity_imageID", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity_title", new TableInfo.Column("activity_title", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity_subTitle", new TableInfo.Column("activity_subTitle", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity_subType", new TableInfo.Column("activity_subType", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("activity_category", new TableInfo.Column("activity_category", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("activity_mgoto", new TableInfo.Column("activity_mgoto", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("superLike_imageID", new TableInfo.Column("superLike_imageID", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("superLike_content", new TableInfo.Column("superLike_content", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("superLike_outerContent", new TableInfo.Column("superLike_outerContent", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("superLike_needAnimat", new TableInfo.Column("superLike_needAnimat", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("superLike_animatType", new TableInfo.Column("superLike_animatType", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("superLike_hasExpired", new TableInfo.Column("superLike_hasExpired", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("activity2_avatar", new TableInfo.Column("activity2_avatar", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity2_title", new TableInfo.Column("activity2_title", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity2_icon", new TableInfo.Column("activity2_icon", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity2_content", new TableInfo.Column("activity2_content", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity2_backgroundUrl", new TableInfo.Column("activity2_backgroundUrl", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity2_buttonText", new TableInfo.Column("activity2_buttonText", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("activity2_action", new TableInfo.Column("activity2_action", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_busType", new TableInfo.Column("relationInfo_busType", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_title", new TableInfo.Column("relationInfo_title", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_gender", new TableInfo.Column("relationInfo_gender", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_avatar", new TableInfo.Column("relationInfo_avatar", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_age", new TableInfo.Column("relationInfo_age", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_distance", new TableInfo.Column("relationInfo_distance", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_countryName", new TableInfo.Column("relationInfo_countryName", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("relationInfo_countryFlag", new TableInfo.Column("relationInfo_countryFlag", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("callInvite_title", new TableInfo.Column("callInvite_title", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("callInvite_desc", new TableInfo.Column("callInvite_desc", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("callInvite_avatar", new TableInfo.Column("callInvite_avatar", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_icon", new TableInfo.Column("taskInfo_icon", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_title", new TableInfo.Column("taskInfo_title", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_buttonType", new TableInfo.Column("taskInfo_buttonType", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_buttonText", new TableInfo.Column("taskInfo_buttonText", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_buttonTextColor", new TableInfo.Column("taskInfo_buttonTextColor", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_buttonBgColor", new TableInfo.Column("taskInfo_buttonBgColor", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("taskInfo_giftId", new TableInfo.Column("taskInfo_giftId", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_giftId", new TableInfo.Column("receiveGift_giftId", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_giftIcon", new TableInfo.Column("receiveGift_giftIcon", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_giftName", new TableInfo.Column("receiveGift_giftName", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_effectId", new TableInfo.Column("receiveGift_effectId", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_effectType", new TableInfo.Column("receiveGift_effectType", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_giftCount", new TableInfo.Column("receiveGift_giftCount", "INTEGER", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_crystalValue", new TableInfo.Column("receiveGift_crystalValue", "TEXT", false, 0, null, 1));
        _columnsTbIm.put("receiveGift_crystalVisibleUid", new TableInfo.Column("receiveGift_crystalVisibleUid", "TEXT", false, 0, null, 1));
        // No foreign keys are expected, so a file whose tb_im carried one would fail the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbIm = new HashSet<TableInfo.ForeignKey>(0);
        // The three expected indexes, each non-unique with one ascending column, mirroring the
        // CREATE INDEX statements. Changing one side without the other fails validation.
        final HashSet<TableInfo.Index> _indicesTbIm = new HashSet<TableInfo.Index>(3);
        _indicesTbIm.add(new TableInfo.Index("index_tb_im_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        _indicesTbIm.add(new TableInfo.Index("index_tb_im_from", false, Arrays.asList("from"), Arrays.asList("ASC")));
        _indicesTbIm.add(new TableInfo.Index("index_tb_im_to", false, Arrays.asList("to"), Arrays.asList("ASC")));
        final TableInfo _infoTbIm = new TableInfo("tb_im", _columnsTbIm, _foreignKeysTbIm, _indicesTbIm);
        // Reads the live table's columns, foreign keys and indexes from the open file.
        final TableInfo _existingTbIm = TableInfo.read(_connection, "tb_im");
        // equals compares the columns (name, type affinity, nullability, key position), foreign
        // keys and indexes. A column stored as TEXT where INTEGER is expected, or a NOT NULL flag
        // that differs, is enough to fail.
        if (!_infoTbIm.equals(_existingTbIm)) {
          // The message names the table and its entity class, then prints both layouts so the
          // differing column can be found. Returning here skips the remaining eight tables.
          return new RoomOpenDelegate.ValidationResult(false, "tb_im(com.live.honey.module.cloudim.table.TableIMData).\n"
                  + " Expected:\n" + _infoTbIm + "\n"
                  + " Found:\n" + _existingTbIm);
        }
        // Same pattern for tb_user: userID is key position 1, and the six integer columns carry
        // notNull true to mirror their NOT NULL in the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsTbUser = new HashMap<String, TableInfo.Column>(15);
        _columnsTbUser.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, 1));
        _columnsTbUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, 1));
        _columnsTbUser.put("avatarBorder", new TableInfo.Column("avatarBorder", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("dynamicAvatarBorder", new TableInfo.Column("dynamicAvatarBorder", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("relation", new TableInfo.Column("relation", "INTEGER", true, 0, null, 1));
        _columnsTbUser.put("server_relation", new TableInfo.Column("server_relation", "INTEGER", true, 0, null, 1));
        _columnsTbUser.put("userIdentity", new TableInfo.Column("userIdentity", "INTEGER", true, 0, null, 1));
        _columnsTbUser.put("identify", new TableInfo.Column("identify", "INTEGER", true, 0, null, 1));
        _columnsTbUser.put("taskStatus", new TableInfo.Column("taskStatus", "INTEGER", true, 0, null, 1));
        _columnsTbUser.put("taskIcon", new TableInfo.Column("taskIcon", "TEXT", false, 0, null, 1));
        _columnsTbUser.put("bubble", new TableInfo.Column("bubble", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbUser = new HashSet<TableInfo.ForeignKey>(0);
        // Empty index set: tb_user is expected to have no indexes at all.
        final HashSet<TableInfo.Index> _indicesTbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbUser = new TableInfo("tb_user", _columnsTbUser, _foreignKeysTbUser, _indicesTbUser);
        final TableInfo _existingTbUser = TableInfo.read(_connection, "tb_user");
        if (!_infoTbUser.equals(_existingTbUser)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_user(com.live.honey.module.cloudim.table.TableUser).\n"
                  + " Expected:\n" + _infoTbUser + "\n"
                  + " Found:\n" + _existingTbUser);
        }
        // tb_message check with its 9 columns, keyed by userID.
        final HashMap<String, TableInfo.Column> _columnsTbMessage = new HashMap<String, TableInfo.Column>(9);
        _columnsTbMessage.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, 1));
        _columnsTbMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsTbMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsTbMessage.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, 1));
        _columnsTbMessage.put("showRed", new TableInfo.Column("showRed", "INTEGER", true, 0, null, 1));
        _columnsTbMessage.put("chatType", new TableInfo.Column("chatType", "TEXT", false, 0, null, 1));
        _columnsTbMessage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTbMessage.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTbMessage.put("relation", new TableInfo.Column("relation", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMessage = new TableInfo("tb_message", _columnsTbMessage, _foreignKeysTbMessage, _indicesTbMessage);
        final TableInfo _existingTbMessage = TableInfo.read(_connection, "tb_message");
        if (!_infoTbMessage.equals(_existingTbMessage)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_message(com.live.honey.module.cloudim.table.TableMessage).\n"
                  + " Expected:\n" + _infoTbMessage + "\n"
                  + " Found:\n" + _existingTbMessage);
        }
        // tb_inform check. id is expected as INTEGER at key position 1; AUTOINCREMENT is not part
        // of TableInfo, so it is not compared.
        final HashMap<String, TableInfo.Column> _columnsTbInform = new HashMap<String, TableInfo.Column>(8);
        _columnsTbInform.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbInform.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsTbInform.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsTbInform.put("goto", new TableInfo.Column("goto", "TEXT", false, 0, null, 1));
        _columnsTbInform.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsTbInform.put("detailGoto", new TableInfo.Column("detailGoto", "TEXT", false, 0, null, 1));
        _columnsTbInform.put("contentImage", new TableInfo.Column("contentImage", "TEXT", false, 0, null, 1));
        _columnsTbInform.put("contentIcon", new TableInfo.Column("contentIcon", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbInform = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbInform = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbInform = new TableInfo("tb_inform", _columnsTbInform, _foreignKeysTbInform, _indicesTbInform);
        final TableInfo _existingTbInform = TableInfo.read(_connection, "tb_inform");
        if (!_infoTbInform.equals(_existingTbInform)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_inform(com.live.honey.module.cloudim.table.TableInform).\n"
                  + " Expected:\n" + _infoTbInform + "\n"
                  + " Found:\n" + _existingTbInform);
        }
        // tb_music check with 15 columns keyed by musicId.
        final HashMap<String, TableInfo.Column> _columnsTbMusic = new HashMap<String, TableInfo.Column>(15);
        _columnsTbMusic.put("musicId", new TableInfo.Column("musicId", "TEXT", true, 1, null, 1));
        _columnsTbMusic.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("lyricPath", new TableInfo.Column("lyricPath", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("lyricUrl", new TableInfo.Column("lyricUrl", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
        _columnsTbMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTbMusic.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsTbMusic.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsTbMusic.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbMusic.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMusic = new TableInfo("tb_music", _columnsTbMusic, _foreignKeysTbMusic, _indicesTbMusic);
        final TableInfo _existingTbMusic = TableInfo.read(_connection, "tb_music");
        if (!_infoTbMusic.equals(_existingTbMusic)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_music(com.live.honey.module.cloudim.table.TableMusic).\n"
                  + " Expected:\n" + _infoTbMusic + "\n"
                  + " Found:\n" + _existingTbMusic);
        }
        // tb_group check with 7 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsTbGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsTbGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTbGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("masterUid", new TableInfo.Column("masterUid", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("isMute", new TableInfo.Column("isMute", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("maxUserCount", new TableInfo.Column("maxUserCount", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("unReadCount", new TableInfo.Column("unReadCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbGroup = new TableInfo("tb_group", _columnsTbGroup, _foreignKeysTbGroup, _indicesTbGroup);
        final TableInfo _existingTbGroup = TableInfo.read(_connection, "tb_group");
        if (!_infoTbGroup.equals(_existingTbGroup)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_group(com.live.honey.module.cloudim.table.TableGroup).\n"
                  + " Expected:\n" + _infoTbGroup + "\n"
                  + " Found:\n" + _existingTbGroup);
        }
        // tb_group_user check with 4 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsTbGroupUser = new HashMap<String, TableInfo.Column>(4);
        _columnsTbGroupUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTbGroupUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsTbGroupUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTbGroupUser.put("bubble", new TableInfo.Column("bubble", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGroupUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGroupUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbGroupUser = new TableInfo("tb_group_user", _columnsTbGroupUser, _foreignKeysTbGroupUser, _indicesTbGroupUser);
        final TableInfo _existingTbGroupUser = TableInfo.read(_connection, "tb_group_user");
        if (!_infoTbGroupUser.equals(_existingTbGroupUser)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_group_user(com.live.honey.module.cloudim.table.TableGroupUser).\n"
                  + " Expected:\n" + _infoTbGroupUser + "\n"
                  + " Found:\n" + _existingTbGroupUser);
        }
        // tb_chat_emotion check with 11 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsTbChatEmotion = new HashMap<String, TableInfo.Column>(11);
        _columnsTbChatEmotion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTbChatEmotion.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsTbChatEmotion.put("scene", new TableInfo.Column("scene", "TEXT", false, 0, null, 1));
        _columnsTbChatEmotion.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTbChatEmotion.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTbChatEmotion.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsTbChatEmotion.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsTbChatEmotion.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 0, null, 1));
        _columnsTbChatEmotion.put("resultShowTime", new TableInfo.Column("resultShowTime", "INTEGER", true, 0, null, 1));
        _columnsTbChatEmotion.put("tagUrl", new TableInfo.Column("tagUrl", "TEXT", false, 0, null, 1));
        _columnsTbChatEmotion.put("authKey", new TableInfo.Column("authKey", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatEmotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChatEmotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChatEmotion = new TableInfo("tb_chat_emotion", _columnsTbChatEmotion, _foreignKeysTbChatEmotion, _indicesTbChatEmotion);
        final TableInfo _existingTbChatEmotion = TableInfo.read(_connection, "tb_chat_emotion");
        if (!_infoTbChatEmotion.equals(_existingTbChatEmotion)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_chat_emotion(com.live.honey.module.cloudim.table.TableChatEmotion).\n"
                  + " Expected:\n" + _infoTbChatEmotion + "\n"
                  + " Found:\n" + _existingTbChatEmotion);
        }
        // tb_intimacy check with 7 columns keyed by uid; this is the last table compared.
        final HashMap<String, TableInfo.Column> _columnsTbIntimacy = new HashMap<String, TableInfo.Column>(7);
        _columnsTbIntimacy.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsTbIntimacy.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        _columnsTbIntimacy.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsTbIntimacy.put("bubbleId", new TableInfo.Column("bubbleId", "TEXT", false, 0, null, 1));
        _columnsTbIntimacy.put("remoteBubbleId", new TableInfo.Column("remoteBubbleId", "TEXT", false, 0, null, 1));
        _columnsTbIntimacy.put("imBackground", new TableInfo.Column("imBackground", "TEXT", false, 0, null, 1));
        _columnsTbIntimacy.put("callBackground", new TableInfo.Column("callBackground", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbIntimacy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbIntimacy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbIntimacy = new TableInfo("tb_intimacy", _columnsTbIntimacy, _foreignKeysTbIntimacy, _indicesTbIntimacy);
        final TableInfo _existingTbIntimacy = TableInfo.read(_connection, "tb_intimacy");
        if (!_infoTbIntimacy.equals(_existingTbIntimacy)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_intimacy(com.live.honey.module.cloudim.table.TableIntimacy).\n"
                  + " Expected:\n" + _infoTbIntimacy + "\n"
                  + " Found:\n" + _existingTbIntimacy);
        }
        // Reached only when all nine tables matched, so there is no message to carry.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // Room keeps this delegate and calls its hooks on each connection it opens.
    return _openCallback;
  }

  // No shadow tables and no views are registered, so the tracker watches exactly the nine named
  // tables. A table left out of this list would never notify observers.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_im","tb_user","tb_message","tb_inform","tb_music","tb_group","tb_group_user","tb_chat_emotion","tb_intimacy");
  }

  // Deletes every row of the nine tables through the base class while keeping the tables
  // themselves. false is the has-foreign-keys flag, consistent with the empty foreign-key sets in
  // validation. room_master_table is not listed, so the stored hash survives.
  @Override
  public void clearAllTables() {
    super.performClear(false, "tb_im","tb_user","tb_message","tb_inform","tb_music","tb_group","tb_group_user","tb_chat_emotion","tb_intimacy");
  }

  // Maps each DAO type to the converter classes its implementation reports, so Room can check that
  // every required converter was supplied when the database was built. Each key pairs with the
  // implementation its getter creates, for example CacheDao with InformDaoImpl and AppDatabase
  // with MessageDaoImpl.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CacheDao.class, InformDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ImDataDao.class, GroupMessageDao.requiredConverters());
    _typeConvertersMap.put(AppDatabase.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, MusicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupUserDao.class, GroupUserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EmotionDao.class, EmotionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, IntimacyDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: this database needs no auto-migration specs.
  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so Room adds no automatic migrations from this hook.
  @Override
  @NonNull
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<androidx.room.migration.Migration> _autoMigrations = new ArrayList<androidx.room.migration.Migration>();
    return _autoMigrations;
  }

  // Returns the one EmotionDaoImpl shared by all callers, creating it on first use with
  // double-checked locking.
  @Override
  public EmotionDao getChatDao() {
    // Fast path: once the volatile field is set, it is returned without taking the lock.
    if (chatEmotionDao != null) {
      return chatEmotionDao;
    } else {
      // The lock is the database object itself, shared by all nine getters, so the first call of
      // one getter can briefly wait on another's.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO while this
        // one waited. Without this check, two instances could be created and callers would hold
        // different ones.
        if(chatEmotionDao == null) {
          // Constructed with this database, the only argument any DAO in this class receives.
          chatEmotionDao = new EmotionDaoImpl(this);
        }
        return chatEmotionDao;
      }
    }
  }

  // Same lazy, locked creation for the GroupDao, cached in groupDao.
  @Override
  public GroupDao getGroupDao() {
    if (groupDao != null) {
      return groupDao;
    } else {
      synchronized(this) {
        // Second check under the lock keeps a single GroupDaoImpl even when two threads arrive
        // together.
        if(groupDao == null) {
          groupDao = new GroupDaoImpl(this);
        }
        return groupDao;
      }
    }
  }

  // Same pattern for the GroupUserDao, cached in groupUserDao.
  @Override
  public GroupUserDao getGroupUserDao() {
    if (groupUserDao != null) {
      return groupUserDao;
    } else {
      synchronized(this) {
        if(groupUserDao == null) {
          groupUserDao = new GroupUserDaoImpl(this);
        }
        return groupUserDao;
      }
    }
  }

  // Returns the ImDataDao held in messageDao, built once as a GroupMessageDao.
  @Override
  public ImDataDao getNoticeDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        // Second null check under the shared lock, as in the other getters.
        if(messageDao == null) {
          messageDao = new GroupMessageDao(this);
        }
        return messageDao;
      }
    }
  }

  // Returns the CacheDao held in imDao, built once as an InformDaoImpl.
  @Override
  public CacheDao getSessionDao() {
    if (imDao != null) {
      return imDao;
    } else {
      synchronized(this) {
        if(imDao == null) {
          imDao = new InformDaoImpl(this);
        }
        return imDao;
      }
    }
  }

  // Returns the SessionDao held in intimacyDao, built once as an IntimacyDaoImpl.
  @Override
  public SessionDao getFriendDao() {
    if (intimacyDao != null) {
      return intimacyDao;
    } else {
      synchronized(this) {
        if(intimacyDao == null) {
          intimacyDao = new IntimacyDaoImpl(this);
        }
        return intimacyDao;
      }
    }
  }

  // Returns the AppDatabase-typed value held in informDao, built once as a MessageDaoImpl.
  @Override
  public AppDatabase getSettingDao() {
    if (informDao != null) {
      return informDao;
    } else {
      synchronized(this) {
        if(informDao == null) {
          informDao = new MessageDaoImpl(this);
        }
        return informDao;
      }
    }
  }

  // Returns the ConversationDao held in musicDao, built once as a MusicDaoImpl.
  @Override
  public ConversationDao getDraftDao() {
    if (musicDao != null) {
      return musicDao;
    } else {
      synchronized(this) {
        if(musicDao == null) {
          musicDao = new MusicDaoImpl(this);
        }
        return musicDao;
      }
    }
  }

  // Returns the UserDao held in userDao, built once as a UserDaoImpl. No method in this class
  // clears any of the nine cache fields, so each DAO lives as long as this database object.
  @Override
  public UserDao getBlackListDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
