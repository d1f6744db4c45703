/*
 * Stored chat message made of routing fields, type codes and one payload object per message kind.
 * A shared Gson instance, built once in the static block, serializes objects while leaving out
 * routing fields such as id, from and time, and toJson is the only way to reach it.
 * TableIMDataBuilder makes outgoing text, image and audio messages. It fills only the payload that
 * matches its type and sets sendState to 1.
 */
package com.live.honey.module.cloudim.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.live.honey.bean.EntranceEffect;
import com.live.honey.bean.GuideTask;
import com.live.honey.bean.group.GroupOperateNotice;
import com.live.honey.bean.im.DataActivity;
import com.live.honey.bean.im.DataActivity2;
import com.live.honey.bean.im.DataAudio;
import com.live.honey.bean.im.DataImage;
import com.live.honey.bean.im.DataInform;
import com.live.honey.bean.im.DataMoments;
import com.live.honey.bean.im.DataNotice;
import com.live.honey.bean.im.DataSuperLike;
import com.live.honey.bean.im.DataTelephone;
import com.live.honey.bean.im.DataText;
import com.live.honey.bean.im.ReceiveGiftData;
import com.live.honey.bean.im.RelationInfo;
import com.live.honey.bean.im.StarImUser;
import com.live.honey.bean.im.TaskInfoData;
import com.live.honey.bean.im.VoiceCallInvite;
import com.live.honey.util.AndroidUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

@Keep
public class TableIMData {

    /**
     * Marked non-null, yet the builder does not set it.
     */
    @NonNull
    public String id;
    public int type;
    public String from;
    public String to;
    public String groupId;
    public long time;
    public int sendState;
    public String noticeString;
    public ArrayList<DataNotice> notice;
    public boolean showTypeNotChange;

    public String chatType;
    /**
     * 业务消息类型
     */
    public int busType;
    public int subType;

    // -----------------------消息中的数据 -----------------
    // -----------------------普通消息类型内容----------------
    public DataText text;
    public DataImage image;
    public DataAudio audio;
    public DataTelephone telephone;
    public StarImUser fromUser;
    public DataInform inform;
    public DataMoments moments;
    public DataActivity activity;
    public DataSuperLike superLike;
    public ReceiveGiftData receiveGift;
    public DataActivity2 activity2;
    public VoiceCallInvite callInvite;
    public EntranceEffect effect;
    public RelationInfo relationInfo;
    public TaskInfoData taskInfo;

    public GroupOperateNotice groupOperateNotice;
    public GuideTask guideTask;

    public String bizDataJson;
    public String unSupportStringJson;

    /**
     * Built once when the class loads and shared by every toJson call.
     */
    private static final Gson gson;

    // 序列化时跳过 id、from、time 等基础字段，注解要求序列化的字段除外
    static {
        GsonBuilder builder = new GsonBuilder();
        gson = builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
            // Matches by field name on every class Gson walks, so a nested object's id, from, time
            // and so on are skipped too. The exception is a field carrying @Expose with
            // serialize() true.
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Expose exclude = f.getAnnotation(Expose.class);
                //注解要求序列化的字段不跳过
                if (exclude != null && exclude.serialize()) {
                    return false;
                }

                String name = f.getName();
                return "id".equals(name)
                        || "from".equals(name)
                        || "time".equals(name)
                        || "to".equals(name)
                        || "groupId".equals(name)
                        || "noticeString".equals(name)
                        || "sendState".equals(name);
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        }).create();
    }

    /**
     * Null input gives null rather than the text "null". For a message with id "m1", type 1 and
     * text "hi", the output holds type and text but not id. Gson's default also leaves out null
     * fields.
     */
    public static String toJson(Object object) {
        if (object == null)
            return null;
        return gson.toJson(object);
    }

    public static class TableIMDataBuilder {
        public String imageId;
        public String text;
        public long duration;
        public int type;

        /**
         * Codes 1 and -404 both become a text payload, 2 an image and 4 an audio. Any other code
         * sets only type and sendState, and builder fields that the chosen code does not use are
         * ignored.
         */
        public TableIMData build() {
            TableIMData data = new TableIMData();
            data.type = type;
            data.sendState = 1;
            switch (type) {
                case 1:
                case -404: {
                    DataText text = new DataText();
                    text.text = this.text;
                    data.text = text;
                }
                break;
                case 2: {
                    DataImage image = new DataImage();
                    image.imageID = imageId;
                    // Width and height are both fixed at 120 dp converted to pixels, whatever the
                    // real image size.
                    image.w = image.h = AndroidUtils.dpToPx(120);
                    data.image = image;
                }
                break;
                case 4: {
                    DataAudio audio = new DataAudio();
                    // The audio id comes from the text field, so audio callers pass it through
                    // setText along with setDuration.
                    audio.audioId = text;
                    audio.during = duration;
                    data.audio = audio;
                }
                break;
                default:
                    break;
            }
            data.sendState = 1;
            return data;
        }

        public TableIMDataBuilder setImageId(String imageId) {
            this.imageId = imageId;
            return this;
        }

        public TableIMDataBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TableIMDataBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public TableIMDataBuilder setType(int type) {
            this.type = type;
            return this;
        }
    }

    @Override
    public String toString() {
        // Only id is printed; all payload fields are left out.
        return "TableIMData{" +
                "id='" + id + '\'' +
                '}';
    }

}
