package provider;

/** Caches the delegate's {@link #get()} result via double-check locking. */
public final class ScopedProvider<T> implements Provider<T> {

  /**
   * Private sentinel for "not yet computed". Because it is never equal to a delegate's result, a
   * null result is cached like any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  /**
   * Wraps the given {@code provider} and returns a scoped provider that only calls its delegate
   * once. Wrapping is idempotent.
   */
  public static <T> Provider<T> wrap(Provider<T> provider) {
    NullChecks.checkNotNull(provider);
    // An instance that is already scoped is returned unchanged, so wrapping twice does not add a
    // second caching layer.
    return provider instanceof ScopedProvider ? provider : new ScopedProvider<T>(provider);
  }

  // Both fields are volatile, as the first check to see if the current value is initialized will be
  // outside the synchronized block.
  public volatile Provider<T> provider;
  /**
   * Written only under the lock, but read without it in get().
   */
  public volatile Object value = UNINITIALIZED;

  public ScopedProvider(Provider<T> provider) {
    this.provider = provider;
  }

  /**
   * Cache the value, thus enforcing scope.
   */
  @SuppressWarnings("unchecked")
  public final Object initialize() {
    T result;
    // The lock is reentrant, so a delegate that calls back into this same provider on the same
    // thread reaches initialize() again and may store a value first.
    synchronized (this) {
      result = (T) value;
      if (result == UNINITIALIZED) {
        result = provider.get();
        // Passes the field re-read after provider.get(), not the earlier snapshot, so a value
        // stored by a recursive call is compared with this call's result.
        value = checkResult(value, result);
        // The provider is no longer needed after initialization, so we can free its reference.
        provider = null;
      }
    }
    return result;
  }

  /**
   * Fails when a recursive call stored a different result than the current one.
   */
  private static Object checkResult(Object oldResult, Object newResult) {
    if (oldResult != UNINITIALIZED) {
      if (oldResult != newResult) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning "
                + "different results: "
                + oldResult
                + " & "
                + newResult
                + ". This is likely due to a "
                + "circular dependency.");
      }
    }
    return newResult;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Fast path: a single volatile read with no locking once the value is cached.
    T result = (T) value;
    if (result == UNINITIALIZED) {
      result = (T) initialize();
    }
    return result;
  }
}
