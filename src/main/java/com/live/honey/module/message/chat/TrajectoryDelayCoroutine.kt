package com.live.honey.module.message.chat

import kotlinx.coroutines.delay

/** 挂起 [delayTime] 毫秒。 */
internal suspend fun trajectoryDelayCoroutine(delayTime: Long) { delay(delayTime) }
