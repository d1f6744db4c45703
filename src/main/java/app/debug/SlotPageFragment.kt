/*
 * Builds one test page in code: a title and two 200dp AnimationSlotViews, the first playing a PAG
 * file and the second an SVGA file, both chosen by the page index given to newInstance. Views are
 * created in onCreateView, players are bound and started in onViewCreated, and everything is
 * recycled and unbound in onDestroyView. Each started player is kept in a list so teardown can
 * recycle all of them.
 */
package app.debug

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.animation.SlotConfigs
import app.animation2.AnimationSlotResource
import app.scroll.PlaybackController
import media2.RequestFactory
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.util.AndroidUtils

class SlotPageFragment : Fragment() {

    /**
     * Filled by bindAnimation and emptied in onDestroyView after each player is recycled.
     */
    private val players = mutableListOf<PlaybackController>()
    /**
     * Held only between onCreateView and onDestroyView, so the slots can be unbound when the view
     * goes away.
     */
    private var slotPag: AnimationSlotView? = null
    private var slotSvga: AnimationSlotView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ownerContext = requireContext()
        // requireArguments throws if the fragment has no arguments, so it must be built through
        // newInstance.
        val pageIndex = requireArguments().getInt(ARG_INDEX)
        val root = LinearLayout(ownerContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(
                AndroidUtils.dpToPx(16),
                AndroidUtils.dpToPx(16),
                AndroidUtils.dpToPx(16),
                AndroidUtils.dpToPx(16)
            )
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val titleView = AppCompatTextView(ownerContext).apply {
            // The index is 0-based and the file numbers are 1-based, so pageIndex 0 shows "Page
            // #0（PAG-1 / SVGA-1）".
            text = "Page #$pageIndex（PAG-${pageIndex + 1} / SVGA-${pageIndex + 1}）"
            setPadding(0, 0, 0, AndroidUtils.dpToPx(16))
        }
        root.addView(titleView)

        val pagImage = AnimationSlotView(ownerContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                AndroidUtils.dpToPx(200),
                AndroidUtils.dpToPx(200)
            ).apply {
                bottomMargin = AndroidUtils.dpToPx(16)
            }
        }
        root.addView(pagImage)

        val svgImage = AnimationSlotView(ownerContext).apply {
            layoutParams =
                LinearLayout.LayoutParams(AndroidUtils.dpToPx(200), AndroidUtils.dpToPx(200))
        }
        root.addView(svgImage)
        slotPag = pagImage
        slotSvga = svgImage
        return root
    }

    /**
     * Binding waits until the view hierarchy exists, so both slot fields are already set here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageIndex = requireArguments().getInt(ARG_INDEX)
        slotPag?.let { slot ->
            bindAnimation(slot, buildRequest(pageIndex, asPag = true))
        }
        slotSvga?.let { slot ->
            bindAnimation(slot, buildRequest(pageIndex, asPag = false))
        }
    }

    /**
     * Players are recycled before their views are unbound. The view fields are then nulled so the
     * destroyed views are not kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        players.forEach { it.recycle2() }
        players.clear()
        slotPag?.unbind()
        slotSvga?.unbind()
        slotPag = null
        slotSvga = null
    }

    /**
     * Creates a player on the slot with the default config, binds the request with this fragment
     * as the owner argument, starts it, and records it for teardown.
     */
    private fun bindAnimation(view: AnimationSlotView, request: AnimationSlotResource) {
        val player =
            view.bind(SlotConfigs.createProvider(), SlotConfigs.createDefaultConfig()).apply {
                bind(requireContext(), this@SlotPageFragment, request)
                start()
            }
        players.add(player)
    }

    /**
     * The file number is pageIndex + 1; for example, pageIndex 2 requests 3.pag or 3.svga. The PAG
     * request fills the first URL argument and the SVGA request the second, with "pag" or "svga"
     * as the third argument.
     */
    private fun buildRequest(pageIndex: Int, asPag: Boolean): AnimationSlotResource {
        val index = pageIndex + 1
        return if (asPag) {
            RequestFactory.newRequest(
                "http://192.168.3.159:8000/pag/$index.pag",
                null,
                "pag",
                null
            )
        } else {
            RequestFactory.newRequest(
                null,
                "http://192.168.3.159:8000/svga/$index.svga",
                "svga",
                null
            )
        }
    }

    companion object {
        private const val ARG_INDEX = "arg_index"

        /**
         * Stores the index under ARG_INDEX, which onCreateView and onViewCreated both read back.
         */
        fun newInstance(index: Int): SlotPageFragment = SlotPageFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_INDEX, index)
            }
        }
    }
}
