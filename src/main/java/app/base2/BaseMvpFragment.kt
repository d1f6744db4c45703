/*
 * Ties a presenter to the fragment's view lifecycle rather than its own: a fresh presenter is
 * created and given the fragment as its view during view creation, and is detached when the view
 * is destroyed.
 */
package app.base2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.live.honey.view.RecycledBindingFragment
import mvp.BasePresenter
import mvp.BaseView

abstract class BaseMvpFragment<P : BasePresenter<V>, V : BaseView, B : androidx.viewbinding.ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> B
) : RecycledBindingFragment<B>(bindingBlock) {

    lateinit var mPresenter: P

    private fun attachPresenter() {
        mPresenter = createPresenter()
        // The fragment hands itself over as the view, so a subclass is expected to implement V.
        @Suppress("UNCHECKED_CAST")
        mPresenter.attachView(this as V)
    }

    abstract fun createPresenter(): P

    override fun initOnCreateView() {
        super.initOnCreateView()

        attachPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // mPresenter is lateinit, so this throws if the view is torn down without initOnCreateView
        // having run.
        mPresenter.detachView()
    }

}
