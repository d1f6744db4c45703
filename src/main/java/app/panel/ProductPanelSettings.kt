package app.panel

/**
 * Remote switch "product_panel_send_gift_people_record": whether the gift panel remembers whom
 * the last gift went to. Off until the config says otherwise.
 */
object ProductPanelSettings {
    @Volatile
    private var sendGiftPeopleRecord: Boolean = false

    @JvmStatic
    fun setSendGiftPeopleRecord(enabled: Boolean) {
        sendGiftPeopleRecord = enabled
    }

    @JvmStatic
    fun isSendGiftPeopleRecordEnabled(): Boolean = sendGiftPeopleRecord
}
