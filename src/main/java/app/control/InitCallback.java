package app.control;

/**
 * Marker of the targets a tween animates; each subtype adds the setter its tween calls.
 */
public interface InitCallback {
}
