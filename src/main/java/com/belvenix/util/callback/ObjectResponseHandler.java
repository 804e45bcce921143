/*
 * A ResponseHandler that turns the response body into an instance of beanClass with JsonUtils and
 * hands it to onParsed. It then passes the unparsed body to onRawResponse, only when that body is
 * not null. Both hooks do nothing unless overridden.
 */
package com.belvenix.util.callback;

import com.belvenix.util.JsonUtils;

public class ObjectResponseHandler<T> extends ResponseHandler {

    private Class<T> beanClass;
    public ObjectResponseHandler(Class<T> beanClass){
        this.beanClass = beanClass;
    }
    @Override
    public void onSuccess(final String result) {
        if (useDirectParse) {
            onParsed(JsonUtils.fromJson(result, beanClass));
        } else {
            onParsed(JsonUtils.fromJson(JsonUtils.getJsonString(result, "result"), beanClass));
        }

        if (result != null) {
            onRawResponse(result);
        }
    }

    public void onParsed(T obj) {

    }

    private boolean useDirectParse = true;

    public void onRawResponse(String response) {

    }
}
