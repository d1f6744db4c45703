/*
 * Applies the app's chosen locale to Android contexts and resources, taking the locale from a
 * listener registered through init and falling back to English without one. attachBaseContext
 * builds a context with that locale, its layout direction and a font scale of 1. syncResource,
 * while the app is in the foreground, calls change when the chosen locale differs from the last
 * one applied, or when the resources' language or layout direction has moved away from it. change
 * sets the process-wide defaults, records the applied locale and direction, and then notifies the
 * listener.
 */
package com.live.honey.util.lang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import analytics.ActivityTracker;

import java.util.Locale;

public class MultiLanguage {

    /**
     * Last locale applied by change; while it is null the next foreground sync always applies the
     * locale.
     */
    private static Locale mCacheLocale;

    private static LanguageLocalListener languageLocalListener;

    /**
     * Layout direction recorded by the last change, checked by syncResource.
     */
    private static int mLayoutDirection;

    public static void init(LanguageLocalListener listener) {
        languageLocalListener = listener;
    }

    private static Locale getSetLanguageLocale(Context application) {
        if (languageLocalListener != null) {
            return languageLocalListener.getSetLanguageLocale(application);
        }
        return Locale.ENGLISH;
    }

    /**
     * Reads the first entry of the default LocaleList. An in or id language, in any case, becomes
     * a bare Locale("id"), so in-ID loses its region; any other locale keeps its region.
     */
    public static Locale getSystemLocal(Context context) {
        Locale systemLocale = LocaleList.getDefault().get(0);
        String language = systemLocale.getLanguage();
        if ("in".equalsIgnoreCase(language) || "id".equalsIgnoreCase(language)) {
            return new Locale("id");
        }
        return systemLocale;
    }

    /**
     * The applied locale and direction are cached after the update, so syncResource compares
     * against what was actually set. The listener runs last and gets the updated config.
     */
    private static void change(Locale locale, Resources res, Configuration config) {
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        config.setLayoutDirection(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        Locale.setDefault(locale);
        mCacheLocale = locale;
        mLayoutDirection = config.getLayoutDirection();
        if (languageLocalListener != null) {
            languageLocalListener.onAfterConfigurationChanged(config);
        }
    }

    /**
     * Font scale is forced to 1, so the system font size setting does not change the app's text
     * size.
     */
    private static Context createConfigurationContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocales(new LocaleList(locale));
        configuration.setLayoutDirection(locale);
        resetFontScale(configuration);
        return context.createConfigurationContext(configuration);
    }

    private static void resetFontScale(Configuration configuration) {
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
        }
    }

    public static Context attachBaseContext(Context application) {
        return createConfigurationContext(application, getSetLanguageLocale(application));
    }

    /**
     * Changes the given context's resources in place and returns that same context, unlike
     * createConfigurationContext, which derives a new one.
     */
    private static Context updateConfiguration(Context application, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = application.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocales(new LocaleList(locale));
        configuration.setLayoutDirection(locale);
        DisplayMetrics dm = resources.getDisplayMetrics();
        resetFontScale(configuration);
        resources.updateConfiguration(configuration, dm);
        return application;
    }

    public static void syncResource(Context application, Resources resources) {
        if (ActivityTracker.getInstance().isForeground()) {
            // change works on a copy of the current configuration.
            Configuration newConfig = new Configuration(resources.getConfiguration());
            Locale newLocale = getSetLanguageLocale(application);
            if (mCacheLocale == null || !mCacheLocale.equals(newLocale)) {
                // 主动修改了语言
                change(newLocale, resources, newConfig);
            } else {
                if (newConfig.getLayoutDirection() != mLayoutDirection) {
                    // 其他方式修改了布局方向
                    change(newLocale, resources, newConfig);
                }
                // Compares with the first locale the resources currently hold; change may run
                // twice in one sync if the direction also moved.
                if (!newLocale.equals(resources.getConfiguration().getLocales().get(0))) {
                    // 其他方式修改了语言
                    change(newLocale, resources, newConfig);
                }
            }
        }
    }
}
