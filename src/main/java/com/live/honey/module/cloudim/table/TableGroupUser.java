/*
 * Row model for a group member, with a chaining builder whose build copies id, name, avatar and
 * bubble into a new TableGroupUser.
 */
package com.live.honey.module.cloudim.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class TableGroupUser {
    @NonNull
    public String id;
    public String name;
    public String avatar;
    public String bubble;

    public static class TableGroupUserBuilder {
        public String id;
        public String name;
        public String avatar;
        public String bubble;


        /**
         * Each call returns a new object; unset values stay null and id is not checked.
         */
        public TableGroupUser build() {
            TableGroupUser groupUser = new TableGroupUser();
            groupUser.id = id;
            groupUser.avatar = avatar;
            groupUser.name = name;
            groupUser.bubble = bubble;
            return groupUser;
        }

        public TableGroupUserBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public TableGroupUserBuilder setBubble(String bubble) {
            this.bubble = bubble;
            return this;
        }

        public TableGroupUserBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public TableGroupUserBuilder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
