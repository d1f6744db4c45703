/*
 * Phone country record in which every field defaults to null; @Parcelize generates the Parcelable
 * code so it can be parceled.
 */
package com.live.honey.bean.phone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneCountry(
    var countryName: String? = null,
    var countryIcon: String? = null,
    var countryCode: String? = null,
    var phonePrefix: String? = null,
    var imsi: String? = null
) : Parcelable
