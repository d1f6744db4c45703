/*
 * Small and big image lists for a card; CardData reads the first big image.
 */
package com.live.honey.bean.match

import com.live.honey.bean.PersonalInfo

class Photo {

    @JvmField
    var smallImg: ArrayList<PersonalInfo.Background>? = ArrayList()
    @JvmField
    var bigImg: ArrayList<PersonalInfo.Background>? = ArrayList()
}
