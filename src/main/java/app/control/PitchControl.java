/*
 * Adds a single float pitch setter to the InitCallback contract.
 */
package app.control;

public interface PitchControl extends InitCallback {
    void setPitch(float f);
}
