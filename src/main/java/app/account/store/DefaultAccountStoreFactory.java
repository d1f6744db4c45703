/*
 * Keeps each account object, and each OfflinePack beside it, as one Java-serialized file named by
 * its key in a directory per account id. write and read both find that directory through dir() and
 * skip the save, or return null, when it is null. Errors are never thrown to the caller: skipped
 * saves and failed saves or loads are logged at ERROR through the core tracker with the
 * ACCOUNT_STORE tag. saveAccount and loadAccount share the key Account2.KEY_USER, so an account
 * saved under id "42" is read back from account/42/ under that key.
 */
package app.account.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.account.Account2;
import app.account.AccountLocalStore;
import app.account.OfflinePack;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import appcontext.AppContextHolder;

/**
 * The default local store of accounts: each account, and each request kept beside it, is written
 * with Java serialization to its own file under files/account/&lt;account id&gt;/ of the app.
 * A missing, unreadable or mistyped file loads as null.
 */
public class DefaultAccountStoreFactory<T extends Account2> extends AccountLocalStore<T> {

    /**
     * Null means there is no usable directory: no app context yet, or a null or empty id; every
     * caller then skips its work.
     */
    private static File dir(String accountId) {
        Context context = AppContextHolder.getContext();
        if (context == null || accountId == null || accountId.isEmpty()) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "account"), accountId);
    }

    private static void write(String accountId, String key, Object value) {
        File dir = dir(accountId);
        // A null value fails the instanceof check too, so saving null leaves any earlier file for
        // that key in place.
        if (dir == null || !(value instanceof Serializable)) {
            log("save skipped: " + key + " of account " + accountId);
            return;
        }
        // The result of mkdirs is not checked; if the directory is still missing, opening the
        // stream throws and the catch logs it.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            log("save " + key + " fail: " + e);
        }
    }

    private static <V> V read(String accountId, String key, Class<V> cls) {
        File dir = dir(accountId);
        if (dir == null || cls == null) {
            return null;
        }
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            // A file holding an object of another class loads as null instead of throwing
            // ClassCastException.
            return cls.isInstance(value) ? cls.cast(value) : null;
        } catch (Exception e) {
            log("load " + key + " fail: " + e);
            return null;
        }
    }

    private static void log(String message) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.CORE)
                .withTag("ACCOUNT_STORE")
                .log(LogLevel.ERROR, message);
    }

    @Override
    public <E extends OfflinePack> OfflinePack loadRequest(String accountId, String key, Class<E> cls) {
        return read(accountId, key, cls);
    }

    @Override
    public void saveRequest(String accountId, String key, OfflinePack request) {
        write(accountId, key, request);
    }

    @Override
    public void saveAccount(T account) {
        write(account.getAccountId(), Account2.KEY_USER, account);
    }

    @Override
    public T loadAccount(String aid, Class<T> cls) {
        return read(aid, Account2.KEY_USER, cls);
    }
}
