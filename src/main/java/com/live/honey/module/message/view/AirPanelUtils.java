/*
 * A final class with no members; it offers no helpers to call.
 */
package com.live.honey.module.message.view;

public final class AirPanelUtils {
}
