package life;

/**
 * Something whose work ends with the life of its holder (an activity, fragment or component).
 * A {@link LifeHolder} calls {@link #onLifeEnd()} when it is released.
 */
public interface LifeObserver {

    void onLifeEnd();
}
