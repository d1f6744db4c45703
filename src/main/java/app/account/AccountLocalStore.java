/*
 * Persistence contract, keyed by account id, that AccountStore uses to load and save one account
 * and its named OfflinePack requests.
 */
package app.account;

public abstract class AccountLocalStore<T extends Account2> {

    public abstract <E extends OfflinePack> OfflinePack loadRequest(String accountId, String key, Class<E> cls);

    public abstract void saveRequest(String accountId, String key, OfflinePack request);

    public abstract void saveAccount(T account);

    public abstract T loadAccount(String aid, Class<T> cls);

}
