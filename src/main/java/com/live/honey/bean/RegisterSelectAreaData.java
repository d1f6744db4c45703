/*
 * One selectable chat language with its title and description.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 注册时选择的聊天语言/地区。
 */
public class RegisterSelectAreaData implements Serializable {
    public String chatLang;
    public String title;
    public String desc;
}
