package textformat

/** A gift wall owner's name: empty for none, cut to its first 10 characters and "..." when longer. */
fun String?.formatGiftWallName(): String {
    if (this.isNullOrEmpty()) return ""
    return if (length > 10) substring(0, 10) + "..." else this
}
