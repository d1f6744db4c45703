/*
 * Event with no fields, so only its type distinguishes it.
 */
package com.live.honey.live.event

import event.BaseEvent

class CloseWheelDialogSettingEvent: BaseEvent()  // 关闭弹窗
