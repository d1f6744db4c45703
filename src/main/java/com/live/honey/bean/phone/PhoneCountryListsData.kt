/*
 * Holds the dial code list, whose entries may be null, and the selected entry.
 */
package com.live.honey.bean.phone

import com.welvavik.core.api.base.BaseApiBean

/**
 * 手机区号列表与默认选中项。
 */
class PhoneCountryListsData : BaseApiBean() {
    var selected: PhoneCountry? = null
    var lists: List<PhoneCountry?>? = null
}
