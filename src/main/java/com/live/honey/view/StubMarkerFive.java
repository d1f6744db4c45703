/*
 * Empty final class; BubblePopupWindow's overloaded constructors take it as a parameter and ignore
 * it.
 */
package com.live.honey.view;

public final class StubMarkerFive {
}
