package graphics

/** The system bars' insets (left, top, right, bottom) that WindowInsetsApplier stores. */
typealias BarInsets = androidx.core.graphics.Insets
