/*
 * Single-wheel picker for choosing a local log date. On construction it replaces any children with
 * one PickerView and fills a DateWheelAdapter from LogUploader.buildLogItems(). Wheel selection
 * changes are forwarded, with the currently selected DateItem, to an optional listener. Callers
 * set the starting position and the listener after construction.
 */
package com.live.honey.logger.picker

import android.content.Context
import android.util.AttributeSet
import app.logging3.LogUploader
import com.live.honey.view.wheelview.PickerView
import com.live.honey.view.wheelview.PickerViewGroup
import picker.DateItem
import picker.DateWheelAdapter

class LogDatePickerView : PickerViewGroup {

    private val adapter = DateWheelAdapter()
    private var pickerView: PickerView? = null
    private var selectedListener: OnDateSelectedListener? = null

    constructor(context: Context) : super(context) {
        setupPicker(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupPicker(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupPicker(context)
    }

    private fun setupPicker(context: Context) {
        // Children are cleared first so each constructor ends with exactly one wheel.
        removeAllViews()
        pickerView = PickerView(context)
        settlePickerView(pickerView!!)

        val allItems = LogUploader.buildLogItems()
        adapter.setDates(allItems)
        pickerView?.adapter = adapter
        // The listener field is read when a change happens, so one set later through
        // setSelectedListener still gets events; with none set, changes are dropped.
        pickerView?.setOnSelectedItemChangedListener { _, _, selectedIndex ->
            selectedListener?.onDateSelected(selectedDivision, selectedIndex)
        }
    }

    /**
     * Reads the wheel's current item as a DateItem; the !! throws if the wheel was never created.
     */
    val selectedDivision: DateItem
        get() = pickerView!!.getSelectedItem(DateItem::class.java)

    fun getAdapter(): DateWheelAdapter {
        return adapter
    }

    fun setSelectItemPosition(position: Int) {
        pickerView?.selectedItemPosition = position
    }

    fun setSelectedListener(listener: OnDateSelectedListener?) {
        selectedListener = listener
    }

    interface OnDateSelectedListener {
        fun onDateSelected(dateBean: DateItem, selectedIndex: Int)
    }
}
