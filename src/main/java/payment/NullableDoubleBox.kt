/*
 * Mutable holder for a nullable Double that starts at zero, not null.
 */
package payment

class NullableDoubleBox(var value: Double? = 0.0)
