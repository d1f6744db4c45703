package dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.FrameBinding
import com.elmelin.hiui.dialog.fragment.BindingDialogFragment

/**
 * Dialog fragment on a plain FrameBinding root: a header with the title from getTitle and a close
 * button shown when showCloseButton is true, above the layout from getContentLayoutId. The content
 * view is handed to onContentLayoutCreated before loadData runs.
 */
abstract class FrameBindingDialogFragment : BindingDialogFragment<FrameBinding>({ inflater, _, _ ->
    FrameBinding.bind(FrameLayout(inflater.context))
}) {

    protected var mTitleView: TextView? = null

    protected var mCloseButton: ImageView? = null

    abstract fun getContentLayoutId(): Int

    /** String resource of the header title; 0 leaves the title empty. */
    open fun getTitle(): Int = 0

    open fun showCloseButton(): Boolean = false

    open fun onContentLayoutCreated(view: View) {
    }

    override fun layoutId(): Int = getContentLayoutId()

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        val context = view.context
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val header = FrameLayout(context)
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        if (getTitle() != 0) title.setText(getTitle())
        header.addView(title, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        val close = ImageView(context)
        close.visibility = if (showCloseButton()) View.VISIBLE else View.GONE
        close.setOnClickListener { dismiss() }
        header.addView(close, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        column.addView(header, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        val content = layoutInflater.inflate(getContentLayoutId(), column, false)
        // Takes the height left under the header when the window has a fixed height.
        column.addView(content, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        mViewBinding.container.addView(column, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mTitleView = title
        mCloseButton = close
        onContentLayoutCreated(content)
    }
}
