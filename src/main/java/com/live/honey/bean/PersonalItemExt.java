/*
 * Extra data for a personal-page item, holding one optional label.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 我的页面条目的附加信息。
 */
public class PersonalItemExt implements Serializable {
    public PersonalItemLabel itemLabel;

    public PersonalItemLabel getItemLabel() {
        return itemLabel;
    }
}
