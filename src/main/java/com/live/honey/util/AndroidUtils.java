/*
 * Static helpers for an Android app: thread and layout-direction checks, compact number
 * formatting, unit conversion, resource lookups, clipboard and soft-keyboard handling, and layout
 * inflation. Methods without a Context parameter reach resources through getContext, which returns
 * the application context held by AppContextHolder, so that holder must be set before they run.
 * Screen height adds a notch height, fetched by reflection from a vendor class, to the display
 * metrics; when that class can't be loaded the added height is zero. The inflate methods chain
 * down to inflate4, each one filling in a single default argument.
 */
package com.live.honey.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import appcontext.AppContextHolder;
import androidx.core.content.ContextCompat;
import keyboard.KeyboardHelper;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidUtils {

    /**
     * True only on the thread whose Looper is the main looper; a thread with no Looper gets null
     * from myLooper and so returns false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isRtl(Context context) {
        // A null context counts as right-to-left.
        if (context == null) {
            return true;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Delegates to formatCompact, so the suffix is an upper-case K, M or B.
     */
    public static String formatCompactUpper(long count) {
        // Note、country must be=ENGLISH
        return formatCompact(count, true);
    }


    /**
     * Same thresholds and truncation as formatCompact, except that the thousands suffix is a
     * lower-case k; M and B stay upper case.
     */
    public static String formatCompactLower(long count) {
        // Note、country must be=ENGLISH
        Locale locale = Locale.ENGLISH;
        // Counts under 1000, negatives included, print as whole numbers with no suffix.
        if (count < 1000) {
            return String.format(locale, "%d", count);
        } else if (count < 1000000) {
            // Integer division by 100, then float division by 10, keeps one decimal and truncates
            // instead of rounding: 12,345 gives 123 and then 12.3, shown as 12.3k, and 999,999
            // gives 999.9k, not 1.0M.
            float quotient = (int) (count / 100);
            return String.format(locale, "%.1fk", quotient / 10);
        } else if (count < 1000000000) {
            // Same scheme in millions: 2,468,000 / 100,000 = 24, shown as 2.4M.
            float quotient = (int) (count / 100000);
            return String.format(locale, "%.1fM", quotient / 10);
        } else {
            // Billions: 1,234,567,890 / 100,000,000 = 12, shown as 1.2B.
            float quotient = (int) (count / 100000000);
            return String.format(locale, "%.1fB", quotient / 10);
        }
    }


    public static String stripControlChars(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The pattern is compiled on every call. It removes each asterisk, tab, carriage
            // return and line feed, so "a*b\tc" becomes "abc"; spaces and all other characters are
            // kept.
            Pattern p = Pattern.compile("\\*|\t|\r|\n");
            Matcher m = p.matcher(content);
            return m.replaceAll("");
        }
        // Null and empty input skip the regex and come back unchanged.
        return content;
    }

    //显示软键盘
    public static void showKeyboard(Context context, View editText) {
        if (context == null || editText == null) {
            return;
        }
        // Clearing focus first means requestFocus takes focus again even when the view already
        // holds it, and only then is the input method asked to show.
        editText.clearFocus();
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int spToPx(int sp) {
        // Truncates toward zero with no rounding, unlike dpToPx: at a scaled density of 2.75, 7 sp
        // is 19.25 and becomes 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }


    public static void copyToClipboard(String content) {
        // Any exception from the clipboard service is printed and swallowed, so a failed copy is
        // invisible to the caller.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) AppContextHolder.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static Context getContext() {
        // The unit and resource helpers below reach resources through this application context.
        return AppContextHolder.getAppContext();
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (0.5f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()));
    }

    public static int dpFloatToPx(float dpValue) {
        // Float version of dpToPx with the same rounding: 2.5 dp at density 3 is 7.5, which
        // becomes 8.
        return (int) (0.5f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics()));
    }

    // the upper flag is not used; the suffix is always upper case
    public static String formatCompact(long count, boolean upper) {
        Locale locale = Locale.ENGLISH;
        if (count < 1000) {
            return String.format(locale, "%d", count);
        } else if (count < 1000000) {
            float quotient = (int) (count / 100);
            return String.format(locale, "%.1fK", quotient / 10);
        } else if (count < 1000000000) {
            float quotient = (int) (count / 100000);
            return String.format(locale, "%.1fM", quotient / 10);
        } else {
            float quotient = (int) (count / 100000000);
            return String.format(locale, "%.1fB", quotient / 10);
        }
    }


    public static String formatInt(double d) {
        // The cast to int drops the fraction toward zero, so 3.9 prints 3 and -3.9 prints -3.
        return String.format(Locale.ENGLISH, "%d", (int) d);
    }

    public static Long getBundleSize(Bundle bundle) {
        // Measures a Bundle by serialising it into a pooled Parcel and reading how many bytes were
        // written; the finally block returns the Parcel to the pool even if writing throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return (long) parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    public static int getColor2(int resId) {
        return getContext().getResources().getColor(resId);
    }


    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(getContext(), resId);
    }

    public static int getDimensionPixelSize2(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimension2(int resId) {
        // getDimensionPixelSize2 rounds to whole pixels, but this cast truncates, so 10.7 px
        // becomes 10.
        return (int) (getContext().getResources().getDimension(resId));
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return getContext().getResources().getDisplayMetrics();
    }

    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    public static int getScreenHeight() {
        int notchHeight = 0;
        // hasNotch and getNotchSize each load the vendor class again. When the class is missing,
        // hasNotch is false and the height comes from the display metrics alone.
        if (AndroidUtils.hasNotch(AndroidUtils.getContext())) {
            // Only the second element of the returned array is added as the notch height.
            notchHeight = AndroidUtils.getNotchSize(AndroidUtils.getContext())[1];
        }
        // Example: heightPixels of 2200 with a notch height of 80 gives 2280.
        return AndroidUtils.getDisplayMetrics2().heightPixels + notchHeight;
    }

    public static int getScreenWidth() {
        return AndroidUtils.getDisplayMetrics2().widthPixels;
    }

    public static String getString2(int id) {
        return getContext().getResources().getString(id);
    }

    public static String getString(int id) {
        return getString2(id);
    }

    public static int getColor(int resId) {
        return getColor2(resId);
    }

    public static int dp2px(float dpValue) {
        // Same rounding as dpFloatToPx.
        return dpFloatToPx(dpValue);
    }


    public static int[] getNotchSize(Context context) {
        // Loads a vendor utility class by name through the context's class loader and calls its
        // no-argument getNotchSize method by reflection; any Throwable, a missing class included,
        // is swallowed and {0, 0} is returned.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }
        return ret;
    }

    public static boolean hasNotch(Context context) {

        // Same reflective lookup as getNotchSize but calling hasNotchInScreen; the result stays
        // false whenever the class or method can't be reached or the call throws.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        try {
            Resources res = getContext().getResources();
            // getIdentifier returns 0 when the platform has no status_bar_height dimen, and that
            // leaves the result at 0.
            int resId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                result = res.getDimensionPixelSize(resId);
            }
            return result;
        } catch (Resources.NotFoundException e) {
            // A NotFoundException from the pixel lookup also yields 0.
            return 0;
        }
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        return getContext().getResources().getString(id, formatArgs);
    }

    public static void hideSoftInput(Activity activity) {
        // The input method manager comes from the application context, while the window token
        // comes from the activity's focused view; when nothing has focus the call does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) AppContextHolder.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = activity.getCurrentFocus();
        if (localView != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void clearFocusAndHideKeyboard(View editText) {

        // The argument is used only for its context, which must be an Activity or the cast throws
        // ClassCastException. The method then acts on whichever view in that activity has focus,
        // which may not be editText.
        View view = ((Activity) editText.getContext()).getCurrentFocus();
        if (view != null) {
            KeyboardHelper.hideKeyboard(view);
            view.clearFocus();
        }
    }

    public static View inflate6(Context context, int resource) {
        // With no parent, the layout_ attributes on the layout's root element are not applied to
        // the returned view.
        return inflate5(context, resource, null);
    }

    public static View inflate5(Context context, int resource, ViewGroup root) {

        // The root only supplies layout params here; the caller must add the returned view to a
        // parent itself.
        return inflate4(context, resource, root, false);
    }

    public static View inflate4(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the root is returned, not the inflated view.
        return getLayoutInflater(context).inflate(resource, root, attachToRoot);
    }

}
