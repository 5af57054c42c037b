/*
 * Holds the state handed to an image browser: the pictures to show, as Image or ImageModel lists,
 * the starting index, the kind of source they come from, and on/off switches for the actions
 * offered. Data flows in through the nine-argument constructor or the no-argument one followed by
 * setters and public fields. getImageSize is the one method with logic; the rest store and return
 * fields. The class is Serializable, with a fixed serialVersionUID.
 */
package com.home.renthouse.model;

import com.home.renthouse.user.uploadimage.ImageModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ImageBrowserModel implements Serializable{
    /**
     * Fixed version id; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7804029692581972193L;

    /**
     * extraObject and tag are opaque payloads for the caller; this class only stores and returns
     * them.
     */
    public Object extraObject;
    public Object tag;

    /**
     * images is what getImageSize counts; imageModels is a separate list set only through its own
     * setter.
     */
    public List<Image> images;
    public List<ImageModel> imageModels;

    /**
     * Index into images of the picture shown first; nothing here checks it against the list size.
     */
    public int currentPosition;
    public List<Image> mImageList;
    /**
     * Kind of image source; kept in sourceType, which getMode and setMode also read and write.
     */
    public enum ImageSourceType {
        Local, Network, DataSource, CarImage;
    }

    /**
     * Supplies images on request; an implementation is kept in imagesSource through
     * setImagesSource.
     */
    public interface ImageSource {
        List<Image> getImages();
    }

    /**
     * Leaves every list null, every flag false and both counts zero until setters or public fields
     * fill them.
     */
    public ImageBrowserModel() {

    }

    private ImageSource imagesSource;
    public ImageSourceType sourceType;
    /**
     * 是否可以勾选图片
     */
    public boolean canCheck;
    /**
     * 是否显示完成按钮
     */
    public boolean canDone;
    /**
     * 是否点击关闭当前Activity
     */
    public boolean clickClose;
    /**
     * 是否可以保存图片
     */
    public boolean canSaved;
    /**
     * 是否可以分享微信
     */
    public boolean canShare;
    /**
     * 是否可以问价
     */
    public boolean canAskPrice;
    /**
     * These switches are not set by either constructor, so they stay false unless assigned
     * directly.
     */
    public boolean canSaveBack;
    public boolean canLoan;

    public boolean canSaveTop;
    public boolean canShareTop;
    public boolean canShareRight;


    /**
     * ImageModel lists grouped under string keys, reached through getAblumMap and setAblumMap.
     */
    private HashMap<String, List<ImageModel>> ablumMap;

    /**
     * Limit and current count of selected images; this class neither enforces nor updates them.
     */
    public int maxImagesNum;
    public int selectedImagesNum;

    /**
     * @param images
     *            图片的list
     * @param position
     *            图片当前的位置
     * @param sourceType
     *            图片数据加载的 类型
     */
    public ImageBrowserModel(List<Image> images, int position, ImageSourceType sourceType,
            boolean canCheck, boolean canDone, boolean clickClose, boolean canSaved,
            boolean canShare, boolean canAskPrice) {
        // Keeps the caller's list reference itself, so later changes to that list show up here.
        this.images = images;
        this.currentPosition = position;
        this.sourceType = sourceType;
        this.canCheck = canCheck;
        this.canDone = canDone;
        this.clickClose = clickClose;
        this.canSaved = canSaved;
        this.canShare = canShare;
        this.canAskPrice = canAskPrice;

    }

    public int getImageSize() {
        // A null list counts as zero, so callers need no null check: null gives 0, a list of three
        // gives 3.
        return images == null ? 0 : images.size();
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPostion) {
        this.currentPosition = currentPostion;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<ImageModel> getImageModels() {
        return imageModels;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setImageModels(List<ImageModel> imageModels) {
        this.imageModels = imageModels;
    }

    public ImageSourceType getMode() {
        return sourceType;
    }

    /**
     * Writes the same field as sourceType; getMode and setMode are just other names for it.
     */
    public void setMode(ImageSourceType mode) {
        this.sourceType = mode;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public HashMap<String, List<ImageModel>> getAblumMap() {
        return ablumMap;
    }

    public void setAblumMap(HashMap<String, List<ImageModel>> ablumMap) {
        this.ablumMap = ablumMap;
    }

    public int getMaxImagesNum() {
        return maxImagesNum;
    }

    public void setMaxImagesNum(int maxImagesNum) {
        this.maxImagesNum = maxImagesNum;
    }

    public int getSelectedImagesNum() {
        return selectedImagesNum;
    }

    public void setSelectedImagesNum(int selectedImagesNum) {
        this.selectedImagesNum = selectedImagesNum;
    }

    public ImageSource getImagesSource() {
        return imagesSource;
    }

    public void setImagesSource(ImageSource source) {
        this.imagesSource = source;
    }

    @Override
    public String toString() {
        // Prints every field except imageModels, including both mImageList and images.
        return "ImageBrowser{" +
                "extraObject=" + extraObject +
                ", tag=" + tag +
                ", currentPosition=" + currentPosition +
                ", mImageList=" + mImageList +
                ", imagesSource=" + imagesSource +
                ", sourceType=" + sourceType +
                ", canCheck=" + canCheck +
                ", canDone=" + canDone +
                ", clickClose=" + clickClose +
                ", canSaved=" + canSaved +
                ", canShare=" + canShare +
                ", canAskPrice=" + canAskPrice +
                ", canSaveBack=" + canSaveBack +
                ", canLoan=" + canLoan +
                ", canSaveTop=" + canSaveTop +
                ", canShareTop=" + canShareTop +
                ", canShareRight=" + canShareRight +
                ", ablumMap=" + ablumMap +
                ", maxImagesNum=" + maxImagesNum +
                ", selectedImagesNum=" + selectedImagesNum +
                ", images=" + images +
                '}';
    }
}
