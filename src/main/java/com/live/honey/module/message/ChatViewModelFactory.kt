/*
 * Supplies ViewModels to a ViewModelProvider. It builds GreetFoldViewModel with its no-argument
 * constructor when the requested class is GreetFoldViewModel or a supertype of it, and throws
 * IllegalArgumentException for any other class.
 */
package com.live.honey.module.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.honey.module.message.greetfold.GreetFoldViewModel

// --- ViewModel 工厂类 ---
class ChatViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // 如果ViewModel是GreetFoldViewModel，则创建并返回它的实例
        if (modelClass.isAssignableFrom(GreetFoldViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GreetFoldViewModel() as T
        }
        // 其他情况抛出异常
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
