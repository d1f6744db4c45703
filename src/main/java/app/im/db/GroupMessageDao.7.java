package app.im.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;

import com.live.honey.bean.im.DataActivity;
import com.live.honey.bean.im.DataActivity2;
import com.live.honey.bean.im.DataAudio;
import com.live.honey.bean.im.DataImage;
import com.live.honey.bean.im.DataMoments;
import com.live.honey.bean.im.DataSuperLike;
import com.live.honey.bean.im.DataTelephone;
import com.live.honey.bean.im.DataText;
import com.live.honey.bean.im.ReceiveGiftData;
import com.live.honey.bean.im.RelationInfo;
import com.live.honey.bean.im.TaskInfoData;
import com.live.honey.bean.im.VoiceCallInvite;
import com.live.honey.module.cloudim.table.TableIMData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the tb_im message table. Each override below runs a single prepared statement
 * through the Room database. The query and insert helpers work on a connection that the caller
 * supplies.
 */
public final class GroupMessageDao extends ImDataDao {
    /**
     * Every performBlocking call in this class runs against this database.
     */
    public final RoomDatabase database;

    /**
     * insertMessages writes whole TableIMData rows through this adapter, including every embedded
     * column group.
     */
    public final EntityInsertAdapter<TableIMData> insertAdapter;

    public final EntityDeleteOrUpdateAdapter<TableIMData> updateAdapter;

    public final EntityDeleteOrUpdateAdapter<TableIMData> deleteAdapter;

    @Override
    public void markRead(final String userId) {
        // Runs synchronously on the calling thread, as a writable (not read-only) operation inside
        // a transaction. The method returns only after the statement has finished.
        DBUtil.performBlocking(database, false, true,
                connection -> {
                    // Deletes by the id column, even though the method is an override named for
                    // marking messages read.
                    final var SQL_TEMP = "DELETE FROM tb_im WHERE `id`=? ";
                    final var _stmt = connection.prepare(SQL_TEMP);
                    try {
                        // A null userId is bound as SQL NULL. Because `id`=NULL is never true in
                        // SQL, a null userId deletes nothing.
                        if (userId == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindText(1, userId);
                        }
                        _stmt.step();
                        return null;
                    } finally {
                        // The statement is closed even when binding or step throws, so the
                        // prepared statement never outlives the call.
                        _stmt.close();
                    }
                });
    }

    @Override
    public void markSent(String userId) {
        // Runs synchronously on the calling thread, inside a writable transaction.
        DBUtil.performBlocking(database, false, true,
                connection -> {
                    // Removes one-to-one messages (chatType=1) in both directions for the given
                    // user. The same value is bound as sender and as receiver.
                    final var SQL_TEMP = "DELETE FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?)";
                    final var _stmt = connection.prepare(SQL_TEMP);
                    try {
                        // Both placeholders get the same value. A null makes both comparisons
                        // fail, so nothing is deleted.
                        if (userId == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindText(1, userId);
                        }
                        if (userId == null) {
                            _stmt.bindNull(2);
                        } else {
                            _stmt.bindText(2, userId);
                        }
                        _stmt.step();
                        return null;
                    } finally {
                        _stmt.close();
                    }
                });
    }

    // Moves every message in send state 1 to send state 3.
    @Override
    public void deleteAll() {
        // Runs synchronously on the calling thread, inside a writable transaction. No rows are
        // removed.
        DBUtil.performBlocking(database, false, true,
                connection -> {
                    // Takes no parameters, so nothing is bound before step. Rows whose sendState
                    // is not 1 are left as they are.
                    final var SQL_TEMP = "UPDATE tb_im  SET sendState=3 WHERE sendState=1";
                    final var _stmt = connection.prepare(SQL_TEMP);
                    try {
                        _stmt.step();
                        return null;
                    } finally {
                        _stmt.close();
                    }
                });
    }

