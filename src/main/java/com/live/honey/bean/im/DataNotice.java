package com.live.honey.bean.im;

import annotation.DebugKey;

public class DataNotice {
    public String text;
    public String color;
    public int type;
    /**
     * The annotation key is "gotoUrl", which differs from the field name mgoto.
     */
    @DebugKey("gotoUrl")
    public String mgoto;
}
