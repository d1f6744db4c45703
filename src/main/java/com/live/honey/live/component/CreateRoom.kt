/*
 * Source-only marker annotation with no members, discarded after compilation.
 */
package com.live.honey.live.component

@Retention(AnnotationRetention.SOURCE)
annotation class CreateRoom
