package com.home.renthouse.base.controller;

import android.os.AsyncTask;

/**
 * Controller基类：异步执行任务并在UI线程回调
 */
public class BaseController {

	/**
	 * onPreExecute runs at once on the calling thread, the task on a pool thread with params in
	 * order, then onPostExecute or, for any exception, onException on the UI thread. Tasks run
	 * side by side, since each blocks on a Volley answer delivered on the UI thread.
	 */
	protected <Result> void doAsyncTask(final UpdateViewCallback<Result> updateViewCallback,
			final DoAsyncTaskCallback<Object, Result> doAsyncTaskCallback, Object... params) {
		new AsyncTask<Object, Void, Result>() {

			private Exception mException;

			@Override
			protected void onPreExecute() {
				updateViewCallback.onPreExecute();
			}

			@Override
			protected Result doInBackground(Object... args) {
				try {
					return doAsyncTaskCallback.doAsyncTask(args);
				} catch (Exception e) {
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(Result result) {
				if (mException != null) {
					updateViewCallback.onException(mException);
				} else {
					updateViewCallback.onPostExecute(result);
				}
			}

			@Override
			protected void onCancelled() {
				updateViewCallback.onCancelled();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
