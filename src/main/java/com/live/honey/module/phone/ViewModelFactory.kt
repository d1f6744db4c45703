/*
 * Builds PhoneViewModel with a fresh PhoneApi whenever the requested class is assignable from it;
 * any other class throws IllegalArgumentException naming that class.
 */
package com.live.honey.module.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PhoneViewModel::class.java)) {
            val phoneApi = PhoneApi()
            return PhoneViewModel(phoneApi) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
