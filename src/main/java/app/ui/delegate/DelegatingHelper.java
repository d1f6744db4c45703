/*
 * An ItemTouchHelper that keeps its callback as impl, so the enable switches and holder setters
 * can be forwarded to that same callback after construction.
 */
package app.ui.delegate;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DelegatingHelper extends ItemTouchHelper {
    public InitCallback impl;

    /**
     * The no-argument form creates a new InitCallback, so each helper gets its own callback.
     */
    public DelegatingHelper() {
        this(new InitCallback());
    }

    public void setPrimaryEnabled(boolean arg) {
        this.impl.setPrimaryEnabled(arg);
    }

    public void setSecondaryEnabled(boolean arg) {
        this.impl.setSecondaryEnabled(arg);
    }

    public void setFirstHolder(BaseRankPageFragment f) {
        this.impl.setFirstHolder(f);
    }

    public void setSecondHolder(AppRuntimeChecker c) {
        this.impl.setSecondHolder(c);
    }

    public void setThirdHolder(PhotoPickerLauncher p) {
        this.impl.setThirdHolder(p);
    }

    public DelegatingHelper(InitCallback initCallback) {
        super(initCallback);
        this.impl = initCallback;
    }
}
