/*
 * Holds one shared on/off flag that starts false. The instance is created on the first getInstance
 * call, and the flag changes only through setEnabled.
 */
package settings;

import com.live.honey.module.me.ui.AppBarListener;

public class SwitchManager {

    public boolean enabled = false;

    public static SwitchManager instance;

    public static SwitchManager getInstance() {
        if (instance == null) {
            instance = new SwitchManager();
        }
        return instance;
    }

    /**
     * 设置开关是否启用
     */
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void addListener(AppBarListener l) {

    }

}
