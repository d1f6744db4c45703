/*
 * Callback run after a stop or refuse request succeeds.
 */
package roomcontrol;

public interface CallCompleteListener {
    public void onCallComplete();
}
