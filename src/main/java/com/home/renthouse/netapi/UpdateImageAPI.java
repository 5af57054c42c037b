/*
 * Declares an image-upload call on the shared API base that takes a token and a file.
 */
package com.home.renthouse.netapi;

import com.home.renthouse.model.UploadImageResponse;

import java.io.File;

public class UpdateImageAPI extends BaseAPI {

    /**
     * 图片上传接口
     *
     * @param token
     * @param fils
     * @return
     */
    public UploadImageResponse upLoadImage(String token, File fils) {
        return null;
    }
}
