/*
 * Declares an empty final class with no fields or methods.
 */
package com.live.honey.module.main;

public final class MainModuleUtil {

}
