/*
 * Immutable holder for a single text value that may be null.
 */
package model

class TextHolder(val text: String?)
