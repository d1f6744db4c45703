package app.im.db;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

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
 * Maps rows of tb_im into TableIMData objects, filling each message's nested payload objects from
 * their prefixed columns.
 */
public final class GroupMessageDao extends ImDataDao {

    /**
     * Returns up to limit group messages of groupId with time before startTime, newest first. Each
     * row carries its base fields plus whichever nested payload objects have data.
     */
    public static List<TableIMData> queryGroupMessages(long startTime, String groupId, int limit, SQLiteConnection _connection) {
        // The bound on time is strict, so rows whose time equals startTime are left out. To page
        // back, pass the time of the oldest row from the previous page. For example, if a page
        // ended at time 1000 and another row also has time 1000 but did not fit in that page, the
        // next call with 1000 returns only rows below 1000, so that row is never returned.
        final String _sql = "SELECT * FROM tb_im WHERE time < ? AND chatType=2 AND groupId=? ORDER BY time DESC LIMIT ?;";
        // The statement is prepared on the caller's connection. The caller decides which thread
        // and transaction this query runs in.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, startTime);
            _argIndex = 2;
            // A null groupId is bound as SQL NULL, and "groupId = NULL" is never true in SQL. A
            // null groupId therefore returns an empty list, not messages from every group or from
            // no group.
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, groupId);
            }
            _argIndex = 3;
            // limit is bound as a 64-bit value. In SQLite, a LIMIT of 0 returns no rows, and a
            // negative LIMIT removes the cap, so every older message in the group is returned.
            _stmt.bindLong(_argIndex, limit);
            // Column positions are looked up by name once, before the loop, and reused for every
            // row. getColumnIndexOrThrow fails before any row is read if tb_im lacks one of these
            // names. A renamed column must be changed here and in the entity together.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            // "from" and "to" are SQL keywords, but they are only looked up here by name in the
            // result of SELECT *, so they need no quoting.
            final int _columnIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
            final int _columnIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
            final int _columnIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _columnIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
            final int _columnIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
            final int _columnIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
            final int _columnIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
            final int _columnIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
            final int _columnIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
            final int _columnIndexOfImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
            final int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
            final int _columnIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
            final int _columnIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
            final int _columnIndexOfText_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
            final int _columnIndexOfAudioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
            final int _columnIndexOfDuring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
            final int _columnIndexOfType_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
            final int _columnIndexOfImageID_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
            final int _columnIndexOfText_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
            final int _columnIndexOfTime_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
            final int _columnIndexOfFeedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
            final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
            final int _columnIndexOfType_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
            final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
            final int _columnIndexOfImageID_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
            final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
            final int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
            final int _columnIndexOfSubType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
            final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
            final int _columnIndexOfMgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
            final int _columnIndexOfImageID_3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
            final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
            final int _columnIndexOfOuterContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
            final int _columnIndexOfNeedAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
            final int _columnIndexOfAnimatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
            final int _columnIndexOfHasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
            final int _columnIndexOfAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
            final int _columnIndexOfTitle_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
            final int _columnIndexOfIcon_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
            final int _columnIndexOfContent_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
            final int _columnIndexOfBackgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
            final int _columnIndexOfButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
            final int _columnIndexOfAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
            final int _columnIndexOfBusType_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
            final int _columnIndexOfTitle_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
            final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
            final int _columnIndexOfAvatar_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
            final int _columnIndexOfAge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
            final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
            final int _columnIndexOfCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
            final int _columnIndexOfCountryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
            final int _columnIndexOfTitle_3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
            final int _columnIndexOfDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
            final int _columnIndexOfAvatar_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
            final int _columnIndexOfIcon_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
            final int _columnIndexOfTitle_4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
            final int _columnIndexOfButtonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
            final int _columnIndexOfButtonText_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
            final int _columnIndexOfButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
            final int _columnIndexOfButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
            final int _columnIndexOfGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
            final int _columnIndexOfGiftId_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
            final int _columnIndexOfGiftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
            final int _columnIndexOfGiftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
            final int _columnIndexOfEffectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
            final int _columnIndexOfEffectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
            final int _columnIndexOfGiftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
            final int _columnIndexOfCrystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
            final int _columnIndexOfCrystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
            // An ArrayList keeps the rows in the order the query returns them.
            final List<TableIMData> _result = new ArrayList<TableIMData>();
            // step() moves to the next row and returns false after the last one. Each loop pass
            // maps exactly one row to one TableIMData.
            while (_stmt.step()) {
                final DataText __pojo0;
                // Each embedded object is built only when at least one of its columns is non-null.
                // If all of them are NULL, the matching field on the item stays null. Callers can
                // tell which payload a row carries by which of these fields is non-null.
                if (!(_stmt.isNull(_columnIndexOfText))) {
                    __pojo0 = new DataText();
                    if (_stmt.isNull(_columnIndexOfText)) {
                        __pojo0.text = null;
                    } else {
                        __pojo0.text = _stmt.getText(_columnIndexOfText);
                    }
                } else {
                    __pojo0 = null;
                }
                final DataImage __pojo1;
                // One non-null column is enough to build the object. Every other column in the
                // group falls back to null for text, or 0 for numbers.
                if (!(_stmt.isNull(_columnIndexOfImageID) && _stmt.isNull(_columnIndexOfThumb) && _stmt.isNull(_columnIndexOfWidth) && _stmt.isNull(_columnIndexOfHeight))) {
                    __pojo1 = new DataImage();
                    if (_stmt.isNull(_columnIndexOfImageID)) {
                        __pojo1.imageID = null;
                    } else {
                        __pojo1.imageID = _stmt.getText(_columnIndexOfImageID);
                    }
                    if (_stmt.isNull(_columnIndexOfThumb)) {
                        __pojo1.thumb = null;
                    } else {
                        __pojo1.thumb = _stmt.getText(_columnIndexOfThumb);
                    }
                    // The int and long fields are read with getLong and no null check, and SQLite
                    // returns 0 for a NULL integer column. An image row with image_imageID set but
                    // image_w NULL therefore gets w = 0, not null.
                    __pojo1.w = (int) (_stmt.getLong(_columnIndexOfWidth));
                    __pojo1.h = (int) (_stmt.getLong(_columnIndexOfHeight));
                } else {
                    __pojo1 = null;
                }
                final DataAudio __pojo2;
                if (!(_stmt.isNull(_columnIndexOfText_1) && _stmt.isNull(_columnIndexOfAudioId) && _stmt.isNull(_columnIndexOfDuring))) {
                    __pojo2 = new DataAudio();
                    if (_stmt.isNull(_columnIndexOfText_1)) {
                        __pojo2.text = null;
                    } else {
                        __pojo2.text = _stmt.getText(_columnIndexOfText_1);
                    }
                    if (_stmt.isNull(_columnIndexOfAudioId)) {
                        __pojo2.audioId = null;
                    } else {
                        __pojo2.audioId = _stmt.getText(_columnIndexOfAudioId);
                    }
                    __pojo2.during = _stmt.getLong(_columnIndexOfDuring);
                } else {
                    __pojo2 = null;
                }
                final DataMoments __pojo3;
                if (!(_stmt.isNull(_columnIndexOfType_1) && _stmt.isNull(_columnIndexOfImageID_1) && _stmt.isNull(_columnIndexOfText_2) && _stmt.isNull(_columnIndexOfTime_1) && _stmt.isNull(_columnIndexOfFeedID) && _stmt.isNull(_columnIndexOfIcon))) {
                    __pojo3 = new DataMoments();
                    // type and time have no null check, so a moments row with only text set gets
                    // type 0 and time 0.
                    __pojo3.type = (int) (_stmt.getLong(_columnIndexOfType_1));
                    if (_stmt.isNull(_columnIndexOfImageID_1)) {
                        __pojo3.imageID = null;
                    } else {
                        __pojo3.imageID = _stmt.getText(_columnIndexOfImageID_1);
                    }
                    if (_stmt.isNull(_columnIndexOfText_2)) {
                        __pojo3.text = null;
                    } else {
                        __pojo3.text = _stmt.getText(_columnIndexOfText_2);
                    }
                    __pojo3.time = _stmt.getLong(_columnIndexOfTime_1);
                    if (_stmt.isNull(_columnIndexOfFeedID)) {
                        __pojo3.feedID = null;
                    } else {
                        __pojo3.feedID = _stmt.getText(_columnIndexOfFeedID);
                    }
                    if (_stmt.isNull(_columnIndexOfIcon)) {
                        __pojo3.icon = null;
                    } else {
                        __pojo3.icon = _stmt.getText(_columnIndexOfIcon);
                    }
                } else {
                    __pojo3 = null;
                }
                final DataTelephone __pojo4;
                if (!(_stmt.isNull(_columnIndexOfType_2) && _stmt.isNull(_columnIndexOfDuration))) {
                    __pojo4 = new DataTelephone();
                    // This object is built if either column is non-null. If telephone_duration is
                    // set but telephone_type is NULL, type is 0.
                    __pojo4.type = (int) (_stmt.getLong(_columnIndexOfType_2));
                    __pojo4.duration = _stmt.getLong(_columnIndexOfDuration);
                } else {
                    __pojo4 = null;
                }
                final DataActivity __pojo5;
                if (!(_stmt.isNull(_columnIndexOfImageID_2) && _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfSubTitle) && _stmt.isNull(_columnIndexOfSubType) && _stmt.isNull(_columnIndexOfCategory) && _stmt.isNull(_columnIndexOfMgoto))) {
                    __pojo5 = new DataActivity();
                    if (_stmt.isNull(_columnIndexOfImageID_2)) {
                        __pojo5.imageID = null;
                    } else {
                        __pojo5.imageID = _stmt.getText(_columnIndexOfImageID_2);
                    }
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        __pojo5.title = null;
                    } else {
                        __pojo5.title = _stmt.getText(_columnIndexOfTitle);
                    }
                    if (_stmt.isNull(_columnIndexOfSubTitle)) {
                        __pojo5.subTitle = null;
                    } else {
                        __pojo5.subTitle = _stmt.getText(_columnIndexOfSubTitle);
                    }
                    // subType and category become 0 when NULL. Their text siblings stay null in
                    // the same case.
                    __pojo5.subType = (int) (_stmt.getLong(_columnIndexOfSubType));
                    __pojo5.category = (int) (_stmt.getLong(_columnIndexOfCategory));
                    if (_stmt.isNull(_columnIndexOfMgoto)) {
                        __pojo5.mgoto = null;
                    } else {
                        __pojo5.mgoto = _stmt.getText(_columnIndexOfMgoto);
                    }
                } else {
                    __pojo5 = null;
                }
                final DataSuperLike __pojo6;
                if (!(_stmt.isNull(_columnIndexOfImageID_3) && _stmt.isNull(_columnIndexOfContent) && _stmt.isNull(_columnIndexOfOuterContent) && _stmt.isNull(_columnIndexOfNeedAnimat) && _stmt.isNull(_columnIndexOfAnimatType) && _stmt.isNull(_columnIndexOfHasExpired))) {
                    __pojo6 = new DataSuperLike();
                    if (_stmt.isNull(_columnIndexOfImageID_3)) {
                        __pojo6.imageID = null;
                    } else {
                        __pojo6.imageID = _stmt.getText(_columnIndexOfImageID_3);
                    }
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        __pojo6.content = null;
                    } else {
                        __pojo6.content = _stmt.getText(_columnIndexOfContent);
                    }
                    if (_stmt.isNull(_columnIndexOfOuterContent)) {
                        __pojo6.outerContent = null;
                    } else {
                        __pojo6.outerContent = _stmt.getText(_columnIndexOfOuterContent);
                    }
                    // needAnimat, animatType and hasExpired all read as 0 when their columns are
                    // NULL, so 0 cannot be told apart from missing.
                    __pojo6.needAnimat = (int) (_stmt.getLong(_columnIndexOfNeedAnimat));
                    __pojo6.animatType = (int) (_stmt.getLong(_columnIndexOfAnimatType));
                    __pojo6.hasExpired = (int) (_stmt.getLong(_columnIndexOfHasExpired));
                } else {
                    __pojo6 = null;
                }
                final DataActivity2 __pojo7;
                if (!(_stmt.isNull(_columnIndexOfAvatar) && _stmt.isNull(_columnIndexOfTitle_1) && _stmt.isNull(_columnIndexOfIcon_1) && _stmt.isNull(_columnIndexOfContent_1) && _stmt.isNull(_columnIndexOfBackgroundUrl) && _stmt.isNull(_columnIndexOfButtonText) && _stmt.isNull(_columnIndexOfAction))) {
                    __pojo7 = new DataActivity2();
                    if (_stmt.isNull(_columnIndexOfAvatar)) {
                        __pojo7.avatar = null;
                    } else {
                        __pojo7.avatar = _stmt.getText(_columnIndexOfAvatar);
                    }
                    if (_stmt.isNull(_columnIndexOfTitle_1)) {
                        __pojo7.title = null;
                    } else {
                        __pojo7.title = _stmt.getText(_columnIndexOfTitle_1);
                    }
                    if (_stmt.isNull(_columnIndexOfIcon_1)) {
                        __pojo7.icon = null;
                    } else {
                        __pojo7.icon = _stmt.getText(_columnIndexOfIcon_1);
                    }
                    if (_stmt.isNull(_columnIndexOfContent_1)) {
                        __pojo7.content = null;
                    } else {
                        __pojo7.content = _stmt.getText(_columnIndexOfContent_1);
                    }
                    if (_stmt.isNull(_columnIndexOfBackgroundUrl)) {
                        __pojo7.backgroundUrl = null;
                    } else {
                        __pojo7.backgroundUrl = _stmt.getText(_columnIndexOfBackgroundUrl);
                    }
                    if (_stmt.isNull(_columnIndexOfButtonText)) {
                        __pojo7.buttonText = null;
                    } else {
                        __pojo7.buttonText = _stmt.getText(_columnIndexOfButtonText);
                    }
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        __pojo7.action = null;
                    } else {
                        __pojo7.action = _stmt.getText(_columnIndexOfAction);
                    }
                } else {
                    __pojo7 = null;
                }
                final RelationInfo __pojo8;
                if (!(_stmt.isNull(_columnIndexOfBusType_1) && _stmt.isNull(_columnIndexOfTitle_2) && _stmt.isNull(_columnIndexOfGender) && _stmt.isNull(_columnIndexOfAvatar_1) && _stmt.isNull(_columnIndexOfAge) && _stmt.isNull(_columnIndexOfDistance) && _stmt.isNull(_columnIndexOfCountryName) && _stmt.isNull(_columnIndexOfCountryFlag))) {
                    __pojo8 = new RelationInfo();
                    // busType goes through the setter as a primitive int, so a NULL
                    // relationInfo_busType reaches the setter as 0.
                    __pojo8.setBusType((int)(_stmt.getLong(_columnIndexOfBusType_1)));
                    __pojo8.setTitle(_stmt.isNull(_columnIndexOfTitle_2) ? null : _stmt.getText(_columnIndexOfTitle_2));
                    __pojo8.setGender(_stmt.isNull(_columnIndexOfGender) ? null : _stmt.getText(_columnIndexOfGender));
                    __pojo8.setAvatar(_stmt.isNull(_columnIndexOfAvatar_1) ? null : _stmt.getText(_columnIndexOfAvatar_1));
                    __pojo8.setAge(_stmt.isNull(_columnIndexOfAge) ? null : _stmt.getText(_columnIndexOfAge));
                    __pojo8.setDistance(_stmt.isNull(_columnIndexOfDistance) ? null : _stmt.getText(_columnIndexOfDistance));
                    __pojo8.setCountryName(_stmt.isNull(_columnIndexOfCountryName) ? null : _stmt.getText(_columnIndexOfCountryName));
                    __pojo8.setCountryFlag(_stmt.isNull(_columnIndexOfCountryFlag) ? null : _stmt.getText(_columnIndexOfCountryFlag));
                } else {
                    __pojo8 = null;
                }
                final VoiceCallInvite __pojo9;
                if (!(_stmt.isNull(_columnIndexOfTitle_3) && _stmt.isNull(_columnIndexOfDesc) && _stmt.isNull(_columnIndexOfAvatar_2))) {
                    __pojo9 = new VoiceCallInvite();
                    __pojo9.setTitle(_stmt.isNull(_columnIndexOfTitle_3) ? null : _stmt.getText(_columnIndexOfTitle_3));
                    __pojo9.setDesc(_stmt.isNull(_columnIndexOfDesc) ? null : _stmt.getText(_columnIndexOfDesc));
                    __pojo9.setAvatar(_stmt.isNull(_columnIndexOfAvatar_2) ? null : _stmt.getText(_columnIndexOfAvatar_2));
                } else {
                    __pojo9 = null;
                }
                final TaskInfoData __pojo10;
                // TaskInfoData and ReceiveGiftData take their values through a constructor, so
                // every column is read into a local first and the object is created only once all
                // of them are known.
                if (!(_stmt.isNull(_columnIndexOfIcon_2) && _stmt.isNull(_columnIndexOfTitle_4) && _stmt.isNull(_columnIndexOfButtonType) && _stmt.isNull(_columnIndexOfButtonText_1) && _stmt.isNull(_columnIndexOfButtonTextColor) && _stmt.isNull(_columnIndexOfButtonBgColor) && _stmt.isNull(_columnIndexOfGiftId))) {
                    final String _tmpIcon;
                    if (_stmt.isNull(_columnIndexOfIcon_2)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _stmt.getText(_columnIndexOfIcon_2);
                    }
                    final String _tmpTitle;
                    if (_stmt.isNull(_columnIndexOfTitle_4)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle_4);
                    }
                    final int _tmpButtonType;
                    _tmpButtonType = (int) (_stmt.getLong(_columnIndexOfButtonType));
                    final String _tmpButtonText;
                    if (_stmt.isNull(_columnIndexOfButtonText_1)) {
                        _tmpButtonText = null;
                    } else {
                        _tmpButtonText = _stmt.getText(_columnIndexOfButtonText_1);
                    }
                    final String _tmpButtonTextColor;
                    if (_stmt.isNull(_columnIndexOfButtonTextColor)) {
                        _tmpButtonTextColor = null;
                    } else {
                        _tmpButtonTextColor = _stmt.getText(_columnIndexOfButtonTextColor);
                    }
                    final String _tmpButtonBgColor;
                    if (_stmt.isNull(_columnIndexOfButtonBgColor)) {
                        _tmpButtonBgColor = null;
                    } else {
                        _tmpButtonBgColor = _stmt.getText(_columnIndexOfButtonBgColor);
                    }
                    final String _tmpGiftId;
                    if (_stmt.isNull(_columnIndexOfGiftId)) {
                        _tmpGiftId = null;
                    } else {
                        _tmpGiftId = _stmt.getText(_columnIndexOfGiftId);
                    }
                    // The constructor arguments are positional. Their order must match
                    // TaskInfoData's parameter order, and since most of them are Strings, a swap
                    // still compiles.
                    __pojo10 = new TaskInfoData(_tmpIcon,_tmpTitle,_tmpButtonType,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpGiftId);
                } else {
                    __pojo10 = null;
                }
                final ReceiveGiftData __pojo11;
                if (!(_stmt.isNull(_columnIndexOfGiftId_1) && _stmt.isNull(_columnIndexOfGiftIcon) && _stmt.isNull(_columnIndexOfGiftName) && _stmt.isNull(_columnIndexOfEffectId) && _stmt.isNull(_columnIndexOfEffectType) && _stmt.isNull(_columnIndexOfGiftCount) && _stmt.isNull(_columnIndexOfCrystalValue) && _stmt.isNull(_columnIndexOfCrystalVisibleUid))) {
                    final String _tmpGiftId_1;
                    if (_stmt.isNull(_columnIndexOfGiftId_1)) {
                        _tmpGiftId_1 = null;
                    } else {
                        _tmpGiftId_1 = _stmt.getText(_columnIndexOfGiftId_1);
                    }
                    final String _tmpGiftIcon;
                    if (_stmt.isNull(_columnIndexOfGiftIcon)) {
                        _tmpGiftIcon = null;
                    } else {
                        _tmpGiftIcon = _stmt.getText(_columnIndexOfGiftIcon);
                    }
                    final String _tmpGiftName;
                    if (_stmt.isNull(_columnIndexOfGiftName)) {
                        _tmpGiftName = null;
                    } else {
                        _tmpGiftName = _stmt.getText(_columnIndexOfGiftName);
                    }
                    final String _tmpEffectId;
                    if (_stmt.isNull(_columnIndexOfEffectId)) {
                        _tmpEffectId = null;
                    } else {
                        _tmpEffectId = _stmt.getText(_columnIndexOfEffectId);
                    }
                    final String _tmpEffectType;
                    if (_stmt.isNull(_columnIndexOfEffectType)) {
                        _tmpEffectType = null;
                    } else {
                        _tmpEffectType = _stmt.getText(_columnIndexOfEffectType);
                    }
                    // giftCount is kept as Integer so a NULL column stays null and is not turned
                    // into 0, unlike the primitive fields elsewhere in this method.
                    final Integer _tmpGiftCount;
                    if (_stmt.isNull(_columnIndexOfGiftCount)) {
                        _tmpGiftCount = null;
                    } else {
                        _tmpGiftCount = (int) (_stmt.getLong(_columnIndexOfGiftCount));
                    }
                    final String _tmpCrystalValue;
                    if (_stmt.isNull(_columnIndexOfCrystalValue)) {
                        _tmpCrystalValue = null;
                    } else {
                        _tmpCrystalValue = _stmt.getText(_columnIndexOfCrystalValue);
                    }
                    final String _tmpCrystalVisibleUid;
                    if (_stmt.isNull(_columnIndexOfCrystalVisibleUid)) {
                        _tmpCrystalVisibleUid = null;
                    } else {
                        _tmpCrystalVisibleUid = _stmt.getText(_columnIndexOfCrystalVisibleUid);
                    }
                    __pojo11 = new ReceiveGiftData(_tmpGiftId_1,_tmpGiftIcon,_tmpGiftName,_tmpEffectId,_tmpEffectType,_tmpGiftCount,_tmpCrystalValue,_tmpCrystalVisibleUid);
                } else {
                    __pojo11 = null;
                }
                // The base columns are copied after all nested objects are built. Text columns
                // keep null, numeric ones turn NULL into 0.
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
                // time is read with no null check, so a NULL time reads as 0. Such a row sorts
                // last in this descending order.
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
                // The (int) casts keep only the low 32 bits of the stored value. A value above
                // Integer.MAX_VALUE wraps around, for example 2147483648 becomes -2147483648.
                _item.sendState = (int) (_stmt.getLong(_columnIndexOfSendState));
                _item.type = (int) (_stmt.getLong(_columnIndexOfType));
                // chatType is read as text here, yet the query compares it with the bare number 2.
                // SQLite applies the column's text affinity to that literal, so the filter matches
                // rows holding "2". Changing the stored type or the literal's form can silently
                // change which rows match.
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
                // Each embedded object is assigned after all of its columns were read for the
                // current row, so one row's payload never leaks into the next item.
                _item.text = __pojo0;
                _item.image = __pojo1;
                _item.audio = __pojo2;
                _item.moments = __pojo3;
                _item.telephone = __pojo4;
                _item.activity = __pojo5;
                _item.superLike = __pojo6;
                _item.activity2 = __pojo7;
                _item.relationInfo = __pojo8;
                _item.callInvite = __pojo9;
                _item.taskInfo = __pojo10;
                _item.receiveGift = __pojo11;
                _result.add(_item);
            }
            // The result is never null. When no rows match, it is an empty list, ordered newest
            // first. Callers showing messages oldest first must reverse it.
            return _result;
        } finally {
            // The statement is closed even if mapping a row throws. The connection belongs to the
            // caller and stays open.
            _stmt.close();
        }
    }

}
