/*
 * Owns the in-memory AccountSnapshot and moves it to and from disk through an AccountLocalStore
 * delegate supplied by the subclass. The constructor creates the delegate first and then rebuilds
 * the snapshot from the SP_ACCOUNT_ID preferences index, so createDelegate runs before subclass
 * constructors finish. Saving writes the account and each request through the delegate and then
 * the index, either on the caller's thread or as a high-priority background task.
 */
package app.account;

import android.content.Context;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import appcontext.AppContextHolder;
import media.error.ProxyException;

import java.util.Map;

import task.TaskExecutor;
import task.TaskPriority;

public abstract class AccountStore<T extends Account2> {
    public AccountLocalStore<T> delegate;
    public AccountSnapshot<T> snapshot;

    /**
     * loadSnapshot returns null when there is no delegate, so the delegate must be created first.
     */
    public AccountStore() {
        this.delegate = createDelegate();
        this.snapshot = loadSnapshot();
    }

    public synchronized void setDelegate(AccountLocalStore delegate) {
        this.delegate = delegate;
    }

    public synchronized void clearAccount() {
        if (hasAccount()) {
            getSnapshot().clearSavedAccount();
            snapshot = null;
        }
    }

    /**
     * Returns null when there is no app context or delegate; otherwise it returns a snapshot whose
     * account stays null if no class entry was saved.
     */
    public synchronized AccountSnapshot<T> loadSnapshot() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.CORE)
                    .withTag("ACCOUNT_STORE")
                    .log(LogLevel.ERROR, "deLocalizeAccount: AppContext is null, skip");
            return null;
        }
        if (delegate == null) return null;

        // The saved account id, used for every lookup below; an empty string if none was stored.
        String sharedValue = context.getSharedPreferences("SP_ACCOUNT_ID", Context.MODE_PRIVATE)
                .getString("SP_ACCOUNT_ID", "");
        AccountSnapshot<T> s = new AccountSnapshot<T>();
        // Each other string entry names a class: KEY_USER_CLASS loads the account, and any other
        // key loads the request under that name. A failing entry is logged and skipped, so one
        // unknown class does not drop the rest.
        for (Map.Entry<String, ?> request : context.getSharedPreferences("SP_ACCOUNT_ID", Context.MODE_PRIVATE).getAll().entrySet()) {
            try {
                if ("SP_ACCOUNT_ID".equals(request.getKey())) {
                    continue;
                }
                if (!(request.getValue() instanceof  String)) {
                    continue;
                }
                Class cls = Class.forName((String) request.getValue());
                if (request.getKey().equals("KEY_USER_CLASS")) {
                    s.setAccount(delegate.loadAccount(sharedValue,
                            (Class<T>) cls));
                } else {
                    s.putRequest(request.getKey(), delegate.loadRequest(sharedValue,
                            request.getKey(), cls));
                }
            } catch (Exception ex) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.CORE)
                        .withTag("ACCOUNT_STORE")
                        .log(LogLevel.ERROR, "deLocalizeAccount fail: " + ex);
            }
        }
        return s;
    }

    public synchronized AccountSnapshot<T> getSnapshot() {
        return snapshot;
    }

    public synchronized boolean hasAccount() {
        return snapshot != null && snapshot.account != null;
    }

    public final void saveLocally() {
        // The snapshot is read once under the lock, so a concurrent replace or clear cannot change
        // it mid-save, and the disk writes run outside the lock.
        AccountSnapshot<T> snapshot = getSnapshot();
        try {
            // Account and requests go through the delegate before the preferences index is
            // written; an exception at any step skips the remaining steps and is only logged.
            if(snapshot != null && snapshot.account != null) {
                delegate.saveAccount(snapshot.account);
                for(Map.Entry<String, OfflinePack> e: snapshot.requests.entrySet()) {
                    delegate.saveRequest(snapshot.account.getAccountId(), e.getKey(), e.getValue());
                }
                snapshot.saveAccount();
            }
        } catch (Exception e) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.CORE)
                    .withTag("ACCOUNT_STORE")
                    .log(LogLevel.ERROR, "localize fail: " + e);
        }
    }

    /**
     * With append true the save is queued at high priority and this returns at once; otherwise it
     * runs to completion on the calling thread.
     */
    public final void scheduleSave(boolean append) throws ProxyException {
        if(delegate == null) {
            throw new ProxyException("user delegate missing", new NullPointerException("user delegate is null"));
        }
        Runnable saveUserRunnable = () -> saveLocally();
        if(append) {
            TaskExecutor.execute(TaskPriority.High, saveUserRunnable);
        } else {
            saveUserRunnable.run();
        }
    }

    /**
     * The snapshot is replaced even if scheduleSave then throws for a missing delegate; a
     * synchronous save runs while this lock is held, which the reentrant getSnapshot call inside
     * saveLocally allows.
     */
    public synchronized void setSnapshotAndSave(AccountSnapshot<T> snapshot, boolean append) throws ProxyException {
        this.snapshot = snapshot;
        scheduleSave(append);
    }

    public abstract AccountLocalStore<T> createDelegate();
}
