/*
 * Adds separate left and right float setters to the InitCallback contract.
 */
package app.control;

public interface BalanceControl extends InitCallback {
    void setLeft(float f);

    void setRight(float f);
}
