package app.device;

/**
 * Told by SingleInstanceGuard when its socket name is already bound, i.e. another instance holds it.
 */
public interface InitCallback {
    void onBindFailed();
}
