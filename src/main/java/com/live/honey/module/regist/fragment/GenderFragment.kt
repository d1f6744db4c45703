/*
 * Lets the user pick a gender during registration and hands the choice on. Tapping a gender button
 * stores "F" or "M", marks only that button selected and enables the next button, which
 * initOnCreateView starts disabled. Tapping next passes the code to callback.onSelected as the
 * first element of a pair whose second element is null.
 */
package com.live.honey.module.regist.fragment

import android.text.Html
import android.text.TextUtils
import android.view.View
import callback3.BirthdateSelectListener
import com.live.honey.base.ktx.BaseLazyFragment
import app.ui.binding.GenderFragmentBinding as FragmentGenderBinding
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ResourceStrings

class GenderFragment : BaseLazyFragment<FragmentGenderBinding>(FragmentGenderBinding::inflate), View.OnClickListener {
    /**
     * Null until a button is tapped, then "F" or "M".
     */
    private var gender: String? = null
    var callback: BirthdateSelectListener? = null

    private fun selectFemale() {
        gender = "F"
        mBinding.maleBtn.isSelected = false
        mBinding.femaleBtn.isSelected = true

        mBinding.genderNextBtn.isEnabled = true
        mBinding.genderNextBtn.isSelected = true
    }

    private fun selectMale() {
        gender = "M"
        mBinding.maleBtn.isSelected = true
        mBinding.femaleBtn.isSelected = false

        mBinding.genderNextBtn.isEnabled = true
        mBinding.genderNextBtn.isSelected = true
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.genderNextBtn.isEnabled = false
        mBinding.genderNextBtn.isSelected = false
        mBinding.maleBtn.setOnClickListener(this)
        mBinding.femaleBtn.setOnClickListener(this)
        mBinding.genderNextBtn.setOnClickListener(this)
    }

    override fun loadData() {
        // The description string is parsed as HTML, so its markup shows as styled text.
        mBinding.genderDescTv.text = Html.fromHtml(ResourceStrings.getString(R.string.text_register_gender_description), 0)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.registerFemaleBtn -> {
                selectFemale()
            }
            R.id.registerMaleBtn -> {
                selectMale()
            }
            R.id.registerGenderNextBtn -> {
                // Checked again here even though the next button stays disabled until a gender is
                // chosen.
                if (TextUtils.isEmpty(gender)) {
                    Toaster.show(AndroidUtils.getString2(R.string.text_regist_gender))
                    return
                }
                callback?.onSelected(Pair(gender, null))
            }
        }
    }

}
