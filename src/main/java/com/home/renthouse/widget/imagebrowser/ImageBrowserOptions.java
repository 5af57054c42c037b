/*
 * Holds the image browser's display switches, starting from one of three presets that also fix the
 * view type. Callers take a preset and adjust switches with chained setters that change and return
 * the same object. They then call build() to get an independent copy, so later setter calls on the
 * preset don't reach the built options. Only the presets set the view type, and copies carry it
 * through.
 */
package com.home.renthouse.widget.imagebrowser;

/**
 * 控制图片浏览页的显示选项
 * 
 */
public class ImageBrowserOptions {

    /**
     * These defaults apply wherever a preset doesn't override them: no check box, zero selectable
     * images, page number and save shown, all other switches off.
     */
    private boolean showCheckBox = false;
    private int maxCheckedCount = 0;
    private boolean clickToHidden = false;
    private boolean showPageNum = true;
    private boolean showShare = false;
    private boolean showLoan = false;
    private boolean showSave = true;
    private boolean showAskPrice = false;

    private int viewType;

    /**
     * Selection preset: check boxes capped at MAX_CHECKED_COUNT (9), clickToHidden on, page number
     * and save turned off.
     */
    public static ImageBrowserOptions createSelectImageBrowser() {
        ImageBrowserOptions options = new ImageBrowserOptions(
                ImageBrowserConstants.VIEW_TYPE_SELECT);
        options.showCheckBox = true;
        options.maxCheckedCount = ImageBrowserConstants.MAX_CHECKED_COUNT;
        options.clickToHidden = true;
        options.showPageNum = false;
        options.showSave = false;
        return options;
    }

    /**
     * Keeps every default, so only the view type differs.
     */
    public static ImageBrowserOptions createSnsImageBrowser() {
        ImageBrowserOptions options = new ImageBrowserOptions(
                ImageBrowserConstants.VIEW_TYPE_SNS);
        return options;
    }

    /**
     * Turns on clickToHidden, share, loan and ask-price; save stays on from the defaults.
     */
    public static ImageBrowserOptions createCarImageBrowser() {
        ImageBrowserOptions options = new ImageBrowserOptions(
                ImageBrowserConstants.VIEW_TYPE_CAR);
        options.clickToHidden = true;
        options.showShare = true;
        options.showLoan = true;
        options.showAskPrice = true;
        return options;
    }

    private ImageBrowserOptions(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Copies all nine fields one by one, so a new field must be added here too or build() drops
     * it.
     */
    public ImageBrowserOptions(ImageBrowserOptions mOptions) {
        this.showCheckBox = mOptions.showCheckBox;
        this.maxCheckedCount = mOptions.maxCheckedCount;
        this.clickToHidden = mOptions.clickToHidden;
        this.showPageNum = mOptions.showPageNum;
        this.showShare = mOptions.showShare;
        this.showLoan = mOptions.showLoan;
        this.showSave = mOptions.showSave;
        this.showAskPrice = mOptions.showAskPrice;
        this.viewType = mOptions.viewType;
    }

    public ImageBrowserOptions build() {
        return new ImageBrowserOptions(this);
    }

    public ImageBrowserOptions setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        return this;
    }

    public ImageBrowserOptions setMaxCheckedCount(int maxCheckedCount) {
        this.maxCheckedCount = maxCheckedCount;
        return this;
    }

    public ImageBrowserOptions setClickToHidden(boolean clickToHidden) {
        this.clickToHidden = clickToHidden;
        return this;
    }

    public ImageBrowserOptions setShowPageNum(boolean showPageNum) {
        this.showPageNum = showPageNum;
        return this;
    }

    public ImageBrowserOptions setShowShare(boolean showShare) {
        this.showShare = showShare;
        return this;
    }

    public ImageBrowserOptions setShowLoan(boolean showLoan) {
        this.showLoan = showLoan;
        return this;
    }

    public ImageBrowserOptions setShowSave(boolean showSave) {
        this.showSave = showSave;
        return this;
    }

    public ImageBrowserOptions setShowAskPrice(boolean showAskPrice) {
        this.showAskPrice = showAskPrice;
        return this;
    }
}
