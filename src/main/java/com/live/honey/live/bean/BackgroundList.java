/*
 * Holds a list of backgrounds plus a selected string, with getters and setters that pass the list
 * by reference. Background entries compare and hash by id alone, so two entries with equal ids
 * count as the same in lists and hash sets whatever their other fields hold.
 */
package com.live.honey.live.bean;

import android.text.TextUtils;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;
import java.util.Objects;

public class BackgroundList extends BaseApiBean {
    private List<Background> list;
    private String selected;

    public List<Background> getList() {
        return list;
    }

    public String getSelected() {
        return selected;
    }

    public void setList(List<Background> list) {
        this.list = list;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public static class Background {
        public String id;
        public String pagUrl;
        public boolean isLock;

        public String url;
        public String thumbnail;

        public String lockReason;

        public List<String> seatConfig;
        public String tip;
        public String gotoAction;
        public String popupButtonTip;
        public String popupTip;


        /**
         * Builds an entry with only its id set, which is enough to act as a lookup key, e.g.
         * list.indexOf(new Background("7")) finds the full entry whose id is "7".
         */
        public Background(String id) {
            this.id = id;
        }

        /**
         * TextUtils.equals treats two null ids as equal; the exact class check means a subclass
         * instance never equals a plain Background.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Background that = (Background) obj;
            return TextUtils.equals(id, that.id);
        }

        public String getId() {
            return id;
        }

        public String getLockReason() {
            return lockReason;
        }

        public String getPagUrl() {
            return pagUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Hashes the id only, matching equals; changing id through setId after the entry is stored
         * in a HashSet or as a HashMap key leaves it in the wrong bucket.
         */
        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        public boolean isLock() {
            return isLock;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLock(boolean lock) {
            isLock = lock;
        }

        public void setLockReason(String lockReason) {
            this.lockReason = lockReason;
        }

        public void setPagUrl(String pagUrl) {
            this.pagUrl = pagUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
