package http

import httpclient.HttpResponse

/** 拿到一个把 `body` 换成只保留 contentType 与 contentLength 的空 body 的 `Response` copy。 */
fun HttpResponse.withEmptyBody(): HttpResponse =
    newBuilder().body(EmptyResponseBody(body().contentType(), body().contentLength())).build()
