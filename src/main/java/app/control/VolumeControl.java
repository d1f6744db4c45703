/*
 * Adds a single float volume setter to the InitCallback contract.
 */
package app.control;

public interface VolumeControl extends InitCallback {
    void setVolume(float f);
}
