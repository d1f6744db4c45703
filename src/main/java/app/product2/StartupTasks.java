/*
 * Groups one-off startup work behind a lazily created shared instance: registering LazyInitializer
 * with ModuleRegistry, fetching the gift effect list, installing an HTTP-backed Downloader
 * implementation and syncing gift product data. Each of the two network syncs sends a locally
 * stored version number and hands the server's answer to a cache, either EffectManager or
 * GiftProductCache. In both syncs the cache update runs on a TaskExecutor worker at Normal
 * priority.
 */
package app.product2;

import android.text.TextUtils;

import app.dratalin.GiftProductCache;
import app.http.client.FileDownloadCallback;

import com.live.honey.gift.effect.EffectManager;
import com.live.honey.gift.effect.bean.EffectListBean;
import com.live.honey.live.request.EffectListRequest;
import com.live.honey.module.main.lazy.LazyInitializer;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.download.DownloadListener;
import com.welvavik.core.download.Downloader;
import com.welvavik.core.download.HttpDownLoader;

import appcontext.AppContextHolder;

import okhttp3.Response;
import okhttp3.ResponseBody;

import http2.GetRequest;

import java.io.File;

import prefs.PurchaseStore;

import app.startup.ModuleRegistry;

import task.TaskExecutor;
import task.TaskPriority;

public class StartupTasks {

    public static StartupTasks instance;

    public static StartupTasks getInstance(){
        if (instance == null){
            instance = new StartupTasks();
        }
        return instance;
    }

    public void initLazyModules() {
        ModuleRegistry.with(AppContextHolder.getContext()).add(LazyInitializer.class);

    }


    // 礼物特效列表
    public void loadEffectList() {
        long version = EffectManager.getInstance().getVersion();
        new EffectListRequest(version).executeSingleLast(new ApiCallback<EffectListBean>() {
            @Override
            public void onSuccess(int code, final EffectListBean bean) {
                super.onSuccess(code, bean);
                // A null bean leaves the effect list unchanged; otherwise updateEffectList runs on
                // a worker thread rather than on the callback's thread.
                if (bean == null) return;
                TaskExecutor.execute(TaskPriority.Normal, () ->
                        EffectManager.getInstance()
                                .updateEffectList(bean));
            }
        });
    }

    public void initDownloader() {
        // Starts an asynchronous PurchaseStore refresh alongside the downloader setup; its result
        // is not awaited here.
        PurchaseStore.getInstance().refreshAsync();
        // 设置下载器
        Downloader.INSTANCE
                .setHttpDownLoader(new HttpDownLoader() {
                    @Override
                    public File file(String url, String target, DownloadListener listener) {
                        Response response = null;
                        try {
                            response = new GetRequest(url).downLoad();
                            // The target path is split for downloadFile: for a target of
                            // a/b/c.zip, the directory a/b and the name c.zip are passed.
                            File file = new File(target);
                            return FileDownloadCallback.downloadFile(file.getParent(),
                                    file.getName(),
                                    response,
                                    listener);
                        } catch (Exception e) {
                            // Failures reach the listener with the HTTP code if a response
                            // arrived, or -1 if the request itself threw; the method then falls
                            // through and returns null.
                            if (listener != null) {
                                listener.onFailed(response == null ? -1 : response.code(),
                                        e.getMessage());
                            }
                        } finally {
                            // This also runs after a successful return, so
                            // FileDownloadCallback.downloadFile must finish reading the body before it
                            // returns.
                            if (response != null) {
                                ResponseBody body = response.body();
                                if (body != null) {
                                    body.close();
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public String string(String url) {
                        Response response = null;
                        try {
                            response = new GetRequest(url).downLoad();
                            // The body is read fully into the returned String before the finally
                            // block closes the response, so the close cannot cut the read short.
                            // On any exception the method returns null.
                            return response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (response != null) {
                                response.close();
                            }
                        }
                        return null;
                    }
                });
    }

    public void syncEffectSource() {
        TaskExecutor.execute(TaskPriority.Normal, () -> {
            long ver = GiftProductCache.getStoredVersion();
            String data = new ProductListRequest(ver).executeSync().getRawResponse();
            // TextUtils.isEmpty is true for both null and "", so either reply skips
            // applyServerPayload and the stored product data stays as it was.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            GiftProductCache.applyServerPayload(data);
        });
    }
}
