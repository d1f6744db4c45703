/*
 * API response bean carrying a single goto string.
 */
package app.jsbridge;

import com.welvavik.core.api.base.BaseApiBean;

public class GotoResult extends BaseApiBean {

    public String gotoStr;

    public String getGotoStr() {
        return gotoStr;
    }
}
