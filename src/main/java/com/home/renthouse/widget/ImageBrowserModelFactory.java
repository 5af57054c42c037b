/*
 * A single shared factory that builds the image browser's model. For network images it uses the
 * full constructor with fixed flags; for local images it fills fields on an empty model.
 */
package com.home.renthouse.widget;

import com.home.renthouse.model.Image;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.user.uploadimage.ImageModel;

import java.util.List;

/**
 * 创建图片浏览器所需的ImageBrowserModel
 */
public class ImageBrowserModelFactory {
    private static final ImageBrowserModelFactory INSTANCE = new ImageBrowserModelFactory();

    public static ImageBrowserModelFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 网络图片浏览
     */
    public ImageBrowserModel buildSimpleNetworkImageBrowser(List<Image> images, int position) {
        // Of the six boolean flags, only the third is true here.
        return new ImageBrowserModel(images, position, ImageBrowserModel.ImageSourceType.Network,
                false, false, true, false, false, false);
    }

    /**
     * 本地图片浏览
     */
    public ImageBrowserModel buildLocalImageBrowser(List<ImageModel> images, int position) {
        // Only the list, position and source type are set; all other fields keep the no-argument
        // constructor's values.
        ImageBrowserModel model = new ImageBrowserModel();
        model.imageModels = images;
        model.currentPosition = position;
        model.sourceType = ImageBrowserModel.ImageSourceType.Local;
        return model;
    }
}
