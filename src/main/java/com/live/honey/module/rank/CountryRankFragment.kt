/*
 * Runs the country ranking screen: a header with a country selector, a subtype selector and an
 * optional activity icon sits above a child CountryRankListFragment that shows the list. The
 * starting subtype and country come from the arguments, with the rank config cached in IndexCache
 * as the fallback. Clicking a selector opens a SimplePopup. Choosing an entry updates this
 * fragment's state, passes the new filter or subtype to the list fragment, refreshes the list and
 * reports the view. The list reports its empty state back through a listener, and that state
 * decides whether the country's top background is shown.
 */
package com.live.honey.module.rank

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config3.IndexCache
import app.popup.SimplePopup
import app.ui.binding.CountryRankBinding
import callback.IntCallback
import callback.StringCallback
import com.live.honey.bean.CountryRankConfig
import com.live.honey.bean.CountryRankConfigData
import com.live.honey.bean.RankSubtype
import com.live.honey.live.LiveReport
import com.live.honey.module.rank.view.CountryRankCountrySelectView
import com.live.honey.module.rank.view.CountryRankSubTypeSelectView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.BubblePopupWindow
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter

class CountryRankFragment :
    BaseRankListFragment<CountryRankBinding>(CountryRankBinding::inflate),
    View.OnClickListener {

    companion object {

        /**
         * Stores subIndex and countryCode under the keys that initOnCreateView reads back. A null
         * countryCode makes initData fall back to the configured default country.
         */
        fun newInstance(
            subIndex: Int,
            countryCode: String?
        ): CountryRankFragment {
            return CountryRankFragment().apply {
                arguments = Bundle().apply {
                    putInt("sub_index", subIndex)
                    putString("country_code", countryCode)
                }
            }
        }
    }

    /**
     * Created in initOnCreateView before initData runs, so the country filter set there reaches it
     * before it is attached as a child.
     */
    private var listFragment: CountryRankListFragment? = null
    private var countryTextView: TextView? = null
    private var countrySubTypeTextView: TextView? = null
    private var activityImageView: ImageView? = null
    private var subTypeArrowView: ImageView? = null
    /**
     * The config entry whose code equals countryCode. It supplies the country name, the top
     * background URL and the activity entry.
     */
    private var selectedCountry: CountryRankConfigData? = null
    private var subType: Int? = 0
    private var countryCode: String? = null
    /**
     * The one open selector popup, or null. subTypeArrowView holds the arrow icon that was flipped
     * when the popup opened, so dismissing it can flip that arrow back.
     */
    private var popup: SimplePopup? = null
    /**
     * Set by updateActivityEntry from the selected country's activity. The icon click handler does
     * nothing while this is null.
     */
    private var activityAction: String? = null
    private var subIndex = 0

    private fun initData() {
        val data: List<RankSubtype>? = getSubTypeList()
        // An out-of-range subIndex falls back to the first entry: subIndex 5 with three subtypes
        // picks entry 0. A missing list leaves subType null.
        val initialSubtype = data?.getOrNull(subIndex) ?: data?.firstOrNull()
        subType = initialSubtype?.subType
        countrySubTypeTextView?.text = initialSubtype?.name
        // A null or empty code from the arguments is replaced by the config's selected country
        // code.
        if (TextUtils.isEmpty(countryCode)) {
            val config = getCountryRankConfig()
            countryCode = config?.selectedCountryCode
        }
        listFragment?.setFilterCountryCode(countryCode.orEmpty())
        val config = getCountryRankConfig()
        selectedCountry = config?.countryList
            ?.firstOrNull { it.countryCode == countryCode }
        countryTextView?.text = selectedCountry?.countryName
        // The background stays hidden here. It appears only after a call with force false and a
        // non-empty URL, which comes from the list fragment's empty-state listener.
        updateTopBackground(true)
        updateActivityEntry()
        setArrowIcon(mBinding.countrySubArrowIv, false)
        setArrowIcon(mBinding.countryArrowIv, false)
    }

    /**
     * Called with force true to hide both background views, and by the list's listener with its
     * empty flag. An empty list, or a country without topRankBgUrl, hides both views and clears
     * the image. Otherwise both views are shown and the URL is loaded into countryBgIv.
     */
    fun updateTopBackground(force: Boolean) {
        if (!isUiAlive()) {
            return
        }
        val topRankBgUrl: String? = selectedCountry?.topRankBgUrl
        if (force || topRankBgUrl.isNullOrEmpty()) {
            mBinding.countryBgIv.setVisibility(View.GONE)
            mBinding.countryBgIv.setImageDrawable(null)
            mBinding.countryBgTwoIv.setVisibility(View.GONE)
        } else {
            mBinding.countryBgTwoIv.setVisibility(View.VISIBLE)
            mBinding.countryBgIv.setVisibility(View.VISIBLE)
            OriginImageLoader.origin(this, mBinding.countryBgIv, topRankBgUrl)
        }
    }

    override fun getRankType(): Int {
        // A null subType, for example when no subtype list is configured, is reported as 0.
        return subType ?: 0
    }

    override fun getIndex(): Int {
        return 4
    }

    override fun getTitle(): String {
        return AndroidUtils.getString2(R.string.text_country)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        val rootView = mBinding.getRoot()
        // getInt returns 0 when the key is absent.
        subIndex = arguments?.getInt("sub_index") ?: 0
        countryCode = arguments?.getString("country_code")
        adjustStatusBarEdgeHeight()
        countryTextView = rootView.findViewById(R.id.country_tv)
        countrySubTypeTextView = rootView.findViewById(R.id.country_sub_tv)
        activityImageView = rootView.findViewById(R.id.rank_activity_iv)
        mBinding.countryView.setOnClickListener(this)
        mBinding.countrySubView.setOnClickListener(this)
        // The listener lets the list's empty state drive the top background.
        val newInstance = CountryRankListFragment()
        newInstance.setVisibilityListener { force: Boolean -> updateTopBackground(force) }
        listFragment = newInstance
        // This must run before the arguments below are built, because it sets the subType that
        // becomes the list fragment's starting subtype.
        initData()

        listFragment?.let {
            val args = Bundle()
            args.putInt("subtype", subType ?: 0)
            it.arguments = args
            replaceChildFragment(
                R.id.fragment_container,
                it
            )
        }


        // Clicks are ignored until an action is stored. After that, each click is reported with
        // the current index, subtype and country code, and then routed.
        activityImageView?.setOnClickListener { view: View? ->
            val action = activityAction
            if (action != null) {
                LiveReport.reportClickRankingActivity(
                    getIndex(),
                    getRankType(),
                    getCountryCodeOrZero()
                )
                ActionRouter.route(
                    getContext(),
                    action
                )
            }
        }
    }

    /**
     * Dismisses the current popup and returns true when it was showing
     * for the given anchor, so the caller does not open it again.
     */
    fun dismissPopupForAnchor(anchor: View?): Boolean {
        val currentPopup = popup ?: return false
        // showSelectPopup passes the clicked selector view as contentView. So this is true only
        // when the same selector is clicked while its own popup is open. The popup is dismissed in
        // either case.
        val anchorMatches = currentPopup.isShowing && currentPopup.getContentView() == anchor
        dismissSelectPopup()
        return anchorMatches
    }

    fun dismissSelectPopup() {
        // The stored arrow is flipped back before the references are dropped.
        setArrowIcon(subTypeArrowView, false)
        popup?.dismiss()
        popup = null
        subTypeArrowView = null
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        // Country selector: a second click on the same selector only closes its popup.
        if (viewId != null && viewId == R.id.country_view) {
            if (dismissPopupForAnchor(mBinding.countryView)) {
                return
            }
            if(context==null) return
            val popupView = CountryRankCountrySelectView(context!!)
            val config = getCountryRankConfig()
            // Gives the popup the configured countries and marks the current countryCode among
            // them.
            popupView.updateCountries(config?.countryList, countryCode)
            popupView.mListener = (object : StringCallback {
                override fun onResult(value: String) {
                    setArrowIcon(mBinding.countryArrowIv, false)
                    this@CountryRankFragment.countryCode = value
                    val config = getCountryRankConfig()
                    selectedCountry = config?.countryList
                        ?.firstOrNull { it.countryCode == countryCode }
                    countryTextView?.text = selectedCountry?.countryName
                    // Hides the background until the refreshed list reports its state.
                    updateTopBackground(true)
                    updateActivityEntry()
                    listFragment?.setFilterCountryCode(countryCode.orEmpty())
                    listFragment?.refreshData()
                    dismissSelectPopup()

                    LiveReport.reportShowRanking(
                        getIndex(),
                        getRankType(),
                        getCountryCodeOrZero()
                    )
                }
            })
            setArrowIcon(mBinding.countryArrowIv, true)
            // The clicked view goes in as contentView and the selection view as anchorView, and
            // dismissPopupForAnchor relies on this pairing. The popup is 160 by 210 dp.
            showSelectPopup(
                mBinding.countryView, mBinding.countryArrowIv, popupView,
                AndroidUtils.dpToPx(160), AndroidUtils.dpToPx(210)
            )

            return
        }
        if (viewId != null && viewId == R.id.country_sub_view) {
            if (dismissPopupForAnchor(mBinding.countrySubView)) {
                return
            }
            if(context==null) return
            val popupView = CountryRankSubTypeSelectView(context!!)
            popupView.updateSubTypes(getSubTypeList(), subType)
            popupView.mListener = (object : IntCallback {
                override fun onResult(value: Int) {
                    setArrowIcon(mBinding.countrySubArrowIv, false)
                    this@CountryRankFragment.subType = value
                    // If no configured subtype matches the chosen value, the label becomes null.
                    countrySubTypeTextView?.text =
                        getSubTypeList()
                            ?.firstOrNull { it.subType == subType }
                            ?.name
                    // Passes the subtype straight to the list fragment. Its "subtype" argument
                    // only holds the starting value.
                    listFragment?.setSubType(subType ?: 0)
                    listFragment?.refreshData()
                    dismissSelectPopup()
                    LiveReport.reportShowRanking(
                        getIndex(),
                        getRankType(),
                        getCountryCodeOrZero()
                    )
                }
            })
            setArrowIcon(mBinding.countrySubArrowIv, true)
            showSelectPopup(
                mBinding.countrySubView,
                mBinding.countrySubArrowIv,
                popupView,
                AndroidUtils.dpToPx(120),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onDestroyView() {
        // Releases the popup before the views it refers to are cleared.
        releasePopup()
        listFragment = null
        countryTextView = null
        countrySubTypeTextView = null
        activityImageView = null
        super.onDestroyView()
    }

    fun getCountryCodeOrZero(): String {
        // Null becomes "0" for reports. An empty code is passed through unchanged.
        return if (countryCode == null) "0" else countryCode!!
    }

    fun getCountryRankConfig(): CountryRankConfig? {
        return IndexCache.getCountryRankConfig()
    }

    fun setArrowIcon(imageView: ImageView?, open: Boolean) {
        imageView?.setImageResource(if (open) R.drawable.icon_white_up else R.drawable.icon_white_down)
    }

    fun updateActivityEntry() {
        val activity = selectedCountry?.activity
        // With no activity for the country, the icon is hidden and activityAction is left as it
        // was.
        if (activity == null) {
            activityImageView?.setVisibility(View.GONE)
        } else {
            activityAction = activity.action
            activityImageView?.setVisibility(View.VISIBLE)
            ImgLoadUtil.loadIntoViewNone(this, activityImageView, activity.icon)
        }
    }

    fun releasePopup() {
        popup?.release()
        popup = null
        subTypeArrowView = null
    }

    fun showSelectPopup(
        contentView: View?,
        arrowView: ImageView?,
        anchorView: View?,
        popupWidth: Int,
        popupHeight: Int
    ) {
        // Closes any open popup before a new one is built.
        dismissPopupForAnchor(contentView)
        val activity = getActivity()
        // No popup is created unless ActivityUtils.isActivityAlive accepts the host activity.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        // Remembered so that dismissSelectPopup can reset this arrow. The dismiss listener set
        // below resets it too.
        subTypeArrowView = arrowView
        popup = SimplePopup(activity)
            .setDismissListener { setArrowIcon(arrowView, false) }
            .setContentView(contentView)
            .setAnchorView(anchorView)
            .setPosition(BubblePopupWindow.ArrowDirection.BOTTOM)
            .setFocusable(true)
            .setPopupOffsets(
                AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(8)
            )
            .setCornerRadius(8)
            .setPopupWidth(popupWidth)
            .setPopupHeight(popupHeight)
            .setBorderColor(R.color.color_00000026)
            .setBackgroundRes(R.color.color_373737)
            .show()
            .show2()
    }

    private fun adjustStatusBarEdgeHeight() {
        val edgeView = getStatusBarEdgeView()
        if (edgeView != null) {
            val layoutParams = edgeView.getLayoutParams()
            // The edge view spans the status bar plus the action bar: 72 px plus 168 px gives 240
            // px.
            layoutParams.height =
                AndroidUtils.getStatusBarHeight() + AndroidUtils.getDimensionPixelSize2(R.dimen.actionbarSize)
            edgeView.setLayoutParams(layoutParams)
        }
    }

    private fun getSubTypeList(): List<RankSubtype>? {
        val config = IndexCache.getRankConfig()
        // The cached rank config maps a key to its subtype list, and this screen reads the
        // "country" entry. If that entry is missing, the subtype selector gets no list and subType
        // stays null.
        return config?.get(getSubtypeKey())
    }

    private fun getSubtypeKey(): String? {
        return "country"
    }
}
