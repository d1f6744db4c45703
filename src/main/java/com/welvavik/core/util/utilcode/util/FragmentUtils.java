// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** The fragment added under the class name as tag, else the first of that class; or null. */
    public static Fragment findFragment(FragmentManager fm, Class<? extends Fragment> cls) {
        if (fm == null || cls == null) {
            return null;
        }
        Fragment byTag = fm.findFragmentByTag(cls.getName());
        if (byTag != null) {
            return byTag;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
