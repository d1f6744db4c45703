package lifecycle;

/**
 * Steps of the IM account lifecycle. Each part overrides the steps it takes part in.
 */
public interface ImLifecycle {
    default void onInit() {
    }

    default void onUserChanged() {
    }

    default void cloudLogin() {
    }

    default void cloudLogout() {
    }

    default void registerPush() {
    }

    default void uploadPushToken() {
    }
}
