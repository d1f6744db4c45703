/*
 * Builds the binding view models for ViewModelProvider and gives each a freshly created
 * repository: AccountBindViewModel gets a BindAccountRepository, and EmailBindViewModel gets an
 * EmailRepository.
 */
package app.bindaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.honey.module.bindaccount.email.viewmodel.EmailBindViewModel
import com.live.honey.module.bindaccount.viewmodel.AccountBindViewModel
import email.EmailRepository

/**
 * 统一 ViewModel Factory，负责创建绑定相关的 ViewModel 实例
 */
class BindAccountViewModelFactory : ViewModelProvider.Factory {

    /**
     * The casts are unchecked, but each branch runs only after isAssignableFrom confirms that the
     * requested class can hold the created instance; any other class throws
     * IllegalArgumentException with its name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(AccountBindViewModel::class.java) -> {
                AccountBindViewModel(BindAccountRepository()) as T
            }
            modelClass.isAssignableFrom(EmailBindViewModel::class.java) -> {
                EmailBindViewModel(EmailRepository()) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
