/*
 * Keeps a list of at most five accounts that signed in on this device, stored as one JSON string
 * in shared preferences under accountSpKey. Every read goes through readAccountList under the read
 * lock. Every change, in saveAccount or deleteAccount, rewrites the whole string under the write
 * lock. getAccountList returns the stored entries sorted newest time first, and saveAccount builds
 * on that sorted copy, so the stored order itself need not be sorted. refreshAccounts fetches
 * account bind info and feeds a non-null result back into saveAccount.
 */
package account

import android.text.TextUtils
import app.action.SwitchDomainAction
import app.api.AccountBindInfoRequest
import comparison.NumberCompare
import app.json.JsonHelper
import app.log.LoganLogger
import app.reflect.TypeHolder
import com.live.honey.bean.DeviceAccountData
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 设备上次登录的1～5个账号
 */
object DeviceAccountManager {

    /**
     * The preference key is the data of a SwitchDomainAction plus a fixed suffix; because it is a
     * var, reassigning it makes later reads and writes use a different stored list.
     */
    var accountSpKey: String = SwitchDomainAction("").let {
        "${it.data}_SP_KEY_DEVICE_ACCOUNT"
    }

    /**
     * 读写锁
     */
    private val accountLock = ReentrantReadWriteLock()

    /**
     * Returns null when nothing is stored or the string is empty; otherwise it returns the parsed
     * list in stored order, not sorted.
     */
    fun readAccountList(): ArrayList<DeviceAccountData>? {

        var accountListStr: String?
        var currentList: ArrayList<DeviceAccountData>? = null

        accountLock.readLock().lock()

        try {

            accountListStr = SpUtils.getInstance().getString(accountSpKey)

            if (!TextUtils.isEmpty(accountListStr)) {

                // AccountListType supplies the generic list type so the JSON array is parsed into
                // DeviceAccountData items.
                currentList = JsonHelper.getInstance().fromJsonType(
                    accountListStr,
                    AccountListType().type
                ) as ArrayList<DeviceAccountData>?
            }

        } finally {
            // Unlocking in finally releases the read lock even when parsing throws.
            accountLock.readLock().unlock()
        }

        return currentList
    }

    /**
     * 更新一个最新事件的用户信息
     */
    fun refreshAccounts() {

        // The callback saves the returned account, replacing any stored entry with the same uid.
        AccountBindInfoRequest().execute(
            SaveAccountCallback()
        )
    }

    /**
     * 把登录成功的用户信息缓存到本地
     * 【用户维度的登录时间】
     */
    fun saveAccount(account: DeviceAccountData) {

        // The write lock shuts out other readers and writers; the thread holding it may still take
        // the read lock, so the nested read through getAccountList does not block.
        accountLock.writeLock().lock()

        try {

            val accountList = ArrayList<DeviceAccountData>()
            // Starts from the sorted copy, so index order runs from the newest time to the oldest.
            getAccountList()?.run {

                if (isNotEmpty()) {
                    accountList.addAll(this)
                }
            }

            LoganLogger.debug("DeviceAccountManager", "saveAccount accountList = $accountList")

            var targetIndex = -1

            // There is no early exit, so if a uid appears more than once, the last matching index
            // wins.
            accountList.forEachIndexed { index, deviceAccountData ->

                if (deviceAccountData.uid == account.uid) {
                    targetIndex = index
                }
            }

            // A known uid is replaced in place, so the list size stays the same.
            if (targetIndex > -1) {
                accountList[targetIndex] = account
            } else {
                // A new uid with five or more entries first drops the last one, which is the
                // oldest by time, then appends; for example, five stored accounts plus a new uid
                // still saves five.
                if (accountList.size >= 5) {
                    accountList.remove(accountList.last())
                }
                accountList.add(account)
            }

            LoganLogger.debug("DeviceAccountManager", "saveAccount saved accountList = $accountList")

            // The whole list is serialized and written back, replacing the previous string.
            SpUtils.getInstance().put(
                accountSpKey,
                JsonHelper.getInstance().toJson(accountList)
            )

        } finally {
            accountLock.writeLock().unlock()
        }
    }

    /**
     * Removes every entry whose uid matches and rewrites the stored list; with no match, the list
     * is written back unchanged.
     */
    fun deleteAccount(account: DeviceAccountData) {

        LoganLogger.debug("DeviceAccountManager", "deleteAccount uid = ${account.uid}")

        accountLock.writeLock().lock()

        try {

            val accountList = ArrayList<DeviceAccountData>()
            // Reads the unsorted stored list, so the remaining entries keep their order.
            readAccountList()?.run {

                if (isNotEmpty()) {
                    accountList.addAll(this)
                }
            }

            LoganLogger.debug("DeviceAccountManager", "deleteAccount accountList = $accountList")

            // The explicit iterator lets entries be removed while walking the list without a
            // concurrent modification error.
            val it = accountList.iterator()
            while (it.hasNext()) {
                val next = it.next()
                if (next.uid == account.uid) {
                    it.remove()
                }
            }

            LoganLogger.debug("DeviceAccountManager", "deleteAccount removed accountList = $accountList")

            SpUtils.getInstance().put(
                accountSpKey,
                JsonHelper.getInstance().toJson(accountList)
            )

        } finally {
            accountLock.writeLock().unlock()
        }
    }

    fun getAccountList(): List<DeviceAccountData>? {
        return readAccountList()?.sortedWith(AccountTimeComparator())
    }

    /**
     * True only when the stored string parses to a non-empty list.
     */
    fun hasAccounts(): Boolean {

        val accountList = readAccountList()
        return accountList != null && accountList.isNotEmpty()
    }

    class AccountListType : TypeHolder<List<DeviceAccountData>>()

    /**
     * 按登录时间倒序
     */
    class AccountTimeComparator : Comparator<DeviceAccountData> {

        /**
         * Passing o2 before o1 reverses ascending order, so times 200 and 100 sort as 200 then
         * 100.
         */
        override fun compare(o1: DeviceAccountData, o2: DeviceAccountData): Int {
            return NumberCompare.compareValues(o2.time, o1.time)
        }
    }

    class SaveAccountCallback : ApiCallback<DeviceAccountData>() {

        override fun onSuccess(code: Int, bean: DeviceAccountData?) {
            super.onSuccess(code, bean)

            // A null response body is ignored, leaving the stored list unchanged.
            bean?.run {
                saveAccount(this)
            }
        }
    }
}
