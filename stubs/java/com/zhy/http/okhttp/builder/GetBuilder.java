// Stand-in for okhttputils (com.zhy): GET with the params in the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        String full = url;
        if (params != null && !params.isEmpty()) {
            // Unlike the library's Uri-based append, HttpUrl.get throws on a malformed URL.
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                b.addQueryParameter(p.getKey(), p.getValue());
            }
            full = b.build().toString();
        }
        return new RequestCall(newRequest(full).get().build());
    }
}
