/*
 * Keeps the signed-in user in one static field, loaded lazily from the account store by
 * getCurrentUser and read by every query helper here except isMale, which reads the field
 * directly. storeAccount puts a user in memory and saves it as a snapshot. clearUser wipes the
 * store, or a shared-preferences file when no store exists, and nulls the field. The update
 * methods edit the cached user and then go through updateUser, which copies profile fields and
 * calls storeAccount. setCurrentUser and clearUser call PreferenceKeys.refresh after changing the
 * field, but the lazy load in getCurrentUser does not.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.live.honey.bean.LoginBean;
import com.live.honey.bean.Tag;
import com.live.honey.bean.User;
import com.live.honey.util.PreferenceKeys;

import appcontext.AppContextHolder;
import media.error.ProxyException;
import app.account.store.DefaultAccountStoreFactory;
import app.log.LoganLogger;
import app.monitor.CrashReporter;
import app.monitor.TraceReporter;
import app.account.AccountSnapshot;
import app.account.AccountStore;

import java.util.List;

public class AccountManager2 {

    /**
     * Volatile so the double-checked load in getCurrentUser sees a fully set reference without
     * taking the lock. Null means no user is loaded. Writing it directly skips the
     * PreferenceKeys.refresh that setCurrentUser and clearUser do.
     */
    public static volatile User currentUser = null;

    public static void clearUser() {
        // The store can be null; in that case the branch below clears the shared-preferences file
        // instead.
        AccountStore<User> store = getAccountStore().getStore();
        if (store != null) {
            store.clearAccount();
        } else {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                try {
                    // apply() writes asynchronously. Anything thrown here is reported rather than
                    // allowed to stop the logout.
                    context.getSharedPreferences("SP_ACCOUNT_ID", Context.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .apply();
                } catch (Throwable t) {
                    CrashReporter.INSTANCE.recordException(new Exception("clearUser SP fallback fail", t));
                }
            } else {
                CrashReporter.INSTANCE.recordException(new IllegalStateException("clearUser: both store and AppContext null"));
            }
        }
        // Reached on every branch, so the in-memory logout happens even when the persistent clear
        // failed. The next getCurrentUser call goes back to the store.
        currentUser = null;
        PreferenceKeys.refresh();
    }

    public static User loadUser() {
        // The trace pair brackets the whole read. Because exceptions are caught below, stopTrace
        // is still reached when deserializing fails.
        TraceReporter.INSTANCE.startTrace("t_fun_AccountDeserialize");

        User user = null;
        try {
            AccountStore<User> store = getAccountStore().getStore();
            // A null store or a null snapshot both yield null, the same result as having no saved
            // account.
            if (store != null) {
                AccountSnapshot<User> snapshot = store.loadSnapshot();
                if (snapshot != null) {
                    user = snapshot.getAccount();
                }
            }
        } catch (Exception e) {
            // Failures are reported and turned into a null result, so an unreadable record reads
            // as logged out instead of crashing the caller.
            CrashReporter.INSTANCE.recordException(new Exception("deserializeAccountUser fail", e));
        }

        TraceReporter.INSTANCE.stopTrace("t_fun_AccountDeserialize");
        return user;
    }

    /**
     * Builds a fresh User from a login response, or returns null when the bean or its profile is
     * null. Fields such as identify are not set here; they stay as a new User leaves them until
     * updateUser copies them.
     */
    public static User toUser(LoginBean loginBean) {
        User user;
        if (loginBean != null && loginBean.getProfile() != null) {
            user = new User();
            user.phone = loginBean.getPhone();
            user.email = loginBean.getEmail();
            user.password = loginBean.getPassword();
            user.uid = loginBean.getProfile().getUid();
            user.nickname = loginBean.getProfile().getNickname();
            user.avatar = loginBean.getProfile().getAvatar();
            user.gender = loginBean.getProfile().getGender();
            user.registerTime = loginBean.getProfile().getRegisterTime();
            user.session = loginBean.getSession();
            user.initialize = loginBean.getInitialize();
            user.homeCountry = loginBean.getProfile().getHomeCountry();
            user.age = loginBean.getProfile().getAge();
            user.setSign(loginBean.getProfile().getSign());
            // registerDate arrives as a string: null or empty gives 0, and "12" gives 12. A
            // non-numeric value throws NumberFormatException, which is not caught here.
            user.registerDays = TextUtils.isEmpty(loginBean.getProfile().getRegisterDate()) ? 0
                    : Integer.parseInt(loginBean.getProfile().getRegisterDate());
            user.avatarBorder = loginBean.getProfile().getAvatarBorder();
            user.nobility = loginBean.getProfile().getNobility();
            user.dynamicAvatarBorder = loginBean.getProfile().getDynamicAvatarBorder();
            user.pagAvatarBorder = loginBean.getProfile().getPagAvatarBorder();
            user.displayId = loginBean.getProfile().getDisplayId();
            user.bubble = loginBean.getProfile().getBubble();
            user.userArea = loginBean.getProfile().getUserArea();
            user.isRechargeUser = loginBean.getProfile().isRechargeUser();
        } else {
            user = null;
        }
        return user;
    }

    /**
     * Returns the singleton of the same-named class in app.account. Its getStore() may be null,
     * which every caller here checks.
     */
    public static app.account.AccountManager2 getAccountStore() {
        return app.account.AccountManager2.getInstance();
    }

    /**
     * Three outcomes: null when nobody is logged in, the stored session (itself possibly null)
     * when a user exists, and "" on the null and error paths below.
     */
    public static String getSessionId() {
        if (!isLoggedIn()) {
            return null;
        }
        try {
            // Checked again because clearUser on another thread can null the field between
            // isLoggedIn and this call.
            if (getCurrentUser() != null) {
                return getCurrentUser().session;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.INSTANCE.recordException(e);
            return "";
        }
    }

    /**
     * Returns "" rather than null when logged out, which lets isCurrentUser never match in that
     * state.
     */
    public static String getUid2() {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        return user.getUid();
    }

    /** Same as {@link #getUid2()}. */
    public static String getUid() {
        return getUid2();
    }

    /** Same as {@link #getUid2()}. */
    public static String getUserid() {
        return getUid2();
    }

    /** Same as {@link #getCurrentUser()}. */
    public static User getUser() {
        return getCurrentUser();
    }

    /** Same as {@link #isCurrentUser(String)}. */
    public static boolean isSelf(String uid) {
        return isCurrentUser(uid);
    }

    /** Same as {@link #hasPhone()}. */
    public static boolean isPhoneBound() {
        return hasPhone();
    }

    /** Anchors are the identified accounts (identify 1 or 2). */
    public static boolean isAnchor() {
        return isIdentified();
    }

    /** Visitors are the accounts not identified (identify 0). */
    public static boolean isVisitor() {
        return isUnidentified();
    }

    /**
     * Double-checked locking: the unsynchronized read is the fast path, and the second read under
     * the class lock keeps two threads from both loading. A null load is not cached, so while
     * logged out every call reads the store again.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            synchronized (AccountManager2.class) {
                if (currentUser == null) {
                    currentUser = loadUser();
                }
            }
        }
        return currentUser;
    }

    /**
     * Only identify values 1 and 2 count; any other value, or no user, gives false.
     */
    public static boolean isIdentified() {
        User user = getCurrentUser();
        if (user != null && (user.identify == 1 || user.identify == 2)) {
            return true;
        }
        return false;
    }

    public static boolean hasPhone() {
        User user = getCurrentUser();
        if (user != null) {
            return !TextUtils.isEmpty(user.phone);
        }
        return false;
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    /**
     * Reads the field instead of calling getCurrentUser, so it returns false until something has
     * loaded the user. The gender must equal "M" exactly.
     */
    public static boolean isMale() {
        User user = currentUser;
        if (user != null) {
            return TextUtils.equals("M", user.getGender());
        }
        return false;
    }

    /**
     * Only identify 0 counts, so a value outside 0 to 2 makes both isIdentified and isUnidentified
     * false.
     */
    public static boolean isUnidentified() {
        User user = getCurrentUser();
        return user != null && user.identify == 0;
    }

    /**
     * A null or empty uid never matches, so the "" that getUid2 returns when logged out cannot
     * compare equal.
     */
    public static boolean isCurrentUser(String uid) {
        return !TextUtils.isEmpty(uid) && uid.equals(getUid2());
    }

    public static boolean hasPassword() {
        User user = getCurrentUser();
        if (user != null) {
            return !TextUtils.isEmpty(user.password);
        }
        return false;
    }

    /**
     * Produces text like "[splash] identification: identify=1, uid=42" at warn level. Without a
     * user, only the bracketed call site and the label are written.
     */
    public static void logIdentification(@NonNull String callSite) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(callSite);
        sb.append("]");
        sb.append(" identification:");
        User user = getCurrentUser();
        if (user != null) {
            sb.append(" identify=");
            sb.append(user.identify);
            sb.append(", uid=");
            sb.append(user.uid);
        }
        LoganLogger.INSTANCE.warn("SimpleUser", sb.toString());
    }

    /**
     * A null argument is ignored, so this cannot log out; clearUser is the way to drop the user.
     */
    public static void setCurrentUser(User user) {
        if (user != null) {
            currentUser = user;
            PreferenceKeys.refresh();
        }
    }

    /**
     * A null user returns before the trace starts. A null store is reported and the trace is
     * stopped before returning, leaving the current user as it was.
     */
    public static void storeAccount(User user) {
        if (user == null) {
            return;
        }
        TraceReporter traceReporter = TraceReporter.INSTANCE;
        traceReporter.startTrace("t_fun_AccountStore");
        try {
            AccountStore<User> store = getAccountStore().getStore();
            if (store == null) {
                CrashReporter.INSTANCE
                        .recordException(new IllegalStateException("storeAccount: AccountStore is null, skip"));
                traceReporter.stopTrace("t_fun_AccountStore");
                return;
            }
            // The user becomes current before the save, so it stays in memory even when the save
            // below throws ProxyException.
            setCurrentUser(user);
            store.setDelegate(new DefaultAccountStoreFactory<User>());
            AccountSnapshot<User> accountSnapshot = new AccountSnapshot<>();
            accountSnapshot.setAccount(user);
            // Only ProxyException is caught; any other exception leaves this method before
            // stopTrace.
            store.setSnapshotAndSave(accountSnapshot, true);
        } catch (ProxyException e) {
            e.printStackTrace();
        }
        TraceReporter.INSTANCE.stopTrace("t_fun_AccountStore");
    }

    public static void updateEmail(String email) {
        User user = getCurrentUser();
        if (user != null) {
            user.email = email;
            // The update helpers pass the cached user itself to updateUser. The copy there is
            // therefore a self-assignment, and the real effect is that storeAccount saves the
            // edited object.
            updateUser(user);
        }
    }

    public static void updateInitialize(int initialize) {
        User user = getCurrentUser();
        if (user != null) {
            // initialize is not among the fields updateUser copies. The change survives only
            // because the cached object itself is the one saved.
            user.initialize = initialize;
            updateUser(user);
        }
    }

    public static void updatePassword(String password) {
        User user = getCurrentUser();
        if (user != null) {
            user.password = password;
            updateUser(user);
        }
    }

    public static void updatePhone(String phone, String phonePrefix, String phoneCountryIcon) {
        User user = getCurrentUser();
        if (user != null) {
            user.phone = phone;
            user.phonePrefix = phonePrefix;
            user.phoneCountryIcon = phoneCountryIcon;
            updateUser(user);
        }
    }

    public static void updateLocalTags(List<Tag> localTags) {
        User user = getCurrentUser();
        if (user != null) {
            // localTags is not copied by updateUser either. It persists because this very object
            // is handed on and saved.
            user.localTags = localTags;
            updateUser(user);
        }
    }

    /**
     * Does nothing unless both a logged-in user and a non-null argument exist. It copies the
     * listed profile fields onto the cached object, leaving uid, session, initialize, localTags
     * and nobility untouched, then saves through storeAccount.
     */
    public static void updateUser(User loginUser) {
        User user = getCurrentUser();
        if (loginUser != null && user != null) {
            user.nickname = loginUser.nickname;
            user.setSign(loginUser.getSign());
            user.avatar = loginUser.avatar;
            user.identify = loginUser.identify;
            user.userIdentity = loginUser.userIdentity;
            user.registerDays = loginUser.registerDays;
            user.gender = loginUser.gender;
            user.homeCountry = loginUser.homeCountry;
            user.age = loginUser.age;
            user.birthday = loginUser.birthday;
            user.phone = loginUser.phone;
            user.phonePrefix = loginUser.phonePrefix;
            user.phoneCountryIcon = loginUser.phoneCountryIcon;
            user.avatarBorder = loginUser.avatarBorder;
            user.dynamicAvatarBorder = loginUser.dynamicAvatarBorder;
            user.pagAvatarBorder = loginUser.pagAvatarBorder;
            user.circleColor = loginUser.circleColor;
            user.displayId = loginUser.displayId;
            user.subIdentity = loginUser.subIdentity;
            user.userLevel = loginUser.userLevel;
            user.bubble = loginUser.bubble;
            user.email = loginUser.email;
            user.password = loginUser.password;
            user.userArea = loginUser.userArea;
            user.isRechargeUser = loginUser.isRechargeUser;
            user.displayCountry = loginUser.displayCountry;
            storeAccount(user);
        }
    }
}
