/*
 * Callback interface with a single no-argument method, onClick.
 */
package listeners;

public interface ClickListener {

    void onClick();
}
