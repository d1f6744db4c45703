/*
 * Member-less marker annotation with source retention, so it is absent from class files and cannot
 * be seen through reflection.
 */
package com.live.honey.live.bean

@Retention(AnnotationRetention.SOURCE)
annotation class RoomVideoStatus
