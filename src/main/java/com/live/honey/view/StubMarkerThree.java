/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.live.honey.view;

public final class StubMarkerThree {
}
