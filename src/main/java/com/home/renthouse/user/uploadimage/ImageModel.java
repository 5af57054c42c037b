/*
 * Serializable image record used in two forms: a single image with thumbnail URL, original URL,
 * size, checked flag and extra object, or an album summary with folder name, image count and cover
 * path. The static factories build the single-image form either directly or through ImageUrlUtils,
 * which reads the original size from the URL and rewrites it for a thumbnail.
 */
package com.home.renthouse.user.uploadimage;

import com.home.renthouse.utils.DeviceInfoUtil;

import java.io.Serializable;

public class ImageModel implements Serializable {
	/**
	 * Fixed so that serialized instances, carried inside the ImageBrowserModel passed between
	 * activities, keep deserializing when fields change.
	 */
	private static final long serialVersionUID = -1741607652720742414L;
	public String thumbnailUrl; // 需要加载显示的图片url;
	public String url; // 原图
	
	public int width;
	public int height;
	
	/**
	 * Since the class is Serializable, a non-serializable object stored here makes serialization
	 * throw NotSerializableException.
	 */
	public Object extraObject;
	public boolean isChecked; // 是否被选中
	
	private String folderName;//文件夹名
	private int imageCounts;//文件夹内图片数
	
	private String TopImagePath;//文件夹第一张图
	
	public static ImageModel getNetworkImageModel(String url){
		return ImageUrlUtils.constructImageModelFromUrl(url);
	}
	
	public static ImageModel constructThumbnailImageModel(String url){
		// 90dp converted to pixels is passed as both thumbnail width and height; for example at
		// density 2 this is 180. ImageUrlUtils writes only the width into the URL and sets the
		// height part to 0.
		int px = DeviceInfoUtil.dip2px(90);
		return ImageUrlUtils.constructImageModelFromUrl(url,px,px);
	}
	
	public static ImageModel constructImageModel(String url){
		// Uses the same URL as both thumbnail and original.
		return constructImageModel(url,url);
	}
	
	public static ImageModel constructImageModel(String thumbnailUrl,String url){
		// Width and height 0 mean the original size is unknown.
		return constructImageModel(thumbnailUrl,url,0,0);
	}
	
	public static ImageModel constructImageModel(String thumbnailUrl,String url,int originWidth,int originHeigth){
		ImageModel model = new ImageModel();
		model.thumbnailUrl = thumbnailUrl;
		model.url = url;
		model.width = originWidth;
		model.height = originHeigth;
		return model;
	}
	
	public ImageModel(){}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Object getExtraObject() {
		return extraObject;
	}

	public void setExtraObject(Object extraObject) {
		this.extraObject = extraObject;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
    
    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }
    
    public String getTopImagePath() {
        return TopImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        TopImagePath = topImagePath;
    }
    
    @Override
    public String toString() {
        // Leaves out width and height.
        return "ImageModel [thumbnailUrl=" + thumbnailUrl + ", url=" + url + ", extraObject=" + extraObject
                + ", isChecked=" + isChecked + ", folderName=" + folderName + ", imageCounts=" + imageCounts
                + ", TopImagePath=" + TopImagePath + "]";
    }
}
