/*
 * Contract for storing a nullable Android Context and reading it back.
 */
package appcontext

import android.content.Context

public interface ContextHolder {
    fun setContext(context: Context?)

    fun getContext(): Context?
}
