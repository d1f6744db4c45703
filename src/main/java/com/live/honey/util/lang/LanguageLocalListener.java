package com.live.honey.util.lang;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Supplies the locale that MultiLanguage applies, and hears of configuration changes.
 */
public interface LanguageLocalListener {

    Locale getSetLanguageLocale(Context context);

    void onAfterConfigurationChanged(Configuration newConfig);
}
