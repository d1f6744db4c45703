/*
 * AI greeting state: readiness and on/off as nullable flags, plus the entrance settings.
 */
package com.live.honey.bean.guild

/**
 * AI 打招呼模板状态。
 */
class AiGreetTemplate {
    var isReadyAiGreeting: Boolean? = null
    var isOpenAiGreeting: Boolean? = null
    var aiGreetingEntranceSet: AiGreetingEntranceSet? = null
}
