package mvp;

/**
 * The view side of a {@link BasePresenter}: a marker that screens and views implement so a
 * presenter can be attached to them.
 */
public interface BaseView {
}
