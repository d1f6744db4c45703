/*
 * Runs the hometown step of registration, which reports a country code and an optional area code
 * through `selectedListener`. `loadData` picks a starting country from the current user, then the
 * app context, and either reports right away when the shared prediction says no choice is needed
 * or shows the country picker. The first tap on next asks the activity-scoped
 * `RegisterAreaViewModel` for that country's areas. The observed result either reports the country
 * alone when no areas come back, or swaps the picker for a two-column area grid. Picking an area
 * re-enables next, and the following tap reports both codes.
 */
package com.live.honey.module.regist.fragment

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import account.AccountManager2
import app.log.LoganLogger as AppLogger
import app.ui.binding.HometownBinding as FragmentHometownBinding
import callback3.BirthdateSelectListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.CountryBean
import com.live.honey.bean.RegisterSelectAreaData
import com.live.honey.module.regist.RegisterSelectAreaAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import country.picker.CountryDataUtil
import appcontext.AppContextHolder
import decoration.GridSpacingItemDecoration
import register.RegisterAreaViewModel
import register.RegisterHelper
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class HometownFragment :
    BaseLazyFragment<FragmentHometownBinding>(FragmentHometownBinding::inflate),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Scoped to the host activity, so the area and prediction data are shared with the other
     * fragments in that activity.
     */
    private val viewModel: RegisterAreaViewModel by activityViewModels()
    private val adapter: RegisterSelectAreaAdapter by lazy {
        RegisterSelectAreaAdapter()
    }

    private var countryCode: String? = null
    private var areaCode: String? = null
    /**
     * Zero stands for "no match found", which makes `loadData` fall back to the default country
     * index.
     */
    private var selectedPosition: Int = 0
    var selectedListener: BirthdateSelectListener? = null

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.registerHometown.setSelectedListener { division, position ->
            onCountrySelected(division, position)
        }
        mBinding.registerHometownNextBtn.setOnClickListener(this)
        adapter.setOnItemClickListener(this)
        val selectAreaList = mBinding.registerSelectAreaRv
        selectAreaList.layoutManager = GridLayoutManager(selectAreaList.context, 2)
        selectAreaList.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                AndroidUtils.dpToPx(8),
                false
            )
        )
        selectAreaList.adapter = adapter
        // Tied to the view lifecycle, so a rebuilt view gets a fresh observer and none leaks past
        // `onDestroyView`.
        viewModel.registerAreaData.observe(viewLifecycleOwner) { list ->
            handleAreaList(list)
        }
    }

    override fun loadData() {
        mBinding.registerHometownNextBtn.isSelected = true
        val currentUser = AccountManager2.getCurrentUser()
        countryCode = currentUser?.homeCountry
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = AppContextHolder.getCountryCode()
        }
        // A code equal to `SA_COUNTRY_KEY` is replaced with `DEFAULT_COUNTRY_KEY` before anything
        // else uses it.
        if (TextUtils.equals(countryCode, CountryDataUtil.SA_COUNTRY_KEY)) {
            countryCode = CountryDataUtil.DEFAULT_COUNTRY_KEY
        }

        val prediction = viewModel.predictionAreaData.value
        // Only an explicit false skips the picker; a missing prediction or a null flag shows it.
        // `areaCode` is usually still null here, so only the country is reported.
        if (prediction?.needSelectCountry == false) {
            selectedListener?.onSelected(Pair(countryCode, areaCode))
            return
        }

        mBinding.registerHometown.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(countryCode)) {
            selectedPosition = CountryDataUtil.getCountryIndex(context, countryCode)
        }
        if (selectedPosition == 0) {
            selectedPosition = CountryDataUtil.getDefaultCountryIndex(context)
        }
        mBinding.registerHometown.setSelectItemPosition(selectedPosition)
        // Reads the code back from the picker, so `countryCode` matches whatever the picker
        // actually shows after the index fallback.
        countryCode = mBinding.registerHometown.getSelectedDivision()?.key
        AppLogger.debug(
            "RegisterHometownFragment",
            "loadData:mCountryCode:$countryCode"
        )
    }

    private fun onCountrySelected(countryBean: CountryBean, index: Int) {
        countryCode = countryBean.key
        AppLogger.debug(
            "RegisterHometownFragment",
            "initOnCreateView:mCountryCode:$countryCode"
        )
    }

    override fun onClick(v: View) {
        if (v.id == R.id.registerHometownNextBtn) {
            // Without an area the tap requests areas instead of reporting. The button stays
            // disabled and unselected until an area item is tapped, and that includes the case
            // where the area list comes back empty.
            if (!TextUtils.isEmpty(areaCode)) {
                selectedListener?.onSelected(Pair(countryCode, areaCode))
                RegisterHelper.instance.send("click_login_area")
            } else {
                viewModel.requestRegisterAreas(countryCode)
                mBinding.registerHometownNextBtn.isEnabled = false
                mBinding.registerHometownNextBtn.isSelected = false
            }
        }
    }

    private fun handleAreaList(list: List<RegisterSelectAreaData>?) {
        // A null or empty area list means the country needs no area, so the step finishes with
        // `areaCode` still null.
        if (CollectionUtils.isListEmpty(list)) {
            selectedListener?.onSelected(Pair(countryCode, areaCode))
            RegisterHelper.instance.send("click_login_hometown")
        } else {
            adapter.setNewData(list)
            mBinding.registerHometown.visibility = View.GONE
            mBinding.registerSelectAreaRv.visibility = View.VISIBLE
            mBinding.registerHometownTitleTv.text = AndroidUtils.getString2(R.string.text_register_select_area_title)
            mBinding.registerHometownDescTv.text = AndroidUtils.getString2(R.string.text_register_select_area_description)
        }
    }

    override fun onDestroyView() {
        // The listeners are cleared before `super` so that neither the button nor the adapter
        // keeps a reference to this fragment after its view is gone.
        mBinding.registerHometownNextBtn.setOnClickListener(null)
        adapter.setOnItemClickListener(null)
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position with no item is ignored. Otherwise the item's `chatLang` drives both the grid
        // highlight and the area code that is reported on the next tap.
        val selectData = this.adapter.getItem(position) ?: return
        this.adapter.setSelectId(selectData.chatLang)
        mBinding.registerHometownNextBtn.isEnabled = true
        mBinding.registerHometownNextBtn.isSelected = true
        areaCode = selectData.chatLang
    }
}
