/*
 * Hands the video cache one shared static header map for every URL, so headers placed in it
 * anywhere apply to all cached requests.
 */
package media.proxy;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头注入器
 */
public class HeaderInjector implements com.danikula.videocache.headers.HeaderInjector {

    /** 全局静态 Header */
    public static final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        Debuger.printfLog("****** proxy addHeaders ****** " + headers.size());
        // The live map is returned, so later changes to headers reach later requests.
        return headers;
    }
}
