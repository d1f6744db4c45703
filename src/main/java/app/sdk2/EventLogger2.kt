/*
 * Joins the Named and EventSink contracts into one type, adding nothing.
 */
package app.sdk2

interface EventLogger2 : Named, EventSink
