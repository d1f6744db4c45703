/*
 * Member labels plus an active-days count that may be null.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息。
 */
public class MemberInfo implements Serializable {
    public List<User.LabelsBean> labels;
    public Integer activeDays;
}
