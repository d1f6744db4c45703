package tabs;

import android.os.Bundle;

/**
 * One page of a tab layout screen: its title (which also keys the page's fragment), the fragment
 * class to create and the arguments handed to a newly created fragment.
 */
public class TabInfo {
    private final CharSequence title;
    private final Class<?> fragmentClass;
    private final Bundle arguments;

    public TabInfo(CharSequence title, Class<?> fragmentClass) {
        this(title, fragmentClass, null);
    }

    public TabInfo(CharSequence title, Class<?> fragmentClass, Bundle arguments) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
