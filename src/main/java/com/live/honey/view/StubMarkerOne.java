/*
 * Empty final class declaring no fields, methods or constructors.
 */
package com.live.honey.view;

public final class StubMarkerOne {
}
