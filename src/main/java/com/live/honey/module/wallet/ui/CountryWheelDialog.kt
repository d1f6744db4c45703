/*
 * Bottom dialog that shows a wheel of wallet countries and hands the chosen one to a listener. The
 * caller passes the list and the preselected country through setCountries before the dialog's
 * views are set up. setupViews then fills the wheel, scrolls it to the preselected entry, and
 * wires the confirm and cancel buttons.
 */
package com.live.honey.module.wallet.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.CountryWheelDialogBinding
import com.live.honey.bean.pay.WalletCountry
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R

class CountryWheelDialog : BottomDialogBase<CountryWheelDialogBinding>(CountryWheelDialogBinding::inflate) {

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: WalletCountry?)
    }

    /**
     * Only its countryCode is used, to find the wheel's starting position.
     */
    private var selectedCountry: WalletCountry? = null
    private var countrySelectedListener: OnCountrySelectedListener? = null
    private var countryList: List<WalletCountry> = emptyList()

    override fun getDim(): Float = 0.6f

    override fun getHeight(): Int = AndroidUtils.dpFloatToPx(300f)

    override fun layoutId(): Int = R.layout.dialog_country_wheel

    /**
     * initData must run here, after the binding exists, because it pushes the stored list into the
     * wheel view.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initData()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        mViewBinding.saveView.setOnClickListener { onConfirmClick(it) }
        mViewBinding.cancelView.setOnClickListener { onCancelClick(it) }
    }

    /**
     * The wheel is read only when a listener is set. The result is whatever item the wheel
     * reports, cast to WalletCountry, so it may be null.
     */
    private fun onConfirmClick(view: View) {
        if (countrySelectedListener != null) {
            val result = mViewBinding.wheelView.getSelectedDivision() as WalletCountry?
            countrySelectedListener?.onCountrySelected(result)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun initData() {
        val list = countryList
        mViewBinding.wheelView.setCountryList(list)
        // Entries are matched by countryCode, not by identity. With no preselected country the
        // comparison is against null, so only an entry whose code is null could match. An index of
        // -1 leaves the wheel at its default position.
        val initialIndex = list.indexOfFirst { it.countryCode == selectedCountry?.countryCode }
        if (initialIndex >= 0) {
            mViewBinding.wheelView.setSelectItemPosition(initialIndex)
        }
    }

    // ---- Public API ----

    fun setCountries(select: WalletCountry?, countries: List<WalletCountry>) {
        // This has to be called before the views are set up, because initData reads these fields
        // only once.
        selectedCountry = select
        countryList = countries
    }

    fun setOnCountrySelectedListener(listener: OnCountrySelectedListener?) {
        countrySelectedListener = listener
    }
}
