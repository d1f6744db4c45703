package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a GetLocationData.
 */
class GetLocationPopupData {
    var popup: GetLocationData? = null
}
