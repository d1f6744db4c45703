package com.live.honey.bean.im

/**
 * IM notice whose type says what changed; posted as an event, subclasses add the details.
 */
open class ImBaseTypeData(var type: Int = 0)
