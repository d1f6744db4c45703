package life;

/**
 * An owner with a life (activity, fragment, dialog, component) that hands out the
 * {@link LifeHolder} its requests and handlers are tied to.
 */
public interface LifeHoldable {

    LifeHolder getLifeHolder();
}
