/*
 * Registration form values plus the area list; unlike its neighbours, this is not a BaseEvent.
 */
package register

import com.live.honey.bean.RegisterSelectAreaData

data class UserRegisterEventData(
    val gender: String?,
    val name: String?,
    val birthday: String?,
    val countryCode: String?,
    val albumFilePath: String?,
    val areaLists: List<RegisterSelectAreaData>?
)
