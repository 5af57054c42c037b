/*
 * Blocking and asynchronous wrappers around the app's shared Volley RequestQueue, which
 * AppApplication supplies. The blocking methods queue a request whose success and error listeners
 * are both a RequestFuture, wait on future.get() and rethrow any failure as BaseException; because
 * Volley delivers results on the main thread by default, they must be called from a background
 * thread. GET calls send gzip and keep-alive headers and inflate gzip bodies themselves, while
 * POSTs use StringPostRequest to send a form map. Requests carry a tag so executeCancelRequests
 * can drop them.
 */
package com.home.renthouse.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.home.renthouse.AppApplication;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.user.uploadimage.MultipartRequest;
import com.home.renthouse.user.uploadimage.MultipartRequestParams;
import com.home.renthouse.utils.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class NetworkCaller {

	private static final String TAG = "NetworkCaller";
	/**
	 * Built once at class load and returned by reference from every GET request's getHeaders, so
	 * all those requests share this one map.
	 */
	private final static Map<String, String> defaultHttpRequestHeaders = getDefaultHttpRequestHeaders();

	/**
	 * 默认支持gzip
	 *
	 * @return
	 */
	private final static Map<String, String> getDefaultHttpRequestHeaders() {
		HashMap<String, String> httpRequestHeaders = new HashMap<String, String>();
		// 支持gzip
		httpRequestHeaders.put("Accept-Encoding", "gzip");
		// 使用keep alive
		httpRequestHeaders.put("Connection", "keep-alive");
		return httpRequestHeaders;
	}

	/**
	 * Uses TAG, so executeCancelRequests() with no argument can cancel it.
	 */
	public static String executeNetworkCallPost(String url, Map<String, String> params) throws BaseException {
		return executeNetworkCallPost(url, params, TAG);
	}

	public static String executeNetworkCallPost(String url,
			Map<String, String> params, String tag) throws BaseException {
		RequestQueue queue = getRequestQueue();
		DebugLog.v("url = " + url);
		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest request = new StringPostRequest(url, params, future,
				future);
		// 30 s first timeout, 3 retries, multiplier 1.0: Volley adds timeout × multiplier after
		// each try, giving 30, 60, 120 and 240 s, so a call can block for up to 450 s.
		RetryPolicy mRetryPolicy = new DefaultRetryPolicy(30000, 3, 1.0f);
		request.setRetryPolicy(mRetryPolicy);
		// A null or empty tag falls back to TAG.
		request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		request.setShouldCache(false);
		request.setShouldCache(false);
		queue.add(request);
		try {
			// No timeout on get(); waiting is bounded only by the retry policy.
			String result = future.get();
			DebugLog.v("result = " + result);
			return result;
		} catch (InterruptedException e) {
			DebugLog.e(e.getMessage());
			throw new BaseException(e.getMessage());
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
			throw new BaseException(e.getMessage());
		}
	}

	/**
	 * Same blocking pattern and retry policy as the POST call, but always tagged with TAG.
	 */
	public static String executeUploadFiles(String url,
			MultipartRequestParams params) throws BaseException {
		RequestQueue queue = getRequestQueue();
		DebugLog.v("url = " + url);
		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest request = new MultipartRequest(url, params, future,
				future);

		RetryPolicy mRetryPolicy = new DefaultRetryPolicy(30000, 3, 1.0f);
		request.setRetryPolicy(mRetryPolicy);
		request.setTag(TAG);
		request.setShouldCache(false);
		queue.add(request);
		try {
			String result = future.get();
			DebugLog.v("result = " + result);
			return result;
		} catch (InterruptedException e) {
			DebugLog.e(e.getMessage());
			throw new BaseException(e.getMessage());
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
			throw new BaseException(e.getMessage());
		}
	}

	/**
	 * Sets no retry policy, so Volley's defaults apply; the anonymous subclass only lowers
	 * priority so these requests yield to normal ones.
	 */
	public static void executePostAsync(String url,
			Map<String, String> params,
			Listener<String> successlistener,
			ErrorListener errorListener) {
		RequestQueue queue = getRequestQueue();
		Request<String> request = new StringPostRequest(url, params,
				successlistener, errorListener) {
			@Override
			public Priority getPriority() {
				return Request.Priority.LOW;
			}
		};

		queue.add(request);
	}

	/**
	 * Each overload below ends in the four-argument executeNetworkCall; this one uses TAG with
	 * caching off.
	 */
	public static String executeNetworkCallGet(String clientURL) throws BaseException {
		return executeNetworkCall(clientURL, TAG);
	}

	public static String executeNetworkCall(String clientURL, String tag)
			throws BaseException {
		return executeNetworkCall(clientURL, tag, false, true);
	}

	public static String executeNetworkCall(String clientURL,
			boolean cache) throws BaseException {
		return executeNetworkCall(clientURL, cache, true);
	}

	public static String executeNetworkCall(String clientURL,
			boolean cache, boolean cachefile) throws BaseException {
		return executeNetworkCall(clientURL, TAG, cache, cachefile);
	}

	/**
	 * Blocking GET with the shared headers and manual gzip handling; cache decides whether Volley
	 * may store the response.
	 */
	public static String executeNetworkCall(String clientURL, String tag
			, boolean cache, boolean cachefile) throws BaseException {
		RequestQueue queue = getRequestQueue();
		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest request = new StringRequest(clientURL, future, future) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return defaultHttpRequestHeaders;
			}

			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				String parsed;
				byte[] data = response.data;
				// The Accept-Encoding header set above turns off the platform's own decompression.
				if ("gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))) {
					try {
						GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						// Copies in 4096-byte chunks until read returns -1; a 10000-byte inflated
						// body takes reads of 4096, 4096 and 1808.
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
						data = out.toByteArray();
					} catch (IOException e) {
						// A corrupt gzip body becomes a ParseError, which future.get() reports and
						// the catch below rethrows as BaseException.
						return Response.error(new ParseError(e));
					}
				}
				// Decodes with the platform default charset (UTF-8 on Android), not any charset
				// named in the response headers.
				parsed = new String(data);
				return Response.success(parsed,
						HttpHeaderParser.parseCacheHeaders(response));
			}

		};
		request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		request.setShouldCache(cache);
		queue.add(request);
		try {
			String result = future.get();
			DebugLog.v("result = " + result);
			return result;
		} catch (InterruptedException e) {
			DebugLog.e(e.getMessage());
			throw new BaseException(e.getMessage());
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
			throw new BaseException(e.getMessage());
		}
	}

	/**
	 * Plain StringRequest at LOW priority; it sends none of the default headers and does no gzip
	 * handling of its own.
	 */
	public static void executeQueryAsync(String clientURL,
			Listener<String> successlistener,
			ErrorListener errorListener) {
		RequestQueue queue = getRequestQueue();
		Request<String> request = new StringRequest(clientURL,
				successlistener, errorListener) {
			@Override
			public Priority getPriority() {
				return Request.Priority.LOW;
			}

		};
		queue.add(request);
	}

	public static void executeCancelRequests(String tag) {
		RequestQueue queue = getRequestQueue();
		// The queue can be null (see getRequestQueue); cancelAll is then skipped.
		if (queue != null) {
			queue.cancelAll(tag);
		}
	}

	public static void executeCancelRequests() {
		executeCancelRequests(TAG);
	}

	private static RequestQueue getRequestQueue() {
		AppApplication application = AppApplication.getInstance();
		RequestQueue queue = application.getRequestQueue();

		// Only logs; null is still returned to the caller.
		if (queue == null) {
			DebugLog
					.e("RentHouseApplication initial volley requestQueue failed");
		}
		return queue;
	}

	// inner class
	static class StringPostRequest extends StringRequest {

		/**
		 * Returned by getParams, from which Volley form-encodes the POST body.
		 */
		private final Map<String, String> params;

		public StringPostRequest(String url, Map<String, String> params,
				Listener<String> listener, ErrorListener errorListener) {
			super(Method.POST, url, listener, errorListener);
			this.params = params;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			return params;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String parsed;
			// Unlike the GET path, the body is not checked for gzip and is decoded with the
			// platform default charset.
			parsed = new String(response.data);
			return Response.success(parsed,
					HttpHeaderParser.parseCacheHeaders(response));
		}

	}

}
