package remoteconfig2;

/** Hears real-time config updates, or the error that stopped them. */
public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(RemoteConfigException error);
}
