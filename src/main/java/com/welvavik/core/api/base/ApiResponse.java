/*
 * Holds one parsed API reply: typed data, raw body text, error code and message. The initial -1
 * code and fixed message remain until BaseApiRequest.handleResponse overwrites them. isSuccessful
 * defers to BaseApiRequest.isSuccess, so codes 0 and 200 count as success.
 */
package com.welvavik.core.api.base;

public class ApiResponse<T> {
    public T data;
    public String rawResponse;
    public int errorCode = -1;
    public String errorMessage = "未知错误";

    public T getData() {
        return data;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccessful() {
        return BaseApiRequest.isSuccess(getErrorCode());
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public ApiResponse<T> setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
        return this;
    }

    public void setErrorCode(int ec) {
        this.errorCode = ec;
    }

    public void setErrorMessage(String em) {
        this.errorMessage = em;
    }
}
