package app.im.db;

import androidx.room.RoomDatabase;
import androidx.room.e_2;
import androidx.room.util.DBUtil;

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
import sqlite.SqliteStatement;

/**
 * Room-style DAO over the tb_im table. Every method runs its SQL through DBUtil.performBlocking,
 * which blocks the calling thread until the database work finishes.
 */
public final class GroupMessageDao extends ImDataDao {
  public final RoomDatabase __db;
  public final e_2<TableIMData> __deleteAdapter;

  @Override
  public TableIMData getById(String id) {
    // A single-row read: the second flag marks it read-only, and the third flag keeps it outside a
    // transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return __findById(id, _connection);
    });
  }

  @Override
  public List<TableIMData> getPage(String groupId, int limit) {
    // Page reads run read-only but inside a transaction, so the helper's query sees one consistent
    // snapshot.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      return __queryRecentMessages(groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getPageAfter(String groupId, int limit, long time) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // The helper takes time before groupId, unlike this method's parameter order, so keep the
      // arguments in this order when editing.
      return __queryMessagesAfter(time, groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getLatest(String groupId, int limit) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      return __queryRecentMessages2(groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getOlder(String groupId, int limit) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      return __loadGroupMessages(groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getOlderAfter(String groupId, int limit, long time) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // As in getPageAfter, time goes first to the helper.
      return __queryGroupMessages(time, groupId, limit, _connection);
    });
  }

  @Override
  public int countUnread(String userId, int type) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows with chatType 1 and type equal to the given value where the user is either
      // sender or receiver. Read state is not part of the filter.
      final String _sql = "SELECT COUNT(*) FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND type=?;";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        // The same userId fills both placeholders. A null userId binds NULL, and `from`=NULL is
        // never true in SQL, so the count is then 0.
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
        _stmt.bindLong(3, type);
        final int _result;
        // COUNT(*) always yields exactly one row, so the 0 branch only covers a statement that
        // returns no row at all.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TableIMData> getRange(String groupId, int time, int limit) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      return __queryMessagesByUserAndType(groupId, time, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getRangeForward(String groupId, int time, int limit) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      return __queryMessagesByUser(groupId, time, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getAll() {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // Returns only rows whose unSupportStringJson is not NULL, newest time first. The getter
      // indices below follow this column list exactly: 0 to 60 are the embedded fields and 61 to
      // 72 are the tb_im columns. Adding, removing or reordering a column here means renumbering
      // every read below.
      final String _sql = "SELECT `text_text`, `image_imageID`, `image_thumb`, `image_w`, `image_h`, `audio_text`, `audio_audioId`, `audio_during`, `moments_type`, `moments_imageID`, `moments_text`, `moments_time`, `moments_feedID`, `moments_icon`, `telephone_type`, `telephone_duration`, `activity_imageID`, `activity_title`, `activity_subTitle`, `activity_subType`, `activity_category`, `activity_mgoto`, `superLike_imageID`, `superLike_content`, `superLike_outerContent`, `superLike_needAnimat`, `superLike_animatType`, `superLike_hasExpired`, `activity2_avatar`, `activity2_title`, `activity2_icon`, `activity2_content`, `activity2_backgroundUrl`, `activity2_buttonText`, `activity2_action`, `relationInfo_busType`, `relationInfo_title`, `relationInfo_gender`, `relationInfo_avatar`, `relationInfo_age`, `relationInfo_distance`, `relationInfo_countryName`, `relationInfo_countryFlag`, `callInvite_title`, `callInvite_desc`, `callInvite_avatar`, `taskInfo_icon`, `taskInfo_title`, `taskInfo_buttonType`, `taskInfo_buttonText`, `taskInfo_buttonTextColor`, `taskInfo_buttonBgColor`, `taskInfo_giftId`, `receiveGift_giftId`, `receiveGift_giftIcon`, `receiveGift_giftName`, `receiveGift_effectId`, `receiveGift_effectType`, `receiveGift_giftCount`, `receiveGift_crystalValue`, `receiveGift_crystalVisibleUid`, `tb_im`.`id` AS `id`, `tb_im`.`groupId` AS `groupId`, `tb_im`.`time` AS `time`, `tb_im`.`from` AS `from`, `tb_im`.`to` AS `to`, `tb_im`.`sendState` AS `sendState`, `tb_im`.`type` AS `type`, `tb_im`.`chatType` AS `chatType`, `tb_im`.`unSupportStringJson` AS `unSupportStringJson`, `tb_im`.`notice` AS `notice`, `tb_im`.`busType` AS `busType`, `tb_im`.`bizDataJson` AS `bizDataJson` FROM tb_im WHERE unSupportStringJson IS NOT NULL ORDER BY time DESC;";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<TableIMData> _result = new ArrayList<TableIMData>();
        // Each row becomes one TableIMData with up to twelve embedded parts. An empty result gives
        // an empty list, never null.
        while (_stmt.step()) {
          final DataText _tmpText;
          // DataText exists only when text_text is non-NULL, so the inner null check can never
          // take its first branch.
          if (!_stmt.isNull(0)) {
            _tmpText = new DataText();
            if (_stmt.isNull(0)) {
              _tmpText.text = null;
            } else {
              _tmpText.text = _stmt.getText(0);
            }
          } else {
            _tmpText = null;
          }
          final DataImage _tmpImage;
          // Rule for every embedded part: it is null only when all of its columns are NULL. One
          // non-NULL column is enough to create it. For example, a row with only image_thumb set
          // gives a DataImage with imageID null and w = h = 0.
          if (_stmt.isNull(1) && _stmt.isNull(2) && _stmt.isNull(3) && _stmt.isNull(4)) {
            _tmpImage = null;
          } else {
            _tmpImage = new DataImage();
            if (_stmt.isNull(1)) {
              _tmpImage.imageID = null;
            } else {
              _tmpImage.imageID = _stmt.getText(1);
            }
            if (_stmt.isNull(2)) {
              _tmpImage.thumb = null;
            } else {
              _tmpImage.thumb = _stmt.getText(2);
            }
            // SQLite returns 0 for a NULL column read as an integer, so numeric fields default to
            // 0 rather than null. The int casts truncate values outside the int range.
            _tmpImage.w = (int) (_stmt.getLong(3));
            _tmpImage.h = (int) (_stmt.getLong(4));
          }
          final DataAudio _tmpAudio;
          if (_stmt.isNull(5) && _stmt.isNull(6) && _stmt.isNull(7)) {
            _tmpAudio = null;
          } else {
            _tmpAudio = new DataAudio();
            if (_stmt.isNull(5)) {
              _tmpAudio.text = null;
            } else {
              _tmpAudio.text = _stmt.getText(5);
            }
            if (_stmt.isNull(6)) {
              _tmpAudio.audioId = null;
            } else {
              _tmpAudio.audioId = _stmt.getText(6);
            }
            // during is read as a full long, without the int cast.
            _tmpAudio.during = (_stmt.getLong(7));
          }
          final DataMoments _tmpMoments;
          if (_stmt.isNull(8) && _stmt.isNull(9) && _stmt.isNull(10) && _stmt.isNull(11) && _stmt.isNull(12) && _stmt.isNull(13)) {
            _tmpMoments = null;
          } else {
            _tmpMoments = new DataMoments();
            _tmpMoments.type = (int) (_stmt.getLong(8));
            if (_stmt.isNull(9)) {
              _tmpMoments.imageID = null;
            } else {
              _tmpMoments.imageID = _stmt.getText(9);
            }
            if (_stmt.isNull(10)) {
              _tmpMoments.text = null;
            } else {
              _tmpMoments.text = _stmt.getText(10);
            }
            _tmpMoments.time = (_stmt.getLong(11));
            if (_stmt.isNull(12)) {
              _tmpMoments.feedID = null;
            } else {
              _tmpMoments.feedID = _stmt.getText(12);
            }
            if (_stmt.isNull(13)) {
              _tmpMoments.icon = null;
            } else {
              _tmpMoments.icon = _stmt.getText(13);
            }
          }
          final DataTelephone _tmpTelephone;
          // A telephone part with both columns NULL is null. If either column is set, the missing
          // one reads as 0.
          if (_stmt.isNull(14) && _stmt.isNull(15)) {
            _tmpTelephone = null;
          } else {
            _tmpTelephone = new DataTelephone();
            _tmpTelephone.type = (int) (_stmt.getLong(14));
            _tmpTelephone.duration = (_stmt.getLong(15));
          }
          final DataActivity _tmpActivity;
          if (_stmt.isNull(16) && _stmt.isNull(17) && _stmt.isNull(18) && _stmt.isNull(19) && _stmt.isNull(20) && _stmt.isNull(21)) {
            _tmpActivity = null;
          } else {
            _tmpActivity = new DataActivity();
            if (_stmt.isNull(16)) {
              _tmpActivity.imageID = null;
            } else {
              _tmpActivity.imageID = _stmt.getText(16);
            }
            if (_stmt.isNull(17)) {
              _tmpActivity.title = null;
            } else {
              _tmpActivity.title = _stmt.getText(17);
            }
            if (_stmt.isNull(18)) {
              _tmpActivity.subTitle = null;
            } else {
              _tmpActivity.subTitle = _stmt.getText(18);
            }
            _tmpActivity.subType = (int) (_stmt.getLong(19));
            _tmpActivity.category = (int) (_stmt.getLong(20));
            if (_stmt.isNull(21)) {
              _tmpActivity.mgoto = null;
            } else {
              _tmpActivity.mgoto = _stmt.getText(21);
            }
          }
          final DataSuperLike _tmpSuperLike;
          if (_stmt.isNull(22) && _stmt.isNull(23) && _stmt.isNull(24) && _stmt.isNull(25) && _stmt.isNull(26) && _stmt.isNull(27)) {
            _tmpSuperLike = null;
          } else {
            _tmpSuperLike = new DataSuperLike();
            if (_stmt.isNull(22)) {
              _tmpSuperLike.imageID = null;
            } else {
              _tmpSuperLike.imageID = _stmt.getText(22);
            }
            if (_stmt.isNull(23)) {
              _tmpSuperLike.content = null;
            } else {
              _tmpSuperLike.content = _stmt.getText(23);
            }
            if (_stmt.isNull(24)) {
              _tmpSuperLike.outerContent = null;
            } else {
              _tmpSuperLike.outerContent = _stmt.getText(24);
            }
            _tmpSuperLike.needAnimat = (int) (_stmt.getLong(25));
            _tmpSuperLike.animatType = (int) (_stmt.getLong(26));
            _tmpSuperLike.hasExpired = (int) (_stmt.getLong(27));
          }
          final DataActivity2 _tmpActivity2;
          if (_stmt.isNull(28) && _stmt.isNull(29) && _stmt.isNull(30) && _stmt.isNull(31) && _stmt.isNull(32) && _stmt.isNull(33) && _stmt.isNull(34)) {
            _tmpActivity2 = null;
          } else {
            _tmpActivity2 = new DataActivity2();
            if (_stmt.isNull(28)) {
              _tmpActivity2.avatar = null;
            } else {
              _tmpActivity2.avatar = _stmt.getText(28);
            }
            if (_stmt.isNull(29)) {
              _tmpActivity2.title = null;
            } else {
              _tmpActivity2.title = _stmt.getText(29);
            }
            if (_stmt.isNull(30)) {
              _tmpActivity2.icon = null;
            } else {
              _tmpActivity2.icon = _stmt.getText(30);
            }
            if (_stmt.isNull(31)) {
              _tmpActivity2.content = null;
            } else {
              _tmpActivity2.content = _stmt.getText(31);
            }
            if (_stmt.isNull(32)) {
              _tmpActivity2.backgroundUrl = null;
            } else {
              _tmpActivity2.backgroundUrl = _stmt.getText(32);
            }
            if (_stmt.isNull(33)) {
              _tmpActivity2.buttonText = null;
            } else {
              _tmpActivity2.buttonText = _stmt.getText(33);
            }
            if (_stmt.isNull(34)) {
              _tmpActivity2.action = null;
            } else {
              _tmpActivity2.action = _stmt.getText(34);
            }
          }
          final RelationInfo _tmpRelationInfo;
          if (_stmt.isNull(35) && _stmt.isNull(36) && _stmt.isNull(37) && _stmt.isNull(38) && _stmt.isNull(39) && _stmt.isNull(40) && _stmt.isNull(41) && _stmt.isNull(42)) {
            _tmpRelationInfo = null;
          } else {
            _tmpRelationInfo = new RelationInfo();
            // RelationInfo is filled through setters, so the order of these reads does not matter
            // to the object.
            _tmpRelationInfo.setBusType((int) (_stmt.getLong(35)));
            final String _tmp;
            if (_stmt.isNull(36)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getText(36);
            }
            _tmpRelationInfo.setTitle(_tmp);
            final String _tmp_1;
            if (_stmt.isNull(37)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _stmt.getText(37);
            }
            _tmpRelationInfo.setGender(_tmp_1);
            final String _tmp_2;
            if (_stmt.isNull(38)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _stmt.getText(38);
            }
            _tmpRelationInfo.setAvatar(_tmp_2);
            final String _tmp_3;
            if (_stmt.isNull(39)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _stmt.getText(39);
            }
            _tmpRelationInfo.setAge(_tmp_3);
            final String _tmp_4;
            if (_stmt.isNull(40)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _stmt.getText(40);
            }
            _tmpRelationInfo.setDistance(_tmp_4);
            final String _tmp_5;
            if (_stmt.isNull(41)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getText(41);
            }
            _tmpRelationInfo.setCountryName(_tmp_5);
            final String _tmp_6;
            if (_stmt.isNull(42)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _stmt.getText(42);
            }
            _tmpRelationInfo.setCountryFlag(_tmp_6);
          }
          final VoiceCallInvite _tmpCallInvite;
          if (_stmt.isNull(43) && _stmt.isNull(44) && _stmt.isNull(45)) {
            _tmpCallInvite = null;
          } else {
            _tmpCallInvite = new VoiceCallInvite();
            final String _tmp_7;
            if (_stmt.isNull(43)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _stmt.getText(43);
            }
            _tmpCallInvite.setTitle(_tmp_7);
            final String _tmp_8;
            if (_stmt.isNull(44)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _stmt.getText(44);
            }
            _tmpCallInvite.setDesc(_tmp_8);
            final String _tmp_9;
            if (_stmt.isNull(45)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _stmt.getText(45);
            }
            _tmpCallInvite.setAvatar(_tmp_9);
          }
          final TaskInfoData _tmpTaskInfo;
          if (_stmt.isNull(46) && _stmt.isNull(47) && _stmt.isNull(48) && _stmt.isNull(49) && _stmt.isNull(50) && _stmt.isNull(51) && _stmt.isNull(52)) {
            _tmpTaskInfo = null;
          } else {
            // TaskInfoData is built through its constructor, so all seven values are read first.
            final String _tmp_10;
            if (_stmt.isNull(46)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _stmt.getText(46);
            }
            final String _tmp_11;
            if (_stmt.isNull(47)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _stmt.getText(47);
            }
            final int _tmp_12;
            _tmp_12 = (int) (_stmt.getLong(48));
            final String _tmp_13;
            if (_stmt.isNull(49)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _stmt.getText(49);
            }
            final String _tmp_14;
            if (_stmt.isNull(50)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _stmt.getText(50);
            }
            final String _tmp_15;
            if (_stmt.isNull(51)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _stmt.getText(51);
            }
            final String _tmp_16;
            if (_stmt.isNull(52)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _stmt.getText(52);
            }
            // Constructor arguments are positional: icon, title, buttonType, buttonText,
            // buttonTextColor, buttonBgColor, giftId. Keep this order in step with the
            // TaskInfoData constructor.
            _tmpTaskInfo = new TaskInfoData(_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15,_tmp_16);
          }
          final ReceiveGiftData _tmpReceiveGift;
          if (_stmt.isNull(53) && _stmt.isNull(54) && _stmt.isNull(55) && _stmt.isNull(56) && _stmt.isNull(57) && _stmt.isNull(58) && _stmt.isNull(59) && _stmt.isNull(60)) {
            _tmpReceiveGift = null;
          } else {
            final String _tmp_17;
            if (_stmt.isNull(53)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _stmt.getText(53);
            }
            final String _tmp_18;
            if (_stmt.isNull(54)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _stmt.getText(54);
            }
            final String _tmp_19;
            if (_stmt.isNull(55)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _stmt.getText(55);
            }
            final String _tmp_20;
            if (_stmt.isNull(56)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _stmt.getText(56);
            }
            final String _tmp_21;
            if (_stmt.isNull(57)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _stmt.getText(57);
            }
            // receiveGift_crystalValue is the one numeric field read into an Integer. This keeps
            // NULL distinct from 0, unlike the int fields elsewhere.
            final Integer _tmp_22;
            if (_stmt.isNull(58)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = (int) (_stmt.getLong(58));
            }
            final String _tmp_23;
            if (_stmt.isNull(59)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _stmt.getText(59);
            }
            final String _tmp_24;
            if (_stmt.isNull(60)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _stmt.getText(60);
            }
            // Positional arguments in column order 53 to 60. Keep this order in step with the
            // ReceiveGiftData constructor.
            _tmpReceiveGift = new ReceiveGiftData(_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_23,_tmp_24);
          }
          final TableIMData _item;
          _item = new TableIMData();
          if (_stmt.isNull(61)) {
            _item.id = null;
          } else {
            _item.id = _stmt.getText(61);
          }
          if (_stmt.isNull(62)) {
            _item.groupId = null;
          } else {
            _item.groupId = _stmt.getText(62);
          }
          // time is the sort key of this query, and a NULL time reads as 0.
          _item.time = (_stmt.getLong(63));
          if (_stmt.isNull(64)) {
            _item.from = null;
          } else {
            _item.from = _stmt.getText(64);
          }
          if (_stmt.isNull(65)) {
            _item.to = null;
          } else {
            _item.to = _stmt.getText(65);
          }
          _item.sendState = (int) (_stmt.getLong(66));
          _item.type = (int) (_stmt.getLong(67));
          // chatType is read as text here even though countUnread compares it with the number 1.
          if (_stmt.isNull(68)) {
            _item.chatType = null;
          } else {
            _item.chatType = _stmt.getText(68);
          }
          if (_stmt.isNull(69)) {
            _item.unSupportStringJson = null;
          } else {
            _item.unSupportStringJson = _stmt.getText(69);
          }
          // The column `notice` is stored in the field noticeString.
          if (_stmt.isNull(70)) {
            _item.noticeString = null;
          } else {
            _item.noticeString = _stmt.getText(70);
          }
          _item.busType = (int) (_stmt.getLong(71));
          if (_stmt.isNull(72)) {
            _item.bizDataJson = null;
          } else {
            _item.bizDataJson = _stmt.getText(72);
          }
          // Embedded parts are attached last. Any of them may be null under the all-NULL rule
          // above.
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
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(TableIMData... messages) {
    // All given messages are written inside one transaction, so a failure part way through rolls
    // back the whole batch. The helper's return value is discarded.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertMessages(messages, _connection);
    });
  }

  @Override
  public void updateContent(String id, String content) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Besides replacing the notice, this always forces type to 3. That moves the row between the
      // type filters used by countUnread and the helper queries.
      final String _sql = "UPDATE tb_im SET notice=? , type=3 WHERE `id`=?";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        if (content == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, content);
        }
        if (id == null) {
          _stmt.bindNull(2);
        } else {
          // A null id binds NULL, and `id`=NULL matches no row, so the update silently changes
          // nothing.
          _stmt.bindText(2, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteExpired(String msgId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Despite its name, this keeps the row and only sets sendState to 1. The message therefore
      // still appears in later reads.
      final String _sql = "UPDATE tb_im  SET sendState=1 WHERE `id`=?";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        if (msgId == null) {
          _stmt.bindNull(1);
        } else {
          // A null msgId matches no row, as in updateContent.
          _stmt.bindText(1, msgId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateStatus(String msgId, String status) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The status string is stored in image_imageID. A non-null value makes getAll build a
      // DataImage for that row even when it had no image before.
      final String _sql = "UPDATE tb_im SET image_imageID=? WHERE `id`=? ";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        if (status == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, status);
        }
        if (msgId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, msgId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateState(String msgId, int sendState) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE tb_im SET sendState=? WHERE `id`=? ";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        // sendState is bound as a long, and getAll casts it back to int.
        _stmt.bindLong(1, sendState);
        if (msgId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, msgId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateTime(String id, int sendState, long time) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // sendState and time change in one statement, so a reader never sees one of them updated
      // without the other. The new time also moves the row within time-ordered reads such as
      // getAll.
      final String _sql = "UPDATE tb_im SET sendState=? , time=? WHERE `id`=? ";
      final SqliteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, sendState);
        _stmt.bindLong(2, time);
        if (id == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindText(3, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
