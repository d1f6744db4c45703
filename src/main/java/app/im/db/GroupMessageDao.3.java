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
 * Reads group-chat rows from tb_im and turns each flat row into a TableIMData. Columns with a
 * shared prefix such as image_ or taskInfo_ are rebuilt into one nested object per prefix.
 */
public final class GroupMessageDao extends ImDataDao {

    /**
     * Returns at most count group messages (chatType=1) that userId sent or received, newest
     * first, as a list of TableIMData. A null userId binds SQL NULL, and `from`=NULL is never true
     * in SQL, so a null userId always yields an empty list. A count of 0 also yields an empty
     * list, and SQLite treats a negative LIMIT as no limit.
     */
    public static List queryRecentMessages(String userId, int count, SqliteConnection _connection) {
        // `from` and `to` are SQL keywords, so they must stay backquoted. ORDER BY time DESC runs
        // before LIMIT, so with count 20 the 20 newest matching rows come back, not 20 arbitrary
        // ones.
        final String _sql = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) ORDER BY time DESC LIMIT ?;";
        final SqliteStatement _stmt = _connection.prepare(_sql);
        try {
            // Placeholders are numbered from 1 in the order they appear in the SQL. Positions 1
            // and 2 are the two userId comparisons and position 3 is the LIMIT, so reordering the
            // WHERE clause means rebinding here.
            int _argIndex = 1;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, userId);
            }
            // The same userId is bound a second time because the SQL uses a separate placeholder
            // for the `to` comparison.
            _argIndex = 2;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, userId);
            }
            _argIndex = 3;
            // count is widened from int to long, so any int value, including negatives, reaches
            // the LIMIT unchanged.
            _stmt.bindLong(_argIndex, count);
            // Each column name is resolved once, before any row is stepped. The resulting int is
            // then reused for every row. The names must match the tb_im column names exactly.
            // Nested fields carry their prefix, for example image_w.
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
            final int _cursorIndexOfTextText = j_2.c(_stmt, "text_text");
            final int _cursorIndexOfImageImageID = j_2.c(_stmt, "image_imageID");
            final int _cursorIndexOfImageThumb = j_2.c(_stmt, "image_thumb");
            final int _cursorIndexOfImageW = j_2.c(_stmt, "image_w");
            final int _cursorIndexOfImageH = j_2.c(_stmt, "image_h");
            final int _cursorIndexOfAudioText = j_2.c(_stmt, "audio_text");
            final int _cursorIndexOfAudioAudioId = j_2.c(_stmt, "audio_audioId");
            final int _cursorIndexOfAudioDuring = j_2.c(_stmt, "audio_during");
            final int _cursorIndexOfMomentsType = j_2.c(_stmt, "moments_type");
            final int _cursorIndexOfMomentsImageID = j_2.c(_stmt, "moments_imageID");
            final int _cursorIndexOfMomentsText = j_2.c(_stmt, "moments_text");
            final int _cursorIndexOfMomentsTime = j_2.c(_stmt, "moments_time");
            final int _cursorIndexOfMomentsFeedID = j_2.c(_stmt, "moments_feedID");
            final int _cursorIndexOfMomentsIcon = j_2.c(_stmt, "moments_icon");
            final int _cursorIndexOfTelephoneType = j_2.c(_stmt, "telephone_type");
            final int _cursorIndexOfTelephoneDuration = j_2.c(_stmt, "telephone_duration");
            final int _cursorIndexOfActivityImageID = j_2.c(_stmt, "activity_imageID");
            final int _cursorIndexOfActivityTitle = j_2.c(_stmt, "activity_title");
            final int _cursorIndexOfActivitySubTitle = j_2.c(_stmt, "activity_subTitle");
            final int _cursorIndexOfActivitySubType = j_2.c(_stmt, "activity_subType");
            final int _cursorIndexOfActivityCategory = j_2.c(_stmt, "activity_category");
            final int _cursorIndexOfActivityMgoto = j_2.c(_stmt, "activity_mgoto");
            final int _cursorIndexOfSuperLikeImageID = j_2.c(_stmt, "superLike_imageID");
            final int _cursorIndexOfSuperLikeContent = j_2.c(_stmt, "superLike_content");
            final int _cursorIndexOfSuperLikeOuterContent = j_2.c(_stmt, "superLike_outerContent");
            final int _cursorIndexOfSuperLikeNeedAnimat = j_2.c(_stmt, "superLike_needAnimat");
            final int _cursorIndexOfSuperLikeAnimatType = j_2.c(_stmt, "superLike_animatType");
            final int _cursorIndexOfSuperLikeHasExpired = j_2.c(_stmt, "superLike_hasExpired");
            final int _cursorIndexOfActivity2Avatar = j_2.c(_stmt, "activity2_avatar");
            final int _cursorIndexOfActivity2Title = j_2.c(_stmt, "activity2_title");
            final int _cursorIndexOfActivity2Icon = j_2.c(_stmt, "activity2_icon");
            final int _cursorIndexOfActivity2Content = j_2.c(_stmt, "activity2_content");
            final int _cursorIndexOfActivity2BackgroundUrl = j_2.c(_stmt, "activity2_backgroundUrl");
            final int _cursorIndexOfActivity2ButtonText = j_2.c(_stmt, "activity2_buttonText");
            final int _cursorIndexOfActivity2Action = j_2.c(_stmt, "activity2_action");
            final int _cursorIndexOfRelationInfoBusType = j_2.c(_stmt, "relationInfo_busType");
            final int _cursorIndexOfRelationInfoTitle = j_2.c(_stmt, "relationInfo_title");
            final int _cursorIndexOfRelationInfoGender = j_2.c(_stmt, "relationInfo_gender");
            final int _cursorIndexOfRelationInfoAvatar = j_2.c(_stmt, "relationInfo_avatar");
            final int _cursorIndexOfRelationInfoAge = j_2.c(_stmt, "relationInfo_age");
            final int _cursorIndexOfRelationInfoDistance = j_2.c(_stmt, "relationInfo_distance");
            final int _cursorIndexOfRelationInfoCountryName = j_2.c(_stmt, "relationInfo_countryName");
            final int _cursorIndexOfRelationInfoCountryFlag = j_2.c(_stmt, "relationInfo_countryFlag");
            final int _cursorIndexOfCallInviteTitle = j_2.c(_stmt, "callInvite_title");
            final int _cursorIndexOfCallInviteDesc = j_2.c(_stmt, "callInvite_desc");
            final int _cursorIndexOfCallInviteAvatar = j_2.c(_stmt, "callInvite_avatar");
            final int _cursorIndexOfTaskInfoIcon = j_2.c(_stmt, "taskInfo_icon");
            final int _cursorIndexOfTaskInfoTitle = j_2.c(_stmt, "taskInfo_title");
            final int _cursorIndexOfTaskInfoButtonType = j_2.c(_stmt, "taskInfo_buttonType");
            final int _cursorIndexOfTaskInfoButtonText = j_2.c(_stmt, "taskInfo_buttonText");
            final int _cursorIndexOfTaskInfoButtonTextColor = j_2.c(_stmt, "taskInfo_buttonTextColor");
            final int _cursorIndexOfTaskInfoButtonBgColor = j_2.c(_stmt, "taskInfo_buttonBgColor");
            final int _cursorIndexOfTaskInfoGiftId = j_2.c(_stmt, "taskInfo_giftId");
            final int _cursorIndexOfReceiveGiftGiftId = j_2.c(_stmt, "receiveGift_giftId");
            final int _cursorIndexOfReceiveGiftGiftIcon = j_2.c(_stmt, "receiveGift_giftIcon");
            final int _cursorIndexOfReceiveGiftGiftName = j_2.c(_stmt, "receiveGift_giftName");
            final int _cursorIndexOfReceiveGiftEffectId = j_2.c(_stmt, "receiveGift_effectId");
            final int _cursorIndexOfReceiveGiftEffectType = j_2.c(_stmt, "receiveGift_effectType");
            final int _cursorIndexOfReceiveGiftGiftCount = j_2.c(_stmt, "receiveGift_giftCount");
            final int _cursorIndexOfReceiveGiftCrystalValue = j_2.c(_stmt, "receiveGift_crystalValue");
            final int _cursorIndexOfReceiveGiftCrystalVisibleUid = j_2.c(_stmt, "receiveGift_crystalVisibleUid");
            // The list is filled in the order the query returns rows. It is empty, never null,
            // when no row matches.
            final List<TableIMData> _result = new ArrayList<>();
            while (_stmt.step()) {
                // Every nested object below follows the same rule. It is created when at least one
                // of its columns is non-NULL in this row, and it is left null when all of them are
                // NULL. A caller can therefore treat a null nested field as "this row has no such
                // part".
                final DataText _tmpText;
                if (!(_stmt.isNull(_cursorIndexOfTextText))) {
                    _tmpText = new DataText();
                    if (_stmt.isNull(_cursorIndexOfTextText)) {
                        _tmpText.text = null;
                    } else {
                        _tmpText.text = _stmt.getText(_cursorIndexOfTextText);
                    }
                } else {
                    _tmpText = null;
                }
                final DataImage _tmpImage;
                // One non-NULL image column is enough to create the object. For example, a row
                // with only image_thumb set still gets a DataImage, and its w and h come from
                // reading NULL columns.
                if (!(_stmt.isNull(_cursorIndexOfImageImageID) && _stmt.isNull(_cursorIndexOfImageThumb) && _stmt.isNull(_cursorIndexOfImageW) && _stmt.isNull(_cursorIndexOfImageH))) {
                    _tmpImage = new DataImage();
                    if (_stmt.isNull(_cursorIndexOfImageImageID)) {
                        _tmpImage.imageID = null;
                    } else {
                        _tmpImage.imageID = _stmt.getText(_cursorIndexOfImageImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfImageThumb)) {
                        _tmpImage.thumb = null;
                    } else {
                        _tmpImage.thumb = _stmt.getText(_cursorIndexOfImageThumb);
                    }
                    // w and h are read without a NULL check, unlike the text columns. The long is
                    // narrowed to int, which keeps only the low 32 bits: 4294967297 becomes 1.
                    _tmpImage.w = (int) (_stmt.getLong(_cursorIndexOfImageW));
                    _tmpImage.h = (int) (_stmt.getLong(_cursorIndexOfImageH));
                } else {
                    _tmpImage = null;
                }
                final DataAudio _tmpAudio;
                if (!(_stmt.isNull(_cursorIndexOfAudioText) && _stmt.isNull(_cursorIndexOfAudioAudioId) && _stmt.isNull(_cursorIndexOfAudioDuring))) {
                    _tmpAudio = new DataAudio();
                    if (_stmt.isNull(_cursorIndexOfAudioText)) {
                        _tmpAudio.text = null;
                    } else {
                        _tmpAudio.text = _stmt.getText(_cursorIndexOfAudioText);
                    }
                    if (_stmt.isNull(_cursorIndexOfAudioAudioId)) {
                        _tmpAudio.audioId = null;
                    } else {
                        _tmpAudio.audioId = _stmt.getText(_cursorIndexOfAudioAudioId);
                    }
                    // during stays a long, so no narrowing happens here. It is still read without
                    // a NULL check.
                    _tmpAudio.during = (_stmt.getLong(_cursorIndexOfAudioDuring));
                } else {
                    _tmpAudio = null;
                }
                final DataMoments _tmpMoments;
                // This is the widest all-NULL test among the single-class parts, with six columns.
                // A new moments_ column has to be added both to this test and to the reads below,
                // or rows holding only that column would produce a null moments.
                if (!(_stmt.isNull(_cursorIndexOfMomentsType) && _stmt.isNull(_cursorIndexOfMomentsImageID) && _stmt.isNull(_cursorIndexOfMomentsText) && _stmt.isNull(_cursorIndexOfMomentsTime) && _stmt.isNull(_cursorIndexOfMomentsFeedID) && _stmt.isNull(_cursorIndexOfMomentsIcon))) {
                    _tmpMoments = new DataMoments();
                    // type and time are read without a NULL check, while imageID, text, feedID and
                    // icon keep NULL as null.
                    _tmpMoments.type = (int) (_stmt.getLong(_cursorIndexOfMomentsType));
                    if (_stmt.isNull(_cursorIndexOfMomentsImageID)) {
                        _tmpMoments.imageID = null;
                    } else {
                        _tmpMoments.imageID = _stmt.getText(_cursorIndexOfMomentsImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfMomentsText)) {
                        _tmpMoments.text = null;
                    } else {
                        _tmpMoments.text = _stmt.getText(_cursorIndexOfMomentsText);
                    }
                    _tmpMoments.time = (_stmt.getLong(_cursorIndexOfMomentsTime));
                    if (_stmt.isNull(_cursorIndexOfMomentsFeedID)) {
                        _tmpMoments.feedID = null;
                    } else {
                        _tmpMoments.feedID = _stmt.getText(_cursorIndexOfMomentsFeedID);
                    }
                    if (_stmt.isNull(_cursorIndexOfMomentsIcon)) {
                        _tmpMoments.icon = null;
                    } else {
                        _tmpMoments.icon = _stmt.getText(_cursorIndexOfMomentsIcon);
                    }
                } else {
                    _tmpMoments = null;
                }
                final DataTelephone _tmpTelephone;
                // DataTelephone has only numeric fields. If either column is set, both are read,
                // and the NULL one is taken as whatever getLong gives for NULL.
                if (!(_stmt.isNull(_cursorIndexOfTelephoneType) && _stmt.isNull(_cursorIndexOfTelephoneDuration))) {
                    _tmpTelephone = new DataTelephone();
                    _tmpTelephone.type = (int) (_stmt.getLong(_cursorIndexOfTelephoneType));
                    _tmpTelephone.duration = (_stmt.getLong(_cursorIndexOfTelephoneDuration));
                } else {
                    _tmpTelephone = null;
                }
                final DataActivity _tmpActivity;
                // subType and category are numeric and are read without a NULL check. The four
                // text fields keep NULL as null.
                if (!(_stmt.isNull(_cursorIndexOfActivityImageID) && _stmt.isNull(_cursorIndexOfActivityTitle) && _stmt.isNull(_cursorIndexOfActivitySubTitle) && _stmt.isNull(_cursorIndexOfActivitySubType) && _stmt.isNull(_cursorIndexOfActivityCategory) && _stmt.isNull(_cursorIndexOfActivityMgoto))) {
                    _tmpActivity = new DataActivity();
                    if (_stmt.isNull(_cursorIndexOfActivityImageID)) {
                        _tmpActivity.imageID = null;
                    } else {
                        _tmpActivity.imageID = _stmt.getText(_cursorIndexOfActivityImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivityTitle)) {
                        _tmpActivity.title = null;
                    } else {
                        _tmpActivity.title = _stmt.getText(_cursorIndexOfActivityTitle);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivitySubTitle)) {
                        _tmpActivity.subTitle = null;
                    } else {
                        _tmpActivity.subTitle = _stmt.getText(_cursorIndexOfActivitySubTitle);
                    }
                    _tmpActivity.subType = (int) (_stmt.getLong(_cursorIndexOfActivitySubType));
                    _tmpActivity.category = (int) (_stmt.getLong(_cursorIndexOfActivityCategory));
                    if (_stmt.isNull(_cursorIndexOfActivityMgoto)) {
                        _tmpActivity.mgoto = null;
                    } else {
                        _tmpActivity.mgoto = _stmt.getText(_cursorIndexOfActivityMgoto);
                    }
                } else {
                    _tmpActivity = null;
                }
                final DataSuperLike _tmpSuperLike;
                // needAnimat, animatType and hasExpired are stored as integer columns and narrowed
                // to int. Only the three text fields can come back null.
                if (!(_stmt.isNull(_cursorIndexOfSuperLikeImageID) && _stmt.isNull(_cursorIndexOfSuperLikeContent) && _stmt.isNull(_cursorIndexOfSuperLikeOuterContent) && _stmt.isNull(_cursorIndexOfSuperLikeNeedAnimat) && _stmt.isNull(_cursorIndexOfSuperLikeAnimatType) && _stmt.isNull(_cursorIndexOfSuperLikeHasExpired))) {
                    _tmpSuperLike = new DataSuperLike();
                    if (_stmt.isNull(_cursorIndexOfSuperLikeImageID)) {
                        _tmpSuperLike.imageID = null;
                    } else {
                        _tmpSuperLike.imageID = _stmt.getText(_cursorIndexOfSuperLikeImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfSuperLikeContent)) {
                        _tmpSuperLike.content = null;
                    } else {
                        _tmpSuperLike.content = _stmt.getText(_cursorIndexOfSuperLikeContent);
                    }
                    if (_stmt.isNull(_cursorIndexOfSuperLikeOuterContent)) {
                        _tmpSuperLike.outerContent = null;
                    } else {
                        _tmpSuperLike.outerContent = _stmt.getText(_cursorIndexOfSuperLikeOuterContent);
                    }
                    _tmpSuperLike.needAnimat = (int) (_stmt.getLong(_cursorIndexOfSuperLikeNeedAnimat));
                    _tmpSuperLike.animatType = (int) (_stmt.getLong(_cursorIndexOfSuperLikeAnimatType));
                    _tmpSuperLike.hasExpired = (int) (_stmt.getLong(_cursorIndexOfSuperLikeHasExpired));
                } else {
                    _tmpSuperLike = null;
                }
                final DataActivity2 _tmpActivity2;
                // Every DataActivity2 field is text, so each one keeps NULL as null independently.
                if (!(_stmt.isNull(_cursorIndexOfActivity2Avatar) && _stmt.isNull(_cursorIndexOfActivity2Title) && _stmt.isNull(_cursorIndexOfActivity2Icon) && _stmt.isNull(_cursorIndexOfActivity2Content) && _stmt.isNull(_cursorIndexOfActivity2BackgroundUrl) && _stmt.isNull(_cursorIndexOfActivity2ButtonText) && _stmt.isNull(_cursorIndexOfActivity2Action))) {
                    _tmpActivity2 = new DataActivity2();
                    if (_stmt.isNull(_cursorIndexOfActivity2Avatar)) {
                        _tmpActivity2.avatar = null;
                    } else {
                        _tmpActivity2.avatar = _stmt.getText(_cursorIndexOfActivity2Avatar);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Title)) {
                        _tmpActivity2.title = null;
                    } else {
                        _tmpActivity2.title = _stmt.getText(_cursorIndexOfActivity2Title);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Icon)) {
                        _tmpActivity2.icon = null;
                    } else {
                        _tmpActivity2.icon = _stmt.getText(_cursorIndexOfActivity2Icon);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Content)) {
                        _tmpActivity2.content = null;
                    } else {
                        _tmpActivity2.content = _stmt.getText(_cursorIndexOfActivity2Content);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2BackgroundUrl)) {
                        _tmpActivity2.backgroundUrl = null;
                    } else {
                        _tmpActivity2.backgroundUrl = _stmt.getText(_cursorIndexOfActivity2BackgroundUrl);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2ButtonText)) {
                        _tmpActivity2.buttonText = null;
                    } else {
                        _tmpActivity2.buttonText = _stmt.getText(_cursorIndexOfActivity2ButtonText);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Action)) {
                        _tmpActivity2.action = null;
                    } else {
                        _tmpActivity2.action = _stmt.getText(_cursorIndexOfActivity2Action);
                    }
                } else {
                    _tmpActivity2 = null;
                }
                final RelationInfo _tmpRelationInfo;
                if (!(_stmt.isNull(_cursorIndexOfRelationInfoBusType) && _stmt.isNull(_cursorIndexOfRelationInfoTitle) && _stmt.isNull(_cursorIndexOfRelationInfoGender) && _stmt.isNull(_cursorIndexOfRelationInfoAvatar) && _stmt.isNull(_cursorIndexOfRelationInfoAge) && _stmt.isNull(_cursorIndexOfRelationInfoDistance) && _stmt.isNull(_cursorIndexOfRelationInfoCountryName) && _stmt.isNull(_cursorIndexOfRelationInfoCountryFlag))) {
                    // RelationInfo is filled through setters, not direct field writes. Each value
                    // is first read into a temporary. busType is the only numeric field here. age
                    // and distance are read as text.
                    _tmpRelationInfo = new com.live.honey.bean.im.RelationInfo();
                    // busType is read without a NULL check and narrowed from long to int.
                    _tmpRelationInfo.setBusType((int) (_stmt.getLong(_cursorIndexOfRelationInfoBusType)));
                    final String _tmp;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoTitle)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getText(_cursorIndexOfRelationInfoTitle);
                    }
                    _tmpRelationInfo.setTitle(_tmp);
                    final String _tmp_1;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoGender)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfRelationInfoGender);
                    }
                    _tmpRelationInfo.setGender(_tmp_1);
                    final String _tmp_2;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAvatar)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _stmt.getText(_cursorIndexOfRelationInfoAvatar);
                    }
                    _tmpRelationInfo.setAvatar(_tmp_2);
                    final String _tmp_3;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAge)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _stmt.getText(_cursorIndexOfRelationInfoAge);
                    }
                    _tmpRelationInfo.setAge(_tmp_3);
                    final String _tmp_4;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoDistance)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _stmt.getText(_cursorIndexOfRelationInfoDistance);
                    }
                    _tmpRelationInfo.setDistance(_tmp_4);
                    final String _tmp_5;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryName)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _stmt.getText(_cursorIndexOfRelationInfoCountryName);
                    }
                    _tmpRelationInfo.setCountryName(_tmp_5);
                    final String _tmp_6;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryFlag)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _stmt.getText(_cursorIndexOfRelationInfoCountryFlag);
                    }
                    _tmpRelationInfo.setCountryFlag(_tmp_6);
                } else {
                    _tmpRelationInfo = null;
                }
                final VoiceCallInvite _tmpCallInvite;
                if (!(_stmt.isNull(_cursorIndexOfCallInviteTitle) && _stmt.isNull(_cursorIndexOfCallInviteDesc) && _stmt.isNull(_cursorIndexOfCallInviteAvatar))) {
                    // VoiceCallInvite is filled through setters, and each of its three text
                    // columns may stay null on its own.
                    _tmpCallInvite = new com.live.honey.bean.im.VoiceCallInvite();
                    final String _tmp_7;
                    if (_stmt.isNull(_cursorIndexOfCallInviteTitle)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _stmt.getText(_cursorIndexOfCallInviteTitle);
                    }
                    _tmpCallInvite.setTitle(_tmp_7);
                    final String _tmp_8;
                    if (_stmt.isNull(_cursorIndexOfCallInviteDesc)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _stmt.getText(_cursorIndexOfCallInviteDesc);
                    }
                    _tmpCallInvite.setDesc(_tmp_8);
                    final String _tmp_9;
                    if (_stmt.isNull(_cursorIndexOfCallInviteAvatar)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _stmt.getText(_cursorIndexOfCallInviteAvatar);
                    }
                    _tmpCallInvite.setAvatar(_tmp_9);
                } else {
                    _tmpCallInvite = null;
                }
                final TaskInfoData _tmpTaskInfo;
                // TaskInfoData is built through its constructor, so all seven values are read into
                // temporaries first. The constructor arguments must follow the order icon, title,
                // buttonType, buttonText, buttonTextColor, buttonBgColor, giftId. Swapping two
                // String arguments would still compile but would misplace the data.
                if (!(_stmt.isNull(_cursorIndexOfTaskInfoIcon) && _stmt.isNull(_cursorIndexOfTaskInfoTitle) && _stmt.isNull(_cursorIndexOfTaskInfoButtonType) && _stmt.isNull(_cursorIndexOfTaskInfoButtonText) && _stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor) && _stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor) && _stmt.isNull(_cursorIndexOfTaskInfoGiftId))) {
                    final String _tmpIcon;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoIcon)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _stmt.getText(_cursorIndexOfTaskInfoIcon);
                    }
                    final String _tmpTitle;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfTaskInfoTitle);
                    }
                    final int _tmpButtonType;
                    // buttonType is the only numeric TaskInfoData value and is read without a NULL
                    // check.
                    _tmpButtonType = (int) (_stmt.getLong(_cursorIndexOfTaskInfoButtonType));
                    final String _tmpButtonText;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoButtonText)) {
                        _tmpButtonText = null;
                    } else {
                        _tmpButtonText = _stmt.getText(_cursorIndexOfTaskInfoButtonText);
                    }
                    final String _tmpButtonTextColor;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor)) {
                        _tmpButtonTextColor = null;
                    } else {
                        _tmpButtonTextColor = _stmt.getText(_cursorIndexOfTaskInfoButtonTextColor);
                    }
                    final String _tmpButtonBgColor;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor)) {
                        _tmpButtonBgColor = null;
                    } else {
                        _tmpButtonBgColor = _stmt.getText(_cursorIndexOfTaskInfoButtonBgColor);
                    }
                    final String _tmpGiftId;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoGiftId)) {
                        _tmpGiftId = null;
                    } else {
                        _tmpGiftId = _stmt.getText(_cursorIndexOfTaskInfoGiftId);
                    }
                    _tmpTaskInfo = new com.live.honey.bean.im.TaskInfoData(_tmpIcon, _tmpTitle, _tmpButtonType, _tmpButtonText, _tmpButtonTextColor, _tmpButtonBgColor, _tmpGiftId);
                } else {
                    _tmpTaskInfo = null;
                }
                final ReceiveGiftData _tmpReceiveGift;
                if (!(_stmt.isNull(_cursorIndexOfReceiveGiftGiftId) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftName) && _stmt.isNull(_cursorIndexOfReceiveGiftEffectId) && _stmt.isNull(_cursorIndexOfReceiveGiftEffectType) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftCount) && _stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue) && _stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid))) {
                    // _tmpGiftId_1 is separate from the TaskInfoData _tmpGiftId above, because the
                    // two come from different columns, receiveGift_giftId and taskInfo_giftId.
                    final String _tmpGiftId_1;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftId)) {
                        _tmpGiftId_1 = null;
                    } else {
                        _tmpGiftId_1 = _stmt.getText(_cursorIndexOfReceiveGiftGiftId);
                    }
                    final String _tmpGiftIcon;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon)) {
                        _tmpGiftIcon = null;
                    } else {
                        _tmpGiftIcon = _stmt.getText(_cursorIndexOfReceiveGiftGiftIcon);
                    }
                    final String _tmpGiftName;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftName)) {
                        _tmpGiftName = null;
                    } else {
                        _tmpGiftName = _stmt.getText(_cursorIndexOfReceiveGiftGiftName);
                    }
                    final String _tmpEffectId;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftEffectId)) {
                        _tmpEffectId = null;
                    } else {
                        _tmpEffectId = _stmt.getText(_cursorIndexOfReceiveGiftEffectId);
                    }
                    final String _tmpEffectType;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftEffectType)) {
                        _tmpEffectType = null;
                    } else {
                        _tmpEffectType = _stmt.getText(_cursorIndexOfReceiveGiftEffectType);
                    }
                    // giftCount is a boxed Integer, so a NULL column stays null here. Elsewhere in
                    // this method, numeric columns are read without that check.
                    final Integer _tmpGiftCount;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftCount)) {
                        _tmpGiftCount = null;
                    } else {
                        // A non-NULL count is narrowed from long to int before boxing, so values
                        // beyond the int range wrap. For example, 2147483648 becomes -2147483648.
                        _tmpGiftCount = (int) (_stmt.getLong(_cursorIndexOfReceiveGiftGiftCount));
                    }
                    final String _tmpCrystalValue;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue)) {
                        _tmpCrystalValue = null;
                    } else {
                        _tmpCrystalValue = _stmt.getText(_cursorIndexOfReceiveGiftCrystalValue);
                    }
                    final String _tmpCrystalVisibleUid;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid)) {
                        _tmpCrystalVisibleUid = null;
                    } else {
                        _tmpCrystalVisibleUid = _stmt.getText(_cursorIndexOfReceiveGiftCrystalVisibleUid);
                    }
                    // Argument order must follow giftId, giftIcon, giftName, effectId, effectType,
                    // giftCount, crystalValue, crystalVisibleUid. Most of these are Strings, so a
                    // swap would compile silently.
                    _tmpReceiveGift = new com.live.honey.bean.im.ReceiveGiftData(_tmpGiftId_1, _tmpGiftIcon, _tmpGiftName, _tmpEffectId, _tmpEffectType, _tmpGiftCount, _tmpCrystalValue, _tmpCrystalVisibleUid);
                } else {
                    _tmpReceiveGift = null;
                }
                // A new TableIMData is created for every row, so list entries never share state.
                final TableIMData _item;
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
                // time, sendState, type and busType are read without a NULL check. Text columns in
                // this block keep NULL as null.
                _item.time = (_stmt.getLong(_cursorIndexOfTime));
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
                _item.sendState = (int) (_stmt.getLong(_cursorIndexOfSendState));
                _item.type = (int) (_stmt.getLong(_cursorIndexOfType));
                // chatType is stored on the item as text even though the query filters on
                // chatType=1. Every returned row therefore has the chatType value the database
                // stores for that match.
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
                // The column is named notice, but it fills the field noticeString.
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
                // The nested objects are attached only after the scalar fields are set. Each one
                // is either fully read for this row or null.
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
            // Returned newest first. Callers that show oldest at the top must reverse the list.
            return _result;
        } finally {
            // The statement is closed on every path, including when binding, a column lookup or a
            // read throws, so a failed query still releases it.
            _stmt.close();
        }
    }
}
