/*
 * Carries a drama's name and poster as two Serializable public strings.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 短剧海报。
 */
public class DramaPoster implements Serializable {
    public String dramaName;
    public String poster;
}
