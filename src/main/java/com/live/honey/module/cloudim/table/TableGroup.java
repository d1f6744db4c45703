/*
 * Row model for a chat group, with a builder for filling it in steps. Each builder setter stores
 * one value and returns the builder so that calls can be chained. build copies the stored values
 * into a new TableGroup.
 */
package com.live.honey.module.cloudim.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class TableGroup {
    @NonNull
    public String id;
    public String name;
    public String icon;
    public String masterUid;
    public int maxUserCount;
    public int isMute;
    /**
     * The builder does not carry this value, so build leaves it at 0.
     */
    public int unReadCount;

    public static class TableGroupBuilder {
        public String id;
        public String name;
        public String icon;
        public String masterUid;
        public int maxUserCount;
        public int isMute;

        public TableGroup build() {
            TableGroup group = new TableGroup();
            group.id = id;
            group.name = name;
            group.icon = icon;
            group.masterUid = masterUid;
            group.isMute = isMute;
            group.maxUserCount = maxUserCount;
            return group;
        }

        public TableGroupBuilder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public TableGroupBuilder setMute(int isMute) {
            this.isMute = isMute;
            return this;
        }

        public TableGroupBuilder setMasterUid(String masterUid) {
            this.masterUid = masterUid;
            return this;
        }

        public TableGroupBuilder setMaxUserCount(int maxUserCount) {
            this.maxUserCount = maxUserCount;
            return this;
        }

        public TableGroupBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public TableGroupBuilder setId(String id) {
            this.id = id;
            return this;
        }
    }

}
