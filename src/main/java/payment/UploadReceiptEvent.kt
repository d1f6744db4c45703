/*
 * Event wrapping an upload-receipt result bean, which can be replaced through a mutable property.
 */
package payment

import com.live.honey.bean.pay.UploadReceiptResultBean
import event.BaseEvent

class UploadReceiptEvent(bean: UploadReceiptResultBean) : BaseEvent() {
    var result: UploadReceiptResultBean = bean
}
