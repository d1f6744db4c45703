package click

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/** The first LifecycleOwner in this context's wrapper chain, or null. */
fun Context.findLifecycleOwner(): LifecycleOwner? = ui.findLifecycleOwner(this)

/**
 * Runs [action] with the fragment once, when it is destroyed. Returns the fragment, so a caller can
 * keep it in a field and clear that field from [action].
 */
fun <T : Fragment> T.doOnDestroy(action: (T) -> Unit): T {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            action(this@doOnDestroy)
        }
    })
    return this
}

/** Binds a click on the child view [id] of the adapter's items. */
fun <T : Any, VH : RecyclerView.ViewHolder> bindChildClick(
    adapter: BaseQuickAdapter<T, VH>,
    id: Int,
    listener: BaseQuickAdapter.OnItemChildClickListener<T>
) {
    adapter.addOnItemChildClickListener(id, listener)
}
