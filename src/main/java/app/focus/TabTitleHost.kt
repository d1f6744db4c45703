/*
 * Lets an activity receive a tab title for a given tab index.
 */
package app.focus

interface TabTitleHost {
    fun setTabTitle(index: Int, title: String?)
}
