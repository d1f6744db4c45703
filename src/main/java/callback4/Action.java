/*
 * Callback with one method, perform, that takes no arguments and returns nothing.
 */
package callback4;

public interface Action {
    void perform();
}
