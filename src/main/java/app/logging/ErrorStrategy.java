/*
 * Two ways of handling an error: discard the item or recover from it.
 */
package app.logging;

public enum ErrorStrategy {
    OnErrorDiscard,
    OnErrorRecover;

    public static ErrorStrategy[] allStrategies() {
        return new ErrorStrategy[]{OnErrorDiscard, OnErrorRecover};
    }
}
