/*
 * Builds the picker's country list from a JSON asset and answers lookups against it. loadCountries
 * reads the locale-chosen asset through readCountryFile and turns each array entry into a
 * CountryBean. It then runs ensureLocatedCountry to add the device's country if that country is
 * missing. The lookup methods reload and reparse the whole asset on every call, with no shared
 * cached list.
 */
package country.picker;

import android.content.Context;
import android.text.TextUtils;

import com.live.honey.bean.CountryBean;
import com.live.honey.util.lang.LocalManageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
import app.log.LoganLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryDataUtil {

    public static String DEFAULT_COUNTRY_KEY = "KSA";

    public static String SA_COUNTRY_KEY = "SA";

    public static String CHINA_COUNTRY_KEY = "CN";

    /**
     * Inserts the current country at position 2 of the list if it is not already present.
     */
    public static void ensureLocatedCountry(List<CountryBean> list) {
        // The located code comes from the app context, not from the list. An empty code, SA or CN
        // leaves the list untouched.
        String countryCode = AppContextHolder.getCountryCode();
        LoganLogger.INSTANCE.debug("CountryDataUtil","countryCode = " + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }

        if (TextUtils.equals(countryCode, SA_COUNTRY_KEY) || TextUtils.equals(countryCode, CHINA_COUNTRY_KEY)) {
            return;
        }

        CountryBean locatedCountry = new CountryBean();
        locatedCountry.setKey(countryCode);
        locatedCountry.setCountry(AppContextHolder.getCountryName());

        // Matching is by key only, so an entry with the same key but another name still blocks the
        // insertion.
        boolean exists = false;
        for (CountryBean item : list) {
            if (TextUtils.equals(countryCode, item.getKey())) {
                exists = true;
                break;
            }
        }

        LoganLogger.INSTANCE.debug("CountryDataUtil","key = " + locatedCountry.getKey() + ", country = " + locatedCountry.getCountry());

        if (!exists) {
            // Example: a five-entry list without code AE gets the new entry at index 2, and the
            // old third entry moves to index 3. A one-entry list gets it appended at index 1.
            if (list.size() >= 2) {
                list.add(2, locatedCountry);
            } else {
                list.add(locatedCountry);
            }
        }
    }


    /**
     * Searches a freshly loaded list, which includes any inserted located country. Returns null
     * for an empty key or when no entry matches.
     */
    public static String getCountryName(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            List<CountryBean> list = loadCountries(context);
            for (CountryBean item : list) {
                if (TextUtils.equals(key, item.getKey())) {
                    return item.getCountry();
                }
            }
        }
        return null;
    }

    /**
     * The index refers to the same list the picker loads, including any inserted located country.
     * An unmatched or empty key falls back to getDefaultCountryIndex.
     */
    public static int getCountryIndex(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            List<CountryBean> list = loadCountries(context);
            for (int i = 0; i < list.size(); i++) {
                CountryBean item = list.get(i);
                if (TextUtils.equals(key, item.getKey())) {
                    return i;
                }
            }
        }
        return getDefaultCountryIndex(context);
    }

    /**
     * Returns 0 when no entry has DEFAULT_COUNTRY_KEY, including when the list is empty.
     */
    public static int getDefaultCountryIndex(Context context) {
        List<CountryBean> list = loadCountries(context);
        for (int i = 0; i < list.size(); i++) {
            CountryBean item = list.get(i);
            if (TextUtils.equals(DEFAULT_COUNTRY_KEY, item.getKey())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Missing key or country fields become empty strings through optString. If parsing throws, the
     * entries added so far are returned and ensureLocatedCountry is skipped.
     */
    public static List<CountryBean> loadCountries(Context context) {
        List<CountryBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(readCountryFile(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CountryBean bean = new CountryBean();
                bean.setKey(jsonObject.optString("key"));
                bean.setCountry(jsonObject.optString("country"));
                list.add(bean);
            }
            ensureLocatedCountry(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<CountryBean> loadEnglishCountries(Context context) {
        List<CountryBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(readEnglishTestFile(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CountryBean bean = new CountryBean();
                bean.setKey(jsonObject.optString("key"));
                bean.setCountry(jsonObject.optString("country"));
                list.add(bean);
            }
            ensureLocatedCountry(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The asset name comes from LocalManageUtil. The buffer is sized from available(), filled in
     * one read and decoded with the platform default charset. On IOException the method returns
     * "[]", which parses to an empty list.
     */
    public static String readCountryFile(Context context) {
        String json = "[]";
        try {
            String countryName = LocalManageUtil.getCountryFile();
            InputStream inputStream = context.getAssets().open(countryName);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            int realLength = inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, 0, realLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Follows the same steps as readCountryFile but always opens country_en_test.json, whatever
     * the locale.
     */
    public static String readEnglishTestFile(Context context) {
        String json = "[]";
        try {
            InputStream inputStream = context.getAssets().open("country_en_test.json");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            int realLength = inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, 0, realLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }
}
