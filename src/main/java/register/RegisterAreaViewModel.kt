/*
 * Fetches a predicted region and the selectable chat-language list for registration, and publishes
 * each through its own LiveData. Both request methods post from their callbacks with postValue, so
 * the values can come from any thread. On error they post null, so observers must treat null as a
 * failure or as no data.
 */
package register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.request.PredictionAreaRequest
import app.profile.request.SelectAreaRequest
import com.live.honey.bean.PredictionAreaBean
import com.live.honey.bean.RegisterSelectAreaBean
import com.live.honey.bean.RegisterSelectAreaData
import com.welvavik.core.api.base.ApiCallback

class RegisterAreaViewModel : ViewModel() {

    private val registerAreaMutable = MutableLiveData<List<RegisterSelectAreaData>>()
    /**
     * Exposed with the mutable type, so outside code can also set this value.
     */
    val registerAreaData: MutableLiveData<List<RegisterSelectAreaData>> = registerAreaMutable

    private val predictionAreaMutable = MutableLiveData<PredictionAreaBean>()
    val predictionAreaData: MutableLiveData<PredictionAreaBean> = predictionAreaMutable

    /**
     * 请求用户注册时预测的所在地区
     */
    fun requestPredictionArea() {
        PredictionAreaRequest().execute(object : ApiCallback<PredictionAreaBean?>() {
            override fun onSuccess(code: Int, bean: PredictionAreaBean?) {
                super.onSuccess(code, bean)
                // A success with a null bean posts null, which observers cannot tell apart from
                // the error case.
                predictionAreaMutable.postValue(bean)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                predictionAreaMutable.postValue(null)
            }
        })
    }

    /**
     * 注册时选择地区
     */
    fun requestRegisterAreas(areaCode: String?) {
        SelectAreaRequest(areaCode).execute(object : ApiCallback<RegisterSelectAreaBean?>() {
            override fun onSuccess(code: Int, bean: RegisterSelectAreaBean?) {
                super.onSuccess(code, bean)
                // Only the chat-language list is published; a null bean yields null, the same as
                // the error path.
                registerAreaMutable.postValue(bean?.getChatLangList())
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                registerAreaMutable.postValue(null)
            }
        })
    }
}
