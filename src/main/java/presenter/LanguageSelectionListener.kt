package presenter

/** Told the language code the user picked in the language selector. */
interface LanguageSelectionListener {
    fun onLanguageSelected(language: String?)
}
