package bottomlist

/**
 * One row of a bottom list dialog: [type] names the action the row stands for, [title] is shown
 * in [textColor] (a colour resource), with an [icon] (drawable resource, 0 for none) or an
 * [iconUrl]; [isAlert] marks a destructive action. Rows may also carry a sub title and a
 * description.
 */
open class BottomListItem @JvmOverloads constructor(
    var type: String? = null,
    var title: String? = null,
    var textColor: Int = 0,
    var icon: Int = 0,
    var isAlert: Boolean = false,
    var subTitle: String? = null,
    /** Colour resource of the sub title; 0 keeps the layout's. */
    var subTextColor: Int = 0,
    /** Drawable resource behind the sub title; 0 keeps the layout's. */
    var subBackgroundRes: Int = 0,
    /** Font of the sub title as a TypefaceLoader style value; 0 keeps the layout's. */
    var isSubBold: Int = 0,
    var desc: String? = null
) {
    var iconUrl: String? = null
}
