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
 * Read access to rows of tb_im whose chatType is 1. All queries are static and take the connection
 * as a parameter, so no instance state is involved.
 */
public final class GroupMessageDao extends ImDataDao {

    /**
     * Returns up to limit rows of the given type where uid is either the sender or the recipient,
     * newest first, as a raw List of TableIMData. When nothing matches, the result is an empty
     * list, never null. For example, with limit 20 and 50 matching rows, only the 20 with the
     * largest time values come back.
     */
    public static List queryMessagesByUserAndType(String uid, int messageType, int limit, SqliteConnection _connection) {
        // `from` and `to` are backquoted because both are SQL keywords and would not parse as bare
        // column names. LIMIT is applied after the filter and the ordering. Rows with equal time
        // have no defined order relative to each other, so a cut at the limit can fall between
        // them either way.
        final String _sql = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND type=? ORDER BY time DESC LIMIT ?;";
        final SqliteStatement _stmt = _connection.prepare(_sql);
        try {
            // Placeholders are positional. uid has to be bound at both 1 and 2 because the OR
            // tests the same value against two columns.
            int _argIndex = 1;
            // A null uid binds SQL NULL. Both `from`=NULL and `to`=NULL are never true, so a null
            // uid always yields an empty list rather than matching rows with a NULL sender.
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, uid);
            }
            _argIndex = 2;
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, uid);
            }
            // The type and limit ints widen to long without loss. In SQLite a negative LIMIT
            // removes the upper bound, and 0 returns no rows.
            _argIndex = 3;
            _stmt.bindLong(_argIndex, messageType);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, limit);
            // Each of these lookups runs once per call, before any row is stepped. Every row below
            // reads through these same values, so a column renamed in the table must also be
            // renamed in its string here.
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
            // Rows are appended in the order the statement yields them, so the list keeps the time
            // DESC ordering from the query.
            final List _result = new ArrayList();
            while (_stmt.step()) {
                final TableIMData _item;
                // The text object exists only when text_text is non-null. A row with NULL there
                // gets a null text field, not an empty DataText.
                final DataText _tmpText2;
                if (!(_stmt.isNull(_cursorIndexOfTextText))) {
                    final DataText  _tmpText=new DataText();
                    if (_stmt.isNull(_cursorIndexOfTextText)) {
                        _tmpText.text = null;
                    } else {
                        _tmpText.text = _stmt.getText(_cursorIndexOfTextText);
                    }
                    _tmpText2=_tmpText;
                } else {
                    _tmpText2=null;
                }
                final DataImage _tmpDataImage;
                // Each embedded object below follows the same rule: it is created when at least
                // one of its columns is non-null, and left null when all of them are NULL. Adding
                // a column to an embedded group means adding it to that group's condition too.
                // Otherwise a row whose only non-null value is in the new column produces a null
                // object.
                if (!(_stmt.isNull(_cursorIndexOfImageImageID)) || !(_stmt.isNull(_cursorIndexOfImageThumb)) || !(_stmt.isNull(_cursorIndexOfImageW)) || !(_stmt.isNull(_cursorIndexOfImageH))) {
                    _tmpDataImage=new DataImage();
                    if (_stmt.isNull(_cursorIndexOfImageImageID)) {
                        _tmpDataImage.imageID = null;
                    } else {
                        _tmpDataImage.imageID = _stmt.getText(_cursorIndexOfImageImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfImageThumb)) {
                        _tmpDataImage.thumb = null;
                    } else {
                        _tmpDataImage.thumb = _stmt.getText(_cursorIndexOfImageThumb);
                    }
                    // Numeric fields are read without a null check, unlike the text fields. The
                    // cast to int keeps only the low 32 bits of the stored long, so 4294967297
                    // becomes 1 and 2147483648 becomes -2147483648.
                    _tmpDataImage.w=(int) (_stmt.getLong(_cursorIndexOfImageW));
                    _tmpDataImage.h=(int) (_stmt.getLong(_cursorIndexOfImageH));
                }
                else {
                    _tmpDataImage=null;
                }
                final DataAudio _tmpDataAudio;
                // Only three columns decide whether an audio object exists. during stays a long,
                // so it is not subject to the int truncation above.
                if (!(_stmt.isNull(_cursorIndexOfAudioText)) || !(_stmt.isNull(_cursorIndexOfAudioAudioId)) || !(_stmt.isNull(_cursorIndexOfAudioDuring))) {
                    _tmpDataAudio=new DataAudio();
                    if (_stmt.isNull(_cursorIndexOfAudioText)) {
                        _tmpDataAudio.text = null;
                    } else {
                        _tmpDataAudio.text = _stmt.getText(_cursorIndexOfAudioText);
                    }
                    if (_stmt.isNull(_cursorIndexOfAudioAudioId)) {
                        _tmpDataAudio.audioId = null;
                    } else {
                        _tmpDataAudio.audioId = _stmt.getText(_cursorIndexOfAudioAudioId);
                    }
                    _tmpDataAudio.during=_stmt.getLong(_cursorIndexOfAudioDuring);
                }
                else {
                    _tmpDataAudio=null;
                }
                final DataMoments _tmpDataMoments;
                // Any one of the six moments columns being non-null creates the object, including
                // time or type alone.
                if (!(_stmt.isNull(_cursorIndexOfMomentsType)) || !(_stmt.isNull(_cursorIndexOfMomentsImageID)) || !(_stmt.isNull(_cursorIndexOfMomentsText)) || !(_stmt.isNull(_cursorIndexOfMomentsTime)) || !(_stmt.isNull(_cursorIndexOfMomentsFeedID)) || !(_stmt.isNull(_cursorIndexOfMomentsIcon))) {
                    _tmpDataMoments=new DataMoments();
                    // type is read before any null test, so a moments object created only because
                    // imageID is set still gets a value here from a NULL type column.
                    _tmpDataMoments.type=(int) (_stmt.getLong(_cursorIndexOfMomentsType));
                    if (_stmt.isNull(_cursorIndexOfMomentsImageID)) {
                        _tmpDataMoments.imageID = null;
                    } else {
                        _tmpDataMoments.imageID = _stmt.getText(_cursorIndexOfMomentsImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfMomentsText)) {
                        _tmpDataMoments.text = null;
                    } else {
                        _tmpDataMoments.text = _stmt.getText(_cursorIndexOfMomentsText);
                    }
                    _tmpDataMoments.time=_stmt.getLong(_cursorIndexOfMomentsTime);
                    if (_stmt.isNull(_cursorIndexOfMomentsFeedID)) {
                        _tmpDataMoments.feedID = null;
                    } else {
                        _tmpDataMoments.feedID = _stmt.getText(_cursorIndexOfMomentsFeedID);
                    }
                    if (_stmt.isNull(_cursorIndexOfMomentsIcon)) {
                        _tmpDataMoments.icon = null;
                    } else {
                        _tmpDataMoments.icon = _stmt.getText(_cursorIndexOfMomentsIcon);
                    }
                }
                else {
                    _tmpDataMoments=null;
                }
                final DataTelephone _tmpDataTelephone;
                // type and duration are the only telephone columns, and neither one is
                // null-checked once the object exists.
                if (!(_stmt.isNull(_cursorIndexOfTelephoneType)) || !(_stmt.isNull(_cursorIndexOfTelephoneDuration))) {
                    _tmpDataTelephone=new DataTelephone();
                    _tmpDataTelephone.type=(int) (_stmt.getLong(_cursorIndexOfTelephoneType));
                    _tmpDataTelephone.duration=_stmt.getLong(_cursorIndexOfTelephoneDuration);
                }
                else {
                    _tmpDataTelephone=null;
                }
                final DataActivity _tmpDataActivity;
                // subType and category are ints read without a null check. The four text fields
                // keep NULL as null.
                if (!(_stmt.isNull(_cursorIndexOfActivityImageID)) || !(_stmt.isNull(_cursorIndexOfActivityTitle)) || !(_stmt.isNull(_cursorIndexOfActivitySubTitle)) || !(_stmt.isNull(_cursorIndexOfActivitySubType)) || !(_stmt.isNull(_cursorIndexOfActivityCategory)) || !(_stmt.isNull(_cursorIndexOfActivityMgoto))) {
                    _tmpDataActivity=new DataActivity();
                    if (_stmt.isNull(_cursorIndexOfActivityImageID)) {
                        _tmpDataActivity.imageID = null;
                    } else {
                        _tmpDataActivity.imageID = _stmt.getText(_cursorIndexOfActivityImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivityTitle)) {
                        _tmpDataActivity.title = null;
                    } else {
                        _tmpDataActivity.title = _stmt.getText(_cursorIndexOfActivityTitle);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivitySubTitle)) {
                        _tmpDataActivity.subTitle = null;
                    } else {
                        _tmpDataActivity.subTitle = _stmt.getText(_cursorIndexOfActivitySubTitle);
                    }
                    _tmpDataActivity.subType=(int) (_stmt.getLong(_cursorIndexOfActivitySubType));
                    _tmpDataActivity.category=(int) (_stmt.getLong(_cursorIndexOfActivityCategory));
                    if (_stmt.isNull(_cursorIndexOfActivityMgoto)) {
                        _tmpDataActivity.mgoto = null;
                    } else {
                        _tmpDataActivity.mgoto = _stmt.getText(_cursorIndexOfActivityMgoto);
                    }
                }
                else {
                    _tmpDataActivity=null;
                }
                final DataSuperLike _tmpDataSuperLike;
                // The three int flags are narrowed from long like the other int fields, so values
                // outside the int range wrap.
                if (!(_stmt.isNull(_cursorIndexOfSuperLikeImageID)) || !(_stmt.isNull(_cursorIndexOfSuperLikeContent)) || !(_stmt.isNull(_cursorIndexOfSuperLikeOuterContent)) || !(_stmt.isNull(_cursorIndexOfSuperLikeNeedAnimat)) || !(_stmt.isNull(_cursorIndexOfSuperLikeAnimatType)) || !(_stmt.isNull(_cursorIndexOfSuperLikeHasExpired))) {
                    _tmpDataSuperLike=new DataSuperLike();
                    if (_stmt.isNull(_cursorIndexOfSuperLikeImageID)) {
                        _tmpDataSuperLike.imageID = null;
                    } else {
                        _tmpDataSuperLike.imageID = _stmt.getText(_cursorIndexOfSuperLikeImageID);
                    }
                    if (_stmt.isNull(_cursorIndexOfSuperLikeContent)) {
                        _tmpDataSuperLike.content = null;
                    } else {
                        _tmpDataSuperLike.content = _stmt.getText(_cursorIndexOfSuperLikeContent);
                    }
                    if (_stmt.isNull(_cursorIndexOfSuperLikeOuterContent)) {
                        _tmpDataSuperLike.outerContent = null;
                    } else {
                        _tmpDataSuperLike.outerContent = _stmt.getText(_cursorIndexOfSuperLikeOuterContent);
                    }
                    _tmpDataSuperLike.needAnimat=(int) (_stmt.getLong(_cursorIndexOfSuperLikeNeedAnimat));
                    _tmpDataSuperLike.animatType=(int) (_stmt.getLong(_cursorIndexOfSuperLikeAnimatType));
                    _tmpDataSuperLike.hasExpired=(int) (_stmt.getLong(_cursorIndexOfSuperLikeHasExpired));
                }
                else {
                    _tmpDataSuperLike=null;
                }
                final DataActivity2 _tmpDataActivity2;
                // All seven activity2 fields are text, so every NULL column maps to a null field
                // here.
                if (!(_stmt.isNull(_cursorIndexOfActivity2Avatar)) || !(_stmt.isNull(_cursorIndexOfActivity2Title)) || !(_stmt.isNull(_cursorIndexOfActivity2Icon)) || !(_stmt.isNull(_cursorIndexOfActivity2Content)) || !(_stmt.isNull(_cursorIndexOfActivity2BackgroundUrl)) || !(_stmt.isNull(_cursorIndexOfActivity2ButtonText)) || !(_stmt.isNull(_cursorIndexOfActivity2Action))) {
                    _tmpDataActivity2=new DataActivity2();
                    if (_stmt.isNull(_cursorIndexOfActivity2Avatar)) {
                        _tmpDataActivity2.avatar = null;
                    } else {
                        _tmpDataActivity2.avatar = _stmt.getText(_cursorIndexOfActivity2Avatar);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Title)) {
                        _tmpDataActivity2.title = null;
                    } else {
                        _tmpDataActivity2.title = _stmt.getText(_cursorIndexOfActivity2Title);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Icon)) {
                        _tmpDataActivity2.icon = null;
                    } else {
                        _tmpDataActivity2.icon = _stmt.getText(_cursorIndexOfActivity2Icon);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Content)) {
                        _tmpDataActivity2.content = null;
                    } else {
                        _tmpDataActivity2.content = _stmt.getText(_cursorIndexOfActivity2Content);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2BackgroundUrl)) {
                        _tmpDataActivity2.backgroundUrl = null;
                    } else {
                        _tmpDataActivity2.backgroundUrl = _stmt.getText(_cursorIndexOfActivity2BackgroundUrl);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2ButtonText)) {
                        _tmpDataActivity2.buttonText = null;
                    } else {
                        _tmpDataActivity2.buttonText = _stmt.getText(_cursorIndexOfActivity2ButtonText);
                    }
                    if (_stmt.isNull(_cursorIndexOfActivity2Action)) {
                        _tmpDataActivity2.action = null;
                    } else {
                        _tmpDataActivity2.action = _stmt.getText(_cursorIndexOfActivity2Action);
                    }
                }
                else {
                    _tmpDataActivity2=null;
                }
                final RelationInfo _tmpRelationInfo;
                // RelationInfo is filled through setters rather than direct field writes. Each
                // setter receives null for a NULL column.
                if (!(_stmt.isNull(_cursorIndexOfRelationInfoBusType)) || !(_stmt.isNull(_cursorIndexOfRelationInfoTitle)) || !(_stmt.isNull(_cursorIndexOfRelationInfoGender)) || !(_stmt.isNull(_cursorIndexOfRelationInfoAvatar)) || !(_stmt.isNull(_cursorIndexOfRelationInfoAge)) || !(_stmt.isNull(_cursorIndexOfRelationInfoDistance)) || !(_stmt.isNull(_cursorIndexOfRelationInfoCountryName)) || !(_stmt.isNull(_cursorIndexOfRelationInfoCountryFlag))) {
                    _tmpRelationInfo=new RelationInfo();
                    // busType is the only numeric RelationInfo column, and it is read without a
                    // null check. age and distance are read as text.
                    _tmpRelationInfo.setBusType((int) (_stmt.getLong(_cursorIndexOfRelationInfoBusType)));

                    String _tmpTitle;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfRelationInfoTitle);
                    }
                    _tmpRelationInfo.setTitle(_tmpTitle);

                    String _tmpGender;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoGender)) {
                        _tmpGender = null;
                    } else {
                        _tmpGender = _stmt.getText(_cursorIndexOfRelationInfoGender);
                    }
                    _tmpRelationInfo.setGender(_tmpGender);

                    String _tmpAvatar;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _stmt.getText(_cursorIndexOfRelationInfoAvatar);
                    }
                    _tmpRelationInfo.setAvatar(_tmpAvatar);

                    String _tmpAge;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoAge)) {
                        _tmpAge = null;
                    } else {
                        _tmpAge = _stmt.getText(_cursorIndexOfRelationInfoAge);
                    }
                    _tmpRelationInfo.setAge(_tmpAge);

                    String _tmpDistance;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoDistance)) {
                        _tmpDistance = null;
                    } else {
                        _tmpDistance = _stmt.getText(_cursorIndexOfRelationInfoDistance);
                    }
                    _tmpRelationInfo.setDistance(_tmpDistance);

                    String _tmpCountryName;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryName)) {
                        _tmpCountryName = null;
                    } else {
                        _tmpCountryName = _stmt.getText(_cursorIndexOfRelationInfoCountryName);
                    }
                    _tmpRelationInfo.setCountryName(_tmpCountryName);

                    String _tmpCountryFlag;
                    if (_stmt.isNull(_cursorIndexOfRelationInfoCountryFlag)) {
                        _tmpCountryFlag = null;
                    } else {
                        _tmpCountryFlag = _stmt.getText(_cursorIndexOfRelationInfoCountryFlag);
                    }
                    _tmpRelationInfo.setCountryFlag(_tmpCountryFlag);

                }
                else {
                    _tmpRelationInfo=null;
                }

                final VoiceCallInvite _tmpVoiceCallInvite;
                // The _tmp names here are declared again inside each block. They are scoped to
                // their own branch and do not carry values between objects.
                if (!(_stmt.isNull(_cursorIndexOfCallInviteTitle)) || !(_stmt.isNull(_cursorIndexOfCallInviteDesc)) || !(_stmt.isNull(_cursorIndexOfCallInviteAvatar))) {
                    _tmpVoiceCallInvite=new VoiceCallInvite();

                    String _tmpTitle;
                    if (_stmt.isNull(_cursorIndexOfCallInviteTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfCallInviteTitle);
                    }
                    _tmpVoiceCallInvite.setTitle(_tmpTitle);

                    String _tmpDesc;
                    if (_stmt.isNull(_cursorIndexOfCallInviteDesc)) {
                        _tmpDesc = null;
                    } else {
                        _tmpDesc = _stmt.getText(_cursorIndexOfCallInviteDesc);
                    }
                    _tmpVoiceCallInvite.setDesc(_tmpDesc);

                    String _tmpAvatar;
                    if (_stmt.isNull(_cursorIndexOfCallInviteAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _stmt.getText(_cursorIndexOfCallInviteAvatar);
                    }
                    _tmpVoiceCallInvite.setAvatar(_tmpAvatar);

                }
                else {
                    _tmpVoiceCallInvite=null;
                }

                final TaskInfoData _tmpTaskInfoData;
                // TaskInfoData is built through its constructor, so every value is gathered first.
                // The argument order in the constructor call must match the parameter order,
                // because most of these arguments are Strings and a swap would still compile.
                if (!(_stmt.isNull(_cursorIndexOfTaskInfoIcon)) || !(_stmt.isNull(_cursorIndexOfTaskInfoTitle)) || !(_stmt.isNull(_cursorIndexOfTaskInfoButtonType)) || !(_stmt.isNull(_cursorIndexOfTaskInfoButtonText)) || !(_stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor)) || !(_stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor)) || !(_stmt.isNull(_cursorIndexOfTaskInfoGiftId))) {

                    String _tmpIcon;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoIcon)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _stmt.getText(_cursorIndexOfTaskInfoIcon);
                    }
                    String _tmpTitle;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_cursorIndexOfTaskInfoTitle);
                    }

                    // buttonType is read without a null check even when only the other task
                    // columns made this object exist.
                    int _tmpButtonType=(int) (_stmt.getLong(_cursorIndexOfTaskInfoButtonType));
                    String _tmpButtonText;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoButtonText)) {
                        _tmpButtonText = null;
                    } else {
                        _tmpButtonText = _stmt.getText(_cursorIndexOfTaskInfoButtonText);
                    }
                    String _tmpButtonTextColor;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor)) {
                        _tmpButtonTextColor = null;
                    } else {
                        _tmpButtonTextColor = _stmt.getText(_cursorIndexOfTaskInfoButtonTextColor);
                    }
                    String _tmpButtonBgColor;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor)) {
                        _tmpButtonBgColor = null;
                    } else {
                        _tmpButtonBgColor = _stmt.getText(_cursorIndexOfTaskInfoButtonBgColor);
                    }
                    String _tmpGiftId;
                    if (_stmt.isNull(_cursorIndexOfTaskInfoGiftId)) {
                        _tmpGiftId = null;
                    } else {
                        _tmpGiftId = _stmt.getText(_cursorIndexOfTaskInfoGiftId);
                    }
                    // Argument order: icon, title, buttonType, buttonText, buttonTextColor,
                    // buttonBgColor, giftId.
                    _tmpTaskInfoData= new TaskInfoData(_tmpIcon, _tmpTitle, _tmpButtonType, _tmpButtonText, _tmpButtonTextColor, _tmpButtonBgColor, _tmpGiftId);
                }
                else {
                    _tmpTaskInfoData=null;
                }

                final ReceiveGiftData _tmpReceiveGiftData;
                // Eight columns decide whether the gift object exists. A row with only a
                // giftCount, for instance, still gets one.
                if (!(_stmt.isNull(_cursorIndexOfReceiveGiftGiftId)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftGiftName)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftEffectId)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftEffectType)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftGiftCount)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue)) || !(_stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid))) {

                    String _tmpGiftId;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftId)) {
                        _tmpGiftId = null;
                    } else {
                        _tmpGiftId = _stmt.getText(_cursorIndexOfReceiveGiftGiftId);
                    }
                    String _tmpGiftIcon;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon)) {
                        _tmpGiftIcon = null;
                    } else {
                        _tmpGiftIcon = _stmt.getText(_cursorIndexOfReceiveGiftGiftIcon);
                    }
                    // This holds the receiveGift_giftName column despite its name. It is passed as
                    // the third constructor argument.
                    String _tmpGiftValue;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftName)) {
                        _tmpGiftValue = null;
                    } else {
                        _tmpGiftValue = _stmt.getText(_cursorIndexOfReceiveGiftGiftName);
                    }
                    String _tmpEffectId;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftEffectId)) {
                        _tmpEffectId = null;
                    } else {
                        _tmpEffectId = _stmt.getText(_cursorIndexOfReceiveGiftEffectId);
                    }
                    String _tmpEffectType;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftEffectType)) {
                        _tmpEffectType = null;
                    } else {
                        _tmpEffectType = _stmt.getText(_cursorIndexOfReceiveGiftEffectType);
                    }
                    // giftCount is the one boxed Integer here, so a NULL column stays null instead
                    // of being read as a number. The narrowing from long still applies to non-null
                    // values.
                    Integer _tmpGiftCount;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftCount)) {
                        _tmpGiftCount = null;
                    } else {
                        _tmpGiftCount = (int) (_stmt.getLong(_cursorIndexOfReceiveGiftGiftCount));
                    }
                    String _tmpCrystalValue;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue)) {
                        _tmpCrystalValue = null;
                    } else {
                        _tmpCrystalValue = _stmt.getText(_cursorIndexOfReceiveGiftCrystalValue);
                    }
                    String _tmpCrystalVisibleUid;
                    if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid)) {
                        _tmpCrystalVisibleUid = null;
                    } else {
                        _tmpCrystalVisibleUid = _stmt.getText(_cursorIndexOfReceiveGiftCrystalVisibleUid);
                    }
                    // Argument order: giftId, giftIcon, giftName, effectId, effectType, giftCount,
                    // crystalValue, crystalVisibleUid. Most of these are Strings, so a reordering
                    // would compile without complaint.
                    _tmpReceiveGiftData = new ReceiveGiftData(_tmpGiftId, _tmpGiftIcon, _tmpGiftValue, _tmpEffectId, _tmpEffectType, _tmpGiftCount, _tmpCrystalValue, _tmpCrystalVisibleUid);
                }
                else {
                    _tmpReceiveGiftData=null;
                }


                // The embedded objects are built before the item itself. Each local is final and
                // assigned on every branch, so each field below receives either a filled object or
                // null.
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
                // time, sendState, type and busType are read without a null check, unlike the text
                // columns around them.
                _item.time=_stmt.getLong(_cursorIndexOfTime);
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
                _item.sendState=(int) (_stmt.getLong(_cursorIndexOfSendState));
                _item.type=(int) (_stmt.getLong(_cursorIndexOfType));
                // chatType is read back as text, while the WHERE clause compares it with the
                // integer 1.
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
                _item.busType=(int)_stmt.getLong(_cursorIndexOfBusType);
                if (_stmt.isNull(_cursorIndexOfBizDataJson)) {
                    _item.bizDataJson = null;
                } else {
                    _item.bizDataJson = _stmt.getText(_cursorIndexOfBizDataJson);
                }
                // The item takes each embedded object as built above. All-NULL groups leave the
                // matching field null, so callers must check every one of these fields for null.
                _item.text=_tmpText2;
                _item.image=_tmpDataImage;
                _item.audio=_tmpDataAudio;
                _item.moments=_tmpDataMoments;
                _item.telephone=_tmpDataTelephone;
                _item.activity=_tmpDataActivity;
                _item.superLike=_tmpDataSuperLike;
                _item.activity2=_tmpDataActivity2;
                _item.relationInfo=_tmpRelationInfo;
                _item.callInvite=_tmpVoiceCallInvite;
                _item.taskInfo=_tmpTaskInfoData;
                _item.receiveGift=_tmpReceiveGiftData;
                _result.add(_item);
            }
            // The list holds plain objects filled from the row values, so it can be returned
            // before the statement is closed in the finally block.
            return _result;
        } finally {
            // The statement is closed on every path, including when binding, a lookup or a row
            // read throws. The caller keeps ownership of the connection, which stays open.
            _stmt.close();
        }
    }
}
