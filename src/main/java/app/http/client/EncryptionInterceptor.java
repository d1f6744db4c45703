package app.http.client;

import android.text.TextUtils;

import ev.e0_2;
import ev.f0_2;
import ev.g0_2;
import ev.h0_2;
import ev.t_2;
import ev.z_2;

import app.json.JsonHelper;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EncryptionInterceptor implements z_2 {

    @Override
    public g0_2 a(z_2.a_2 chain) {
        try {
            e0_2 request = chain.b();

            boolean isEncryption = Boolean.valueOf(request.e("isEncryption"));

            // 加密post的数据
            if (isEncryption) {
                EncryptionHelper helper;
                try {
                    helper = new EncryptionHelper();
                } catch (Exception e) {
                    throw new IOException();
                }
                request = encryRequest(request, helper);
                g0_2 response = chain.i(request);
                String decryData;
                try {
                    if (!helper.getEnabled()) {
                        return response;
                    }
                    decryData = helper.aesDecrypt(response.d().d());
                } catch (Exception e) {
                    e.printStackTrace();
                    decryData = "";
                }

                h0_2 responseBody = h0_2.x(response.d().o(), decryData);

                return response.Y()
                        .b(responseBody)
                        .c();
            }

            return chain.i(request);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    public final e0_2 encryRequest(e0_2 request, EncryptionHelper helper) throws IOException {
        f0_2 oldRequestBody = request.a();

        // 非表单请求体不加密
        if (oldRequestBody != null && !(oldRequestBody instanceof t_2)) {
            helper.setEnabled(false);
            return request;
        }


        Map<String, String> postParams = new HashMap<>();

        if (oldRequestBody != null) {
            t_2 formBody = (t_2) oldRequestBody;
            for (int i = 0; i < formBody.l(); i++) {
                String encodedName = formBody.k(i);
                String encodedValue = formBody.m(i);
                postParams.put(encodedName, encodedValue);
            }
        }


        String requestBodyTxt;
        String hk;
        try {
            requestBodyTxt = helper.encryptPayload(JsonHelper.getInstance().toJson(postParams));
            hk = helper.encryptSecretKey();
        } catch (Exception e) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.HTTP)
                    .tag("Encryption")
                    .log(LogLevel.ERROR, "encryRequest: " + e);
            throw new IOException();
        }

        e0_2 newRequest = request;
        String requestMethod = newRequest.h();
        if ("POST".equals(requestMethod) || "PUT".equals(requestMethod)
                || "DELETE".equals(requestMethod) || "PATCH".equals(requestMethod)) {
            if (!TextUtils.isEmpty(requestBodyTxt) && !TextUtils.isEmpty(hk)) {
                t_2.a_2 formBodyBuilder = new t_2.a_2();
                formBodyBuilder.a("hz", requestBodyTxt);
                formBodyBuilder.a("hk", hk);
                f0_2 formBody = formBodyBuilder.b();
                newRequest = request.i().l(requestMethod, formBody).a();
            }
        }
        return newRequest;

    }

    // 接口方法未声明受检异常，这里将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
