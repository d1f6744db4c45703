package com.live.honey.bean;

/**
 * A tab of TabPageIndicator; its id keys the per-tab state the indicator keeps, and hadRedDot says
 * whether the tab wants a dot until seen.
 */
public interface IndicatorTagBean {
    String getId();

    boolean hadRedDot();
}
