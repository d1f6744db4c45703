package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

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
import sqlite.d_2;

/**
 * Writes TableIMData rows to `tb_im` through three adapters built once in the constructor. Insert
 * and update write the same 73 columns in the same order, and delete and update both match on
 * entity.id.
 */
public final class GroupMessageDao extends ImDataDao {
    /**
     * Stored as given; none of the three adapters below refers to it.
     */
    public final RoomDatabase database;
    public final EntityInsertAdapter<TableIMData> insertAdapter;
    /**
     * Delete and update share one adapter type, so only createQuery and bind tell the two apart;
     * swapping the assignments would still compile.
     */
    public final EntityDeleteOrUpdateAdapter<TableIMData> deleteAdapter;
    public final EntityDeleteOrUpdateAdapter<TableIMData> updateAdapter;

    public GroupMessageDao(@NonNull final RoomDatabase database) {
        this.database = database;
        // The query and bind must agree in count and order: 73 columns, 73 placeholders and
        // positions 1 to 73. A new TableIMData field needs its column, a placeholder and a bind
        // step at the matching position, here and again in the update adapter.
        this.insertAdapter = new EntityInsertAdapter<TableIMData>() {
            @Override
            @NonNull
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a uniqueness
                // constraint makes SQLite delete the existing row and insert this one. Writing a
                // message again therefore overwrites every column instead of failing.
                return "INSERT OR REPLACE INTO `tb_im` (`id`,`groupId`,`time`,`from`,`to`,`sendState`,`type`,`chatType`,`unSupportStringJson`,`notice`,`busType`,`bizDataJson`,`text_text`,`image_imageID`,`image_thumb`,`image_w`,`image_h`,`audio_text`,`audio_audioId`,`audio_during`,`moments_type`,`moments_imageID`,`moments_text`,`moments_time`,`moments_feedID`,`moments_icon`,`telephone_type`,`telephone_duration`,`activity_imageID`,`activity_title`,`activity_subTitle`,`activity_subType`,`activity_category`,`activity_mgoto`,`superLike_imageID`,`superLike_content`,`superLike_outerContent`,`superLike_needAnimat`,`superLike_animatType`,`superLike_hasExpired`,`activity2_avatar`,`activity2_title`,`activity2_icon`,`activity2_content`,`activity2_backgroundUrl`,`activity2_buttonText`,`activity2_action`,`relationInfo_busType`,`relationInfo_title`,`relationInfo_gender`,`relationInfo_avatar`,`relationInfo_age`,`relationInfo_distance`,`relationInfo_countryName`,`relationInfo_countryFlag`,`callInvite_title`,`callInvite_desc`,`callInvite_avatar`,`taskInfo_icon`,`taskInfo_title`,`taskInfo_buttonType`,`taskInfo_buttonText`,`taskInfo_buttonTextColor`,`taskInfo_buttonBgColor`,`taskInfo_giftId`,`receiveGift_giftId`,`receiveGift_giftIcon`,`receiveGift_giftName`,`receiveGift_effectId`,`receiveGift_effectType`,`receiveGift_giftCount`,`receiveGift_crystalValue`,`receiveGift_crystalVisibleUid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final d_2 statement, final TableIMData entity) {
                // Every position from 1 to 73 is reached exactly once on every path through this
                // method. Each nullable value has its own null branch, so a missing value never
                // leaves a position without a call.
                if (entity.id == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.id);
                }
                if (entity.groupId == null) {
                    statement.h(2);
                } else {
                    statement.H(2, entity.groupId);
                }
                // time, sendState, type and busType are written without any null check, so a
                // default 0 is passed on just like any other value.
                statement.f(3, entity.time);
                if (entity.from == null) {
                    statement.h(4);
                } else {
                    statement.H(4, entity.from);
                }
                if (entity.to == null) {
                    statement.h(5);
                } else {
                    statement.H(5, entity.to);
                }
                statement.f(6, entity.sendState);
                statement.f(7, entity.type);
                if (entity.chatType == null) {
                    statement.h(8);
                } else {
                    statement.H(8, entity.chatType);
                }
                if (entity.unSupportStringJson == null) {
                    statement.h(9);
                } else {
                    statement.H(9, entity.unSupportStringJson);
                }
                // The field is noticeString but its column is `notice`, position 10. The column
                // name in the query is the one that counts.
                if (entity.noticeString == null) {
                    statement.h(10);
                } else {
                    statement.H(10, entity.noticeString);
                }
                statement.f(11, entity.busType);
                if (entity.bizDataJson == null) {
                    statement.h(12);
                } else {
                    statement.H(12, entity.bizDataJson);
                }
                // Each embedded part is all-or-nothing: it either writes all of its own columns or
                // sends every one of them down the null branch. Checking the part first keeps
                // entity.text.text from throwing NullPointerException when text is absent.
                if (entity.text != null) {
                    if (entity.text.text == null) {
                        statement.h(13);
                    } else {
                        statement.H(13, entity.text.text);
                    }
                } else {
                    statement.h(13);
                }
                if (entity.image != null) {
                    if (entity.image.imageID == null) {
                        statement.h(14);
                    } else {
                        statement.H(14, entity.image.imageID);
                    }
                    if (entity.image.thumb == null) {
                        statement.h(15);
                    } else {
                        statement.H(15, entity.image.thumb);
                    }
                    // w and h are passed as they are whenever image exists, even when they are 0.
                    // Only an absent image sends positions 16 and 17 down the null branch, so "no
                    // image" stays distinct from a zero-sized image.
                    statement.f(16, entity.image.w);
                    statement.f(17, entity.image.h);
                } else {
                    statement.h(14);
                    statement.h(15);
                    statement.h(16);
                    statement.h(17);
                }
                if (entity.audio != null) {
                    if (entity.audio.text == null) {
                        statement.h(18);
                    } else {
                        statement.H(18, entity.audio.text);
                    }
                    if (entity.audio.audioId == null) {
                        statement.h(19);
                    } else {
                        statement.H(19, entity.audio.audioId);
                    }
                    statement.f(20, entity.audio.during);
                } else {
                    statement.h(18);
                    statement.h(19);
                    statement.h(20);
                }
                // The moments part covers positions 21 to 26. Its type and time are written with
                // no null check inside the part, and only a missing moments object sends them down
                // the null branch.
                if (entity.moments != null) {
                    statement.f(21, entity.moments.type);
                    if (entity.moments.imageID == null) {
                        statement.h(22);
                    } else {
                        statement.H(22, entity.moments.imageID);
                    }
                    if (entity.moments.text == null) {
                        statement.h(23);
                    } else {
                        statement.H(23, entity.moments.text);
                    }
                    statement.f(24, entity.moments.time);
                    if (entity.moments.feedID == null) {
                        statement.h(25);
                    } else {
                        statement.H(25, entity.moments.feedID);
                    }
                    if (entity.moments.icon == null) {
                        statement.h(26);
                    } else {
                        statement.H(26, entity.moments.icon);
                    }
                } else {
                    statement.h(21);
                    statement.h(22);
                    statement.h(23);
                    statement.h(24);
                    statement.h(25);
                    statement.h(26);
                }
                // The telephone part has no nullable values of its own, so the check on the part
                // is the only null handling for positions 27 and 28.
                if (entity.telephone != null) {
                    statement.f(27, entity.telephone.type);
                    statement.f(28, entity.telephone.duration);
                } else {
                    statement.h(27);
                    statement.h(28);
                }
                if (entity.activity != null) {
                    if (entity.activity.imageID == null) {
                        statement.h(29);
                    } else {
                        statement.H(29, entity.activity.imageID);
                    }
                    if (entity.activity.title == null) {
                        statement.h(30);
                    } else {
                        statement.H(30, entity.activity.title);
                    }
                    if (entity.activity.subTitle == null) {
                        statement.h(31);
                    } else {
                        statement.H(31, entity.activity.subTitle);
                    }
                    statement.f(32, entity.activity.subType);
                    statement.f(33, entity.activity.category);
                    if (entity.activity.mgoto == null) {
                        statement.h(34);
                    } else {
                        statement.H(34, entity.activity.mgoto);
                    }
                } else {
                    statement.h(29);
                    statement.h(30);
                    statement.h(31);
                    statement.h(32);
                    statement.h(33);
                    statement.h(34);
                }
                if (entity.superLike != null) {
                    if (entity.superLike.imageID == null) {
                        statement.h(35);
                    } else {
                        statement.H(35, entity.superLike.imageID);
                    }
                    if (entity.superLike.content == null) {
                        statement.h(36);
                    } else {
                        statement.H(36, entity.superLike.content);
                    }
                    if (entity.superLike.outerContent == null) {
                        statement.h(37);
                    } else {
                        statement.H(37, entity.superLike.outerContent);
                    }
                    statement.f(38, entity.superLike.needAnimat);
                    statement.f(39, entity.superLike.animatType);
                    statement.f(40, entity.superLike.hasExpired);
                } else {
                    statement.h(35);
                    statement.h(36);
                    statement.h(37);
                    statement.h(38);
                    statement.h(39);
                    statement.h(40);
                }
                // The activity2 part covers positions 41 to 47, and every value in it is nullable,
                // so each one has its own null branch.
                if (entity.activity2 != null) {
                    if (entity.activity2.avatar == null) {
                        statement.h(41);
                    } else {
                        statement.H(41, entity.activity2.avatar);
                    }
                    if (entity.activity2.title == null) {
                        statement.h(42);
                    } else {
                        statement.H(42, entity.activity2.title);
                    }
                    if (entity.activity2.icon == null) {
                        statement.h(43);
                    } else {
                        statement.H(43, entity.activity2.icon);
                    }
                    if (entity.activity2.content == null) {
                        statement.h(44);
                    } else {
                        statement.H(44, entity.activity2.content);
                    }
                    if (entity.activity2.backgroundUrl == null) {
                        statement.h(45);
                    } else {
                        statement.H(45, entity.activity2.backgroundUrl);
                    }
                    if (entity.activity2.buttonText == null) {
                        statement.h(46);
                    } else {
                        statement.H(46, entity.activity2.buttonText);
                    }
                    if (entity.activity2.action == null) {
                        statement.h(47);
                    } else {
                        statement.H(47, entity.activity2.action);
                    }
                } else {
                    statement.h(41);
                    statement.h(42);
                    statement.h(43);
                    statement.h(44);
                    statement.h(45);
                    statement.h(46);
                    statement.h(47);
                }
                // From here on, values are read through getters rather than fields, and each
                // getter is called twice: once for the null check and once for the value. A getter
                // must return the same value on both calls, or the null check no longer covers
                // what gets written.
                if (entity.relationInfo != null) {
                    statement.f(48, entity.relationInfo.getBusType());
                    if (entity.relationInfo.getTitle() == null) {
                        statement.h(49);
                    } else {
                        statement.H(49, entity.relationInfo.getTitle());
                    }
                    if (entity.relationInfo.getGender() == null) {
                        statement.h(50);
                    } else {
                        statement.H(50, entity.relationInfo.getGender());
                    }
                    if (entity.relationInfo.getAvatar() == null) {
                        statement.h(51);
                    } else {
                        statement.H(51, entity.relationInfo.getAvatar());
                    }
                    if (entity.relationInfo.getAge() == null) {
                        statement.h(52);
                    } else {
                        statement.H(52, entity.relationInfo.getAge());
                    }
                    if (entity.relationInfo.getDistance() == null) {
                        statement.h(53);
                    } else {
                        statement.H(53, entity.relationInfo.getDistance());
                    }
                    if (entity.relationInfo.getCountryName() == null) {
                        statement.h(54);
                    } else {
                        statement.H(54, entity.relationInfo.getCountryName());
                    }
                    if (entity.relationInfo.getCountryFlag() == null) {
                        statement.h(55);
                    } else {
                        statement.H(55, entity.relationInfo.getCountryFlag());
                    }
                } else {
                    statement.h(48);
                    statement.h(49);
                    statement.h(50);
                    statement.h(51);
                    statement.h(52);
                    statement.h(53);
                    statement.h(54);
                    statement.h(55);
                }
                if (entity.callInvite != null) {
                    if (entity.callInvite.getTitle() == null) {
                        statement.h(56);
                    } else {
                        statement.H(56, entity.callInvite.getTitle());
                    }
                    if (entity.callInvite.getDesc() == null) {
                        statement.h(57);
                    } else {
                        statement.H(57, entity.callInvite.getDesc());
                    }
                    if (entity.callInvite.getAvatar() == null) {
                        statement.h(58);
                    } else {
                        statement.H(58, entity.callInvite.getAvatar());
                    }
                } else {
                    statement.h(56);
                    statement.h(57);
                    statement.h(58);
                }
                // The taskInfo part covers positions 59 to 65. getButtonType() at position 61 is
                // the only value in this part written without its own null check.
                if (entity.taskInfo != null) {
                    if (entity.taskInfo.getIcon() == null) {
                        statement.h(59);
                    } else {
                        statement.H(59, entity.taskInfo.getIcon());
                    }
                    if (entity.taskInfo.getTitle() == null) {
                        statement.h(60);
                    } else {
                        statement.H(60, entity.taskInfo.getTitle());
                    }
                    statement.f(61, entity.taskInfo.getButtonType());
                    if (entity.taskInfo.getButtonText() == null) {
                        statement.h(62);
                    } else {
                        statement.H(62, entity.taskInfo.getButtonText());
                    }
                    if (entity.taskInfo.getButtonTextColor() == null) {
                        statement.h(63);
                    } else {
                        statement.H(63, entity.taskInfo.getButtonTextColor());
                    }
                    if (entity.taskInfo.getButtonBgColor() == null) {
                        statement.h(64);
                    } else {
                        statement.H(64, entity.taskInfo.getButtonBgColor());
                    }
                    if (entity.taskInfo.getGiftId() == null) {
                        statement.h(65);
                    } else {
                        statement.H(65, entity.taskInfo.getGiftId());
                    }
                } else {
                    statement.h(59);
                    statement.h(60);
                    statement.h(61);
                    statement.h(62);
                    statement.h(63);
                    statement.h(64);
                    statement.h(65);
                }
                // The receiveGift part covers the last eight positions, 66 to 73. Position 73 must
                // stay the final one, or the placeholder count in the query no longer matches.
                if (entity.receiveGift != null) {
                    if (entity.receiveGift.getGiftId() == null) {
                        statement.h(66);
                    } else {
                        statement.H(66, entity.receiveGift.getGiftId());
                    }
                    if (entity.receiveGift.getGiftIcon() == null) {
                        statement.h(67);
                    } else {
                        statement.H(67, entity.receiveGift.getGiftIcon());
                    }
                    if (entity.receiveGift.getGiftName() == null) {
                        statement.h(68);
                    } else {
                        statement.H(68, entity.receiveGift.getGiftName());
                    }
                    if (entity.receiveGift.getEffectId() == null) {
                        statement.h(69);
                    } else {
                        statement.H(69, entity.receiveGift.getEffectId());
                    }
                    if (entity.receiveGift.getEffectType() == null) {
                        statement.h(70);
                    } else {
                        statement.H(70, entity.receiveGift.getEffectType());
                    }
                    if (entity.receiveGift.getGiftCount() == null) {
                        statement.h(71);
                    } else {
                        // intValue() runs only after the null check; calling it on a missing count
                        // would throw NullPointerException. This is also the only receiveGift
                        // value written through f instead of H.
                        statement.f(71, entity.receiveGift.getGiftCount().intValue());
                    }
                    if (entity.receiveGift.getCrystalValue() == null) {
                        statement.h(72);
                    } else {
                        statement.H(72, entity.receiveGift.getCrystalValue());
                    }
                    if (entity.receiveGift.getCrystalVisibleUid() == null) {
                        statement.h(73);
                    } else {
                        statement.H(73, entity.receiveGift.getCrystalVisibleUid());
                    }
                } else {
                    statement.h(66);
                    statement.h(67);
                    statement.h(68);
                    statement.h(69);
                    statement.h(70);
                    statement.h(71);
                    statement.h(72);
                    statement.h(73);
                }
            }
        };
        // Delete matches on id alone, so an entity with only id set is enough to delete its row;
        // the other fields are never read.
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<TableIMData>() {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_im` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final d_2 statement, final TableIMData entity) {
                if (entity.id == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.id);
                }
            }
        };
        // Update binds positions 1 to 73 exactly as the insert adapter does, in the same order,
        // and adds position 74 for the WHERE key. Any change to the columns has to be made in both
        // copies.
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<TableIMData>() {
            @Override
            @NonNull
            public String createQuery() {
                // Every column is SET, so this is never a partial update. A null embedded part on
                // the entity overwrites whatever that part's columns held before. With OR REPLACE,
                // if the new values clash with another row on a uniqueness constraint, SQLite
                // deletes that other row and finishes the update instead of failing.
                return "UPDATE OR REPLACE `tb_im` SET `id` = ?,`groupId` = ?,`time` = ?,`from` = ?,`to` = ?,`sendState` = ?,`type` = ?,`chatType` = ?,`unSupportStringJson` = ?,`notice` = ?,`busType` = ?,`bizDataJson` = ?,`text_text` = ?,`image_imageID` = ?,`image_thumb` = ?,`image_w` = ?,`image_h` = ?,`audio_text` = ?,`audio_audioId` = ?,`audio_during` = ?,`moments_type` = ?,`moments_imageID` = ?,`moments_text` = ?,`moments_time` = ?,`moments_feedID` = ?,`moments_icon` = ?,`telephone_type` = ?,`telephone_duration` = ?,`activity_imageID` = ?,`activity_title` = ?,`activity_subTitle` = ?,`activity_subType` = ?,`activity_category` = ?,`activity_mgoto` = ?,`superLike_imageID` = ?,`superLike_content` = ?,`superLike_outerContent` = ?,`superLike_needAnimat` = ?,`superLike_animatType` = ?,`superLike_hasExpired` = ?,`activity2_avatar` = ?,`activity2_title` = ?,`activity2_icon` = ?,`activity2_content` = ?,`activity2_backgroundUrl` = ?,`activity2_buttonText` = ?,`activity2_action` = ?,`relationInfo_busType` = ?,`relationInfo_title` = ?,`relationInfo_gender` = ?,`relationInfo_avatar` = ?,`relationInfo_age` = ?,`relationInfo_distance` = ?,`relationInfo_countryName` = ?,`relationInfo_countryFlag` = ?,`callInvite_title` = ?,`callInvite_desc` = ?,`callInvite_avatar` = ?,`taskInfo_icon` = ?,`taskInfo_title` = ?,`taskInfo_buttonType` = ?,`taskInfo_buttonText` = ?,`taskInfo_buttonTextColor` = ?,`taskInfo_buttonBgColor` = ?,`taskInfo_giftId` = ?,`receiveGift_giftId` = ?,`receiveGift_giftIcon` = ?,`receiveGift_giftName` = ?,`receiveGift_effectId` = ?,`receiveGift_effectType` = ?,`receiveGift_giftCount` = ?,`receiveGift_crystalValue` = ?,`receiveGift_crystalVisibleUid` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final d_2 statement, final TableIMData entity) {
                // Position 1 sets `id` from entity.id, and position 74 matches on the same
                // entity.id. An update through this adapter therefore never moves a row to a
                // different id.
                if (entity.id == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.id);
                }
                if (entity.groupId == null) {
                    statement.h(2);
                } else {
                    statement.H(2, entity.groupId);
                }
                // Same as the insert adapter: time, sendState, type and busType have no null
                // branch, so 0 is written as a value.
                statement.f(3, entity.time);
                if (entity.from == null) {
                    statement.h(4);
                } else {
                    statement.H(4, entity.from);
                }
                if (entity.to == null) {
                    statement.h(5);
                } else {
                    statement.H(5, entity.to);
                }
                statement.f(6, entity.sendState);
                statement.f(7, entity.type);
                if (entity.chatType == null) {
                    statement.h(8);
                } else {
                    statement.H(8, entity.chatType);
                }
                if (entity.unSupportStringJson == null) {
                    statement.h(9);
                } else {
                    statement.H(9, entity.unSupportStringJson);
                }
                if (entity.noticeString == null) {
                    statement.h(10);
                } else {
                    statement.H(10, entity.noticeString);
                }
                statement.f(11, entity.busType);
                if (entity.bizDataJson == null) {
                    statement.h(12);
                } else {
                    statement.H(12, entity.bizDataJson);
                }
                // The embedded parts follow the same all-or-nothing rule as in the insert adapter.
                // A part that is absent here clears every one of its columns in the stored row.
                if (entity.text != null) {
                    if (entity.text.text == null) {
                        statement.h(13);
                    } else {
                        statement.H(13, entity.text.text);
                    }
                } else {
                    statement.h(13);
                }
                if (entity.image != null) {
                    if (entity.image.imageID == null) {
                        statement.h(14);
                    } else {
                        statement.H(14, entity.image.imageID);
                    }
                    if (entity.image.thumb == null) {
                        statement.h(15);
                    } else {
                        statement.H(15, entity.image.thumb);
                    }
                    // As with insert, a present image always writes w and h, even when they are 0.
                    // Only an absent image puts positions 16 and 17 on the null branch.
                    statement.f(16, entity.image.w);
                    statement.f(17, entity.image.h);
                } else {
                    statement.h(14);
                    statement.h(15);
                    statement.h(16);
                    statement.h(17);
                }
                if (entity.audio != null) {
                    if (entity.audio.text == null) {
                        statement.h(18);
                    } else {
                        statement.H(18, entity.audio.text);
                    }
                    if (entity.audio.audioId == null) {
                        statement.h(19);
                    } else {
                        statement.H(19, entity.audio.audioId);
                    }
                    statement.f(20, entity.audio.during);
                } else {
                    statement.h(18);
                    statement.h(19);
                    statement.h(20);
                }
                if (entity.moments != null) {
                    statement.f(21, entity.moments.type);
                    if (entity.moments.imageID == null) {
                        statement.h(22);
                    } else {
                        statement.H(22, entity.moments.imageID);
                    }
                    if (entity.moments.text == null) {
                        statement.h(23);
                    } else {
                        statement.H(23, entity.moments.text);
                    }
                    statement.f(24, entity.moments.time);
                    if (entity.moments.feedID == null) {
                        statement.h(25);
                    } else {
                        statement.H(25, entity.moments.feedID);
                    }
                    if (entity.moments.icon == null) {
                        statement.h(26);
                    } else {
                        statement.H(26, entity.moments.icon);
                    }
                } else {
                    statement.h(21);
                    statement.h(22);
                    statement.h(23);
                    statement.h(24);
                    statement.h(25);
                    statement.h(26);
                }
                if (entity.telephone != null) {
                    statement.f(27, entity.telephone.type);
                    statement.f(28, entity.telephone.duration);
                } else {
                    statement.h(27);
                    statement.h(28);
                }
                if (entity.activity != null) {
                    if (entity.activity.imageID == null) {
                        statement.h(29);
                    } else {
                        statement.H(29, entity.activity.imageID);
                    }
                    if (entity.activity.title == null) {
                        statement.h(30);
                    } else {
                        statement.H(30, entity.activity.title);
                    }
                    if (entity.activity.subTitle == null) {
                        statement.h(31);
                    } else {
                        statement.H(31, entity.activity.subTitle);
                    }
                    statement.f(32, entity.activity.subType);
                    statement.f(33, entity.activity.category);
                    if (entity.activity.mgoto == null) {
                        statement.h(34);
                    } else {
                        statement.H(34, entity.activity.mgoto);
                    }
                } else {
                    statement.h(29);
                    statement.h(30);
                    statement.h(31);
                    statement.h(32);
                    statement.h(33);
                    statement.h(34);
                }
                if (entity.superLike != null) {
                    if (entity.superLike.imageID == null) {
                        statement.h(35);
                    } else {
                        statement.H(35, entity.superLike.imageID);
                    }
                    if (entity.superLike.content == null) {
                        statement.h(36);
                    } else {
                        statement.H(36, entity.superLike.content);
                    }
                    if (entity.superLike.outerContent == null) {
                        statement.h(37);
                    } else {
                        statement.H(37, entity.superLike.outerContent);
                    }
                    statement.f(38, entity.superLike.needAnimat);
                    statement.f(39, entity.superLike.animatType);
                    statement.f(40, entity.superLike.hasExpired);
                } else {
                    statement.h(35);
                    statement.h(36);
                    statement.h(37);
                    statement.h(38);
                    statement.h(39);
                    statement.h(40);
                }
                if (entity.activity2 != null) {
                    if (entity.activity2.avatar == null) {
                        statement.h(41);
                    } else {
                        statement.H(41, entity.activity2.avatar);
                    }
                    if (entity.activity2.title == null) {
                        statement.h(42);
                    } else {
                        statement.H(42, entity.activity2.title);
                    }
                    if (entity.activity2.icon == null) {
                        statement.h(43);
                    } else {
                        statement.H(43, entity.activity2.icon);
                    }
                    if (entity.activity2.content == null) {
                        statement.h(44);
                    } else {
                        statement.H(44, entity.activity2.content);
                    }
                    if (entity.activity2.backgroundUrl == null) {
                        statement.h(45);
                    } else {
                        statement.H(45, entity.activity2.backgroundUrl);
                    }
                    if (entity.activity2.buttonText == null) {
                        statement.h(46);
                    } else {
                        statement.H(46, entity.activity2.buttonText);
                    }
                    if (entity.activity2.action == null) {
                        statement.h(47);
                    } else {
                        statement.H(47, entity.activity2.action);
                    }
                } else {
                    statement.h(41);
                    statement.h(42);
                    statement.h(43);
                    statement.h(44);
                    statement.h(45);
                    statement.h(46);
                    statement.h(47);
                }
                // Each getter from here on is again called twice, once for the check and once for
                // the value, so it must be stable between the two calls.
                if (entity.relationInfo != null) {
                    statement.f(48, entity.relationInfo.getBusType());
                    if (entity.relationInfo.getTitle() == null) {
                        statement.h(49);
                    } else {
                        statement.H(49, entity.relationInfo.getTitle());
                    }
                    if (entity.relationInfo.getGender() == null) {
                        statement.h(50);
                    } else {
                        statement.H(50, entity.relationInfo.getGender());
                    }
                    if (entity.relationInfo.getAvatar() == null) {
                        statement.h(51);
                    } else {
                        statement.H(51, entity.relationInfo.getAvatar());
                    }
                    if (entity.relationInfo.getAge() == null) {
                        statement.h(52);
                    } else {
                        statement.H(52, entity.relationInfo.getAge());
                    }
                    if (entity.relationInfo.getDistance() == null) {
                        statement.h(53);
                    } else {
                        statement.H(53, entity.relationInfo.getDistance());
                    }
                    if (entity.relationInfo.getCountryName() == null) {
                        statement.h(54);
                    } else {
                        statement.H(54, entity.relationInfo.getCountryName());
                    }
                    if (entity.relationInfo.getCountryFlag() == null) {
                        statement.h(55);
                    } else {
                        statement.H(55, entity.relationInfo.getCountryFlag());
                    }
                } else {
                    statement.h(48);
                    statement.h(49);
                    statement.h(50);
                    statement.h(51);
                    statement.h(52);
                    statement.h(53);
                    statement.h(54);
                    statement.h(55);
                }
                if (entity.callInvite != null) {
                    if (entity.callInvite.getTitle() == null) {
                        statement.h(56);
                    } else {
                        statement.H(56, entity.callInvite.getTitle());
                    }
                    if (entity.callInvite.getDesc() == null) {
                        statement.h(57);
                    } else {
                        statement.H(57, entity.callInvite.getDesc());
                    }
                    if (entity.callInvite.getAvatar() == null) {
                        statement.h(58);
                    } else {
                        statement.H(58, entity.callInvite.getAvatar());
                    }
                } else {
                    statement.h(56);
                    statement.h(57);
                    statement.h(58);
                }
                if (entity.taskInfo != null) {
                    if (entity.taskInfo.getIcon() == null) {
                        statement.h(59);
                    } else {
                        statement.H(59, entity.taskInfo.getIcon());
                    }
                    if (entity.taskInfo.getTitle() == null) {
                        statement.h(60);
                    } else {
                        statement.H(60, entity.taskInfo.getTitle());
                    }
                    statement.f(61, entity.taskInfo.getButtonType());
                    if (entity.taskInfo.getButtonText() == null) {
                        statement.h(62);
                    } else {
                        statement.H(62, entity.taskInfo.getButtonText());
                    }
                    if (entity.taskInfo.getButtonTextColor() == null) {
                        statement.h(63);
                    } else {
                        statement.H(63, entity.taskInfo.getButtonTextColor());
                    }
                    if (entity.taskInfo.getButtonBgColor() == null) {
                        statement.h(64);
                    } else {
                        statement.H(64, entity.taskInfo.getButtonBgColor());
                    }
                    if (entity.taskInfo.getGiftId() == null) {
                        statement.h(65);
                    } else {
                        statement.H(65, entity.taskInfo.getGiftId());
                    }
                } else {
                    statement.h(59);
                    statement.h(60);
                    statement.h(61);
                    statement.h(62);
                    statement.h(63);
                    statement.h(64);
                    statement.h(65);
                }
                if (entity.receiveGift != null) {
                    if (entity.receiveGift.getGiftId() == null) {
                        statement.h(66);
                    } else {
                        statement.H(66, entity.receiveGift.getGiftId());
                    }
                    if (entity.receiveGift.getGiftIcon() == null) {
                        statement.h(67);
                    } else {
                        statement.H(67, entity.receiveGift.getGiftIcon());
                    }
                    if (entity.receiveGift.getGiftName() == null) {
                        statement.h(68);
                    } else {
                        statement.H(68, entity.receiveGift.getGiftName());
                    }
                    if (entity.receiveGift.getEffectId() == null) {
                        statement.h(69);
                    } else {
                        statement.H(69, entity.receiveGift.getEffectId());
                    }
                    if (entity.receiveGift.getEffectType() == null) {
                        statement.h(70);
                    } else {
                        statement.H(70, entity.receiveGift.getEffectType());
                    }
                    if (entity.receiveGift.getGiftCount() == null) {
                        statement.h(71);
                    } else {
                        // Unboxed only after the null check, for the same reason as in the insert
                        // adapter.
                        statement.f(71, entity.receiveGift.getGiftCount().intValue());
                    }
                    if (entity.receiveGift.getCrystalValue() == null) {
                        statement.h(72);
                    } else {
                        statement.H(72, entity.receiveGift.getCrystalValue());
                    }
                    if (entity.receiveGift.getCrystalVisibleUid() == null) {
                        statement.h(73);
                    } else {
                        statement.H(73, entity.receiveGift.getCrystalVisibleUid());
                    }
                } else {
                    statement.h(66);
                    statement.h(67);
                    statement.h(68);
                    statement.h(69);
                    statement.h(70);
                    statement.h(71);
                    statement.h(72);
                    statement.h(73);
                }
                // the row to update is matched by its id
                if (entity.id == null) {
                    statement.h(74);
                } else {
                    statement.H(74, entity.id);
                }
            }
        };
    }
}
