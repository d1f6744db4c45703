package app.account;

/**
 * Marker of the objects an account keeps besides itself; AccountStore saves and restores each
 * under the account id and a key.
 */
public interface OfflinePack {
}
