/*
 * Event carrying the chat language chosen for the registration area.
 */
package register

import event.BaseEvent

data class UserRegisterAreaEventData(
    val chatLang: String?
) : BaseEvent()
