/*
 * Runs a network request off the calling thread. execute wraps the url, callback and context in a
 * RequestTask and starts it with an empty parameter array.
 */
package com.belvenix.api;

import android.content.Context;
import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 任务执行器
 * 
 */
@NBSInstrumented
public class TaskLauncher {

	public static void execute(Context context, String url,
			ResponseCallback callback) {
		RequestTask task = new RequestTask(callback, url, context);
		Void[] params = new Void[0];
		// 异步执行请求任务, 经性能探针包装
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

}