    @Override
    public void deleteByChat(String sessionId) {
        // Runs synchronously on the calling thread, inside a writable transaction.
        DBUtil.performBlocking(database, false, true,
                connection -> {
                    // Only rows with chatType=2 are affected, so one-to-one messages that carry
                    // the same groupId value survive.
                    final var SQL_TEMP = "DELETE FROM tb_im WHERE chatType=2 AND groupId=?";
                    final var _stmt = connection.prepare(SQL_TEMP);
                    try {
                        // Null binds SQL NULL, and groupId=NULL matches no row, so a null
                        // sessionId deletes nothing.
                        if (sessionId == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindText(1, sessionId);
                        }
                        _stmt.step();
                        return null;
                    } finally {
                        _stmt.close();
                    }
                });
    }

    /**
     * Inserts on the connection it is given and opens no transaction of its own, so atomicity
     * across the array is up to the caller. It always returns null.
     */
    public final Object insertMessages(TableIMData[] message, SQLiteConnection connection) {
        insertAdapter.insert(connection, message);
        return null;
    }

    // An embedded object is built only when at least one of its columns is non-null.
    public static List<TableIMData> queryMessagesByUser(
            String userCode,
            int type,
            int limit,
            SQLiteConnection connection
    ) {
        // Newest first by time, capped at limit rows. SQLite treats a negative LIMIT as no limit
        // and LIMIT 0 as no rows. Rows with equal time come back in no defined order.
        final var SQL_TEMP = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND type=? ORDER BY time DESC LIMIT ?;";
        final var _stmt = connection.prepare(SQL_TEMP);
        try {
            // A null userCode binds NULL to both placeholders, so the query matches nothing and
            // returns an empty list.
            if (userCode == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, userCode);
            }
            if (userCode == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, userCode);
            }
            // type and limit are bound as integers, so the int values are widened to long without
            // change.
            _stmt.bindLong(3, type);
            _stmt.bindLong(4, limit);
            // Column positions are resolved once, before the loop. Because the query is SELECT *,
            // a missing column makes getColumnIndexOrThrow throw before any row is read.
            final var _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final var _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            final var _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            final var _columnIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
            final var _columnIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
            final var _columnIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
            final var _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final var _columnIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
            final var _columnIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
            // The SQL column is named notice, but it fills the field noticeString.
            final var _columnIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
            final var _columnIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
            final var _columnIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
            // The embedded column groups use a prefix_field naming scheme. Each prefix below
            // becomes one nested object on the row.
            final var _columnIndexOfText_text = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
            final var _columnIndexOfImage_imageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
            final var _columnIndexOfImage_thumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
            final var _columnIndexOfImage_w = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
            final var _columnIndexOfImage_h = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
            final var _columnIndexOfAudio_text = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
            final var _columnIndexOfAudio_audioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
            final var _columnIndexOfAudio_during = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
            final var _columnIndexOfMoments_type = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
            final var _columnIndexOfMoments_imageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
            final var _columnIndexOfMoments_text = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
            final var _columnIndexOfMoments_time = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
            final var _columnIndexOfMoments_feedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
            final var _columnIndexOfMoments_icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
            final var _columnIndexOfTelephone_type = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
            final var _columnIndexOfTelephone_duration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
            final var _columnIndexOfActivity_imageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
            final var _columnIndexOfActivity_title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
            final var _columnIndexOfActivity_subTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
            final var _columnIndexOfActivity_subType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
            final var _columnIndexOfActivity_category = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
            final var _columnIndexOfActivity_mgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
            final var _columnIndexOfSuperLike_imageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
            final var _columnIndexOfSuperLike_content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
            final var _columnIndexOfSuperLike_outerContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
            final var _columnIndexOfSuperLike_needAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
            final var _columnIndexOfSuperLike_animatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
            final var _columnIndexOfSuperLike_hasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
            final var _columnIndexOfActivity2_avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
            final var _columnIndexOfActivity2_title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
            final var _columnIndexOfActivity2_icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
            final var _columnIndexOfActivity2_content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
            final var _columnIndexOfActivity2_backgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
            final var _columnIndexOfActivity2_buttonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
            final var _columnIndexOfActivity2_action = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
            final var _columnIndexOfRelationInfo_busType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
            final var _columnIndexOfRelationInfo_title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
            final var _columnIndexOfRelationInfo_gender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
            final var _columnIndexOfRelationInfo_avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
            final var _columnIndexOfRelationInfo_age = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
            final var _columnIndexOfRelationInfo_distance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
            final var _columnIndexOfRelationInfo_countryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
            final var _columnIndexOfRelationInfo_countryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
            final var _columnIndexOfCallInvite_title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
            final var _columnIndexOfCallInvite_desc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
            final var _columnIndexOfCallInvite_avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
            final var _columnIndexOfTaskInfo_icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
            final var _columnIndexOfTaskInfo_title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
            final var _columnIndexOfTaskInfo_buttonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
            final var _columnIndexOfTaskInfo_buttonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
            final var _columnIndexOfTaskInfo_buttonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
            final var _columnIndexOfTaskInfo_buttonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
            final var _columnIndexOfTaskInfo_giftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
            final var _columnIndexOfReceiveGift_giftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
            final var _columnIndexOfReceiveGift_giftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
            final var _columnIndexOfReceiveGift_giftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
            final var _columnIndexOfReceiveGift_effectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
            final var _columnIndexOfReceiveGift_effectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
            final var _columnIndexOfReceiveGift_giftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
            final var _columnIndexOfReceiveGift_crystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
            final var _columnIndexOfReceiveGift_crystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
            final List<TableIMData> _result = new ArrayList<>();
            // step returns false once rows run out, which ends the loop. No row at all leaves
            // _result empty.
            while (_stmt.step()) {
                final DataText _tmpText;
                // A DataText exists only when text_text is non-null, so an existing DataText never
                // carries a null text.
                if (!_stmt.isNull(_columnIndexOfText_text)) {
                    _tmpText = new DataText();
                    _tmpText.text = _stmt.isNull(_columnIndexOfText_text) ? null : _stmt.getText(_columnIndexOfText_text);
                } else {
                    _tmpText = null;
                }
                final DataImage _tmpImage;
                // A single non-null column is enough to build the object. For example, a row with
                // only image_w set yields a DataImage whose imageID and thumb are null.
                if (!_stmt.isNull(_columnIndexOfImage_imageID) || !_stmt.isNull(_columnIndexOfImage_thumb) || !_stmt.isNull(_columnIndexOfImage_w) || !_stmt.isNull(_columnIndexOfImage_h)) {
                    _tmpImage = new DataImage();
                    _tmpImage.imageID = _stmt.isNull(_columnIndexOfImage_imageID) ? null : _stmt.getText(_columnIndexOfImage_imageID);
                    _tmpImage.thumb = _stmt.isNull(_columnIndexOfImage_thumb) ? null : _stmt.getText(_columnIndexOfImage_thumb);
                    // getLong reads SQL NULL as 0, so a missing width or height becomes 0. The int
                    // cast keeps only the low 32 bits: 4294967297 becomes 1.
                    _tmpImage.w = (int) (_stmt.getLong(_columnIndexOfImage_w));
                    _tmpImage.h = (int) (_stmt.getLong(_columnIndexOfImage_h));
                } else {
                    _tmpImage = null;
                }
                final DataAudio _tmpAudio;
                if (!_stmt.isNull(_columnIndexOfAudio_text) || !_stmt.isNull(_columnIndexOfAudio_audioId) || !_stmt.isNull(_columnIndexOfAudio_during)) {
                    _tmpAudio = new DataAudio();
                    _tmpAudio.text = _stmt.isNull(_columnIndexOfAudio_text) ? null : _stmt.getText(_columnIndexOfAudio_text);
                    _tmpAudio.audioId = _stmt.isNull(_columnIndexOfAudio_audioId) ? null : _stmt.getText(_columnIndexOfAudio_audioId);
                    // during stays a long, so it is not narrowed the way the image sizes are. NULL
                    // reads as 0.
                    _tmpAudio.during = _stmt.getLong(_columnIndexOfAudio_during);
                } else {
                    _tmpAudio = null;
                }
                final DataMoments _tmpMoments;
                if (!_stmt.isNull(_columnIndexOfMoments_type) || !_stmt.isNull(_columnIndexOfMoments_imageID) || !_stmt.isNull(_columnIndexOfMoments_text) || !_stmt.isNull(_columnIndexOfMoments_time) || !_stmt.isNull(_columnIndexOfMoments_feedID) || !_stmt.isNull(_columnIndexOfMoments_icon)) {
                    _tmpMoments = new DataMoments();
                    // Like every integer field read with getLong, moments type becomes 0 when its
                    // column is NULL. Only the String fields keep null.
                    _tmpMoments.type = (int) (_stmt.getLong(_columnIndexOfMoments_type));
                    _tmpMoments.imageID = _stmt.isNull(_columnIndexOfMoments_imageID) ? null : _stmt.getText(_columnIndexOfMoments_imageID);
                    _tmpMoments.text = _stmt.isNull(_columnIndexOfMoments_text) ? null : _stmt.getText(_columnIndexOfMoments_text);
                    _tmpMoments.time = _stmt.getLong(_columnIndexOfMoments_time);
                    _tmpMoments.feedID = _stmt.isNull(_columnIndexOfMoments_feedID) ? null : _stmt.getText(_columnIndexOfMoments_feedID);
                    _tmpMoments.icon = _stmt.isNull(_columnIndexOfMoments_icon) ? null : _stmt.getText(_columnIndexOfMoments_icon);
                } else {
                    _tmpMoments = null;
                }
                final DataTelephone _tmpTelephone;
                // Both telephone columns are integers. A row with only the duration set still
                // yields a telephone object whose type is 0.
                if (!_stmt.isNull(_columnIndexOfTelephone_type) || !_stmt.isNull(_columnIndexOfTelephone_duration)) {
                    _tmpTelephone = new DataTelephone();
                    _tmpTelephone.type = (int) (_stmt.getLong(_columnIndexOfTelephone_type));
                    _tmpTelephone.duration = _stmt.getLong(_columnIndexOfTelephone_duration);
                } else {
                    _tmpTelephone = null;
                }
                final DataActivity _tmpActivity;
                if (!_stmt.isNull(_columnIndexOfActivity_imageID) || !_stmt.isNull(_columnIndexOfActivity_title) || !_stmt.isNull(_columnIndexOfActivity_subTitle) || !_stmt.isNull(_columnIndexOfActivity_subType) || !_stmt.isNull(_columnIndexOfActivity_category) || !_stmt.isNull(_columnIndexOfActivity_mgoto)) {
                    _tmpActivity = new DataActivity();
                    _tmpActivity.imageID = _stmt.isNull(_columnIndexOfActivity_imageID) ? null : _stmt.getText(_columnIndexOfActivity_imageID);
                    _tmpActivity.title = _stmt.isNull(_columnIndexOfActivity_title) ? null : _stmt.getText(_columnIndexOfActivity_title);
                    _tmpActivity.subTitle = _stmt.isNull(_columnIndexOfActivity_subTitle) ? null : _stmt.getText(_columnIndexOfActivity_subTitle);
                    // subType and category have no null check. NULL reads as 0, and larger values
                    // are cut to int.
                    _tmpActivity.subType = (int) (_stmt.getLong(_columnIndexOfActivity_subType));
                    _tmpActivity.category = (int) (_stmt.getLong(_columnIndexOfActivity_category));
                    _tmpActivity.mgoto = _stmt.isNull(_columnIndexOfActivity_mgoto) ? null : _stmt.getText(_columnIndexOfActivity_mgoto);
                } else {
                    _tmpActivity = null;
                }
                final DataSuperLike _tmpSuperLike;
                if (!_stmt.isNull(_columnIndexOfSuperLike_imageID) || !_stmt.isNull(_columnIndexOfSuperLike_content) || !_stmt.isNull(_columnIndexOfSuperLike_outerContent) || !_stmt.isNull(_columnIndexOfSuperLike_needAnimat) || !_stmt.isNull(_columnIndexOfSuperLike_animatType) || !_stmt.isNull(_columnIndexOfSuperLike_hasExpired)) {
                    _tmpSuperLike = new DataSuperLike();
                    _tmpSuperLike.imageID = _stmt.isNull(_columnIndexOfSuperLike_imageID) ? null : _stmt.getText(_columnIndexOfSuperLike_imageID);
                    _tmpSuperLike.content = _stmt.isNull(_columnIndexOfSuperLike_content) ? null : _stmt.getText(_columnIndexOfSuperLike_content);
                    _tmpSuperLike.outerContent = _stmt.isNull(_columnIndexOfSuperLike_outerContent) ? null : _stmt.getText(_columnIndexOfSuperLike_outerContent);
                    // These three flags are stored as integers and read as int. A NULL column
                    // gives 0, which cannot be told apart from a stored 0.
                    _tmpSuperLike.needAnimat = (int) (_stmt.getLong(_columnIndexOfSuperLike_needAnimat));
                    _tmpSuperLike.animatType = (int) (_stmt.getLong(_columnIndexOfSuperLike_animatType));
                    _tmpSuperLike.hasExpired = (int) (_stmt.getLong(_columnIndexOfSuperLike_hasExpired));
                } else {
                    _tmpSuperLike = null;
                }
                final DataActivity2 _tmpActivity2;
                // Every DataActivity2 column is text, so each field here keeps null when its
                // column is NULL.
                if (!_stmt.isNull(_columnIndexOfActivity2_avatar) || !_stmt.isNull(_columnIndexOfActivity2_title) || !_stmt.isNull(_columnIndexOfActivity2_icon) || !_stmt.isNull(_columnIndexOfActivity2_content) || !_stmt.isNull(_columnIndexOfActivity2_backgroundUrl) || !_stmt.isNull(_columnIndexOfActivity2_buttonText) || !_stmt.isNull(_columnIndexOfActivity2_action)) {
                    _tmpActivity2 = new DataActivity2();
                    _tmpActivity2.avatar = _stmt.isNull(_columnIndexOfActivity2_avatar) ? null : _stmt.getText(_columnIndexOfActivity2_avatar);
                    _tmpActivity2.title = _stmt.isNull(_columnIndexOfActivity2_title) ? null : _stmt.getText(_columnIndexOfActivity2_title);
                    _tmpActivity2.icon = _stmt.isNull(_columnIndexOfActivity2_icon) ? null : _stmt.getText(_columnIndexOfActivity2_icon);
                    _tmpActivity2.content = _stmt.isNull(_columnIndexOfActivity2_content) ? null : _stmt.getText(_columnIndexOfActivity2_content);
                    _tmpActivity2.backgroundUrl = _stmt.isNull(_columnIndexOfActivity2_backgroundUrl) ? null : _stmt.getText(_columnIndexOfActivity2_backgroundUrl);
                    _tmpActivity2.buttonText = _stmt.isNull(_columnIndexOfActivity2_buttonText) ? null : _stmt.getText(_columnIndexOfActivity2_buttonText);
                    _tmpActivity2.action = _stmt.isNull(_columnIndexOfActivity2_action) ? null : _stmt.getText(_columnIndexOfActivity2_action);
                } else {
                    _tmpActivity2 = null;
                }
                final RelationInfo _tmpRelationInfo;
                if (!_stmt.isNull(_columnIndexOfRelationInfo_busType) || !_stmt.isNull(_columnIndexOfRelationInfo_title) || !_stmt.isNull(_columnIndexOfRelationInfo_gender) || !_stmt.isNull(_columnIndexOfRelationInfo_avatar) || !_stmt.isNull(_columnIndexOfRelationInfo_age) || !_stmt.isNull(_columnIndexOfRelationInfo_distance) || !_stmt.isNull(_columnIndexOfRelationInfo_countryName) || !_stmt.isNull(_columnIndexOfRelationInfo_countryFlag)) {
                    _tmpRelationInfo = new RelationInfo();
                    // RelationInfo is filled through setters rather than field writes. busType is
                    // its only integer and falls back to 0 on NULL.
                    _tmpRelationInfo.setBusType((int) (_stmt.getLong(_columnIndexOfRelationInfo_busType)));
                    _tmpRelationInfo.setTitle(_stmt.isNull(_columnIndexOfRelationInfo_title) ? null : _stmt.getText(_columnIndexOfRelationInfo_title));
                    _tmpRelationInfo.setGender(_stmt.isNull(_columnIndexOfRelationInfo_gender) ? null : _stmt.getText(_columnIndexOfRelationInfo_gender));
                    _tmpRelationInfo.setAvatar(_stmt.isNull(_columnIndexOfRelationInfo_avatar) ? null : _stmt.getText(_columnIndexOfRelationInfo_avatar));
                    // age and distance are read as text, so they keep whatever string form is
                    // stored.
                    _tmpRelationInfo.setAge(_stmt.isNull(_columnIndexOfRelationInfo_age) ? null : _stmt.getText(_columnIndexOfRelationInfo_age));
                    _tmpRelationInfo.setDistance(_stmt.isNull(_columnIndexOfRelationInfo_distance) ? null : _stmt.getText(_columnIndexOfRelationInfo_distance));
                    _tmpRelationInfo.setCountryName(_stmt.isNull(_columnIndexOfRelationInfo_countryName) ? null : _stmt.getText(_columnIndexOfRelationInfo_countryName));
                    _tmpRelationInfo.setCountryFlag(_stmt.isNull(_columnIndexOfRelationInfo_countryFlag) ? null : _stmt.getText(_columnIndexOfRelationInfo_countryFlag));
                } else {
                    _tmpRelationInfo = null;
                }
                final VoiceCallInvite _tmpCallInvite;
                // VoiceCallInvite has only text columns. Any one of title, desc or avatar being
                // set is enough to build it.
                if (!_stmt.isNull(_columnIndexOfCallInvite_title) || !_stmt.isNull(_columnIndexOfCallInvite_desc) || !_stmt.isNull(_columnIndexOfCallInvite_avatar)) {
                    _tmpCallInvite = new VoiceCallInvite();
                    _tmpCallInvite.setTitle(_stmt.isNull(_columnIndexOfCallInvite_title) ? null : _stmt.getText(_columnIndexOfCallInvite_title));
                    _tmpCallInvite.setDesc(_stmt.isNull(_columnIndexOfCallInvite_desc) ? null : _stmt.getText(_columnIndexOfCallInvite_desc));
                    _tmpCallInvite.setAvatar(_stmt.isNull(_columnIndexOfCallInvite_avatar) ? null : _stmt.getText(_columnIndexOfCallInvite_avatar));
                } else {
                    _tmpCallInvite = null;
                }
                final TaskInfoData _tmpTaskInfo;
                // TaskInfoData is built through its constructor, so every value is read into a
                // local first. The argument order on the constructor call must match the
                // constructor's parameters.
                if (!_stmt.isNull(_columnIndexOfTaskInfo_icon) || !_stmt.isNull(_columnIndexOfTaskInfo_title) || !_stmt.isNull(_columnIndexOfTaskInfo_buttonType) || !_stmt.isNull(_columnIndexOfTaskInfo_buttonText) || !_stmt.isNull(_columnIndexOfTaskInfo_buttonTextColor) || !_stmt.isNull(_columnIndexOfTaskInfo_buttonBgColor) || !_stmt.isNull(_columnIndexOfTaskInfo_giftId)) {
                    final String _tmpIcon;
                    if (_stmt.isNull(_columnIndexOfTaskInfo_icon)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _stmt.getText(_columnIndexOfTaskInfo_icon);
                    }
                    final String _tmpTitle;
                    if (_stmt.isNull(_columnIndexOfTaskInfo_title)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTaskInfo_title);
                    }
                    final int _tmpButtonType;
                    // buttonType has no null check, so a NULL column is passed to the constructor
                    // as 0.
                    _tmpButtonType = (int) (_stmt.getLong(_columnIndexOfTaskInfo_buttonType));
                    final String _tmpButtonText;
                    if (_stmt.isNull(_columnIndexOfTaskInfo_buttonText)) {
                        _tmpButtonText = null;
                    } else {
                        _tmpButtonText = _stmt.getText(_columnIndexOfTaskInfo_buttonText);
                    }
                    final String _tmpButtonTextColor;
                    if (_stmt.isNull(_columnIndexOfTaskInfo_buttonTextColor)) {
                        _tmpButtonTextColor = null;
                    } else {
                        _tmpButtonTextColor = _stmt.getText(_columnIndexOfTaskInfo_buttonTextColor);
                    }
                    final String _tmpButtonBgColor;
                    if (_stmt.isNull(_columnIndexOfTaskInfo_buttonBgColor)) {
                        _tmpButtonBgColor = null;
                    } else {
                        _tmpButtonBgColor = _stmt.getText(_columnIndexOfTaskInfo_buttonBgColor);
                    }
                    final String _tmpGiftId;
                    if (_stmt.isNull(_columnIndexOfTaskInfo_giftId)) {
                        _tmpGiftId = null;
                    } else {
                        _tmpGiftId = _stmt.getText(_columnIndexOfTaskInfo_giftId);
                    }
                    // Argument order is icon, title, buttonType, buttonText, buttonTextColor,
                    // buttonBgColor, giftId. Swapping two String arguments would still compile.
                    _tmpTaskInfo = new TaskInfoData(_tmpIcon,_tmpTitle,_tmpButtonType,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpGiftId);
                } else {
                    _tmpTaskInfo = null;
                }
                final ReceiveGiftData _tmpReceiveGift;
                // ReceiveGiftData is also built through a constructor, from locals read in column
                // order.
                if (!_stmt.isNull(_columnIndexOfReceiveGift_giftId) || !_stmt.isNull(_columnIndexOfReceiveGift_giftIcon) || !_stmt.isNull(_columnIndexOfReceiveGift_giftName) || !_stmt.isNull(_columnIndexOfReceiveGift_effectId) || !_stmt.isNull(_columnIndexOfReceiveGift_effectType) || !_stmt.isNull(_columnIndexOfReceiveGift_giftCount) || !_stmt.isNull(_columnIndexOfReceiveGift_crystalValue) || !_stmt.isNull(_columnIndexOfReceiveGift_crystalVisibleUid)) {
                    // The _1 suffix keeps this local apart from the task info's _tmpGiftId
                    // declared above.
                    final String _tmpGiftId_1;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_giftId)) {
                        _tmpGiftId_1 = null;
                    } else {
                        _tmpGiftId_1 = _stmt.getText(_columnIndexOfReceiveGift_giftId);
                    }
                    final String _tmpGiftIcon;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_giftIcon)) {
                        _tmpGiftIcon = null;
                    } else {
                        _tmpGiftIcon = _stmt.getText(_columnIndexOfReceiveGift_giftIcon);
                    }
                    final String _tmpGiftName;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_giftName)) {
                        _tmpGiftName = null;
                    } else {
                        _tmpGiftName = _stmt.getText(_columnIndexOfReceiveGift_giftName);
                    }
                    final String _tmpEffectId;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_effectId)) {
                        _tmpEffectId = null;
                    } else {
                        _tmpEffectId = _stmt.getText(_columnIndexOfReceiveGift_effectId);
                    }
                    final String _tmpEffectType;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_effectType)) {
                        _tmpEffectType = null;
                    } else {
                        _tmpEffectType = _stmt.getText(_columnIndexOfReceiveGift_effectType);
                    }
                    // giftCount is a boxed Integer, so NULL stays null here instead of becoming 0
                    // as the other integer fields do.
                    final Integer _tmpGiftCount;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_giftCount)) {
                        _tmpGiftCount = null;
                    } else {
                        // Values outside int range wrap in the cast. For example, 2147483648
                        // becomes -2147483648.
                        _tmpGiftCount = (int) (_stmt.getLong(_columnIndexOfReceiveGift_giftCount));
                    }
                    final String _tmpCrystalValue;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_crystalValue)) {
                        _tmpCrystalValue = null;
                    } else {
                        _tmpCrystalValue = _stmt.getText(_columnIndexOfReceiveGift_crystalValue);
                    }
                    final String _tmpCrystalVisibleUid;
                    if (_stmt.isNull(_columnIndexOfReceiveGift_crystalVisibleUid)) {
                        _tmpCrystalVisibleUid = null;
                    } else {
                        _tmpCrystalVisibleUid = _stmt.getText(_columnIndexOfReceiveGift_crystalVisibleUid);
                    }
                    // Argument order is giftId, giftIcon, giftName, effectId, effectType,
                    // giftCount, crystalValue, crystalVisibleUid. The six adjacent String
                    // arguments would still compile if reordered.
                    _tmpReceiveGift = new ReceiveGiftData(_tmpGiftId_1,_tmpGiftIcon,_tmpGiftName,_tmpEffectId,_tmpEffectType,_tmpGiftCount,_tmpCrystalValue,_tmpCrystalVisibleUid);
                } else {
                    _tmpReceiveGift = null;
                }
                // The row object is created only after all nested objects are built, and it then
                // receives them by plain assignment.
                final TableIMData _item = new TableIMData();
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _stmt.getText(_columnIndexOfId);
                }
                if (_stmt.isNull(_columnIndexOfGroupId)) {
                    _item.groupId = null;
                } else {
                    _item.groupId = _stmt.getText(_columnIndexOfGroupId);
                }
                // time and the other primitive top-level fields read NULL as 0.
                _item.time = _stmt.getLong(_columnIndexOfTime);
                if (_stmt.isNull(_columnIndexOfFrom)) {
                    _item.from = null;
                } else {
                    _item.from = _stmt.getText(_columnIndexOfFrom);
                }
                if (_stmt.isNull(_columnIndexOfTo)) {
                    _item.to = null;
                } else {
                    _item.to = _stmt.getText(_columnIndexOfTo);
                }
                _item.sendState = (int) (_stmt.getLong(_columnIndexOfSendState));
                _item.type = (int) (_stmt.getLong(_columnIndexOfType));
                // chatType is read as text, so the field holds a string even though the SQL in
                // this class compares it with integer literals.
                if (_stmt.isNull(_columnIndexOfChatType)) {
                    _item.chatType = null;
                } else {
                    _item.chatType = _stmt.getText(_columnIndexOfChatType);
                }
                if (_stmt.isNull(_columnIndexOfUnSupportStringJson)) {
                    _item.unSupportStringJson = null;
                } else {
                    _item.unSupportStringJson = _stmt.getText(_columnIndexOfUnSupportStringJson);
                }
                if (_stmt.isNull(_columnIndexOfNoticeString)) {
                    _item.noticeString = null;
                } else {
                    _item.noticeString = _stmt.getText(_columnIndexOfNoticeString);
                }
                _item.busType = (int) (_stmt.getLong(_columnIndexOfBusType));
                if (_stmt.isNull(_columnIndexOfBizDataJson)) {
                    _item.bizDataJson = null;
                } else {
                    _item.bizDataJson = _stmt.getText(_columnIndexOfBizDataJson);
                }
                // A nested field is null whenever every column of its group was NULL, as decided
                // by the checks above.
                _item.text = _tmpText;
                _item.image = _tmpImage;
                _item.audio = _tmpAudio;
                _item.moments = _tmpMoments;
                _item.telephone = _tmpTelephone;
                _item.activity = _tmpActivity;
                _item.superLike = _tmpSuperLike;
                _item.activity2 = _tmpActivity2;
                _item.relationInfo = _tmpRelationInfo;
                _item.callInvite = _tmpCallInvite;
                _item.taskInfo = _tmpTaskInfo;
                _item.receiveGift = _tmpReceiveGift;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the statement even when a column lookup or a row read
            // throws mid-loop. In that case the partial list is discarded.
            _stmt.close();
        }
    }
}
