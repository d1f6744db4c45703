/*
 * Loads an account's binding info and sets its login password through BindAccountRepository,
 * publishing each outcome to LiveData that the UI observes. Each method launches a coroutine in
 * viewModelScope and writes the response's third element on success, or null on failure.
 */
package com.live.honey.module.bindaccount.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bindaccount.BindAccountRepository
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.bindaccount.AccountBindInfoData
import kotlinx.coroutines.launch

class AccountBindViewModel(
    private val repository: BindAccountRepository
) : ViewModel() {

    /**
     * Holds no value before the first load and null after a failed one.
     */
    private val _accountInfo = MutableLiveData<AccountBindInfoData?>()
    val accountInfo: MutableLiveData<AccountBindInfoData?> = _accountInfo

    private val _password = MutableLiveData<String?>()
    val password: MutableLiveData<String?> = _password

    /**
     * 加载账号绑定信息
     */
    fun loadAccountBindInfo() {
        viewModelScope.launch {
            // data is read without a safe call, so its type here is non-null.
            when (val result = repository.fetchBindInfo()) {
                is ApiResult.Success -> {
                    // 更新 LiveData 中的账号绑定信息
                    _accountInfo.value = result.data.third
                }
                is ApiResult.Failure -> {
                    // 失败时重置值
                    _accountInfo.value = null
                }
            }
        }
    }

    /**
     * 设置登录密码 每次设置后都会通知UI更新
     */
    fun setLoginPassword(password: String?) {
        viewModelScope.launch {
            // A success whose third element is null, or has no password, publishes null, the same
            // value a failure gives.
            when (val result = repository.setPassword(password)) {
                is ApiResult.Success -> {
                    // 将新的密码传递给UI
                    _password.value = result.data.third?.password
                }
                is ApiResult.Failure -> {
                    // 处理设置失败的情况
                    _password.value = null
                }
            }
        }
    }
}
