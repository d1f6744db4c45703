/*
 * Lazily creates one process-wide holder for an AccountStore whose concrete class is named by the
 * app config provider and is built reflectively through its no-argument constructor. If that name
 * is empty or construction throws, the error is logged and store stays null, and the next
 * getInstance call runs initStore again.
 */
package app.account;

import android.text.TextUtils;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import com.welvavik.core.util.utilcode.util.AppProcessUtils;

import java.lang.reflect.Constructor;

/**
 * {@link AccountManager2} 管理用户账号信息的存储与快照处理的入口类。
 *
 */
public class AccountManager2 {

    public static volatile AccountManager2 instance = null;
    public volatile AccountStore store;

    public AccountManager2() {
        initStore();
    }

    /**
     * The lock is entered whenever the instance or its store is missing, so a failed store init is
     * retried on a later call; the volatile fields let the unlocked first check see fully built
     * objects.
     */
    public static AccountManager2 getInstance() {
        // double check instance
        if (instance == null || instance.store == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                     instance = new AccountManager2();
                } else if (instance.store == null){
                     instance.initStore();
                }
            }
        }
        return instance;
    }

    public AccountStore getStore() {
        return store;
    }

    public final void initStore() {
        try {
            String accountName = AppProcessUtils.Holder.getConfigProvider().getReflectAccountName();
            if (TextUtils.isEmpty(accountName)) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.CORE)
                        .withTag("ACCOUNT_STORE")
                        .log(LogLevel.ERROR, "reflectAccountName is empty, skip init");
                return;
            }
            // The named class must be an AccountStore subclass with a declared no-argument
            // constructor; any failure, including a ClassCastException, is caught and logged
            // below.
            Class cls = Class.forName(accountName);
            Constructor constructor = cls.getDeclaredConstructor();
            store = (AccountStore)constructor.newInstance();
        } catch (Throwable th) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.CORE)
                    .withTag("ACCOUNT_STORE")
                    .log(LogLevel.ERROR, "init AccountStore fail: " + th);
        }
    }
}
