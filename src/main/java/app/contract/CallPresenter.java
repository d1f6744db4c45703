package app.contract;

/**
 * Named by CallView; no caller uses any member of it.
 */
public interface CallPresenter {
}
