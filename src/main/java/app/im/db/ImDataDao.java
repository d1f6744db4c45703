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

import sqlite.b_2;
import sqlite.d_2;

/**
 * Row mapping for tb_im queries. The method is static and gets its connection as an argument, so
 * it uses no instance state.
 */
public final class ImDataDao extends AbstractImDataDao {

  // Reads up to limit rows with chatType 1 that are older than time and were sent from or to
  // the given id, newest first, and maps each row and its optional nested parts into a TableIMData.
  public static List getOlderBefore(final long time, final String id, final int limit,
      b_2 _connection) {
    // `from` and `to` are quoted because both are SQL keywords. The strict time < ? leaves out any
    // row whose time equals the given value. chatType=1 is fixed in the SQL text and is not a
    // parameter.
    final String _sql = "SELECT * FROM tb_im WHERE time < ? AND chatType=1 AND (`from`=? OR `to`=?) ORDER BY time DESC LIMIT ?;";
    final d_2 _stmt = _connection.b1(_sql);
    try {
      // Placeholders are numbered from 1 in the order they appear in the SQL: time, id for `from`,
      // id for `to`, limit. Any change to the WHERE clause must renumber these bindings to match.
      int _argIndex = 1;
      _stmt.f(_argIndex, time);
      _argIndex = 2;
      // The same id fills both the `from` and the `to` placeholder, so a message matches whether
      // that id is its sender or its receiver. Each placeholder needs its own null branch.
      if (id == null) {
        _stmt.h(_argIndex);
      } else {
        _stmt.H(_argIndex, id);
      }
      _argIndex = 3;
      if (id == null) {
        _stmt.h(_argIndex);
      } else {
        _stmt.H(_argIndex, id);
      }
      // SQLite applies LIMIT as given. A negative limit removes the upper bound, and 0 returns no
      // rows.
      _argIndex = 4;
      _stmt.f(_argIndex, limit);
      // These strings must match the tb_im column names exactly, including the prefixes that group
      // the nested parts (text_, image_, audio_ and so on). The `notice` column feeds the
      // noticeString field.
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
      // The result is never null. It is empty when no row matches.
      final List _result = new ArrayList();
      // One TableIMData is added per row, in the newest-first order the query returns.
      while (_stmt.Z0()) {
        final DataText _tmpText;
        // A text part exists only when text_text is not NULL. An empty string still produces one.
        if (!(_stmt.isNull(_cursorIndexOfTextText))) {
          _tmpText = new DataText();
          if (_stmt.isNull(_cursorIndexOfTextText)) {
            _tmpText.text = null;
          } else {
            _tmpText.text = _stmt.K0(_cursorIndexOfTextText);
          }
        } else {
          _tmpText = null;
        }
        final DataImage _tmpImage;
        // An image part is built when at least one of its four columns is not NULL, and image
        // stays null only when all four are NULL. Every nested part below follows the same
        // any-column-set rule, so a part can exist with most of its fields empty.
        if (!(_stmt.isNull(_cursorIndexOfImageImageID) && _stmt.isNull(_cursorIndexOfImageThumb) && _stmt.isNull(_cursorIndexOfImageW) && _stmt.isNull(_cursorIndexOfImageH))) {
          _tmpImage = new DataImage();
          if (_stmt.isNull(_cursorIndexOfImageImageID)) {
            _tmpImage.imageID = null;
          } else {
            _tmpImage.imageID = _stmt.K0(_cursorIndexOfImageImageID);
          }
          if (_stmt.isNull(_cursorIndexOfImageThumb)) {
            _tmpImage.thumb = null;
          } else {
            _tmpImage.thumb = _stmt.K0(_cursorIndexOfImageThumb);
          }
          // The (int) cast keeps only the low 32 bits of the stored number, so a value past
          // Integer.MAX_VALUE wraps: 2147483648 becomes -2147483648. The same holds for every
          // (int) read below.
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
            _tmpAudio.text = _stmt.K0(_cursorIndexOfAudioText);
          }
          if (_stmt.isNull(_cursorIndexOfAudioAudioId)) {
            _tmpAudio.audioId = null;
          } else {
            _tmpAudio.audioId = _stmt.K0(_cursorIndexOfAudioAudioId);
          }
          // during is kept as a long with no cast, unlike the int fields, so large values are not
          // truncated.
          _tmpAudio.during = (_stmt.getLong(_cursorIndexOfAudioDuring));
        } else {
          _tmpAudio = null;
        }
        final DataMoments _tmpMoments;
        // moments.type is narrowed to int while moments.time stays a long. The part exists even if
        // only one of its six columns is set.
        if (!(_stmt.isNull(_cursorIndexOfMomentsType) && _stmt.isNull(_cursorIndexOfMomentsImageID) && _stmt.isNull(_cursorIndexOfMomentsText) && _stmt.isNull(_cursorIndexOfMomentsTime) && _stmt.isNull(_cursorIndexOfMomentsFeedID) && _stmt.isNull(_cursorIndexOfMomentsIcon))) {
          _tmpMoments = new DataMoments();
          _tmpMoments.type = (int) (_stmt.getLong(_cursorIndexOfMomentsType));
          if (_stmt.isNull(_cursorIndexOfMomentsImageID)) {
            _tmpMoments.imageID = null;
          } else {
            _tmpMoments.imageID = _stmt.K0(_cursorIndexOfMomentsImageID);
          }
          if (_stmt.isNull(_cursorIndexOfMomentsText)) {
            _tmpMoments.text = null;
          } else {
            _tmpMoments.text = _stmt.K0(_cursorIndexOfMomentsText);
          }
          _tmpMoments.time = (_stmt.getLong(_cursorIndexOfMomentsTime));
          if (_stmt.isNull(_cursorIndexOfMomentsFeedID)) {
            _tmpMoments.feedID = null;
          } else {
            _tmpMoments.feedID = _stmt.K0(_cursorIndexOfMomentsFeedID);
          }
          if (_stmt.isNull(_cursorIndexOfMomentsIcon)) {
            _tmpMoments.icon = null;
          } else {
            _tmpMoments.icon = _stmt.K0(_cursorIndexOfMomentsIcon);
          }
        } else {
          _tmpMoments = null;
        }
        final DataTelephone _tmpTelephone;
        // The telephone part has no text fields. It exists when either its type or its duration is
        // not NULL.
        if (!(_stmt.isNull(_cursorIndexOfTelephoneType) && _stmt.isNull(_cursorIndexOfTelephoneDuration))) {
          _tmpTelephone = new DataTelephone();
          _tmpTelephone.type = (int) (_stmt.getLong(_cursorIndexOfTelephoneType));
          _tmpTelephone.duration = (_stmt.getLong(_cursorIndexOfTelephoneDuration));
        } else {
          _tmpTelephone = null;
        }
        final DataActivity _tmpActivity;
        if (!(_stmt.isNull(_cursorIndexOfActivityImageID) && _stmt.isNull(_cursorIndexOfActivityTitle) && _stmt.isNull(_cursorIndexOfActivitySubTitle) && _stmt.isNull(_cursorIndexOfActivitySubType) && _stmt.isNull(_cursorIndexOfActivityCategory) && _stmt.isNull(_cursorIndexOfActivityMgoto))) {
          _tmpActivity = new DataActivity();
          if (_stmt.isNull(_cursorIndexOfActivityImageID)) {
            _tmpActivity.imageID = null;
          } else {
            _tmpActivity.imageID = _stmt.K0(_cursorIndexOfActivityImageID);
          }
          if (_stmt.isNull(_cursorIndexOfActivityTitle)) {
            _tmpActivity.title = null;
          } else {
            _tmpActivity.title = _stmt.K0(_cursorIndexOfActivityTitle);
          }
          if (_stmt.isNull(_cursorIndexOfActivitySubTitle)) {
            _tmpActivity.subTitle = null;
          } else {
            _tmpActivity.subTitle = _stmt.K0(_cursorIndexOfActivitySubTitle);
          }
          _tmpActivity.subType = (int) (_stmt.getLong(_cursorIndexOfActivitySubType));
          _tmpActivity.category = (int) (_stmt.getLong(_cursorIndexOfActivityCategory));
          if (_stmt.isNull(_cursorIndexOfActivityMgoto)) {
            _tmpActivity.mgoto = null;
          } else {
            _tmpActivity.mgoto = _stmt.K0(_cursorIndexOfActivityMgoto);
          }
        } else {
          _tmpActivity = null;
        }
        final DataSuperLike _tmpSuperLike;
        // The three superLike flags are stored as ints, not booleans, so any stored number passes
        // through after the 32-bit cast.
        if (!(_stmt.isNull(_cursorIndexOfSuperLikeImageID) && _stmt.isNull(_cursorIndexOfSuperLikeContent) && _stmt.isNull(_cursorIndexOfSuperLikeOuterContent) && _stmt.isNull(_cursorIndexOfSuperLikeNeedAnimat) && _stmt.isNull(_cursorIndexOfSuperLikeAnimatType) && _stmt.isNull(_cursorIndexOfSuperLikeHasExpired))) {
          _tmpSuperLike = new DataSuperLike();
          if (_stmt.isNull(_cursorIndexOfSuperLikeImageID)) {
            _tmpSuperLike.imageID = null;
          } else {
            _tmpSuperLike.imageID = _stmt.K0(_cursorIndexOfSuperLikeImageID);
          }
          if (_stmt.isNull(_cursorIndexOfSuperLikeContent)) {
            _tmpSuperLike.content = null;
          } else {
            _tmpSuperLike.content = _stmt.K0(_cursorIndexOfSuperLikeContent);
          }
          if (_stmt.isNull(_cursorIndexOfSuperLikeOuterContent)) {
            _tmpSuperLike.outerContent = null;
          } else {
            _tmpSuperLike.outerContent = _stmt.K0(_cursorIndexOfSuperLikeOuterContent);
          }
          _tmpSuperLike.needAnimat = (int) (_stmt.getLong(_cursorIndexOfSuperLikeNeedAnimat));
          _tmpSuperLike.animatType = (int) (_stmt.getLong(_cursorIndexOfSuperLikeAnimatType));
          _tmpSuperLike.hasExpired = (int) (_stmt.getLong(_cursorIndexOfSuperLikeHasExpired));
        } else {
          _tmpSuperLike = null;
        }
        final DataActivity2 _tmpActivity2;
        if (!(_stmt.isNull(_cursorIndexOfActivity2Avatar) && _stmt.isNull(_cursorIndexOfActivity2Title) && _stmt.isNull(_cursorIndexOfActivity2Icon) && _stmt.isNull(_cursorIndexOfActivity2Content) && _stmt.isNull(_cursorIndexOfActivity2BackgroundUrl) && _stmt.isNull(_cursorIndexOfActivity2ButtonText) && _stmt.isNull(_cursorIndexOfActivity2Action))) {
          _tmpActivity2 = new DataActivity2();
          if (_stmt.isNull(_cursorIndexOfActivity2Avatar)) {
            _tmpActivity2.avatar = null;
          } else {
            _tmpActivity2.avatar = _stmt.K0(_cursorIndexOfActivity2Avatar);
          }
          if (_stmt.isNull(_cursorIndexOfActivity2Title)) {
            _tmpActivity2.title = null;
          } else {
            _tmpActivity2.title = _stmt.K0(_cursorIndexOfActivity2Title);
          }
          if (_stmt.isNull(_cursorIndexOfActivity2Icon)) {
            _tmpActivity2.icon = null;
          } else {
            _tmpActivity2.icon = _stmt.K0(_cursorIndexOfActivity2Icon);
          }
          if (_stmt.isNull(_cursorIndexOfActivity2Content)) {
            _tmpActivity2.content = null;
          } else {
            _tmpActivity2.content = _stmt.K0(_cursorIndexOfActivity2Content);
          }
          if (_stmt.isNull(_cursorIndexOfActivity2BackgroundUrl)) {
            _tmpActivity2.backgroundUrl = null;
          } else {
            _tmpActivity2.backgroundUrl = _stmt.K0(_cursorIndexOfActivity2BackgroundUrl);
          }
          if (_stmt.isNull(_cursorIndexOfActivity2ButtonText)) {
            _tmpActivity2.buttonText = null;
          } else {
            _tmpActivity2.buttonText = _stmt.K0(_cursorIndexOfActivity2ButtonText);
          }
          if (_stmt.isNull(_cursorIndexOfActivity2Action)) {
            _tmpActivity2.action = null;
          } else {
            _tmpActivity2.action = _stmt.K0(_cursorIndexOfActivity2Action);
          }
        } else {
          _tmpActivity2 = null;
        }
        final RelationInfo _tmpRelationInfo;
        if (!(_stmt.isNull(_cursorIndexOfRelationInfoBusType) && _stmt.isNull(_cursorIndexOfRelationInfoTitle) && _stmt.isNull(_cursorIndexOfRelationInfoGender) && _stmt.isNull(_cursorIndexOfRelationInfoAvatar) && _stmt.isNull(_cursorIndexOfRelationInfoAge) && _stmt.isNull(_cursorIndexOfRelationInfoDistance) && _stmt.isNull(_cursorIndexOfRelationInfoCountryName) && _stmt.isNull(_cursorIndexOfRelationInfoCountryFlag))) {
          _tmpRelationInfo = new RelationInfo();
          // RelationInfo is filled through setters rather than fields. Age and distance are read
          // as text, not numbers.
          _tmpRelationInfo.setBusType((int) (_stmt.getLong(_cursorIndexOfRelationInfoBusType)));
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfRelationInfoTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.K0(_cursorIndexOfRelationInfoTitle);
          }
          _tmpRelationInfo.setTitle(_tmpTitle);
          final String _tmpGender;
          if (_stmt.isNull(_cursorIndexOfRelationInfoGender)) {
            _tmpGender = null;
          } else {
            _tmpGender = _stmt.K0(_cursorIndexOfRelationInfoGender);
          }
          _tmpRelationInfo.setGender(_tmpGender);
          final String _tmpAvatar;
          if (_stmt.isNull(_cursorIndexOfRelationInfoAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = _stmt.K0(_cursorIndexOfRelationInfoAvatar);
          }
          _tmpRelationInfo.setAvatar(_tmpAvatar);
          final String _tmpAge;
          if (_stmt.isNull(_cursorIndexOfRelationInfoAge)) {
            _tmpAge = null;
          } else {
            _tmpAge = _stmt.K0(_cursorIndexOfRelationInfoAge);
          }
          _tmpRelationInfo.setAge(_tmpAge);
          final String _tmpDistance;
          if (_stmt.isNull(_cursorIndexOfRelationInfoDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.K0(_cursorIndexOfRelationInfoDistance);
          }
          _tmpRelationInfo.setDistance(_tmpDistance);
          final String _tmpCountryName;
          if (_stmt.isNull(_cursorIndexOfRelationInfoCountryName)) {
            _tmpCountryName = null;
          } else {
            _tmpCountryName = _stmt.K0(_cursorIndexOfRelationInfoCountryName);
          }
          _tmpRelationInfo.setCountryName(_tmpCountryName);
          final String _tmpCountryFlag;
          if (_stmt.isNull(_cursorIndexOfRelationInfoCountryFlag)) {
            _tmpCountryFlag = null;
          } else {
            _tmpCountryFlag = _stmt.K0(_cursorIndexOfRelationInfoCountryFlag);
          }
          _tmpRelationInfo.setCountryFlag(_tmpCountryFlag);
        } else {
          _tmpRelationInfo = null;
        }
        // The call-invite part holds only text, and each field keeps a NULL column as null.
        final VoiceCallInvite _tmpCallInvite;
        if (!(_stmt.isNull(_cursorIndexOfCallInviteTitle) && _stmt.isNull(_cursorIndexOfCallInviteDesc) && _stmt.isNull(_cursorIndexOfCallInviteAvatar))) {
          _tmpCallInvite = new VoiceCallInvite();
          final String _tmpTitle_1;
          if (_stmt.isNull(_cursorIndexOfCallInviteTitle)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = _stmt.K0(_cursorIndexOfCallInviteTitle);
          }
          _tmpCallInvite.setTitle(_tmpTitle_1);
          final String _tmpDesc;
          if (_stmt.isNull(_cursorIndexOfCallInviteDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = _stmt.K0(_cursorIndexOfCallInviteDesc);
          }
          _tmpCallInvite.setDesc(_tmpDesc);
          final String _tmpAvatar_1;
          if (_stmt.isNull(_cursorIndexOfCallInviteAvatar)) {
            _tmpAvatar_1 = null;
          } else {
            _tmpAvatar_1 = _stmt.K0(_cursorIndexOfCallInviteAvatar);
          }
          _tmpCallInvite.setAvatar(_tmpAvatar_1);
        } else {
          _tmpCallInvite = null;
        }
        final TaskInfoData _tmpTaskInfo;
        // The test is written the other way round from the parts above, but the rule is the same:
        // taskInfo is null only when all seven columns are NULL. TaskInfoData is built through its
        // constructor, so every value is read into a local first.
        if (_stmt.isNull(_cursorIndexOfTaskInfoIcon) && _stmt.isNull(_cursorIndexOfTaskInfoTitle) && _stmt.isNull(_cursorIndexOfTaskInfoButtonType) && _stmt.isNull(_cursorIndexOfTaskInfoButtonText) && _stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor) && _stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor) && _stmt.isNull(_cursorIndexOfTaskInfoGiftId)) {
          _tmpTaskInfo = null;
        } else {
          final String _tmpIcon;
          if (_stmt.isNull(_cursorIndexOfTaskInfoIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.K0(_cursorIndexOfTaskInfoIcon);
          }
          final String _tmpTitle_2;
          if (_stmt.isNull(_cursorIndexOfTaskInfoTitle)) {
            _tmpTitle_2 = null;
          } else {
            _tmpTitle_2 = _stmt.K0(_cursorIndexOfTaskInfoTitle);
          }
          final int _tmpButtonType;
          _tmpButtonType = (int) (_stmt.getLong(_cursorIndexOfTaskInfoButtonType));
          final String _tmpButtonText;
          if (_stmt.isNull(_cursorIndexOfTaskInfoButtonText)) {
            _tmpButtonText = null;
          } else {
            _tmpButtonText = _stmt.K0(_cursorIndexOfTaskInfoButtonText);
          }
          final String _tmpButtonTextColor;
          if (_stmt.isNull(_cursorIndexOfTaskInfoButtonTextColor)) {
            _tmpButtonTextColor = null;
          } else {
            _tmpButtonTextColor = _stmt.K0(_cursorIndexOfTaskInfoButtonTextColor);
          }
          final String _tmpButtonBgColor;
          if (_stmt.isNull(_cursorIndexOfTaskInfoButtonBgColor)) {
            _tmpButtonBgColor = null;
          } else {
            _tmpButtonBgColor = _stmt.K0(_cursorIndexOfTaskInfoButtonBgColor);
          }
          final String _tmpGiftId;
          if (_stmt.isNull(_cursorIndexOfTaskInfoGiftId)) {
            _tmpGiftId = null;
          } else {
            _tmpGiftId = _stmt.K0(_cursorIndexOfTaskInfoGiftId);
          }
          _tmpTaskInfo = new TaskInfoData(_tmpIcon,_tmpTitle_2,_tmpButtonType,_tmpButtonText,_tmpButtonTextColor,_tmpButtonBgColor,_tmpGiftId);
        }
        final ReceiveGiftData _tmpReceiveGift;
        // The same all-NULL rule applies over the eight gift columns. The locals are passed to the
        // ReceiveGiftData constructor in this order, so a change to its parameter order must be
        // matched here.
        if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftId) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftName) && _stmt.isNull(_cursorIndexOfReceiveGiftEffectId) && _stmt.isNull(_cursorIndexOfReceiveGiftEffectType) && _stmt.isNull(_cursorIndexOfReceiveGiftGiftCount) && _stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue) && _stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid)) {
          _tmpReceiveGift = null;
        } else {
          final String _tmpGiftId_1;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftId)) {
            _tmpGiftId_1 = null;
          } else {
            _tmpGiftId_1 = _stmt.K0(_cursorIndexOfReceiveGiftGiftId);
          }
          final String _tmpGiftIcon;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftIcon)) {
            _tmpGiftIcon = null;
          } else {
            _tmpGiftIcon = _stmt.K0(_cursorIndexOfReceiveGiftGiftIcon);
          }
          final String _tmpGiftName;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftName)) {
            _tmpGiftName = null;
          } else {
            _tmpGiftName = _stmt.K0(_cursorIndexOfReceiveGiftGiftName);
          }
          final String _tmpEffectId;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftEffectId)) {
            _tmpEffectId = null;
          } else {
            _tmpEffectId = _stmt.K0(_cursorIndexOfReceiveGiftEffectId);
          }
          final String _tmpEffectType;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftEffectType)) {
            _tmpEffectType = null;
          } else {
            _tmpEffectType = _stmt.K0(_cursorIndexOfReceiveGiftEffectType);
          }
          // giftCount is an Integer, so a NULL column stays null. Every other numeric field in
          // this method is a primitive and has no null branch.
          final Integer _tmpGiftCount;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftGiftCount)) {
            _tmpGiftCount = null;
          } else {
            _tmpGiftCount = (int) (_stmt.getLong(_cursorIndexOfReceiveGiftGiftCount));
          }
          final String _tmpCrystalValue;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalValue)) {
            _tmpCrystalValue = null;
          } else {
            _tmpCrystalValue = _stmt.K0(_cursorIndexOfReceiveGiftCrystalValue);
          }
          final String _tmpCrystalVisibleUid;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid)) {
            _tmpCrystalVisibleUid = null;
          } else {
            _tmpCrystalVisibleUid = _stmt.K0(_cursorIndexOfReceiveGiftCrystalVisibleUid);
          }
          _tmpReceiveGift = new ReceiveGiftData(_tmpGiftId_1,_tmpGiftIcon,_tmpGiftName,_tmpEffectId,_tmpEffectType,_tmpGiftCount,_tmpCrystalValue,_tmpCrystalVisibleUid);
        }
        final TableIMData _item;
        _item = new TableIMData();
        if (_stmt.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _stmt.K0(_cursorIndexOfId);
        }
        if (_stmt.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _stmt.K0(_cursorIndexOfGroupId);
        }
        _item.time = (_stmt.getLong(_cursorIndexOfTime));
        if (_stmt.isNull(_cursorIndexOfFrom)) {
          _item.from = null;
        } else {
          _item.from = _stmt.K0(_cursorIndexOfFrom);
        }
        if (_stmt.isNull(_cursorIndexOfTo)) {
          _item.to = null;
        } else {
          _item.to = _stmt.K0(_cursorIndexOfTo);
        }
        // sendState, type and busType are primitive ints with no null branch, unlike the text
        // fields around them.
        _item.sendState = (int) (_stmt.getLong(_cursorIndexOfSendState));
        _item.type = (int) (_stmt.getLong(_cursorIndexOfType));
        if (_stmt.isNull(_cursorIndexOfChatType)) {
          _item.chatType = null;
        } else {
          _item.chatType = _stmt.K0(_cursorIndexOfChatType);
        }
        if (_stmt.isNull(_cursorIndexOfUnSupportStringJson)) {
          _item.unSupportStringJson = null;
        } else {
          _item.unSupportStringJson = _stmt.K0(_cursorIndexOfUnSupportStringJson);
        }
        if (_stmt.isNull(_cursorIndexOfNoticeString)) {
          _item.noticeString = null;
        } else {
          _item.noticeString = _stmt.K0(_cursorIndexOfNoticeString);
        }
        _item.busType = (int) (_stmt.getLong(_cursorIndexOfBusType));
        if (_stmt.isNull(_cursorIndexOfBizDataJson)) {
          _item.bizDataJson = null;
        } else {
          _item.bizDataJson = _stmt.K0(_cursorIndexOfBizDataJson);
        }
        // Each nested part is null when all of its columns were NULL, so callers must check each
        // one before use.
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
      // The statement is closed both on the normal return and when any exception is thrown while
      // binding or reading rows.
      _stmt.close();
    }
  }
}
