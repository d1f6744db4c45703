package socket;

/**
 * Callback that an IM packet carries, kept by its sequence id until the reply arrives.
 */
public interface ImCallback extends SendCallback {
}
