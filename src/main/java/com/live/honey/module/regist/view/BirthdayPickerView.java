/*
 * Three PickerView wheels show a year, a month and a day, each filled by a NumberAdapter with the
 * numbers that are valid around the selected date. The date, the start and the end are stored as
 * midnight GregorianCalendars built by dayOf. Every change, whether from a setter or a wheel, goes
 * through refreshWheels, which clamps the date into the range, narrows the month and day wheels
 * and moves each wheel onto the date. Only wheel moves reach the listener.
 */
package com.live.honey.module.regist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.live.honey.view.wheelview.PickerView;
import com.live.honey.view.wheelview.PickerViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels between a start and an end date (by default 100 years back to
 * today). Moving a wheel keeps the date inside the range and tells the listener the new date.
 */
public class BirthdayPickerView extends PickerViewGroup {

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private final PickerView mYearView;
    private final PickerView mMonthView;
    private final PickerView mDayView;
    private final NumberAdapter mYearAdapter = new NumberAdapter("%04d");
    private final NumberAdapter mMonthAdapter = new NumberAdapter("%02d");
    private final NumberAdapter mDayAdapter = new NumberAdapter("%02d");

    private Calendar mStartDate;
    private Calendar mEndDate;
    private Calendar mSelectedDate;
    private OnSelectedDateChangedListener mListener;

    public BirthdayPickerView(Context context) {
        this(context, null);
    }

    public BirthdayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BirthdayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mEndDate = dayOf(Calendar.getInstance());
        mStartDate = dayOf(mEndDate);
        mStartDate.add(Calendar.YEAR, -100);
        mSelectedDate = dayOf(mEndDate);

        mYearView = new PickerView(context);
        mMonthView = new PickerView(context);
        mDayView = new PickerView(context);
        settlePickerView(mYearView);
        settlePickerView(mMonthView);
        settlePickerView(mDayView);
        mYearView.setAdapter(mYearAdapter);
        mMonthView.setAdapter(mMonthAdapter);
        mDayView.setAdapter(mDayAdapter);
        // All three wheels share one listener, which rebuilds the date from every wheel, not only
        // from the one that moved.
        PickerView.OnSelectedItemChangedListener listener = (picker, old, position) -> onWheelChanged();
        mYearView.setOnSelectedItemChangedListener(listener);
        mMonthView.setOnSelectedItemChangedListener(listener);
        mDayView.setOnSelectedItemChangedListener(listener);
        refreshWheels();
    }

    /**
     * Keeps only year, month and day, so the time of day plays no part in the before and after
     * checks, and always builds a new object.
     */
    private static Calendar dayOf(Calendar calendar) {
        return new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Calendar getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Calendar startDate) {
        mStartDate = dayOf(startDate);
        refreshWheels();
    }

    public Calendar getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Calendar endDate) {
        mEndDate = dayOf(endDate);
        refreshWheels();
    }

    /** A copy of the date shown. */
    public Calendar getSelectedDate() {
        return dayOf(mSelectedDate);
    }

    /** Shows date (moved into the range); no listener call. */
    public void setSelectedDate(Calendar date) {
        mSelectedDate = dayOf(date);
        refreshWheels();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        mListener = listener;
    }

    private void onWheelChanged() {
        int year = mYearAdapter.valueAt(mYearView.getSelectedItemPosition());
        int month = mMonthAdapter.valueAt(mMonthView.getSelectedItemPosition());
        Calendar firstOfMonth = new GregorianCalendar(year, month - 1, 1);
        // The day wheel may still hold a day past the new month's end: with 31 selected and the
        // month moved to February 2023, the maximum is 28, so day becomes 28.
        int day = Math.min(mDayAdapter.valueAt(mDayView.getSelectedItemPosition()),
                firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        // month - 1 because Calendar months count from 0; refreshWheels then clamps the date and
        // rebuilds the wheels for the new year and month.
        mSelectedDate = new GregorianCalendar(year, month - 1, day);
        refreshWheels();
        if (mListener != null) mListener.onSelectedDateChanged(getSelectedDate());
    }

    /** Clamps the date into the range and rebuilds the wheels around it. */
    private void refreshWheels() {
        // An end before the start is pulled up to the start, so the range always holds at least
        // one day.
        if (mEndDate.before(mStartDate)) mEndDate = dayOf(mStartDate);
        if (mSelectedDate.before(mStartDate)) mSelectedDate = dayOf(mStartDate);
        if (mSelectedDate.after(mEndDate)) mSelectedDate = dayOf(mEndDate);

        int year = mSelectedDate.get(Calendar.YEAR);
        int month = mSelectedDate.get(Calendar.MONTH) + 1;
        int day = mSelectedDate.get(Calendar.DAY_OF_MONTH);
        int startYear = mStartDate.get(Calendar.YEAR);
        int endYear = mEndDate.get(Calendar.YEAR);
        // In the start and end years the month wheel is cut to the range: with a start of
        // 1925-03-14 and 1925 selected, it begins at 3.
        int firstMonth = year == startYear ? mStartDate.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == endYear ? mEndDate.get(Calendar.MONTH) + 1 : 12;
        boolean startMonth = year == startYear && month == firstMonth;
        boolean endMonth = year == endYear && month == lastMonth;
        // Day bounds narrow only in the range's first and last month; elsewhere they run from 1 to
        // the month's length, e.g. 29 for February 2024.
        int firstDay = startMonth ? mStartDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = endMonth ? mEndDate.get(Calendar.DAY_OF_MONTH) : mSelectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);

        mYearAdapter.setRange(startYear, endYear);
        mMonthAdapter.setRange(firstMonth, lastMonth);
        mDayAdapter.setRange(firstDay, lastDay);
        // Positions are offsets from each wheel's first value: year 2000 with start year 1925 sits
        // at position 75.
        mYearView.setSelectedItemPosition(year - startYear);
        mMonthView.setSelectedItemPosition(month - firstMonth);
        mDayView.setSelectedItemPosition(day - firstDay);
    }

    private static class NumberItem implements PickerView.Item {
        final int value;
        final String text;

        NumberItem(int value, String format) {
            this.value = value;
            // Locale.ENGLISH keeps the digits ASCII whatever the device language.
            this.text = String.format(Locale.ENGLISH, format, value);
        }

        @Override
        public String getText() {
            return text;
        }
    }

    /** The whole numbers from a first to a last value. */
    private static class NumberAdapter extends PickerView.Adapter<NumberItem> {
        private final String mFormat;
        private final List<NumberItem> mItems = new ArrayList<>();

        NumberAdapter(String format) {
            mFormat = format;
        }

        void setRange(int first, int last) {
            // An unchanged first and last value skips the rebuild and the notification, which is
            // the usual case for the year wheel.
            if (!mItems.isEmpty() && mItems.get(0).value == first && mItems.get(mItems.size() - 1).value == last) return;
            mItems.clear();
            for (int v = first; v <= last; v++) mItems.add(new NumberItem(v, mFormat));
            notifyDataSetChanged();
        }

        int valueAt(int position) {
            // A position past either end reads the nearest end value, e.g. position 40 on a 1 to
            // 31 day list gives 31.
            return mItems.get(Math.max(0, Math.min(position, mItems.size() - 1))).value;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public NumberItem getItem(int index) {
            return mItems.get(index);
        }
    }
}
