package web.bridge;

/**
 * The receiver of a page's media calls (see {@link MediaHandler}); a handler checks which kind
 * of receiver it has before it calls it.
 */
public interface MediaCallback {
}
