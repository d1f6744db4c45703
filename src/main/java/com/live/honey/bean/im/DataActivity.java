package com.live.honey.bean.im;

import annotation.DebugKey;

public class DataActivity {

    public static final int CATEGORY_RELATION = 1;

    public String title;
    public String subTitle;
    public String imageID;
    public int category;  //分类
    /**
     * goto is a reserved Java word, so the field is mgoto and the annotation carries "goto".
     */
    @DebugKey("goto")
    public String mgoto;

    public int subType = 0;
}
