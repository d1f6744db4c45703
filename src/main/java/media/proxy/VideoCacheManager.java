package media.proxy;

/**
 * Holds the cache implementation of the video player: start-up names the class, and the first
 * getInstance creates it.
 */
public final class VideoCacheManager {

    private static Class<? extends CacheProxy> cacheClass;
    private static CacheProxy instance;

    private VideoCacheManager() {
    }

    /**
     * A new class replaces the instance made from the previous one.
     */
    public static synchronized void setCacheManager(Class<? extends CacheProxy> cls) {
        cacheClass = cls;
        instance = null;
    }

    /**
     * Throws IllegalStateException when no class was set or it cannot be created.
     */
    public static synchronized CacheProxy getInstance() {
        if (instance == null) {
            if (cacheClass == null) {
                throw new IllegalStateException("VideoCacheManager: no cache class set");
            }
            try {
                instance = cacheClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("VideoCacheManager: cannot create " + cacheClass.getName(), e);
            }
        }
        return instance;
    }
}
