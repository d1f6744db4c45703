package com.live.honey.bean.im;

import com.google.gson.annotations.SerializedName;

/**
 * Holds an activity-type IM payload. The JSON key goto maps to mgoto because goto is a reserved
 * word in Java.
 */
public class DataActivity {

    public static final int CATEGORY_RELATION = 1;

    public String title;
    public String subTitle;
    public String imageID;
    public int category;  //分类
    @SerializedName("goto")
    public String mgoto;

    public int subType = 0;
}
