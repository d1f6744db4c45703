package app.im.db;

import androidx.annotation.NonNull;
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
import java.util.Collections;
import java.util.List;

import sqlite.SqliteConnection;
import sqlite.SqliteStatement;

/**
 * A data access class for the tb_im table. Its methods are static and take the connection as an
 * argument, so the caller owns that connection and its transaction.
 */
public final class GroupMessageDao extends ImDataDao{

    @NonNull
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    // Looks up a single IM record by its id and rebuilds its embedded content parts;
    // an embedded part stays null when all of its columns are null.
    public static TableIMData findById(String msgId, SqliteConnection _connection) {
        // SELECT * returns every column of tb_im. A column added to the table is ignored unless a
        // matching j_2.c lookup and read are added below.
        final String _sql = "SELECT * FROM tb_im WHERE `id`=?";
        SqliteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null msgId is bound as SQL NULL, and `id`=NULL is never true in SQL. So a null id
            // always finds no row and the method returns null.
            if (msgId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, msgId);
            }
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
            // _result is assigned exactly once on each branch of the step() check below. That is
            // what lets it stay final.
            final TableIMData _result;
            // Only the first matching row is read, since step() is called once. When no row
            // matches, the method returns null rather than an empty TableIMData.
            if (_stmt.step()) {
                final DataText _tmpText__Text;
                // The text part depends on text_text alone, so whenever DataText exists its text
                // is non-null. A row whose text_text is null gets a null text part even if other
                // columns are filled.
                if (!(_stmt.isNull(_cursorIndexOfTextText))) {
                    _tmpText__Text = new DataText();
                    if (_stmt.isNull(_cursorIndexOfTextText)) {
                        _tmpText__Text.text = null;
                    } else {
                        _tmpText__Text.text = _stmt.getText(_cursorIndexOfTextText);
                    }
                } else {
                    _tmpText__Text = null;
                }
                final DataImage _tmpImage_DataImage;
                // The image part is created when any one of its four columns is non-null. For
                // example, a row with only image_w = 100 gives a DataImage with imageID and thumb
                // null, w 100, and h taken from a null column. Only when all four columns are null
                // does image stay null.
                if (!(_stmt.isNull(_cursorIndexOfImageImageID) && _stmt.isNull(_cursorIndexOfImageThumb) && _stmt.isNull(_cursorIndexOfImageW) && _stmt.isNull(_cursorIndexOfImageH))) {
                    _tmpImage_DataImage = new DataImage();
                    if (_stmt.isNull(_cursorIndexOfImageImageID)) {
                        _tmpImage_DataImage.imageID = null;
                    } else {
                        _tmpImage_DataImage.imageID = _stmt.getText(_cursorIndexOfImageImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfImageThumb)) {
                        _tmpImage_DataImage.thumb = null;
                    } else {
                        _tmpImage_DataImage.thumb = _stmt.getText(_cursorIndexOfImageThumb);
                    }
                    final int _tmp_1;
                    // The width is read with getLong and no null check, so a null image_w is not
                    // kept as null in w. The long is narrowed to int, which keeps the low 32 bits:
                    // 4294967297 becomes 1 and 2147483648 becomes -2147483648.
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfImageW));
                    _tmpImage_DataImage.w = _tmp_1;
                    final int _tmp_2;
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfImageH));
                    _tmpImage_DataImage.h = _tmp_2;
                } else {
                    _tmpImage_DataImage = null;
                }
                // The audio part is created when text, audioId or during is non-null. It stays
                // null only when all three columns are null.
                final DataAudio _tmpAudio_DataAudio;
                if (!(_stmt.isNull(_cursorIndexOfAudioText) && _stmt.isNull(_cursorIndexOfAudioAudioId) && _stmt.isNull(_cursorIndexOfAudioDuring))) {
                    _tmpAudio_DataAudio = new DataAudio();
                    if (_stmt.isNull(_cursorIndexOfAudioText)) {
                        _tmpAudio_DataAudio.text = null;
                    } else {
                        _tmpAudio_DataAudio.text = _stmt.getText(_cursorIndexOfAudioText);
                    }
                    if (_stmt.isNull(_cursorIndexOfAudioAudioId)) {
                        _tmpAudio_DataAudio.audioId = null;
                    } else {
                        _tmpAudio_DataAudio.audioId = _stmt.getText(_cursorIndexOfAudioAudioId);
                    }
                    // during is stored as the full long with no int cast, unlike w and h above.
                    // Long durations are therefore not truncated here.
                    _tmpAudio_DataAudio.during = _stmt.getLong(_cursorIndexOfAudioDuring);
                } else {
                    _tmpAudio_DataAudio = null;
                }
                final DataMoments _tmpMoments_DataMoments;
                // All six moments columns must be null for moments to stay null. A single non-null
                // feedID is enough to create DataMoments with its type and time read from null
                // columns.
                if (!(_stmt.isNull(_cursorIndexOfMomentsType) && _stmt.isNull(_cursorIndexOfMomentsImageID) && _stmt.isNull(_cursorIndexOfMomentsText) && _stmt.isNull(_cursorIndexOfMomentsTime) && _stmt.isNull(_cursorIndexOfMomentsFeedID) && _stmt.isNull(_cursorIndexOfMomentsIcon))) {
                    _tmpMoments_DataMoments = new DataMoments();
                    final int _tmp_3;
                    // The moments type is narrowed from long to int. Values above 2147483647 wrap
                    // to negative numbers.
                    _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfMomentsType));
                    _tmpMoments_DataMoments.type = _tmp_3;
                    if (_stmt.isNull(_cursorIndexOfMomentsImageID)) {
                        _tmpMoments_DataMoments.imageID = null;
                    } else {
                        _tmpMoments_DataMoments.imageID = _stmt.getText(_cursorIndexOfMomentsImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfMomentsText)) {
                        _tmpMoments_DataMoments.text = null;
                    } else {
                        _tmpMoments_DataMoments.text = _stmt.getText(_cursorIndexOfMomentsText);
                    }
                    _tmpMoments_DataMoments.time = _stmt.getLong(_cursorIndexOfMomentsTime);
                    if (_stmt.isNull(_cursorIndexOfMomentsFeedID)) {
                        _tmpMoments_DataMoments.feedID = null;
                    } else {
                        _tmpMoments_DataMoments.feedID = _stmt.getText(_cursorIndexOfMomentsFeedID);
                    }
                    if (_stmt.isNull(_cursorIndexOfMomentsIcon)) {
                        _tmpMoments_DataMoments.icon = null;
                    } else {
                        _tmpMoments_DataMoments.icon = _stmt.getText(_cursorIndexOfMomentsIcon);
                    }
                } else {
                    _tmpMoments_DataMoments = null;
                }
                final DataTelephone _tmpTelephone_DataTelephone;
                // Either the type or the duration being non-null creates the telephone part.
                // duration is kept as a long, and only type is narrowed to int.
                if (!(_stmt.isNull(_cursorIndexOfTelephoneType) && _stmt.isNull(_cursorIndexOfTelephoneDuration))) {
                    _tmpTelephone_DataTelephone = new DataTelephone();
                    final int _tmp_4;
                    _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfTelephoneType));
                    _tmpTelephone_DataTelephone.type = _tmp_4;
                    _tmpTelephone_DataTelephone.duration = _stmt.getLong(_cursorIndexOfTelephoneDuration);
                } else {
                    _tmpTelephone_DataTelephone = null;
                }
                final DataActivity _tmpActivity_DataActivity;
                // subType and category are read with getLong and cast to int with no null check.
                // imageID, title, subTitle and mgoto keep null as null.
                if (!(_stmt.isNull(_cursorIndexOfActivityImageID) && _stmt.isNull(_cursorIndexOfActivityTitle) && _stmt.isNull(_cursorIndexOfActivitySubTitle) && _stmt.isNull(_cursorIndexOfActivitySubType) && _stmt.isNull(_cursorIndexOfActivityCategory) && _stmt.isNull(_cursorIndexOfActivityMgoto))) {
                    _tmpActivity_DataActivity = new DataActivity();
                    if (_stmt.isNull(_cursorIndexOfActivityImageID)) {
                        _tmpActivity_DataActivity.imageID = null;
                    } else {
                        _tmpActivity_DataActivity.imageID = _stmt.getText(_cursorIndexOfActivityImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivityTitle)) {
                        _tmpActivity_DataActivity.title = null;
                    } else {
                        _tmpActivity_DataActivity.title = _stmt.getText(_cursorIndexOfActivityTitle);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivitySubTitle)) {
                        _tmpActivity_DataActivity.subTitle = null;
                    } else {
                        _tmpActivity_DataActivity.subTitle = _stmt.getText(_cursorIndexOfActivitySubTitle);
                    }
                    final int _tmp_5;
                    _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfActivitySubType));
                    _tmpActivity_DataActivity.subType = _tmp_5;
                    final int _tmp_6;
                    _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfActivityCategory));
                    _tmpActivity_DataActivity.category = _tmp_6;
                    if (_stmt.isNull(_cursorIndexOfActivityMgoto)) {
                        _tmpActivity_DataActivity.mgoto = null;
                    } else {
                        _tmpActivity_DataActivity.mgoto = _stmt.getText(_cursorIndexOfActivityMgoto);
                    }
                } else {
                    _tmpActivity_DataActivity = null;
                }
                final DataSuperLike _tmpSuperLike_DataSuperLike;
                // The three int fields below are read with no null check. A row that sets only
                // superLike_content still gets needAnimat, animatType and hasExpired filled from
                // null columns.
                if (!(_stmt.isNull(_cursorIndexOfSuperLikeImageID) && _stmt.isNull(_cursorIndexOfSuperLikeContent) && _stmt.isNull(_cursorIndexOfSuperLikeOuterContent) && _stmt.isNull(_cursorIndexOfSuperLikeNeedAnimat) && _stmt.isNull(_cursorIndexOfSuperLikeAnimatType) && _stmt.isNull(_cursorIndexOfSuperLikeHasExpired))) {
                    _tmpSuperLike_DataSuperLike = new DataSuperLike();
                    if (_stmt.isNull(_cursorIndexOfSuperLikeImageID)) {
                        _tmpSuperLike_DataSuperLike.imageID = null;
                    } else {
                        _tmpSuperLike_DataSuperLike.imageID = _stmt.getText(_cursorIndexOfSuperLikeImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfSuperLikeContent)) {
                        _tmpSuperLike_DataSuperLike.content = null;
                    } else {
                        _tmpSuperLike_DataSuperLike.content = _stmt.getText(_cursorIndexOfSuperLikeContent);
                    }
                    if (_stmt.isNull(_cursorIndexOfSuperLikeOuterContent)) {
                        _tmpSuperLike_DataSuperLike.outerContent = null;
                    } else {
                        _tmpSuperLike_DataSuperLike.outerContent = _stmt.getText(_cursorIndexOfSuperLikeOuterContent);
                    }
                    final int _tmp_7;
                    _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfSuperLikeNeedAnimat));
                    _tmpSuperLike_DataSuperLike.needAnimat = _tmp_7;
                    final int _tmp_8;
                    _tmp_8 = (int) (_stmt.getLong(_cursorIndexOfSuperLikeAnimatType));
                    _tmpSuperLike_DataSuperLike.animatType = _tmp_8;
                    final int _tmp_9;
                    _tmp_9 = (int) (_stmt.getLong(_cursorIndexOfSuperLikeHasExpired));
                    _tmpSuperLike_DataSuperLike.hasExpired = _tmp_9;
                } else {
                    _tmpSuperLike_DataSuperLike = null;
                }
                final DataActivity2 _tmpActivity2_DataActivity2;
                // Every activity2 field is text and is read with a null check. So each null column
                // here stays null in the object, and nothing is narrowed.
                if (!(_stmt.isNull(_cursorIndexOfActivity2Avatar) && _stmt.isNull(_cursorIndexOfActivity2Title) && _stmt.isNull(_cursorIndexOfActivity2Icon) && _stmt.isNull(_cursorIndexOfActivity2Content) && _stmt.isNull(_cursorIndexOfActivity2BackgroundUrl) && _stmt.isNull(_cursorIndexOfActivity2ButtonText) && _stmt.isNull(_cursorIndexOfActivity2Action))) {
                    _tmpActivity2_DataActivity2 = new DataActivity2();
                    if (_stmt.isNull(_cursorIndexOfActivity2Avatar)) {
                        _tmpActivity2_DataActivity2.avatar = null;
                    } else {
                        _tmpActivity2_DataActivity2.avatar = _stmt.getText(_cursorIndexOfActivity2Avatar);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Title)) {
                        _tmpActivity2_DataActivity2.title = null;
                    } else {
                        _tmpActivity2_DataActivity2.title = _stmt.getText(_cursorIndexOfActivity2Title);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Icon)) {
                        _tmpActivity2_DataActivity2.icon = null;
                    } else {
                        _tmpActivity2_DataActivity2.icon = _stmt.getText(_cursorIndexOfActivity2Icon);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Content)) {
                        _tmpActivity2_DataActivity2.content = null;
                    } else {
                        _tmpActivity2_DataActivity2.content = _stmt.getText(_cursorIndexOfActivity2Content);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2BackgroundUrl)) {
                        _tmpActivity2_DataActivity2.backgroundUrl = null;
                    } else {
                        _tmpActivity2_DataActivity2.backgroundUrl = _stmt.getText(_cursorIndexOfActivity2BackgroundUrl);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2ButtonText)) {
                        _tmpActivity2_DataActivity2.buttonText = null;
                    } else {
                        _tmpActivity2_DataActivity2.buttonText = _stmt.getText(_cursorIndexOfActivity2ButtonText);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Action)) {
                        _tmpActivity2_DataActivity2.action = null;
                    } else {
                        _tmpActivity2_DataActivity2.action = _stmt.getText(_cursorIndexOfActivity2Action);
                    }
                } else {
                    _tmpActivity2_DataActivity2 = null;
                }
                final RelationInfo _tmpRelationInfo_RelationInfo;
                // RelationInfo is created when any of its eight columns is non-null. age and
                // distance are read as text, not numbers, so whatever text is stored is passed to
                // the setters unchanged.
                if (!(_stmt.isNull(_cursorIndexOfRelationInfoBusType) && _stmt.isNull(_cursorIndexOfRelationInfoTitle) && _stmt.isNull(_cursorIndexOfRelationInfoGender) && _stmt.isNull(_cursorIndexOfRelationInfoAvatar) && _stmt.isNull(_cursorIndexOfRelationInfoAge) && _stmt.isNull(_cursorIndexOfRelationInfoDistance) && _stmt.isNull(_cursorIndexOfRelationInfoCountryName) && _stmt.isNull(_cursorIndexOfRelationInfoCountryFlag))) {
                    _tmpRelationInfo_RelationInfo = new RelationInfo();
                    final int _tmp_10;
                    // busType is read with no null check and narrowed to int. If only, say,
                    // relationInfo_title is set, busType still gets whatever getLong returns for a
                    // null column.
                    _tmp_10 = (int) (_stmt.getLong(_cursorIndexOfRelationInfoBusType));
                    _tmpRelationInfo_RelationInfo.setBusType(_tmp_10);
                    final String _tmp_11;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoTitle)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _stmt.getText(_cursorIndexOfRelationInfoTitle);
                    }
                    _tmpRelationInfo_RelationInfo.setTitle(_tmp_11);
                    final String _tmp_12;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoGender)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _stmt.getText(_cursorIndexOfRelationInfoGender);
                    }
                    _tmpRelationInfo_RelationInfo.setGender(_tmp_12);
                    final String _tmp_13;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAvatar)) {
                        _tmp_13 = null;
                    } else {
                        _tmp_13 = _stmt.getText(_cursorIndexOfRelationInfoAvatar);
                    }
                    _tmpRelationInfo_RelationInfo.setAvatar(_tmp_13);
                    final String _tmp_14;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAge)) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = _stmt.getText(_cursorIndexOfRelationInfoAge);
                    }
                    _tmpRelationInfo_RelationInfo.setAge(_tmp_14);
                    final String _tmp_15;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoDistance)) {
                        _tmp_15 = null;
                    } else {
                        _tmp_15 = _stmt.getText(_cursorIndexOfRelationInfoDistance);
                    }
                    _tmpRelationInfo_RelationInfo.setDistance(_tmp_15);
                    final String _tmp_16;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryName)) {
                        _tmp_16 = null;
                    } else {
                        _tmp_16 = _stmt.getText(_cursorIndexOfRelationInfoCountryName);
                    }
                    _tmpRelationInfo_RelationInfo.setCountryName(_tmp_16);
                    final String _tmp_17;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryFlag)) {
                        _tmp_17 = null;
                    } else {
                        _tmp_17 = _stmt.getText(_cursorIndexOfRelationInfoCountryFlag);
                    }
                    _tmpRelationInfo_RelationInfo.setCountryFlag(_tmp_17);
                } else {
                    _tmpRelationInfo_RelationInfo = null;
                }
                final VoiceCallInvite _tmpCallInvite_VoiceCallInvite;
                // The call invite part is created when any of title, desc or avatar is non-null.
                // Its fields are set through setters, not by direct field writes.
                if (!(_stmt.isNull(_cursorIndexOfCallInviteTitle) && _stmt.isNull(_cursorIndexOfCallInviteDesc) && _stmt.isNull(_cursorIndexOfCallInviteAvatar))) {
                    _tmpCallInvite_VoiceCallInvite = new VoiceCallInvite();
                    final String _tmp_18;
                    if (_stmt.isNull(_cursorIndexOfCallInviteTitle)) {
                        _tmp_18 = null;
                    } else {
                        _tmp_18 = _stmt.getText(_cursorIndexOfCallInviteTitle);
                    }
                    _tmpCallInvite_VoiceCallInvite.setTitle(_tmp_18);
                    final String _tmp_19;
                    if (_stmt.isNull(_cursorIndexOfCallInviteDesc)) {
                        _tmp_19 = null;
                    } else {
                        _tmp_19 = _stmt.getText(_cursorIndexOfCallInviteDesc);
                    }
                    _tmpCallInvite_VoiceCallInvite.setDesc(_tmp_19);
                    final String _tmp_20;
                    if (_stmt.isNull(_cursorIndexOfCallInviteAvatar)) {
                        _tmp_20 = null;
                    } else {
                        _tmp_20 = _stmt.getText(_cursorIndexOfCallInviteAvatar);
                    }
                    _tmpCallInvite_VoiceCallInvite.setAvatar(_tmp_20);
                } else {
                    _tmpCallInvite_VoiceCallInvite = null;
                }
                final TaskInfoData _tmpTaskInfo_TaskInfoData;
                if (!(_stmt.isNull(_cursorIndexOfTaskInfoIcon) && _stmt.isNull(_cursorIndexOfTaskInfoTitle) && _stmt.isNull(_cursorIndexOfTaskInfoButtonType) && _stmt.isNull(_cursorIndexOfTaskInfoButtonText) && _stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor) && _stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor) && _stmt.isNull(_cursorIndexOfTaskInfoGiftId))) {
                    // Unlike most parts, TaskInfoData is not filled field by field. Every column
                    // is read into a local first, and the object is built only after all reads are
                    // done.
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
                    // The values are passed to the constructor by position, so this argument order
                    // must match TaskInfoData's parameter order. Swapping two adjacent String
                    // arguments, such as _tmpButtonTextColor and _tmpButtonBgColor, would still
                    // compile but would store each value in the wrong field.
                    _tmpTaskInfo_TaskInfoData = new TaskInfoData(_tmpIcon,_tmpTitle,_tmpButtonType,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpGiftId);
                } else {
                    _tmpTaskInfo_TaskInfoData = null;
                }
                final ReceiveGiftData _tmpReceiveGift_ReceiveGiftData;
                // ReceiveGiftData is created when any of its eight columns is non-null. effectType
                // and crystalValue are read as text, so they are not parsed as numbers here.
                if (!(_stmt.isNull(_cursorIndexOfReceiveGiftGiftId) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftName) && _stmt.isNull(_cursorIndexOfReceiveGiftEffectId) && _stmt.isNull(_cursorIndexOfReceiveGiftEffectType) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftCount) && _stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue) && _stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid))) {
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
                    // giftCount is a boxed Integer, so a null column stays null here. In the other
                    // parts, numeric fields are read with no null check, so null and a stored
                    // number cannot be told apart after loading.
                    final Integer _tmpGiftCount;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftCount)) {
                        _tmpGiftCount = null;
                    } else {
                        final int _tmp_21;
                        // A value outside int range wraps on this cast instead of failing. For
                        // example, 3000000000 becomes -1294967296.
                        _tmp_21 = (int) (_stmt.getLong(_cursorIndexOfReceiveGiftGiftCount));
                        _tmpGiftCount = _tmp_21;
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
                    // The values are passed by position, so this order must match
                    // ReceiveGiftData's constructor. Most of these arguments are Strings, so a
                    // misordering would not be caught at compile time.
                    _tmpReceiveGift_ReceiveGiftData = new ReceiveGiftData(_tmpGiftId_1,_tmpGiftIcon,_tmpGiftName,_tmpEffectId,_tmpEffectType,_tmpGiftCount,_tmpCrystalValue,_tmpCrystalVisibleUid);
                } else {
                    _tmpReceiveGift_ReceiveGiftData = null;
                }
                _result = new TableIMData();
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _stmt.getText(_cursorIndexOfId);
                }
                if (_stmt.isNull(_cursorIndexOfGroupId)) {
                    _result.groupId = null;
                } else {
                    _result.groupId = _stmt.getText(_cursorIndexOfGroupId);
                }
                // time is read with no null check, and the same holds for sendState, type and
                // busType. A null in these columns is not carried over as null.
                _result.time = _stmt.getLong(_cursorIndexOfTime);
                if (_stmt.isNull(_cursorIndexOfFrom)) {
                    _result.from = null;
                } else {
                    _result.from = _stmt.getText(_cursorIndexOfFrom);
                }
                if (_stmt.isNull(_cursorIndexOfTo)) {
                    _result.to = null;
                } else {
                    _result.to = _stmt.getText(_cursorIndexOfTo);
                }
                final int _tmpSendState;
                // sendState is narrowed from long to int. Only the low 32 bits of the stored value
                // survive.
                _tmpSendState = (int) (_stmt.getLong(_cursorIndexOfSendState));
                _result.sendState = _tmpSendState;
                final int _tmpType;
                _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
                _result.type = _tmpType;
                if (_stmt.isNull(_cursorIndexOfChatType)) {
                    _result.chatType = null;
                } else {
                    _result.chatType = _stmt.getText(_cursorIndexOfChatType);
                }
                if (_stmt.isNull(_cursorIndexOfUnSupportStringJson)) {
                    _result.unSupportStringJson = null;
                } else {
                    _result.unSupportStringJson = _stmt.getText(_cursorIndexOfUnSupportStringJson);
                }
                // The column is named notice, but it fills the field noticeString. Renaming either
                // side needs the name string passed to j_2.c above to change with it.
                if (_stmt.isNull(_cursorIndexOfNoticeString)) {
                    _result.noticeString = null;
                } else {
                    _result.noticeString = _stmt.getText(_cursorIndexOfNoticeString);
                }
                final int _tmpBusType;
                _tmpBusType = (int) (_stmt.getLong(_cursorIndexOfBusType));
                _result.busType = _tmpBusType;
                if (_stmt.isNull(_cursorIndexOfBizDataJson)) {
                    _result.bizDataJson = null;
                } else {
                    _result.bizDataJson = _stmt.getText(_cursorIndexOfBizDataJson);
                }
                // The embedded parts are attached only after the base columns are read. Each part
                // may be null under the all-null rule applied when it was built.
                _result.text = _tmpText__Text;
                _result.image = _tmpImage_DataImage;
                _result.audio = _tmpAudio_DataAudio;
                _result.moments = _tmpMoments_DataMoments;
                _result.telephone = _tmpTelephone_DataTelephone;
                _result.activity = _tmpActivity_DataActivity;
                _result.superLike = _tmpSuperLike_DataSuperLike;
                _result.activity2 = _tmpActivity2_DataActivity2;
                _result.relationInfo = _tmpRelationInfo_RelationInfo;
                _result.callInvite = _tmpCallInvite_VoiceCallInvite;
                _result.taskInfo = _tmpTaskInfo_TaskInfoData;
                _result.receiveGift = _tmpReceiveGift_ReceiveGiftData;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The statement is closed on every path, including when a getter throws or when no row
            // is found. The statement must not be used after this method returns.
            _stmt.close();
        }
    }
    
}
