package account

import event.BaseEvent

/**
 * A change of an account binding: [type] says which binding (6 phone, 8 e-mail), [status] what
 * happened to it; [action] is the same value as [status].
 */
class AccountBindStatusEvent(val type: Int?, val status: Int?) : BaseEvent() {

    val action: Int?
        get() = status
}
