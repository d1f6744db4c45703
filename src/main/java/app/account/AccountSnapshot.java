/*
 * Holds the current account and its named OfflinePack requests in memory, and writes an index of
 * them to the SP_ACCOUNT_ID preferences file that AccountStore.loadSnapshot reads back. The
 * account data itself is saved by the store's delegate, not here.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link AccountSnapshot} 用户账号快照，在内存中存储用户当前账号信息。
 *
 */
public class AccountSnapshot<T extends Account2> {
    public T account;
    /**
     * A concurrent map, so it may be filled while saveLocally iterates it; it rejects null names
     * and null requests.
     */
    public Map<String, OfflinePack> requests = new ConcurrentHashMap<String, OfflinePack>();

    /**
     * 用户更新缓存。
     */
    public void putRequest(String name, OfflinePack request) {
        this.requests.put(name, request);
    }

    public void clearSavedAccount() {
        // Clears every key in the file: the stored id, the request entries and the account class.
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("SP_ACCOUNT_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public T getAccount() {
        return account;
    }

    public void saveAccount() {

        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("SP_ACCOUNT_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("SP_ACCOUNT_ID", account.getAccountId()).apply();

        // Each request name maps to its class name and KEY_USER_CLASS to the account class, so
        // loading can rebuild the types.
        for (Map.Entry<String, OfflinePack> request : requests.entrySet()) {
            editor.putString(request.getKey(), request.getValue().getClass().getName());
        }
        editor.putString("KEY_USER_CLASS", account.getClass().getName());
        editor.commit();
    }

    public void setAccount(T account) {
        this.account = account;
    }
}
