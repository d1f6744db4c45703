/*
 * Debug action that splits its input at commas and passes the first two parts as coordinates to
 * LocationRepository. For example, "1.5,2.5" sets "1.5" and "2.5", and "1,2,3" ignores the 3.
 * Input with no second part, such as "1" or "1,", changes nothing.
 */
package app.action;

import android.text.TextUtils;

import com.live.honey.module.main.LocationRepository;

public class OpenPageAction extends DebugAction {

    public OpenPageAction(String extra, boolean enabled) {
        super(extra, enabled);
    }

    @Override
    public void execute3() {
        if (!TextUtils.isEmpty(getExtra())) {
            String[] coo = getExtra().split(",");
            if (coo.length > 1) {
                LocationRepository.instance.setCoordinates(String.valueOf(coo[0]), String.valueOf(coo[1]));
            }
        }
    }
}
