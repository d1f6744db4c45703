package app.im.db;

import androidx.room.util.j_2;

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

import sqlite.SqliteConnection;
import sqlite.SqliteStatement;

/**
 * Reads rows of tb_im into TableIMData objects. Each nested object on TableIMData is rebuilt from
 * its own prefixed columns, such as text_, image_ or receiveGift_. The only method is static and
 * takes the connection from the caller.
 */
public final class GroupMessageDao extends ImDataDao {

    /**
     * Returns up to topNum rows of tb_im where chatType is 1, the type is 1, 2 or 4, and uid is
     * either the sender or the receiver. The list is never null, and it is empty when no row
     * matches. The caller owns the connection. Only the statement prepared here is closed.
     */
    public static List<TableIMData> queryRecentMessages2(String uid, int topNum, SqliteConnection _connection) {
        // ORDER BY time ASC is applied before LIMIT, so the result holds the earliest topNum
        // matching rows, oldest first. For example, with ten matching rows and topNum 3, the three
        // lowest times come back. from and to are quoted with backticks because both are SQL
        // keywords. In SQLite, LIMIT 0 returns no rows and a negative LIMIT removes the cap.
        final String _sql = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND (type=1 OR type=2 OR type=4) ORDER BY time ASC LIMIT ?;";
        final SqliteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null uid is bound as SQL NULL. `from`=NULL is never true in SQL, so a null uid
            // always yields an empty list rather than an error.
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, uid);
            }
            // The second placeholder takes the same uid so that one value matches either column.
            // Any change to the WHERE clause must keep the placeholder positions 1, 2 and 3 in
            // step with these binds.
            _argIndex = 2;
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, uid);
            }
            _argIndex = 3;
            // topNum is an int bound as a long, so no value is lost here.
            _stmt.bindLong(_argIndex, topNum);
            // These positions are resolved once, before the loop, and reused for every row. Each
            // one is later passed to isNull, getText or getLong. Any column added to the table
            // must also be looked up here before it can be read below.
            final int _cursorIndexOfId = j_2.c(_stmt, "id");
            final int _cursorIndexOfGroupId = j_2.c(_stmt, "groupId");
            final int _cursorIndexOfTime = j_2.c(_stmt, "time");
            final int _cursorIndexOfFrom = j_2.c(_stmt, "from");
            final int _cursorIndexOfTo = j_2.c(_stmt, "to");
            final int _cursorIndexOfSendState = j_2.c(_stmt, "sendState");
            final int _cursorIndexOfType = j_2.c(_stmt, "type");
            final int _cursorIndexOfChatType = j_2.c(_stmt, "chatType");
            final int _cursorIndexOfUnSupportStringJson = j_2.c(_stmt, "unSupportStringJson");
            final int _cursorIndexOfNoticeString = j_2.c(_stmt, "notice");
            final int _cursorIndexOfBusType = j_2.c(_stmt, "busType");
            final int _cursorIndexOfBizDataJson = j_2.c(_stmt, "bizDataJson");
            final int _cursorIndexOfText2 = j_2.c(_stmt, "text_text");
            final int _cursorIndexOfImageID = j_2.c(_stmt, "image_imageID");
            final int _cursorIndexOfThumb = j_2.c(_stmt, "image_thumb");
            final int _cursorIndexOfW = j_2.c(_stmt, "image_w");
            final int _cursorIndexOfH = j_2.c(_stmt, "image_h");
            final int _cursorIndexOfText3 = j_2.c(_stmt, "audio_text");
            final int _cursorIndexOfAudioId = j_2.c(_stmt, "audio_audioId");
            final int _cursorIndexOfDuring = j_2.c(_stmt, "audio_during");
            final int _cursorIndexOfType2 = j_2.c(_stmt, "moments_type");
            final int _cursorIndexOfImageID2 = j_2.c(_stmt, "moments_imageID");
            final int _cursorIndexOfText4 = j_2.c(_stmt, "moments_text");
            final int _cursorIndexOfTime2 = j_2.c(_stmt, "moments_time");
            final int _cursorIndexOfFeedID = j_2.c(_stmt, "moments_feedID");
            final int _cursorIndexOfIcon = j_2.c(_stmt, "moments_icon");
            final int _cursorIndexOfType3 = j_2.c(_stmt, "telephone_type");
            final int _cursorIndexOfDuration = j_2.c(_stmt, "telephone_duration");
            final int _cursorIndexOfImageID3 = j_2.c(_stmt, "activity_imageID");
            final int _cursorIndexOfTitle = j_2.c(_stmt, "activity_title");
            final int _cursorIndexOfSubTitle = j_2.c(_stmt, "activity_subTitle");
            final int _cursorIndexOfSubType = j_2.c(_stmt, "activity_subType");
            final int _cursorIndexOfCategory = j_2.c(_stmt, "activity_category");
            final int _cursorIndexOfMgoto = j_2.c(_stmt, "activity_mgoto");
            final int _cursorIndexOfImageID4 = j_2.c(_stmt, "superLike_imageID");
            final int _cursorIndexOfContent = j_2.c(_stmt, "superLike_content");
            final int _cursorIndexOfOuterContent = j_2.c(_stmt, "superLike_outerContent");
            final int _cursorIndexOfNeedAnimat = j_2.c(_stmt, "superLike_needAnimat");
            final int _cursorIndexOfAnimatType = j_2.c(_stmt, "superLike_animatType");
            final int _cursorIndexOfHasExpired = j_2.c(_stmt, "superLike_hasExpired");
            final int _cursorIndexOfAvatar = j_2.c(_stmt, "activity2_avatar");
            final int _cursorIndexOfTitle2 = j_2.c(_stmt, "activity2_title");
            final int _cursorIndexOfIcon2 = j_2.c(_stmt, "activity2_icon");
            final int _cursorIndexOfContent2 = j_2.c(_stmt, "activity2_content");
            final int _cursorIndexOfBackgroundUrl = j_2.c(_stmt, "activity2_backgroundUrl");
            final int _cursorIndexOfButtonText = j_2.c(_stmt, "activity2_buttonText");
            final int _cursorIndexOfAction = j_2.c(_stmt, "activity2_action");
            final int _cursorIndexOfRelationInfoBusType = j_2.c(_stmt, "relationInfo_busType");
            final int _cursorIndexOfRelationInfoTitle = j_2.c(_stmt, "relationInfo_title");
            final int _cursorIndexOfRelationInfoGender = j_2.c(_stmt, "relationInfo_gender");
            final int _cursorIndexOfRelationInfoAvatar = j_2.c(_stmt, "relationInfo_avatar");
            final int _cursorIndexOfRelationInfoAge = j_2.c(_stmt, "relationInfo_age");
            final int _cursorIndexOfRelationInfoDistance = j_2.c(_stmt, "relationInfo_distance");
            final int _cursorIndexOfRelationInfoCountryName = j_2.c(_stmt, "relationInfo_countryName");
            final int _cursorIndexOfRelationInfoCountryFlag = j_2.c(_stmt, "relationInfo_countryFlag");
            final int _cursorIndexOfVoiceCallInviteDataTitle = j_2.c(_stmt, "callInvite_title");
            final int _cursorIndexOfVoiceCallInviteDataDesc = j_2.c(_stmt, "callInvite_desc");
            final int _cursorIndexOfVoiceCallInviteDataAvatar = j_2.c(_stmt, "callInvite_avatar");
            final int _cursorIndexOfIcon3 = j_2.c(_stmt, "taskInfo_icon");
            final int _cursorIndexOfTitle3 = j_2.c(_stmt, "taskInfo_title");
            final int _cursorIndexOfButtonType = j_2.c(_stmt, "taskInfo_buttonType");
            final int _cursorIndexOfButtonText2 = j_2.c(_stmt, "taskInfo_buttonText");
            final int _cursorIndexOfButtonTextColor = j_2.c(_stmt, "taskInfo_buttonTextColor");
            final int _cursorIndexOfButtonBgColor = j_2.c(_stmt, "taskInfo_buttonBgColor");
            final int _cursorIndexOfGiftIdTask = j_2.c(_stmt, "taskInfo_giftId");
            final int _cursorIndexOfGiftId = j_2.c(_stmt, "receiveGift_giftId");
            final int _cursorIndexOfGiftIcon = j_2.c(_stmt, "receiveGift_giftIcon");
            final int _cursorIndexOfGiftName = j_2.c(_stmt, "receiveGift_giftName");
            final int _cursorIndexOfEffectId = j_2.c(_stmt, "receiveGift_effectId");
            final int _cursorIndexOfEffectType = j_2.c(_stmt, "receiveGift_effectType");
            final int _cursorIndexOfGiftCount = j_2.c(_stmt, "receiveGift_giftCount");
            final int _cursorIndexOfCrystalValue = j_2.c(_stmt, "receiveGift_crystalValue");
            final int _cursorIndexOfCrystalVisibleUid = j_2.c(_stmt, "receiveGift_crystalVisibleUid");
            // The list is filled in the order the statement returns rows, so it keeps the
            // ascending time order from the SQL.
            final List<TableIMData> _result = new ArrayList<TableIMData>();
            // Each nested object is built first from its own columns, and then attached to the row
            // object.
            while (_stmt.step()) {
                final TableIMData _item;
                final DataText _tmpText;
                // The text object exists only when text_text is non-null. A row with a null
                // text_text gets a null text field, not an empty DataText.
                if (!(_stmt.isNull(_cursorIndexOfText2))) {
                    _tmpText = new DataText();
                    if (_stmt.isNull(_cursorIndexOfText2)) {
                        _tmpText.text = null;
                    } else {
                        _tmpText.text = _stmt.getText(_cursorIndexOfText2);
                    }
                } else {
                    _tmpText = null;
                }
                final DataImage _tmpImage;
                // The image object is created when at least one of its four columns is non-null.
                // It is null only when all four are NULL. This rule is the same for every nested
                // object below.
                if (!(_stmt.isNull(_cursorIndexOfImageID) && _stmt.isNull(_cursorIndexOfThumb) && _stmt.isNull(_cursorIndexOfW) && _stmt.isNull(_cursorIndexOfH))) {
                    _tmpImage = new DataImage();
                    if (_stmt.isNull(_cursorIndexOfImageID)) {
                        _tmpImage.imageID = null;
                    } else {
                        _tmpImage.imageID = _stmt.getText(_cursorIndexOfImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfThumb)) {
                        _tmpImage.thumb = null;
                    } else {
                        _tmpImage.thumb = _stmt.getText(_cursorIndexOfThumb);
                    }
                    // w and h are read with no null check. If only imageID or thumb is set, these
                    // fields take whatever getLong yields for NULL. The (int) cast keeps only the
                    // low 32 bits, so a stored 4294967297 becomes 1.
                    _tmpImage.w = (int) (_stmt.getLong(_cursorIndexOfW));
                    _tmpImage.h = (int) (_stmt.getLong(_cursorIndexOfH));
                } else {
                    _tmpImage = null;
                }
                final DataAudio _tmpAudio;
                if (!(_stmt.isNull(_cursorIndexOfText3) && _stmt.isNull(_cursorIndexOfAudioId) && _stmt.isNull(_cursorIndexOfDuring))) {
                    _tmpAudio = new DataAudio();
                    if (_stmt.isNull(_cursorIndexOfText3)) {
                        _tmpAudio.text = null;
                    } else {
                        _tmpAudio.text = _stmt.getText(_cursorIndexOfText3);
                    }
                    if (_stmt.isNull(_cursorIndexOfAudioId)) {
                        _tmpAudio.audioId = null;
                    } else {
                        _tmpAudio.audioId = _stmt.getText(_cursorIndexOfAudioId);
                    }
                    // during stays a long, so large stored values are not cut down the way the int
                    // fields are.
                    _tmpAudio.during = _stmt.getLong(_cursorIndexOfDuring);
                } else {
                    _tmpAudio = null;
                }
                final DataMoments _tmpMoments;
                // Six columns decide whether a moments object exists. Only imageID, text, feedID
                // and icon keep NULL as null. type and time are always filled from getLong.
                if (!(_stmt.isNull(_cursorIndexOfType2) && _stmt.isNull(_cursorIndexOfImageID2) && _stmt.isNull(_cursorIndexOfText4) && _stmt.isNull(_cursorIndexOfTime2) && _stmt.isNull(_cursorIndexOfFeedID) && _stmt.isNull(_cursorIndexOfIcon))) {
                    _tmpMoments = new DataMoments();
                    _tmpMoments.type = (int) (_stmt.getLong(_cursorIndexOfType2));
                    if (_stmt.isNull(_cursorIndexOfImageID2)) {
                        _tmpMoments.imageID = null;
                    } else {
                        _tmpMoments.imageID = _stmt.getText(_cursorIndexOfImageID2);
                    }
                    if (_stmt.isNull(_cursorIndexOfText4)) {
                        _tmpMoments.text = null;
                    } else {
                        _tmpMoments.text = _stmt.getText(_cursorIndexOfText4);
                    }
                    _tmpMoments.time = _stmt.getLong(_cursorIndexOfTime2);
                    if (_stmt.isNull(_cursorIndexOfFeedID)) {
                        _tmpMoments.feedID = null;
                    } else {
                        _tmpMoments.feedID = _stmt.getText(_cursorIndexOfFeedID);
                    }
                    if (_stmt.isNull(_cursorIndexOfIcon)) {
                        _tmpMoments.icon = null;
                    } else {
                        _tmpMoments.icon = _stmt.getText(_cursorIndexOfIcon);
                    }
                } else {
                    _tmpMoments = null;
                }
                final DataTelephone _tmpTelephone;
                // A telephone object appears if either type or duration is non-null. Both are
                // primitives, so the one that is NULL is not told apart from the value getLong
                // returns for NULL.
                if (!(_stmt.isNull(_cursorIndexOfType3) && _stmt.isNull(_cursorIndexOfDuration))) {
                    _tmpTelephone = new DataTelephone();
                    _tmpTelephone.type = (int) (_stmt.getLong(_cursorIndexOfType3));
                    _tmpTelephone.duration = _stmt.getLong(_cursorIndexOfDuration);
                } else {
                    _tmpTelephone = null;
                }
                final DataActivity _tmpActivity;
                // subType and category are ints with no null check. Only the four text columns can
                // come back as null on a present activity object.
                if (!(_stmt.isNull(_cursorIndexOfImageID3) && _stmt.isNull(_cursorIndexOfTitle) && _stmt.isNull(_cursorIndexOfSubTitle) && _stmt.isNull(_cursorIndexOfSubType) && _stmt.isNull(_cursorIndexOfCategory) && _stmt.isNull(_cursorIndexOfMgoto))) {
                    _tmpActivity = new DataActivity();
                    if (_stmt.isNull(_cursorIndexOfImageID3)) {
                        _tmpActivity.imageID = null;
                    } else {
                        _tmpActivity.imageID = _stmt.getText(_cursorIndexOfImageID3);
                    }
                    if (_stmt.isNull(_cursorIndexOfTitle)) {
                        _tmpActivity.title = null;
                    } else {
                        _tmpActivity.title = _stmt.getText(_cursorIndexOfTitle);
                    }
                    if (_stmt.isNull(_cursorIndexOfSubTitle)) {
                        _tmpActivity.subTitle = null;
                    } else {
                        _tmpActivity.subTitle = _stmt.getText(_cursorIndexOfSubTitle);
                    }
                    _tmpActivity.subType = (int) (_stmt.getLong(_cursorIndexOfSubType));
                    _tmpActivity.category = (int) (_stmt.getLong(_cursorIndexOfCategory));
                    if (_stmt.isNull(_cursorIndexOfMgoto)) {
                        _tmpActivity.mgoto = null;
                    } else {
                        _tmpActivity.mgoto = _stmt.getText(_cursorIndexOfMgoto);
                    }
                } else {
                    _tmpActivity = null;
                }
                final DataSuperLike _tmpSuperLike;
                // needAnimat, animatType and hasExpired are read into ints. A superLike object
                // that has only text columns set still gets numeric values for these three.
                if (!(_stmt.isNull(_cursorIndexOfImageID4) && _stmt.isNull(_cursorIndexOfContent) && _stmt.isNull(_cursorIndexOfOuterContent) && _stmt.isNull(_cursorIndexOfNeedAnimat) && _stmt.isNull(_cursorIndexOfAnimatType) && _stmt.isNull(_cursorIndexOfHasExpired))) {
                    _tmpSuperLike = new DataSuperLike();
                    if (_stmt.isNull(_cursorIndexOfImageID4)) {
                        _tmpSuperLike.imageID = null;
                    } else {
                        _tmpSuperLike.imageID = _stmt.getText(_cursorIndexOfImageID4);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _tmpSuperLike.content = null;
                    } else {
                        _tmpSuperLike.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    if (_stmt.isNull(_cursorIndexOfOuterContent)) {
                        _tmpSuperLike.outerContent = null;
                    } else {
                        _tmpSuperLike.outerContent = _stmt.getText(_cursorIndexOfOuterContent);
                    }
                    _tmpSuperLike.needAnimat = (int) (_stmt.getLong(_cursorIndexOfNeedAnimat));
                    _tmpSuperLike.animatType = (int) (_stmt.getLong(_cursorIndexOfAnimatType));
                    _tmpSuperLike.hasExpired = (int) (_stmt.getLong(_cursorIndexOfHasExpired));
                } else {
                    _tmpSuperLike = null;
                }
                final DataActivity2 _tmpActivity2;
                // All seven activity2 columns are text, so each one keeps NULL as null on its own.
                if (!(_stmt.isNull(_cursorIndexOfAvatar) && _stmt.isNull(_cursorIndexOfTitle2) && _stmt.isNull(_cursorIndexOfIcon2) && _stmt.isNull(_cursorIndexOfContent2) && _stmt.isNull(_cursorIndexOfBackgroundUrl) && _stmt.isNull(_cursorIndexOfButtonText) && _stmt.isNull(_cursorIndexOfAction))) {
                    _tmpActivity2 = new DataActivity2();
                    if (_stmt.isNull(_cursorIndexOfAvatar)) {
                        _tmpActivity2.avatar = null;
                    } else {
                        _tmpActivity2.avatar = _stmt.getText(_cursorIndexOfAvatar);
                    }
                    if (_stmt.isNull(_cursorIndexOfTitle2)) {
                        _tmpActivity2.title = null;
                    } else {
                        _tmpActivity2.title = _stmt.getText(_cursorIndexOfTitle2);
                    }
                    if (_stmt.isNull(_cursorIndexOfIcon2)) {
                        _tmpActivity2.icon = null;
                    } else {
                        _tmpActivity2.icon = _stmt.getText(_cursorIndexOfIcon2);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent2)) {
                        _tmpActivity2.content = null;
                    } else {
                        _tmpActivity2.content = _stmt.getText(_cursorIndexOfContent2);
                    }
                    if (_stmt.isNull(_cursorIndexOfBackgroundUrl)) {
                        _tmpActivity2.backgroundUrl = null;
                    } else {
                        _tmpActivity2.backgroundUrl = _stmt.getText(_cursorIndexOfBackgroundUrl);
                    }
                    if (_stmt.isNull(_cursorIndexOfButtonText)) {
                        _tmpActivity2.buttonText = null;
                    } else {
                        _tmpActivity2.buttonText = _stmt.getText(_cursorIndexOfButtonText);
                    }
                    if (_stmt.isNull(_cursorIndexOfAction)) {
                        _tmpActivity2.action = null;
                    } else {
                        _tmpActivity2.action = _stmt.getText(_cursorIndexOfAction);
                    }
                } else {
                    _tmpActivity2 = null;
                }
                final RelationInfo _tmpRelationInfo;
                // RelationInfo is filled through setters rather than fields. busType is the only
                // primitive, so it is the only value that cannot stay null. age and distance are
                // read as text, not numbers.
                if (!(_stmt.isNull(_cursorIndexOfRelationInfoBusType) && _stmt.isNull(_cursorIndexOfRelationInfoTitle) && _stmt.isNull(_cursorIndexOfRelationInfoGender) && _stmt.isNull(_cursorIndexOfRelationInfoAvatar) && _stmt.isNull(_cursorIndexOfRelationInfoAge) && _stmt.isNull(_cursorIndexOfRelationInfoDistance) && _stmt.isNull(_cursorIndexOfRelationInfoCountryName) && _stmt.isNull(_cursorIndexOfRelationInfoCountryFlag))) {
                    _tmpRelationInfo = new RelationInfo();
                    _tmpRelationInfo.setBusType((int) (_stmt.getLong(_cursorIndexOfRelationInfoBusType)));
                    final String _tmpTitle;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfRelationInfoTitle);
                    }
                    _tmpRelationInfo.setTitle(_tmpTitle);
                    final String _tmpGender;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoGender)) {
                        _tmpGender = null;
                    } else {
                        _tmpGender = _stmt.getText(_cursorIndexOfRelationInfoGender);
                    }
                    _tmpRelationInfo.setGender(_tmpGender);
                    final String _tmpAvatar;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _stmt.getText(_cursorIndexOfRelationInfoAvatar);
                    }
                    _tmpRelationInfo.setAvatar(_tmpAvatar);
                    final String _tmpAge;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAge)) {
                        _tmpAge = null;
                    } else {
                        _tmpAge = _stmt.getText(_cursorIndexOfRelationInfoAge);
                    }
                    _tmpRelationInfo.setAge(_tmpAge);
                    final String _tmpDistance;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoDistance)) {
                        _tmpDistance = null;
                    } else {
                        _tmpDistance = _stmt.getText(_cursorIndexOfRelationInfoDistance);
                    }
                    _tmpRelationInfo.setDistance(_tmpDistance);
                    final String _tmpCountryName;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryName)) {
                        _tmpCountryName = null;
                    } else {
                        _tmpCountryName = _stmt.getText(_cursorIndexOfRelationInfoCountryName);
                    }
                    _tmpRelationInfo.setCountryName(_tmpCountryName);
                    final String _tmpCountryFlag;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryFlag)) {
                        _tmpCountryFlag = null;
                    } else {
                        _tmpCountryFlag = _stmt.getText(_cursorIndexOfRelationInfoCountryFlag);
                    }
                    _tmpRelationInfo.setCountryFlag(_tmpCountryFlag);
                } else {
                    _tmpRelationInfo = null;
                }
                final VoiceCallInvite _tmpVoiceCallInvite;
                // The call invite object is built when any of title, desc or avatar is non-null.
                // Each one goes through its setter, which may apply its own handling.
                if (!(_stmt.isNull(_cursorIndexOfVoiceCallInviteDataTitle) && _stmt.isNull(_cursorIndexOfVoiceCallInviteDataDesc) && _stmt.isNull(_cursorIndexOfVoiceCallInviteDataAvatar))) {
                    _tmpVoiceCallInvite = new VoiceCallInvite();
                    final String _tmpTitle_1;
                    if (_stmt.isNull(_cursorIndexOfVoiceCallInviteDataTitle)) {
                        _tmpTitle_1 = null;
                    } else {
                        _tmpTitle_1 = _stmt.getText(_cursorIndexOfVoiceCallInviteDataTitle);
                    }
                    _tmpVoiceCallInvite.setTitle(_tmpTitle_1);
                    final String _tmpDesc;
                    if (_stmt.isNull(_cursorIndexOfVoiceCallInviteDataDesc)) {
                        _tmpDesc = null;
                    } else {
                        _tmpDesc = _stmt.getText(_cursorIndexOfVoiceCallInviteDataDesc);
                    }
                    _tmpVoiceCallInvite.setDesc(_tmpDesc);
                    final String _tmpAvatar_1;
                    if (_stmt.isNull(_cursorIndexOfVoiceCallInviteDataAvatar)) {
                        _tmpAvatar_1 = null;
                    } else {
                        _tmpAvatar_1 = _stmt.getText(_cursorIndexOfVoiceCallInviteDataAvatar);
                    }
                    _tmpVoiceCallInvite.setAvatar(_tmpAvatar_1);
                } else {
                    _tmpVoiceCallInvite = null;
                }
                final TaskInfoData _tmpTaskInfo;
                // TaskInfoData gets every value through its constructor. All seven values are read
                // first, and the argument order in the constructor call below must match its
                // parameter order. buttonType is a plain int, so a NULL there is not kept as null.
                if (!(_stmt.isNull(_cursorIndexOfIcon3) && _stmt.isNull(_cursorIndexOfTitle3) && _stmt.isNull(_cursorIndexOfButtonType) && _stmt.isNull(_cursorIndexOfButtonText2) && _stmt.isNull(_cursorIndexOfButtonTextColor) && _stmt.isNull(_cursorIndexOfButtonBgColor) && _stmt.isNull(_cursorIndexOfGiftIdTask))) {
                    final String _tmpIcon;
                    if (_stmt.isNull(_cursorIndexOfIcon3)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _stmt.getText(_cursorIndexOfIcon3);
                    }
                    final String _tmpTitle_2;
                    if (_stmt.isNull(_cursorIndexOfTitle3)) {
                        _tmpTitle_2 = null;
                    } else {
                        _tmpTitle_2 = _stmt.getText(_cursorIndexOfTitle3);
                    }
                    final int _tmpButtonType;
                    _tmpButtonType = (int) (_stmt.getLong(_cursorIndexOfButtonType));
                    final String _tmpButtonText;
                    if (_stmt.isNull(_cursorIndexOfButtonText2)) {
                        _tmpButtonText = null;
                    } else {
                        _tmpButtonText = _stmt.getText(_cursorIndexOfButtonText2);
                    }
                    final String _tmpButtonTextColor;
                    if (_stmt.isNull(_cursorIndexOfButtonTextColor)) {
                        _tmpButtonTextColor = null;
                    } else {
                        _tmpButtonTextColor = _stmt.getText(_cursorIndexOfButtonTextColor);
                    }
                    final String _tmpButtonBgColor;
                    if (_stmt.isNull(_cursorIndexOfButtonBgColor)) {
                        _tmpButtonBgColor = null;
                    } else {
                        _tmpButtonBgColor = _stmt.getText(_cursorIndexOfButtonBgColor);
                    }
                    final String _tmpGiftIdTask;
                    if (_stmt.isNull(_cursorIndexOfGiftIdTask)) {
                        _tmpGiftIdTask = null;
                    } else {
                        _tmpGiftIdTask = _stmt.getText(_cursorIndexOfGiftIdTask);
                    }
                    // The positions of icon, title, buttonType, buttonText, buttonTextColor,
                    // buttonBgColor and giftId decide which field each value lands in. Swapping
                    // two String arguments would still compile.
                    _tmpTaskInfo = new TaskInfoData(_tmpIcon,_tmpTitle_2,_tmpButtonType,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpGiftIdTask);
                } else {
                    _tmpTaskInfo = null;
                }
                final ReceiveGiftData _tmpReceiveGift;
                // ReceiveGiftData is created when any of its eight columns is non-null. Like
                // TaskInfoData, it is built only after all its values are read.
                if (!(_stmt.isNull(_cursorIndexOfGiftId) && _stmt.isNull(_cursorIndexOfGiftIcon) && _stmt.isNull(_cursorIndexOfGiftName) && _stmt.isNull(_cursorIndexOfEffectId) && _stmt.isNull(_cursorIndexOfEffectType) && _stmt.isNull(_cursorIndexOfGiftCount) && _stmt.isNull(_cursorIndexOfCrystalValue) && _stmt.isNull(_cursorIndexOfCrystalVisibleUid))) {
                    final String _tmpGiftId;
                    if (_stmt.isNull(_cursorIndexOfGiftId)) {
                        _tmpGiftId = null;
                    } else {
                        _tmpGiftId = _stmt.getText(_cursorIndexOfGiftId);
                    }
                    final String _tmpGiftIcon;
                    if (_stmt.isNull(_cursorIndexOfGiftIcon)) {
                        _tmpGiftIcon = null;
                    } else {
                        _tmpGiftIcon = _stmt.getText(_cursorIndexOfGiftIcon);
                    }
                    final String _tmpGiftName;
                    if (_stmt.isNull(_cursorIndexOfGiftName)) {
                        _tmpGiftName = null;
                    } else {
                        _tmpGiftName = _stmt.getText(_cursorIndexOfGiftName);
                    }
                    final String _tmpEffectId;
                    if (_stmt.isNull(_cursorIndexOfEffectId)) {
                        _tmpEffectId = null;
                    } else {
                        _tmpEffectId = _stmt.getText(_cursorIndexOfEffectId);
                    }
                    final String _tmpEffectType;
                    if (_stmt.isNull(_cursorIndexOfEffectType)) {
                        _tmpEffectType = null;
                    } else {
                        _tmpEffectType = _stmt.getText(_cursorIndexOfEffectType);
                    }
                    // giftCount is an Integer, not an int, so a NULL column stays null instead of
                    // becoming a number. Values outside int range are still cut by the cast.
                    final Integer _tmpGiftCount;
                    if (_stmt.isNull(_cursorIndexOfGiftCount)) {
                        _tmpGiftCount = null;
                    } else {
                        _tmpGiftCount = (int) (_stmt.getLong(_cursorIndexOfGiftCount));
                    }
                    final String _tmpCrystalValue;
                    if (_stmt.isNull(_cursorIndexOfCrystalValue)) {
                        _tmpCrystalValue = null;
                    } else {
                        _tmpCrystalValue = _stmt.getText(_cursorIndexOfCrystalValue);
                    }
                    final String _tmpCrystalVisibleUid;
                    if (_stmt.isNull(_cursorIndexOfCrystalVisibleUid)) {
                        _tmpCrystalVisibleUid = null;
                    } else {
                        _tmpCrystalVisibleUid = _stmt.getText(_cursorIndexOfCrystalVisibleUid);
                    }
                    // The argument order must match the ReceiveGiftData constructor. Six of the
                    // eight arguments are Strings, so a wrong order would not be caught at compile
                    // time.
                    _tmpReceiveGift = new ReceiveGiftData(_tmpGiftId,_tmpGiftIcon,_tmpGiftName,_tmpEffectId,_tmpEffectType,_tmpGiftCount,_tmpCrystalValue,_tmpCrystalVisibleUid);
                } else {
                    _tmpReceiveGift = null;
                }
                _item = new TableIMData();
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _stmt.getText(_cursorIndexOfId);
                }
                if (_stmt.isNull(_cursorIndexOfGroupId)) {
                    _item.groupId = null;
                } else {
                    _item.groupId = _stmt.getText(_cursorIndexOfGroupId);
                }
                // time has no null check. The WHERE clause does not filter on time, so a NULL time
                // yields whatever getLong returns for NULL, and that row sorts first under ASC.
                _item.time = _stmt.getLong(_cursorIndexOfTime);
                if (_stmt.isNull(_cursorIndexOfFrom)) {
                    _item.from = null;
                } else {
                    _item.from = _stmt.getText(_cursorIndexOfFrom);
                }
                if (_stmt.isNull(_cursorIndexOfTo)) {
                    _item.to = null;
                } else {
                    _item.to = _stmt.getText(_cursorIndexOfTo);
                }
                // sendState, type and busType are narrowed to int, with the same truncation as
                // above for out-of-range values.
                _item.sendState = (int) (_stmt.getLong(_cursorIndexOfSendState));
                _item.type = (int) (_stmt.getLong(_cursorIndexOfType));
                // chatType is read as text even though the query compares it with the number 1.
                // The field holds the text form of the stored value.
                if (_stmt.isNull(_cursorIndexOfChatType)) {
                    _item.chatType = null;
                } else {
                    _item.chatType = _stmt.getText(_cursorIndexOfChatType);
                }
                if (_stmt.isNull(_cursorIndexOfUnSupportStringJson)) {
                    _item.unSupportStringJson = null;
                } else {
                    _item.unSupportStringJson = _stmt.getText(_cursorIndexOfUnSupportStringJson);
                }
                if (_stmt.isNull(_cursorIndexOfNoticeString)) {
                    _item.noticeString = null;
                } else {
                    _item.noticeString = _stmt.getText(_cursorIndexOfNoticeString);
                }
                _item.busType = (int) (_stmt.getLong(_cursorIndexOfBusType));
                if (_stmt.isNull(_cursorIndexOfBizDataJson)) {
                    _item.bizDataJson = null;
                } else {
                    _item.bizDataJson = _stmt.getText(_cursorIndexOfBizDataJson);
                }
                // Any nested object left null above stays null on the row. Readers of TableIMData
                // must allow every one of these twelve fields to be null.
                _item.text = _tmpText;
                _item.image = _tmpImage;
                _item.audio = _tmpAudio;
                _item.moments = _tmpMoments;
                _item.telephone = _tmpTelephone;
                _item.activity = _tmpActivity;
                _item.superLike = _tmpSuperLike;
                _item.activity2 = _tmpActivity2;
                _item.relationInfo = _tmpRelationInfo;
                _item.callInvite = _tmpVoiceCallInvite;
                _item.taskInfo = _tmpTaskInfo;
                _item.receiveGift = _tmpReceiveGift;
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
