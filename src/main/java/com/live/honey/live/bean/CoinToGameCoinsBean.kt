package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * Reply of exchanging coins for game coins.
 */
class CoinToGameCoinsBean : BaseApiBean()
