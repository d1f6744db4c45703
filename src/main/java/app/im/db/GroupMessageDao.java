package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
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
import java.util.Collections;
import java.util.List;

/**
 * Writes TableIMData rows to `tb_im` through three adapters built once in the constructor. Insert
 * and update write the same 73 columns in the same order, and delete and update both match on
 * entity.id.
 */
public final class GroupMessageDao extends ImDataDao {
    /**
     * Stored as given; none of the three adapters below refers to it. Every performBlocking call
     * in this class runs against this database.
     */
    public final RoomDatabase database;
    /**
     * insertMessages writes whole TableIMData rows through this adapter, including every embedded
     * column group.
     */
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
            public void bind(@NonNull final SQLiteStatement statement, final TableIMData entity) {
                // Every position from 1 to 73 is reached exactly once on every path through this
                // method. Each nullable value has its own null branch, so a missing value never
                // leaves a position without a call.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.id);
                }
                if (entity.groupId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.groupId);
                }
                // time, sendState, type and busType are written without any null check, so a
                // default 0 is passed on just like any other value.
                statement.bindLong(3, entity.time);
                if (entity.from == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.from);
                }
                if (entity.to == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.to);
                }
                statement.bindLong(6, entity.sendState);
                statement.bindLong(7, entity.type);
                if (entity.chatType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.chatType);
                }
                if (entity.unSupportStringJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.unSupportStringJson);
                }
                // The field is noticeString but its column is `notice`, position 10. The column
                // name in the query is the one that counts.
                if (entity.noticeString == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.noticeString);
                }
                statement.bindLong(11, entity.busType);
                if (entity.bizDataJson == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.bizDataJson);
                }
                // Each embedded part is all-or-nothing: it either writes all of its own columns or
                // sends every one of them down the null branch. Checking the part first keeps
                // entity.text.text from throwing NullPointerException when text is absent.
                if (entity.text != null) {
                    if (entity.text.text == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindText(13, entity.text.text);
                    }
                } else {
                    statement.bindNull(13);
                }
                if (entity.image != null) {
                    if (entity.image.imageID == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindText(14, entity.image.imageID);
                    }
                    if (entity.image.thumb == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindText(15, entity.image.thumb);
                    }
                    // w and h are passed as they are whenever image exists, even when they are 0.
                    // Only an absent image sends positions 16 and 17 down the null branch, so "no
                    // image" stays distinct from a zero-sized image.
                    statement.bindLong(16, entity.image.w);
                    statement.bindLong(17, entity.image.h);
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                }
                if (entity.audio != null) {
                    if (entity.audio.text == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindText(18, entity.audio.text);
                    }
                    if (entity.audio.audioId == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindText(19, entity.audio.audioId);
                    }
                    statement.bindLong(20, entity.audio.during);
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                }
                // The moments part covers positions 21 to 26. Its type and time are written with
                // no null check inside the part, and only a missing moments object sends them down
                // the null branch.
                if (entity.moments != null) {
                    statement.bindLong(21, entity.moments.type);
                    if (entity.moments.imageID == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindText(22, entity.moments.imageID);
                    }
                    if (entity.moments.text == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindText(23, entity.moments.text);
                    }
                    statement.bindLong(24, entity.moments.time);
                    if (entity.moments.feedID == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindText(25, entity.moments.feedID);
                    }
                    if (entity.moments.icon == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindText(26, entity.moments.icon);
                    }
                } else {
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                }
                // The telephone part has no nullable values of its own, so the check on the part
                // is the only null handling for positions 27 and 28.
                if (entity.telephone != null) {
                    statement.bindLong(27, entity.telephone.type);
                    statement.bindLong(28, entity.telephone.duration);
                } else {
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
                if (entity.activity != null) {
                    if (entity.activity.imageID == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindText(29, entity.activity.imageID);
                    }
                    if (entity.activity.title == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindText(30, entity.activity.title);
                    }
                    if (entity.activity.subTitle == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindText(31, entity.activity.subTitle);
                    }
                    statement.bindLong(32, entity.activity.subType);
                    statement.bindLong(33, entity.activity.category);
                    if (entity.activity.mgoto == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindText(34, entity.activity.mgoto);
                    }
                } else {
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                }
                if (entity.superLike != null) {
                    if (entity.superLike.imageID == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindText(35, entity.superLike.imageID);
                    }
                    if (entity.superLike.content == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindText(36, entity.superLike.content);
                    }
                    if (entity.superLike.outerContent == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindText(37, entity.superLike.outerContent);
                    }
                    statement.bindLong(38, entity.superLike.needAnimat);
                    statement.bindLong(39, entity.superLike.animatType);
                    statement.bindLong(40, entity.superLike.hasExpired);
                } else {
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                }
                // The activity2 part covers positions 41 to 47, and every value in it is nullable,
                // so each one has its own null branch.
                if (entity.activity2 != null) {
                    if (entity.activity2.avatar == null) {
                        statement.bindNull(41);
                    } else {
                        statement.bindText(41, entity.activity2.avatar);
                    }
                    if (entity.activity2.title == null) {
                        statement.bindNull(42);
                    } else {
                        statement.bindText(42, entity.activity2.title);
                    }
                    if (entity.activity2.icon == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindText(43, entity.activity2.icon);
                    }
                    if (entity.activity2.content == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindText(44, entity.activity2.content);
                    }
                    if (entity.activity2.backgroundUrl == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindText(45, entity.activity2.backgroundUrl);
                    }
                    if (entity.activity2.buttonText == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindText(46, entity.activity2.buttonText);
                    }
                    if (entity.activity2.action == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindText(47, entity.activity2.action);
                    }
                } else {
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                }
                // From here on, values are read through getters rather than fields, and each
                // getter is called twice: once for the null check and once for the value. A getter
                // must return the same value on both calls, or the null check no longer covers
                // what gets written.
                if (entity.relationInfo != null) {
                    statement.bindLong(48, entity.relationInfo.getBusType());
                    if (entity.relationInfo.getTitle() == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindText(49, entity.relationInfo.getTitle());
                    }
                    if (entity.relationInfo.getGender() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindText(50, entity.relationInfo.getGender());
                    }
                    if (entity.relationInfo.getAvatar() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindText(51, entity.relationInfo.getAvatar());
                    }
                    if (entity.relationInfo.getAge() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindText(52, entity.relationInfo.getAge());
                    }
                    if (entity.relationInfo.getDistance() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindText(53, entity.relationInfo.getDistance());
                    }
                    if (entity.relationInfo.getCountryName() == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindText(54, entity.relationInfo.getCountryName());
                    }
                    if (entity.relationInfo.getCountryFlag() == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindText(55, entity.relationInfo.getCountryFlag());
                    }
                } else {
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                }
                if (entity.callInvite != null) {
                    if (entity.callInvite.getTitle() == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindText(56, entity.callInvite.getTitle());
                    }
                    if (entity.callInvite.getDesc() == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindText(57, entity.callInvite.getDesc());
                    }
                    if (entity.callInvite.getAvatar() == null) {
                        statement.bindNull(58);
                    } else {
                        statement.bindText(58, entity.callInvite.getAvatar());
                    }
                } else {
                    statement.bindNull(56);
                    statement.bindNull(57);
                    statement.bindNull(58);
                }
                // The taskInfo part covers positions 59 to 65. getButtonType() at position 61 is
                // the only value in this part written without its own null check.
                if (entity.taskInfo != null) {
                    if (entity.taskInfo.getIcon() == null) {
                        statement.bindNull(59);
                    } else {
                        statement.bindText(59, entity.taskInfo.getIcon());
                    }
                    if (entity.taskInfo.getTitle() == null) {
                        statement.bindNull(60);
                    } else {
                        statement.bindText(60, entity.taskInfo.getTitle());
                    }
                    statement.bindLong(61, entity.taskInfo.getButtonType());
                    if (entity.taskInfo.getButtonText() == null) {
                        statement.bindNull(62);
                    } else {
                        statement.bindText(62, entity.taskInfo.getButtonText());
                    }
                    if (entity.taskInfo.getButtonTextColor() == null) {
                        statement.bindNull(63);
                    } else {
                        statement.bindText(63, entity.taskInfo.getButtonTextColor());
                    }
                    if (entity.taskInfo.getButtonBgColor() == null) {
                        statement.bindNull(64);
                    } else {
                        statement.bindText(64, entity.taskInfo.getButtonBgColor());
                    }
                    if (entity.taskInfo.getGiftId() == null) {
                        statement.bindNull(65);
                    } else {
                        statement.bindText(65, entity.taskInfo.getGiftId());
                    }
                } else {
                    statement.bindNull(59);
                    statement.bindNull(60);
                    statement.bindNull(61);
                    statement.bindNull(62);
                    statement.bindNull(63);
                    statement.bindNull(64);
                    statement.bindNull(65);
                }
                // The receiveGift part covers the last eight positions, 66 to 73. Position 73 must
                // stay the final one, or the placeholder count in the query no longer matches.
                if (entity.receiveGift != null) {
                    if (entity.receiveGift.getGiftId() == null) {
                        statement.bindNull(66);
                    } else {
                        statement.bindText(66, entity.receiveGift.getGiftId());
                    }
                    if (entity.receiveGift.getGiftIcon() == null) {
                        statement.bindNull(67);
                    } else {
                        statement.bindText(67, entity.receiveGift.getGiftIcon());
                    }
                    if (entity.receiveGift.getGiftName() == null) {
                        statement.bindNull(68);
                    } else {
                        statement.bindText(68, entity.receiveGift.getGiftName());
                    }
                    if (entity.receiveGift.getEffectId() == null) {
                        statement.bindNull(69);
                    } else {
                        statement.bindText(69, entity.receiveGift.getEffectId());
                    }
                    if (entity.receiveGift.getEffectType() == null) {
                        statement.bindNull(70);
                    } else {
                        statement.bindText(70, entity.receiveGift.getEffectType());
                    }
                    if (entity.receiveGift.getGiftCount() == null) {
                        statement.bindNull(71);
                    } else {
                        // intValue() runs only after the null check; calling it on a missing count
                        // would throw NullPointerException. This is also the only receiveGift
                        // value written through f instead of H.
                        statement.bindLong(71, entity.receiveGift.getGiftCount().intValue());
                    }
                    if (entity.receiveGift.getCrystalValue() == null) {
                        statement.bindNull(72);
                    } else {
                        statement.bindText(72, entity.receiveGift.getCrystalValue());
                    }
                    if (entity.receiveGift.getCrystalVisibleUid() == null) {
                        statement.bindNull(73);
                    } else {
                        statement.bindText(73, entity.receiveGift.getCrystalVisibleUid());
                    }
                } else {
                    statement.bindNull(66);
                    statement.bindNull(67);
                    statement.bindNull(68);
                    statement.bindNull(69);
                    statement.bindNull(70);
                    statement.bindNull(71);
                    statement.bindNull(72);
                    statement.bindNull(73);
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
            public void bind(@NonNull final SQLiteStatement statement, final TableIMData entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.id);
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
            public void bind(@NonNull final SQLiteStatement statement, final TableIMData entity) {
                // Position 1 sets `id` from entity.id, and position 74 matches on the same
                // entity.id. An update through this adapter therefore never moves a row to a
                // different id.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.id);
                }
                if (entity.groupId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.groupId);
                }
                // Same as the insert adapter: time, sendState, type and busType have no null
                // branch, so 0 is written as a value.
                statement.bindLong(3, entity.time);
                if (entity.from == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.from);
                }
                if (entity.to == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.to);
                }
                statement.bindLong(6, entity.sendState);
                statement.bindLong(7, entity.type);
                if (entity.chatType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.chatType);
                }
                if (entity.unSupportStringJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.unSupportStringJson);
                }
                if (entity.noticeString == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.noticeString);
                }
                statement.bindLong(11, entity.busType);
                if (entity.bizDataJson == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.bizDataJson);
                }
                // The embedded parts follow the same all-or-nothing rule as in the insert adapter.
                // A part that is absent here clears every one of its columns in the stored row.
                if (entity.text != null) {
                    if (entity.text.text == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindText(13, entity.text.text);
                    }
                } else {
                    statement.bindNull(13);
                }
                if (entity.image != null) {
                    if (entity.image.imageID == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindText(14, entity.image.imageID);
                    }
                    if (entity.image.thumb == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindText(15, entity.image.thumb);
                    }
                    // As with insert, a present image always writes w and h, even when they are 0.
                    // Only an absent image puts positions 16 and 17 on the null branch.
                    statement.bindLong(16, entity.image.w);
                    statement.bindLong(17, entity.image.h);
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                }
                if (entity.audio != null) {
                    if (entity.audio.text == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindText(18, entity.audio.text);
                    }
                    if (entity.audio.audioId == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindText(19, entity.audio.audioId);
                    }
                    statement.bindLong(20, entity.audio.during);
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                }
                if (entity.moments != null) {
                    statement.bindLong(21, entity.moments.type);
                    if (entity.moments.imageID == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindText(22, entity.moments.imageID);
                    }
                    if (entity.moments.text == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindText(23, entity.moments.text);
                    }
                    statement.bindLong(24, entity.moments.time);
                    if (entity.moments.feedID == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindText(25, entity.moments.feedID);
                    }
                    if (entity.moments.icon == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindText(26, entity.moments.icon);
                    }
                } else {
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                }
                if (entity.telephone != null) {
                    statement.bindLong(27, entity.telephone.type);
                    statement.bindLong(28, entity.telephone.duration);
                } else {
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
                if (entity.activity != null) {
                    if (entity.activity.imageID == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindText(29, entity.activity.imageID);
                    }
                    if (entity.activity.title == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindText(30, entity.activity.title);
                    }
                    if (entity.activity.subTitle == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindText(31, entity.activity.subTitle);
                    }
                    statement.bindLong(32, entity.activity.subType);
                    statement.bindLong(33, entity.activity.category);
                    if (entity.activity.mgoto == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindText(34, entity.activity.mgoto);
                    }
                } else {
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                }
                if (entity.superLike != null) {
                    if (entity.superLike.imageID == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindText(35, entity.superLike.imageID);
                    }
                    if (entity.superLike.content == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindText(36, entity.superLike.content);
                    }
                    if (entity.superLike.outerContent == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindText(37, entity.superLike.outerContent);
                    }
                    statement.bindLong(38, entity.superLike.needAnimat);
                    statement.bindLong(39, entity.superLike.animatType);
                    statement.bindLong(40, entity.superLike.hasExpired);
                } else {
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                }
                if (entity.activity2 != null) {
                    if (entity.activity2.avatar == null) {
                        statement.bindNull(41);
                    } else {
                        statement.bindText(41, entity.activity2.avatar);
                    }
                    if (entity.activity2.title == null) {
                        statement.bindNull(42);
                    } else {
                        statement.bindText(42, entity.activity2.title);
                    }
                    if (entity.activity2.icon == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindText(43, entity.activity2.icon);
                    }
                    if (entity.activity2.content == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindText(44, entity.activity2.content);
                    }
                    if (entity.activity2.backgroundUrl == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindText(45, entity.activity2.backgroundUrl);
                    }
                    if (entity.activity2.buttonText == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindText(46, entity.activity2.buttonText);
                    }
                    if (entity.activity2.action == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindText(47, entity.activity2.action);
                    }
                } else {
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                }
                // Each getter from here on is again called twice, once for the check and once for
                // the value, so it must be stable between the two calls.
                if (entity.relationInfo != null) {
                    statement.bindLong(48, entity.relationInfo.getBusType());
                    if (entity.relationInfo.getTitle() == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindText(49, entity.relationInfo.getTitle());
                    }
                    if (entity.relationInfo.getGender() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindText(50, entity.relationInfo.getGender());
                    }
                    if (entity.relationInfo.getAvatar() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindText(51, entity.relationInfo.getAvatar());
                    }
                    if (entity.relationInfo.getAge() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindText(52, entity.relationInfo.getAge());
                    }
                    if (entity.relationInfo.getDistance() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindText(53, entity.relationInfo.getDistance());
                    }
                    if (entity.relationInfo.getCountryName() == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindText(54, entity.relationInfo.getCountryName());
                    }
                    if (entity.relationInfo.getCountryFlag() == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindText(55, entity.relationInfo.getCountryFlag());
                    }
                } else {
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                }
                if (entity.callInvite != null) {
                    if (entity.callInvite.getTitle() == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindText(56, entity.callInvite.getTitle());
                    }
                    if (entity.callInvite.getDesc() == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindText(57, entity.callInvite.getDesc());
                    }
                    if (entity.callInvite.getAvatar() == null) {
                        statement.bindNull(58);
                    } else {
                        statement.bindText(58, entity.callInvite.getAvatar());
                    }
                } else {
                    statement.bindNull(56);
                    statement.bindNull(57);
                    statement.bindNull(58);
                }
                if (entity.taskInfo != null) {
                    if (entity.taskInfo.getIcon() == null) {
                        statement.bindNull(59);
                    } else {
                        statement.bindText(59, entity.taskInfo.getIcon());
                    }
                    if (entity.taskInfo.getTitle() == null) {
                        statement.bindNull(60);
                    } else {
                        statement.bindText(60, entity.taskInfo.getTitle());
                    }
                    statement.bindLong(61, entity.taskInfo.getButtonType());
                    if (entity.taskInfo.getButtonText() == null) {
                        statement.bindNull(62);
                    } else {
                        statement.bindText(62, entity.taskInfo.getButtonText());
                    }
                    if (entity.taskInfo.getButtonTextColor() == null) {
                        statement.bindNull(63);
                    } else {
                        statement.bindText(63, entity.taskInfo.getButtonTextColor());
                    }
                    if (entity.taskInfo.getButtonBgColor() == null) {
                        statement.bindNull(64);
                    } else {
                        statement.bindText(64, entity.taskInfo.getButtonBgColor());
                    }
                    if (entity.taskInfo.getGiftId() == null) {
                        statement.bindNull(65);
                    } else {
                        statement.bindText(65, entity.taskInfo.getGiftId());
                    }
                } else {
                    statement.bindNull(59);
                    statement.bindNull(60);
                    statement.bindNull(61);
                    statement.bindNull(62);
                    statement.bindNull(63);
                    statement.bindNull(64);
                    statement.bindNull(65);
                }
                if (entity.receiveGift != null) {
                    if (entity.receiveGift.getGiftId() == null) {
                        statement.bindNull(66);
                    } else {
                        statement.bindText(66, entity.receiveGift.getGiftId());
                    }
                    if (entity.receiveGift.getGiftIcon() == null) {
                        statement.bindNull(67);
                    } else {
                        statement.bindText(67, entity.receiveGift.getGiftIcon());
                    }
                    if (entity.receiveGift.getGiftName() == null) {
                        statement.bindNull(68);
                    } else {
                        statement.bindText(68, entity.receiveGift.getGiftName());
                    }
                    if (entity.receiveGift.getEffectId() == null) {
                        statement.bindNull(69);
                    } else {
                        statement.bindText(69, entity.receiveGift.getEffectId());
                    }
                    if (entity.receiveGift.getEffectType() == null) {
                        statement.bindNull(70);
                    } else {
                        statement.bindText(70, entity.receiveGift.getEffectType());
                    }
                    if (entity.receiveGift.getGiftCount() == null) {
                        statement.bindNull(71);
                    } else {
                        // Unboxed only after the null check, for the same reason as in the insert
                        // adapter.
                        statement.bindLong(71, entity.receiveGift.getGiftCount().intValue());
                    }
                    if (entity.receiveGift.getCrystalValue() == null) {
                        statement.bindNull(72);
                    } else {
                        statement.bindText(72, entity.receiveGift.getCrystalValue());
                    }
                    if (entity.receiveGift.getCrystalVisibleUid() == null) {
                        statement.bindNull(73);
                    } else {
                        statement.bindText(73, entity.receiveGift.getCrystalVisibleUid());
                    }
                } else {
                    statement.bindNull(66);
                    statement.bindNull(67);
                    statement.bindNull(68);
                    statement.bindNull(69);
                    statement.bindNull(70);
                    statement.bindNull(71);
                    statement.bindNull(72);
                    statement.bindNull(73);
                }
                // the row to update is matched by its id
                if (entity.id == null) {
                    statement.bindNull(74);
                } else {
                    statement.bindText(74, entity.id);
                }
            }
        };
    }

    /*
     * Data access for the tb_im message table. Each override below runs a single prepared statement
     * through the Room database. The query and insert helpers work on a connection that the caller
     * supplies.
     */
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

    /*
     * Room-style DAO over the tb_im table. Every method runs its SQL through DBUtil.performBlocking,
     * which blocks the calling thread until the database work finishes.
     */
  @Override
  public TableIMData getById(String id) {
    // A single-row read: the second flag marks it read-only, and the third flag keeps it outside a
    // transaction.
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      return findById(id, _connection);
    });
  }

  @Override
  public List<TableIMData> getPage(String groupId, int limit) {
    // Page reads run read-only but inside a transaction, so the helper's query sees one consistent
    // snapshot.
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      return queryRecentMessages(groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getPageAfter(String groupId, int limit, long time) {
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      // The helper takes time before groupId, unlike this method's parameter order, so keep the
      // arguments in this order when editing.
      return getOlderBefore(time, groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getLatest(String groupId, int limit) {
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      return queryRecentMessages2(groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getOlder(String groupId, int limit) {
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      return loadGroupMessages(groupId, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getOlderAfter(String groupId, int limit, long time) {
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      // As in getPageAfter, time goes first to the helper.
      return queryGroupMessages(time, groupId, limit, _connection);
    });
  }

  @Override
  public int countUnread(String userId, int type) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      // Counts rows with chatType 1 and type equal to the given value where the user is either
      // sender or receiver. Read state is not part of the filter.
      final String _sql = "SELECT COUNT(*) FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND type=?;";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      return queryMessagesByUserAndType(groupId, time, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getRangeForward(String groupId, int time, int limit) {
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      return queryMessagesByUser(groupId, time, limit, _connection);
    });
  }

  @Override
  public List<TableIMData> getAll() {
    return DBUtil.performBlocking(database, true, true, (_connection) -> {
      // Returns only rows whose unSupportStringJson is not NULL, newest time first. The getter
      // indices below follow this column list exactly: 0 to 60 are the embedded fields and 61 to
      // 72 are the tb_im columns. Adding, removing or reordering a column here means renumbering
      // every read below.
      final String _sql = "SELECT `text_text`, `image_imageID`, `image_thumb`, `image_w`, `image_h`, `audio_text`, `audio_audioId`, `audio_during`, `moments_type`, `moments_imageID`, `moments_text`, `moments_time`, `moments_feedID`, `moments_icon`, `telephone_type`, `telephone_duration`, `activity_imageID`, `activity_title`, `activity_subTitle`, `activity_subType`, `activity_category`, `activity_mgoto`, `superLike_imageID`, `superLike_content`, `superLike_outerContent`, `superLike_needAnimat`, `superLike_animatType`, `superLike_hasExpired`, `activity2_avatar`, `activity2_title`, `activity2_icon`, `activity2_content`, `activity2_backgroundUrl`, `activity2_buttonText`, `activity2_action`, `relationInfo_busType`, `relationInfo_title`, `relationInfo_gender`, `relationInfo_avatar`, `relationInfo_age`, `relationInfo_distance`, `relationInfo_countryName`, `relationInfo_countryFlag`, `callInvite_title`, `callInvite_desc`, `callInvite_avatar`, `taskInfo_icon`, `taskInfo_title`, `taskInfo_buttonType`, `taskInfo_buttonText`, `taskInfo_buttonTextColor`, `taskInfo_buttonBgColor`, `taskInfo_giftId`, `receiveGift_giftId`, `receiveGift_giftIcon`, `receiveGift_giftName`, `receiveGift_effectId`, `receiveGift_effectType`, `receiveGift_giftCount`, `receiveGift_crystalValue`, `receiveGift_crystalVisibleUid`, `tb_im`.`id` AS `id`, `tb_im`.`groupId` AS `groupId`, `tb_im`.`time` AS `time`, `tb_im`.`from` AS `from`, `tb_im`.`to` AS `to`, `tb_im`.`sendState` AS `sendState`, `tb_im`.`type` AS `type`, `tb_im`.`chatType` AS `chatType`, `tb_im`.`unSupportStringJson` AS `unSupportStringJson`, `tb_im`.`notice` AS `notice`, `tb_im`.`busType` AS `busType`, `tb_im`.`bizDataJson` AS `bizDataJson` FROM tb_im WHERE unSupportStringJson IS NOT NULL ORDER BY time DESC;";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      return insertMessages(messages, _connection);
    });
  }

  @Override
  public void updateContent(String id, String content) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Besides replacing the notice, this always forces type to 3. That moves the row between the
      // type filters used by countUnread and the helper queries.
      final String _sql = "UPDATE tb_im SET notice=? , type=3 WHERE `id`=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Despite its name, this keeps the row and only sets sendState to 1. The message therefore
      // still appears in later reads.
      final String _sql = "UPDATE tb_im  SET sendState=1 WHERE `id`=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // The status string is stored in image_imageID. A non-null value makes getAll build a
      // DataImage for that row even when it had no image before.
      final String _sql = "UPDATE tb_im SET image_imageID=? WHERE `id`=? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "UPDATE tb_im SET sendState=? WHERE `id`=? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // sendState and time change in one statement, so a reader never sees one of them updated
      // without the other. The new time also moves the row within time-ordered reads such as
      // getAll.
      final String _sql = "UPDATE tb_im SET sendState=? , time=? WHERE `id`=? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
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

    /*
     * A data access class for the tb_im table. Its methods are static and take the connection as an
     * argument, so the caller owns that connection and its transaction.
     */
    @NonNull
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    // Looks up a single IM record by its id and rebuilds its embedded content parts;
    // an embedded part stays null when all of its columns are null.
    public static TableIMData findById(String msgId, SQLiteConnection _connection) {
        // SELECT * returns every column of tb_im. A column added to the table is ignored unless a
        // matching SQLiteStatementUtil.getColumnIndexOrThrow lookup and read are added below.
        final String _sql = "SELECT * FROM tb_im WHERE `id`=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null msgId is bound as SQL NULL, and `id`=NULL is never true in SQL. So a null id
            // always finds no row and the method returns null.
            if (msgId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, msgId);
            }
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            final int _cursorIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
            final int _cursorIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
            final int _cursorIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
            final int _cursorIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
            final int _cursorIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
            final int _cursorIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
            final int _cursorIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
            final int _cursorIndexOfTextText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
            final int _cursorIndexOfImageImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
            final int _cursorIndexOfImageThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
            final int _cursorIndexOfImageW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
            final int _cursorIndexOfImageH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
            final int _cursorIndexOfAudioText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
            final int _cursorIndexOfAudioAudioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
            final int _cursorIndexOfAudioDuring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
            final int _cursorIndexOfMomentsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
            final int _cursorIndexOfMomentsImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
            final int _cursorIndexOfMomentsText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
            final int _cursorIndexOfMomentsTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
            final int _cursorIndexOfMomentsFeedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
            final int _cursorIndexOfMomentsIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
            final int _cursorIndexOfTelephoneType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
            final int _cursorIndexOfTelephoneDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
            final int _cursorIndexOfActivityImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
            final int _cursorIndexOfActivityTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
            final int _cursorIndexOfActivitySubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
            final int _cursorIndexOfActivitySubType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
            final int _cursorIndexOfActivityCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
            final int _cursorIndexOfActivityMgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
            final int _cursorIndexOfSuperLikeImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
            final int _cursorIndexOfSuperLikeContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
            final int _cursorIndexOfSuperLikeOuterContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
            final int _cursorIndexOfSuperLikeNeedAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
            final int _cursorIndexOfSuperLikeAnimatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
            final int _cursorIndexOfSuperLikeHasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
            final int _cursorIndexOfActivity2Avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
            final int _cursorIndexOfActivity2Title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
            final int _cursorIndexOfActivity2Icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
            final int _cursorIndexOfActivity2Content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
            final int _cursorIndexOfActivity2BackgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
            final int _cursorIndexOfActivity2ButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
            final int _cursorIndexOfActivity2Action = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
            final int _cursorIndexOfRelationInfoBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
            final int _cursorIndexOfRelationInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
            final int _cursorIndexOfRelationInfoGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
            final int _cursorIndexOfRelationInfoAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
            final int _cursorIndexOfRelationInfoAge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
            final int _cursorIndexOfRelationInfoDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
            final int _cursorIndexOfRelationInfoCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
            final int _cursorIndexOfRelationInfoCountryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
            final int _cursorIndexOfCallInviteTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
            final int _cursorIndexOfCallInviteDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
            final int _cursorIndexOfCallInviteAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
            final int _cursorIndexOfTaskInfoIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
            final int _cursorIndexOfTaskInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
            final int _cursorIndexOfTaskInfoButtonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
            final int _cursorIndexOfTaskInfoButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
            final int _cursorIndexOfTaskInfoButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
            final int _cursorIndexOfTaskInfoButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
            final int _cursorIndexOfTaskInfoGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
            final int _cursorIndexOfReceiveGiftGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
            final int _cursorIndexOfReceiveGiftGiftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
            final int _cursorIndexOfReceiveGiftGiftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
            final int _cursorIndexOfReceiveGiftEffectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
            final int _cursorIndexOfReceiveGiftEffectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
            final int _cursorIndexOfReceiveGiftGiftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
            final int _cursorIndexOfReceiveGiftCrystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
            final int _cursorIndexOfReceiveGiftCrystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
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
                // side needs the name string passed to SQLiteStatementUtil.getColumnIndexOrThrow above to change with it.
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

    /*
     * Reads group-chat rows from tb_im and turns each flat row into a TableIMData. Columns with a
     * shared prefix such as image_ or taskInfo_ are rebuilt into one nested object per prefix.
     */
    /**
     * Returns at most count group messages (chatType=1) that userId sent or received, newest
     * first, as a list of TableIMData. A null userId binds SQL NULL, and `from`=NULL is never true
     * in SQL, so a null userId always yields an empty list. A count of 0 also yields an empty
     * list, and SQLite treats a negative LIMIT as no limit.
     */
    public static List queryRecentMessages(String userId, int count, SQLiteConnection _connection) {
        // `from` and `to` are SQL keywords, so they must stay backquoted. ORDER BY time DESC runs
        // before LIMIT, so with count 20 the 20 newest matching rows come back, not 20 arbitrary
        // ones.
        final String _sql = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) ORDER BY time DESC LIMIT ?;";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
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
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            final int _cursorIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
            final int _cursorIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
            final int _cursorIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
            final int _cursorIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
            final int _cursorIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
            final int _cursorIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
            final int _cursorIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
            final int _cursorIndexOfTextText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
            final int _cursorIndexOfImageImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
            final int _cursorIndexOfImageThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
            final int _cursorIndexOfImageW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
            final int _cursorIndexOfImageH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
            final int _cursorIndexOfAudioText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
            final int _cursorIndexOfAudioAudioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
            final int _cursorIndexOfAudioDuring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
            final int _cursorIndexOfMomentsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
            final int _cursorIndexOfMomentsImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
            final int _cursorIndexOfMomentsText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
            final int _cursorIndexOfMomentsTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
            final int _cursorIndexOfMomentsFeedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
            final int _cursorIndexOfMomentsIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
            final int _cursorIndexOfTelephoneType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
            final int _cursorIndexOfTelephoneDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
            final int _cursorIndexOfActivityImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
            final int _cursorIndexOfActivityTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
            final int _cursorIndexOfActivitySubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
            final int _cursorIndexOfActivitySubType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
            final int _cursorIndexOfActivityCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
            final int _cursorIndexOfActivityMgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
            final int _cursorIndexOfSuperLikeImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
            final int _cursorIndexOfSuperLikeContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
            final int _cursorIndexOfSuperLikeOuterContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
            final int _cursorIndexOfSuperLikeNeedAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
            final int _cursorIndexOfSuperLikeAnimatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
            final int _cursorIndexOfSuperLikeHasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
            final int _cursorIndexOfActivity2Avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
            final int _cursorIndexOfActivity2Title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
            final int _cursorIndexOfActivity2Icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
            final int _cursorIndexOfActivity2Content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
            final int _cursorIndexOfActivity2BackgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
            final int _cursorIndexOfActivity2ButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
            final int _cursorIndexOfActivity2Action = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
            final int _cursorIndexOfRelationInfoBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
            final int _cursorIndexOfRelationInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
            final int _cursorIndexOfRelationInfoGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
            final int _cursorIndexOfRelationInfoAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
            final int _cursorIndexOfRelationInfoAge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
            final int _cursorIndexOfRelationInfoDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
            final int _cursorIndexOfRelationInfoCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
            final int _cursorIndexOfRelationInfoCountryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
            final int _cursorIndexOfCallInviteTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
            final int _cursorIndexOfCallInviteDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
            final int _cursorIndexOfCallInviteAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
            final int _cursorIndexOfTaskInfoIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
            final int _cursorIndexOfTaskInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
            final int _cursorIndexOfTaskInfoButtonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
            final int _cursorIndexOfTaskInfoButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
            final int _cursorIndexOfTaskInfoButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
            final int _cursorIndexOfTaskInfoButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
            final int _cursorIndexOfTaskInfoGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
            final int _cursorIndexOfReceiveGiftGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
            final int _cursorIndexOfReceiveGiftGiftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
            final int _cursorIndexOfReceiveGiftGiftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
            final int _cursorIndexOfReceiveGiftEffectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
            final int _cursorIndexOfReceiveGiftEffectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
            final int _cursorIndexOfReceiveGiftGiftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
            final int _cursorIndexOfReceiveGiftCrystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
            final int _cursorIndexOfReceiveGiftCrystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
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

    /*
     * Reads rows of tb_im into TableIMData objects. Each nested object on TableIMData is rebuilt from
     * its own prefixed columns, such as text_, image_ or receiveGift_. The method below is static and
     * takes the connection from the caller.
     */
    /**
     * Returns up to topNum rows of tb_im where chatType is 1, the type is 1, 2 or 4, and uid is
     * either the sender or the receiver. The list is never null, and it is empty when no row
     * matches. The caller owns the connection. Only the statement prepared here is closed.
     */
    public static List<TableIMData> queryRecentMessages2(String uid, int topNum, SQLiteConnection _connection) {
        // ORDER BY time ASC is applied before LIMIT, so the result holds the earliest topNum
        // matching rows, oldest first. For example, with ten matching rows and topNum 3, the three
        // lowest times come back. from and to are quoted with backticks because both are SQL
        // keywords. In SQLite, LIMIT 0 returns no rows and a negative LIMIT removes the cap.
        final String _sql = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND (type=1 OR type=2 OR type=4) ORDER BY time ASC LIMIT ?;";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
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
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            final int _cursorIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
            final int _cursorIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
            final int _cursorIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
            final int _cursorIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
            final int _cursorIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
            final int _cursorIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
            final int _cursorIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
            final int _cursorIndexOfText2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
            final int _cursorIndexOfImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
            final int _cursorIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
            final int _cursorIndexOfW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
            final int _cursorIndexOfH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
            final int _cursorIndexOfText3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
            final int _cursorIndexOfAudioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
            final int _cursorIndexOfDuring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
            final int _cursorIndexOfType2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
            final int _cursorIndexOfImageID2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
            final int _cursorIndexOfText4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
            final int _cursorIndexOfTime2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
            final int _cursorIndexOfFeedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
            final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
            final int _cursorIndexOfType3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
            final int _cursorIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
            final int _cursorIndexOfImageID3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
            final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
            final int _cursorIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
            final int _cursorIndexOfSubType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
            final int _cursorIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
            final int _cursorIndexOfMgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
            final int _cursorIndexOfImageID4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
            final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
            final int _cursorIndexOfOuterContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
            final int _cursorIndexOfNeedAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
            final int _cursorIndexOfAnimatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
            final int _cursorIndexOfHasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
            final int _cursorIndexOfAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
            final int _cursorIndexOfTitle2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
            final int _cursorIndexOfIcon2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
            final int _cursorIndexOfContent2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
            final int _cursorIndexOfBackgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
            final int _cursorIndexOfButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
            final int _cursorIndexOfAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
            final int _cursorIndexOfRelationInfoBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
            final int _cursorIndexOfRelationInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
            final int _cursorIndexOfRelationInfoGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
            final int _cursorIndexOfRelationInfoAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
            final int _cursorIndexOfRelationInfoAge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
            final int _cursorIndexOfRelationInfoDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
            final int _cursorIndexOfRelationInfoCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
            final int _cursorIndexOfRelationInfoCountryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
            final int _cursorIndexOfVoiceCallInviteDataTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
            final int _cursorIndexOfVoiceCallInviteDataDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
            final int _cursorIndexOfVoiceCallInviteDataAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
            final int _cursorIndexOfIcon3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
            final int _cursorIndexOfTitle3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
            final int _cursorIndexOfButtonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
            final int _cursorIndexOfButtonText2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
            final int _cursorIndexOfButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
            final int _cursorIndexOfButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
            final int _cursorIndexOfGiftIdTask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
            final int _cursorIndexOfGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
            final int _cursorIndexOfGiftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
            final int _cursorIndexOfGiftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
            final int _cursorIndexOfEffectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
            final int _cursorIndexOfEffectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
            final int _cursorIndexOfGiftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
            final int _cursorIndexOfCrystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
            final int _cursorIndexOfCrystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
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

    /*
     * Maps rows of tb_im into TableIMData objects, filling each message's nested payload objects from
     * their prefixed columns.
     */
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

    /*
     * Read access to rows of tb_im whose chatType is 1. All queries are static and take the connection
     * as a parameter, so no instance state is involved.
     */
    /**
     * Returns up to limit rows of the given type where uid is either the sender or the recipient,
     * newest first, as a raw List of TableIMData. When nothing matches, the result is an empty
     * list, never null. For example, with limit 20 and 50 matching rows, only the 20 with the
     * largest time values come back.
     */
    public static List queryMessagesByUserAndType(String uid, int messageType, int limit, SQLiteConnection _connection) {
        // `from` and `to` are backquoted because both are SQL keywords and would not parse as bare
        // column names. LIMIT is applied after the filter and the ordering. Rows with equal time
        // have no defined order relative to each other, so a cut at the limit can fall between
        // them either way.
        final String _sql = "SELECT * FROM tb_im WHERE chatType=1 AND (`from`=? OR `to`=?) AND type=? ORDER BY time DESC LIMIT ?;";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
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
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            final int _cursorIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
            final int _cursorIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
            final int _cursorIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
            final int _cursorIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
            final int _cursorIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
            final int _cursorIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
            final int _cursorIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
            final int _cursorIndexOfTextText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
            final int _cursorIndexOfImageImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
            final int _cursorIndexOfImageThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
            final int _cursorIndexOfImageW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
            final int _cursorIndexOfImageH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
            final int _cursorIndexOfAudioText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
            final int _cursorIndexOfAudioAudioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
            final int _cursorIndexOfAudioDuring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
            final int _cursorIndexOfMomentsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
            final int _cursorIndexOfMomentsImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
            final int _cursorIndexOfMomentsText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
            final int _cursorIndexOfMomentsTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
            final int _cursorIndexOfMomentsFeedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
            final int _cursorIndexOfMomentsIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
            final int _cursorIndexOfTelephoneType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
            final int _cursorIndexOfTelephoneDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
            final int _cursorIndexOfActivityImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
            final int _cursorIndexOfActivityTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
            final int _cursorIndexOfActivitySubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
            final int _cursorIndexOfActivitySubType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
            final int _cursorIndexOfActivityCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
            final int _cursorIndexOfActivityMgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
            final int _cursorIndexOfSuperLikeImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
            final int _cursorIndexOfSuperLikeContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
            final int _cursorIndexOfSuperLikeOuterContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
            final int _cursorIndexOfSuperLikeNeedAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
            final int _cursorIndexOfSuperLikeAnimatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
            final int _cursorIndexOfSuperLikeHasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
            final int _cursorIndexOfActivity2Avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
            final int _cursorIndexOfActivity2Title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
            final int _cursorIndexOfActivity2Icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
            final int _cursorIndexOfActivity2Content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
            final int _cursorIndexOfActivity2BackgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
            final int _cursorIndexOfActivity2ButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
            final int _cursorIndexOfActivity2Action = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
            final int _cursorIndexOfRelationInfoBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
            final int _cursorIndexOfRelationInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
            final int _cursorIndexOfRelationInfoGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
            final int _cursorIndexOfRelationInfoAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
            final int _cursorIndexOfRelationInfoAge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
            final int _cursorIndexOfRelationInfoDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
            final int _cursorIndexOfRelationInfoCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
            final int _cursorIndexOfRelationInfoCountryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
            final int _cursorIndexOfCallInviteTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
            final int _cursorIndexOfCallInviteDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
            final int _cursorIndexOfCallInviteAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
            final int _cursorIndexOfTaskInfoIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
            final int _cursorIndexOfTaskInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
            final int _cursorIndexOfTaskInfoButtonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
            final int _cursorIndexOfTaskInfoButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
            final int _cursorIndexOfTaskInfoButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
            final int _cursorIndexOfTaskInfoButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
            final int _cursorIndexOfTaskInfoGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
            final int _cursorIndexOfReceiveGiftGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
            final int _cursorIndexOfReceiveGiftGiftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
            final int _cursorIndexOfReceiveGiftGiftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
            final int _cursorIndexOfReceiveGiftEffectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
            final int _cursorIndexOfReceiveGiftEffectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
            final int _cursorIndexOfReceiveGiftGiftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
            final int _cursorIndexOfReceiveGiftCrystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
            final int _cursorIndexOfReceiveGiftCrystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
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

    /*
     * Row mapping for tb_im queries. The method is static and gets its connection as an argument, so
     * it uses no instance state.
     */
  // Reads up to limit rows with chatType 1 that are older than time and were sent from or to
  // the given id, newest first, and maps each row and its optional nested parts into a TableIMData.
  public static List getOlderBefore(final long time, final String id, final int limit,
      SQLiteConnection _connection) {
    // `from` and `to` are quoted because both are SQL keywords. The strict time < ? leaves out any
    // row whose time equals the given value. chatType=1 is fixed in the SQL text and is not a
    // parameter.
    final String _sql = "SELECT * FROM tb_im WHERE time < ? AND chatType=1 AND (`from`=? OR `to`=?) ORDER BY time DESC LIMIT ?;";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are numbered from 1 in the order they appear in the SQL: time, id for `from`,
      // id for `to`, limit. Any change to the WHERE clause must renumber these bindings to match.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      // The same id fills both the `from` and the `to` placeholder, so a message matches whether
      // that id is its sender or its receiver. Each placeholder needs its own null branch.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, id);
      }
      _argIndex = 3;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, id);
      }
      // SQLite applies LIMIT as given. A negative limit removes the upper bound, and 0 returns no
      // rows.
      _argIndex = 4;
      _stmt.bindLong(_argIndex, limit);
      // These strings must match the tb_im column names exactly, including the prefixes that group
      // the nested parts (text_, image_, audio_ and so on). The `notice` column feeds the
      // noticeString field.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
      final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
      final int _cursorIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
      final int _cursorIndexOfTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to");
      final int _cursorIndexOfSendState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sendState");
      final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
      final int _cursorIndexOfUnSupportStringJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unSupportStringJson");
      final int _cursorIndexOfNoticeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice");
      final int _cursorIndexOfBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busType");
      final int _cursorIndexOfBizDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bizDataJson");
      final int _cursorIndexOfTextText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text_text");
      final int _cursorIndexOfImageImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_imageID");
      final int _cursorIndexOfImageThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_thumb");
      final int _cursorIndexOfImageW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_w");
      final int _cursorIndexOfImageH = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_h");
      final int _cursorIndexOfAudioText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_text");
      final int _cursorIndexOfAudioAudioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_audioId");
      final int _cursorIndexOfAudioDuring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audio_during");
      final int _cursorIndexOfMomentsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_type");
      final int _cursorIndexOfMomentsImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_imageID");
      final int _cursorIndexOfMomentsText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_text");
      final int _cursorIndexOfMomentsTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_time");
      final int _cursorIndexOfMomentsFeedID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_feedID");
      final int _cursorIndexOfMomentsIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moments_icon");
      final int _cursorIndexOfTelephoneType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_type");
      final int _cursorIndexOfTelephoneDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telephone_duration");
      final int _cursorIndexOfActivityImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_imageID");
      final int _cursorIndexOfActivityTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_title");
      final int _cursorIndexOfActivitySubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subTitle");
      final int _cursorIndexOfActivitySubType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_subType");
      final int _cursorIndexOfActivityCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_category");
      final int _cursorIndexOfActivityMgoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity_mgoto");
      final int _cursorIndexOfSuperLikeImageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_imageID");
      final int _cursorIndexOfSuperLikeContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_content");
      final int _cursorIndexOfSuperLikeOuterContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_outerContent");
      final int _cursorIndexOfSuperLikeNeedAnimat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_needAnimat");
      final int _cursorIndexOfSuperLikeAnimatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_animatType");
      final int _cursorIndexOfSuperLikeHasExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superLike_hasExpired");
      final int _cursorIndexOfActivity2Avatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_avatar");
      final int _cursorIndexOfActivity2Title = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_title");
      final int _cursorIndexOfActivity2Icon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_icon");
      final int _cursorIndexOfActivity2Content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_content");
      final int _cursorIndexOfActivity2BackgroundUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_backgroundUrl");
      final int _cursorIndexOfActivity2ButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_buttonText");
      final int _cursorIndexOfActivity2Action = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activity2_action");
      final int _cursorIndexOfRelationInfoBusType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_busType");
      final int _cursorIndexOfRelationInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_title");
      final int _cursorIndexOfRelationInfoGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_gender");
      final int _cursorIndexOfRelationInfoAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_avatar");
      final int _cursorIndexOfRelationInfoAge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_age");
      final int _cursorIndexOfRelationInfoDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_distance");
      final int _cursorIndexOfRelationInfoCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryName");
      final int _cursorIndexOfRelationInfoCountryFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relationInfo_countryFlag");
      final int _cursorIndexOfCallInviteTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_title");
      final int _cursorIndexOfCallInviteDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_desc");
      final int _cursorIndexOfCallInviteAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callInvite_avatar");
      final int _cursorIndexOfTaskInfoIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_icon");
      final int _cursorIndexOfTaskInfoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_title");
      final int _cursorIndexOfTaskInfoButtonType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonType");
      final int _cursorIndexOfTaskInfoButtonText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonText");
      final int _cursorIndexOfTaskInfoButtonTextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonTextColor");
      final int _cursorIndexOfTaskInfoButtonBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_buttonBgColor");
      final int _cursorIndexOfTaskInfoGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskInfo_giftId");
      final int _cursorIndexOfReceiveGiftGiftId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftId");
      final int _cursorIndexOfReceiveGiftGiftIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftIcon");
      final int _cursorIndexOfReceiveGiftGiftName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftName");
      final int _cursorIndexOfReceiveGiftEffectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectId");
      final int _cursorIndexOfReceiveGiftEffectType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_effectType");
      final int _cursorIndexOfReceiveGiftGiftCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_giftCount");
      final int _cursorIndexOfReceiveGiftCrystalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalValue");
      final int _cursorIndexOfReceiveGiftCrystalVisibleUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiveGift_crystalVisibleUid");
      // The result is never null. It is empty when no row matches.
      final List _result = new ArrayList();
      // One TableIMData is added per row, in the newest-first order the query returns.
      while (_stmt.step()) {
        final DataText _tmpText;
        // A text part exists only when text_text is not NULL. An empty string still produces one.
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
        // An image part is built when at least one of its four columns is not NULL, and image
        // stays null only when all four are NULL. Every nested part below follows the same
        // any-column-set rule, so a part can exist with most of its fields empty.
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
            _tmpAudio.text = _stmt.getText(_cursorIndexOfAudioText);
          }
          if (_stmt.isNull(_cursorIndexOfAudioAudioId)) {
            _tmpAudio.audioId = null;
          } else {
            _tmpAudio.audioId = _stmt.getText(_cursorIndexOfAudioAudioId);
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
        // The three superLike flags are stored as ints, not booleans, so any stored number passes
        // through after the 32-bit cast.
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
          _tmpRelationInfo = new RelationInfo();
          // RelationInfo is filled through setters rather than fields. Age and distance are read
          // as text, not numbers.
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
        // The call-invite part holds only text, and each field keeps a NULL column as null.
        final VoiceCallInvite _tmpCallInvite;
        if (!(_stmt.isNull(_cursorIndexOfCallInviteTitle) && _stmt.isNull(_cursorIndexOfCallInviteDesc) && _stmt.isNull(_cursorIndexOfCallInviteAvatar))) {
          _tmpCallInvite = new VoiceCallInvite();
          final String _tmpTitle_1;
          if (_stmt.isNull(_cursorIndexOfCallInviteTitle)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = _stmt.getText(_cursorIndexOfCallInviteTitle);
          }
          _tmpCallInvite.setTitle(_tmpTitle_1);
          final String _tmpDesc;
          if (_stmt.isNull(_cursorIndexOfCallInviteDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = _stmt.getText(_cursorIndexOfCallInviteDesc);
          }
          _tmpCallInvite.setDesc(_tmpDesc);
          final String _tmpAvatar_1;
          if (_stmt.isNull(_cursorIndexOfCallInviteAvatar)) {
            _tmpAvatar_1 = null;
          } else {
            _tmpAvatar_1 = _stmt.getText(_cursorIndexOfCallInviteAvatar);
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
            _tmpIcon = _stmt.getText(_cursorIndexOfTaskInfoIcon);
          }
          final String _tmpTitle_2;
          if (_stmt.isNull(_cursorIndexOfTaskInfoTitle)) {
            _tmpTitle_2 = null;
          } else {
            _tmpTitle_2 = _stmt.getText(_cursorIndexOfTaskInfoTitle);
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
            _tmpCrystalValue = _stmt.getText(_cursorIndexOfReceiveGiftCrystalValue);
          }
          final String _tmpCrystalVisibleUid;
          if (_stmt.isNull(_cursorIndexOfReceiveGiftCrystalVisibleUid)) {
            _tmpCrystalVisibleUid = null;
          } else {
            _tmpCrystalVisibleUid = _stmt.getText(_cursorIndexOfReceiveGiftCrystalVisibleUid);
          }
          _tmpReceiveGift = new ReceiveGiftData(_tmpGiftId_1,_tmpGiftIcon,_tmpGiftName,_tmpEffectId,_tmpEffectType,_tmpGiftCount,_tmpCrystalValue,_tmpCrystalVisibleUid);
        }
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
        // sendState, type and busType are primitive ints with no null branch, unlike the text
        // fields around them.
        _item.sendState = (int) (_stmt.getLong(_cursorIndexOfSendState));
        _item.type = (int) (_stmt.getLong(_cursorIndexOfType));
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

    // The newest limit rows of one group (chatType=2): queryGroupMessages with no time bound.
    public static List<TableIMData> loadGroupMessages(String groupId, int limit, SQLiteConnection _connection) {
        return queryGroupMessages(Long.MAX_VALUE, groupId, limit, _connection);
    }
}
