/*
 * Base callback for network requests: handleResponse parses the JSON string into the class given
 * at construction and passes the result to onSuccess. The other hooks do nothing unless a subclass
 * overrides them.
 */
package com.belvenix.api;

import com.belvenix.util.JsonUtils;

/**
 * 网络请求的响应回调
 * 
 * @param <T>
 *            请求返回的JSON对象
 */
public class ResponseCallback<T> {

	private Class<T> clazz;

	public ResponseCallback(Class<T> clazz) {
		this.clazz = clazz;
	}

	public void handleResponse(String data) {
		onSuccess(JsonUtils.fromJson(data, clazz));
	}

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onCancel() {
	}

	/**
	 * 请求成功, 返回解析后的对象
	 * 
	 * @param response
	 *            解析后的响应对象
	 */
	public void onSuccess(T response) {
	}

}
