package com.live.honey.bean.group

/**
 * A row of the group list; title heads a section and is null for the other rows.
 */
data class GroupListData(
    var info: GroupInfo?,
    var title: String?,
)
