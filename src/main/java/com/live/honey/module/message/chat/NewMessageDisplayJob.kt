/*
 * Converts a stored IM row using the current session and shows it; a null conversion is dropped.
 */
package com.live.honey.module.message.chat

import com.live.honey.bean.ChatBean
import com.live.honey.module.cloudim.table.TableIMData

fun ChatPresenter.newMessageDisplayJob(data: TableIMData) {
    val convert = ChatBean.convert(data, session) ?: return
    mvpView?.showContent(convert)
}
