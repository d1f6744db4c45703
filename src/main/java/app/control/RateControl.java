/*
 * Adds a single float rate setter to the InitCallback contract.
 */
package app.control;

public interface RateControl extends InitCallback {
    void setRate(float f);
}
