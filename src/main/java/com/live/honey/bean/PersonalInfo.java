/*
 * The user's own profile data: user, default index, tags, display country, close-friend relation,
 * entrance effect, animated avatar setting, edit-lock status and time, and album. Album items are
 * Background objects, which implement Parcelable so they can travel in Android intents and
 * bundles. Relation holds the friend, follower and following counts.
 */
package com.live.honey.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.live.honey.bean.relation.BosomFriendRelation;
import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人资料（自己）。
 */
public class PersonalInfo extends BaseApiBean {
    public User user;
    public int defaultIndex;
    public ArrayList<Tag> tagList;
    public UserDisplayCountry displayCountry;
    public BosomFriendRelation bosomFriendRelation;
    public EntranceEffect effect;
    public AnimAvatarSettingData animAvatarSetting;
    public int lockEditStatus;
    public long lockEditTime;
    public ArrayList<Background> albumList;

    public User getUser() {
        return user;
    }

    public ArrayList<Tag> getTagList() {
        return tagList;
    }

    public EntranceEffect getEffect() {
        return effect;
    }

    public ArrayList<Background> getAlbumList() {
        return albumList;
    }

    /**
     * 相册图片。An item with no url but a uri is a local pick not yet uploaded.
     */
    public static class Background implements Parcelable {
        public String id;
        public String url;
        public Uri uri;
        public int w;
        public int h;
        public int state;
        public boolean select;
        public boolean isServer;

        public String getUrl() {
            return url;
        }

        public Uri getUri() {
            return uri;
        }

        public int getState() {
            return state;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
        public Background() {
        }
        
        /**
         * An item known only by its id; url and uri stay null and the size stays 0.
         */
        public Background(String id) {
            this.id = id;
        }
        
        /**
         * A remote picture with its width and height; id and uri stay null.
         */
        public Background(String url, int w, int h) {
            this.url = url;
            this.w = w;
            this.h = h;
        }
        
        /**
         * Reads fields in exactly the order writeToParcel writes them: id, url, uri, w, h, state,
         * select, isServer. Changing one side without the other shifts every later field. Each
         * boolean travels as one byte, and any nonzero byte reads as true.
         */
        protected Background(Parcel in) {
            id = in.readString();
            url = in.readString();
            // Uses Uri's class loader so the nested parcelable can be rebuilt; a uri written as
            // null reads back as null.
            uri = in.readParcelable(Uri.class.getClassLoader());
            w = in.readInt();
            h = in.readInt();
            state = in.readInt();
            select = in.readByte() != 0;
            isServer = in.readByte() != 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(url);
            dest.writeParcelable(uri, flags);
            dest.writeInt(w);
            dest.writeInt(h);
            dest.writeInt(state);
            // Writes 1 for true and 0 for false, which matches the nonzero test on read.
            dest.writeByte((byte) (select ? 1 : 0));
            dest.writeByte((byte) (isServer ? 1 : 0));
        }
        
        @Override
        public int describeContents() {
            // Carries no file descriptors, so it reports no special content flags.
            return 0;
        }
        
        /**
         * The factory Android uses to rebuild Background items from a parcel, either singly or as
         * an array.
         */
        public static final Creator<Background> CREATOR = new Creator<Background>() {
            @Override
            public Background createFromParcel(Parcel in) {
                return new Background(in);
            }
        
            @Override
            public Background[] newArray(int size) {
                return new Background[size];
            }
        };
    }

    /**
     * 关注、粉丝、好友数。
     */
    public static class Relation implements Serializable {
        public int friendsNum;
        public int followersNum;
        public int followingNum;
    }
}
