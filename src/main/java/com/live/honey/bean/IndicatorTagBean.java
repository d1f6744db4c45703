package com.live.honey.bean;

/**
 * A tab of TabPageIndicator; its id keys the per-tab state the indicator keeps.
 */
public interface IndicatorTagBean {
    String getId();
}
