/*
 * Resolves which language the app runs in and keeps the Play split-install language packs in step
 * with it. The locale comes from the saved "language_setting" preference or, when that is empty,
 * from the system language in LANGUAGE. It is reduced to ar, tr, id or en and cached in
 * mCurrentLocale. getLocaleLanguage, getCountryFile and languageIsAR all read that cached locale,
 * and selectLanguage persists a new choice and refreshes the player subtitles and the user agent.
 */
package com.live.honey.util.lang;

import android.content.Context;
import android.text.TextUtils;

import com.live.honey.base.request.UserAgentUtil;
import com.live.honey.module.webview.UserAgentHelper;
import com.welvavik.core.util.utilcode.util.SpUtils;

import appcontext.AppContextHolder;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;

import app.player2.VideoPlayerManager;

import java.util.Locale;

public class LocalManageUtil {
    public static final String LANG_EN = "en";
    public static final String LANG_IN = "in";
    public static final String LANG_ID = "id";
    public static final String LANG_AR = "ar";
    public static final String LANG_TR = "tr";
    public static final String LANG_C_EN = "country_en.json";
    public static final String LANG_C_AR = "country_ar.json";
    public static final String LANG_C_TR = "country_tr.json";
    public static final String LANG_C_ID = "country_id.json";

    private final static String TAG = "LocalManageUtil";
    /**
     * Holds "en" until saveSystemCurrentLanguage overwrites it with the system locale's language.
     */
    private static String LANGUAGE = Locale.ENGLISH.getLanguage();
    /**
     * Once set, getSetLanguageLocale returns it without reading preferences; saveSelectLanguage
     * replaces it.
     */
    private static Locale mCurrentLocale;

    /**
     * Returns true when Play reports no installed languages; otherwise it needs ar, en and tr plus
     * either id or in.
     */
    public static boolean checkLanguagePackageInstalled() {
        SplitInstallManager store = SplitInstallManagerFactory.create(AppContextHolder.getContext());
        if (store.getInstalledLanguages().isEmpty()) {
            return true;
        } else {
            return (store.getInstalledLanguages().contains(LANG_ID) || store.getInstalledLanguages().contains(LANG_IN)) &&
                    store.getInstalledLanguages().contains(LANG_AR) &&
                    store.getInstalledLanguages().contains(LANG_EN) &&
                    store.getInstalledLanguages().contains(LANG_TR);
        }
    }

    /**
     * The locale here has already been reduced to ar, tr, id or en, so any other value falls to
     * the English file.
     */
    public static String getCountryFile() {
        String language = getLocaleLanguage();
        if (language.startsWith(LANG_AR)) {
            return LANG_C_AR;
        } else if (language.startsWith(LANG_TR)) {
            return LANG_C_TR;
        } else if (language.startsWith(LANG_ID)) {
            return LANG_C_ID;
        } else {
            // 默认显示英文
            return LANG_C_EN;
        }
    }

    /**
     * Reduces any tag to one of the supported codes by prefix. A value starting with "in" is
     * treated as id.
     */
    private static String getLanguage(String language) {
        // Prefix matching lets a full tag such as ar-EG map to ar; an unmatched value such as fr
        // becomes en.
        if (language.startsWith(LANG_AR)) {
            return LANG_AR;
        } else if (language.startsWith(LANG_TR)) {
            return LANG_TR;
        } else if (language.startsWith(LANG_ID) || language.startsWith(LANG_IN)) {
            return LANG_ID;
        } else {
            // 默认设置方案就是英文
            return LANG_EN;
        }
    }

    /**
     * 获取当前使用的语言
     *
     * @return 当前使用的语言
     */
    public static String getLocaleLanguage() {
        // java.util.Locale can report id under the legacy code in, so both are folded into id.
        Locale locale = getSetLanguageLocale();
        String language = locale.getLanguage();
        if (LANG_IN.equals(language) || LANG_ID.equals(language)) {
            // in 与 id 统一返回 id
            return LANG_ID;
        }
        return locale.getLanguage();
    }

    public static Locale getSetLanguageLocale() {
        if (mCurrentLocale != null) {
            return mCurrentLocale;
        }
        // An empty preference means no choice was made in the app, so the system language is used.
        String language = SpUtils.getInstance("SP_NAME_SETTING").getString("language_setting", "");
        if (TextUtils.isEmpty(language)) {
            language = getLanguage(LANGUAGE);
        } else {
            language = getLanguage(language);
        }
        mCurrentLocale = new Locale(language);
        return mCurrentLocale;
    }

    /**
     * This value is not reduced to the supported set: a French system returns fr.
     */
    public static String getSystemCurrentLanguage() {
        if (LANG_IN.equals(LANGUAGE) || LANG_ID.equals(LANGUAGE)) {
            // in 与 id 统一返回 id
            return LANG_ID;
        }
        return LANGUAGE;
    }

    public static boolean languageIsAR() {
        String language = LocalManageUtil.getLocaleLanguage();
        if (TextUtils.equals(language, LocalManageUtil.LANG_AR)) {
            return true;
        }
        return false;
    }

    /**
     * Adds a request for each of ar, tr and en that is missing, and for id when either id or in is
     * missing. The install starts only if at least one language was added.
     */
    public static void requestLanguagePackage() {
        SplitInstallManager store = SplitInstallManagerFactory.create(AppContextHolder.getContext());
        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        boolean isAllDownloaded = true;
        if (!store.getInstalledLanguages().contains(LANG_AR)) {
            builder.addLanguage(Locale.forLanguageTag(LANG_AR));
            isAllDownloaded = false;
        }
        if (!store.getInstalledLanguages().contains(LANG_TR)) {
            builder.addLanguage(Locale.forLanguageTag(LANG_TR));
            isAllDownloaded = false;
        }
        if (!store.getInstalledLanguages().contains(LANG_ID) || !store.getInstalledLanguages().contains(LANG_IN)) {
            builder.addLanguage(Locale.forLanguageTag(LANG_ID));
            isAllDownloaded = false;
        }
        if (!store.getInstalledLanguages().contains(LANG_EN)) {
            builder.addLanguage(Locale.forLanguageTag(LANG_EN));
            isAllDownloaded = false;
        }
        if (!isAllDownloaded) {
            store.startInstall(builder.build());
        }
    }

    /**
     * The language string is cached as given, without passing through getLanguage. The preference
     * is written before MultiLanguage.attachBaseContext runs, so the listener behind it can read
     * the new value.
     */
    public static void saveSelectLanguage(Context context, String language) {
        // APP 内语言设置标识
        UserAgentUtil.needsRefresh = true;
        SpUtils.getInstance("SP_NAME_SETTING").putString("language_setting", language);
        MultiLanguage.attachBaseContext(context);
        // 保存设置语言的locale对象
        mCurrentLocale = new Locale(language);
    }

    /**
     * getSystemLocal has already mapped in and id to id.
     */
    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale = MultiLanguage.getSystemLocal(context);
        LANGUAGE = locale.getLanguage();
    }

    /**
     * Besides saving the choice, it marks the language as changed, sets the multi-language version
     * to -1, reloads the subtitle language and resets the user agent.
     */
    public static void selectLanguage(String language) {
        saveSelectLanguage(AppContextHolder.getContext(), language);
        SpUtils.getInstance("SP_NAME_SETTING").putBoolean("SP_KEY_LANGUAGE_CHANGED", true);
        SpUtils.getInstance().putInt("key_multi_language_version", -1);
        VideoPlayerManager.INSTANCE.initSubtitleLanguage();
        UserAgentHelper.resetUserAgent();
    }
}
