package tabs;

import androidx.fragment.app.Fragment;

/**
 * A fragment shown as a page of a tab layout screen; the screen hands it the tab it belongs to.
 */
public abstract class BaseFragment extends Fragment {
    protected TabInfo tabInfo;

    public void setTabInfo(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }
}
