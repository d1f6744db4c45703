/*
 * Declares a marker annotation with no parameters.
 */
package com.live.honey.bean.call

/**
 * With SOURCE retention, the annotation is dropped at compile time and cannot be seen through
 * reflection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TaskType
