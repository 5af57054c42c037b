/*
 * Collects file parts for a multipart upload and serializes them. put appends to three parallel
 * lists at the same index. writeTo walks them in insertion order, writing for each part a boundary
 * line, the part headers, the raw stream bytes and a CRLF, then the closing boundary.
 */
package com.home.renthouse.user.uploadimage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data上传的文件参数
 */
public class MultipartRequestParams {

    /**
     * keys, streams and fileNames are only appended together in put, so index i in each describes
     * the same part.
     */
    private final List<String> keys = new ArrayList<String>();
    private final List<InputStream> streams = new ArrayList<InputStream>();
    private final List<String> fileNames = new ArrayList<String>();

    public void put(String key, InputStream in, String fileName) {
        keys.add(key);
        streams.add(in);
        fileNames.add(fileName);
    }

    /**
     * Writes every part and the closing boundary. The streams are read to their end, so call
     * this once.
     */
    void writeTo(OutputStream out, String boundary) throws IOException {
        // Copies 4 KB at a time, though MultipartRequest's ByteArrayOutputStream still ends up
        // holding the whole body.
        byte[] buffer = new byte[4096];
        for (int i = 0; i < keys.size(); i++) {
            // For key "file" and name "a.jpg" this writes --boundary, then Content-Disposition:
            // form-data; name="file"; filename="a.jpg", then the octet-stream Content-Type and a
            // blank line before the bytes.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + keys.get(i) + "\"; filename=\""
                    + fileNames.get(i) + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = streams.get(i);
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Each stream is closed here once it has been read, so a stream passed to put belongs
            // to this object from then on.
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The trailing "--" marks the last boundary; if nothing was put, the body is just this
        // line.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
