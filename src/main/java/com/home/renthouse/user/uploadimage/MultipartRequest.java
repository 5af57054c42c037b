/*
 * Sends a multipart/form-data POST through Volley and hands the reply text to the listener.
 * MultipartRequestParams.writeTo produces the body once, using a boundary fixed when the request
 * is created. The same boundary goes into the Content-Type header, so both must come from this one
 * field.
 */
package com.home.renthouse.user.uploadimage;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 以multipart/form-data方式POST上传文件的Volley请求
 */
public class MultipartRequest extends StringRequest {

    /**
     * The millisecond suffix makes the boundary differ per request. It must not occur inside any
     * file's bytes, or the server would split the part there.
     */
    private final String boundary = "----RentHouseBoundary" + System.currentTimeMillis();
    private final MultipartRequestParams params;
    private byte[] body;

    public MultipartRequest(String url, MultipartRequestParams params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Built once and kept: a retry calls this again, when the streams are already read.
     */
    @Override
    public synchronized byte[] getBody() {
        if (body == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                params.writeTo(out, boundary);
            } catch (IOException e) {
                // Volley's getBody cannot throw checked exceptions, so a read failure is rethrown
                // unchecked and no partial body is returned.
                throw new IllegalStateException(e);
            }
            body = out.toByteArray();
        }
        return body;
    }
}
