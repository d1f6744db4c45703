/*
 * Shows a date picker for choosing a birthday and keeps the next button enabled only while the
 * chosen date gives an age of at least 18. loadData sets the picker range and a preset date, and
 * every date change passes through setBirthday to work out the age and refresh the button. A click
 * on next hands the chosen date, in seconds, to the listener set through setListener.
 */
package com.live.honey.module.regist.fragment

import android.os.Bundle
import android.view.View
import callback3.BirthdateSelectListener
import com.live.honey.base.ktx.BaseLazyFragment
import app.ui.binding.BirthdateFragmentBinding as FragmentBirthdateBinding
import com.live.honeylite.R
import java.util.Calendar
import java.util.GregorianCalendar

//选择生日
class BirthdateFragment : BaseLazyFragment<FragmentBirthdateBinding>(FragmentBirthdateBinding::inflate), View.OnClickListener {

    companion object

    private var selectedDate: Calendar? = null
    private var listener : BirthdateSelectListener? = null
    /**
     * Stays null until loadData runs, so any age worked out before then stays 0.
     */
    private var today : Calendar? = null
    private var age: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.registerBirthdayNextBtn.setOnClickListener(this)
    }

    private fun setBirthday(calendar : Calendar) {
        selectedDate = calendar
        today?.let {
            // Counts whole calendar years only, so a birth year 18 below the current year gives 18
            // whatever the month or day.
            age = it.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
        }
        updateNextButton()
    }

    private fun updateNextButton() {
        // While age is still 0 the button stays disabled.
        val enabled = age >= 18
        mBinding.registerBirthdayNextBtn.isEnabled = enabled
        mBinding.registerBirthdayNextBtn.isSelected = enabled
    }

    fun setListener(listener : BirthdateSelectListener?) {
        this.listener = listener
    }

    override fun loadData() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        today = GregorianCalendar()
        // The earliest date is 60 years back and the latest 18 years back, on today's month and
        // day.
        mBinding.registerBirthdayPickerView.startDate = GregorianCalendar(year - 60, month, day)
        mBinding.registerBirthdayPickerView.endDate = GregorianCalendar(year - 18, month, day)
        mBinding.registerBirthdayPickerView.setOnSelectedDateChangedListener { date ->
            setBirthday(date)
        }
        val defaultDate = GregorianCalendar(2001, 0, 1)
        mBinding.registerBirthdayPickerView.selectedDate = defaultDate
        // Calling this by hand refreshes the age and the button for the preset date.
        setBirthday(defaultDate)
    }

    override fun onClick(view: View) {
        when(view.id){
           R.id.registerBirthdayNextBtn -> {
                // Birthday is passed on as seconds since the epoch
                val time = selectedDate?.time?.time ?: return
                // For example 1500 milliseconds becomes "1", as the division cuts off the
                // remainder. The second element of the pair is always null here.
                listener?.onSelected(Pair((time / 1000).toString(), null))
            }
        }
    }
}
