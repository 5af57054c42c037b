/*
 * Binds each ImageModel of an ImageBrowserModel to a grid cell with a thumbnail loaded by
 * Universal Image Loader and a checkbox that can be hidden. The selected path list is held by
 * reference from the caller, so checkbox toggles and setImageBrowserModel edit the list the
 * activity owns. The count text view passed in is rewritten after each toggle, and new checks are
 * capped at the model's max image count.
 */
package com.home.renthouse.user.uploadimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.ViewHolderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class ShowImagesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 图片浏览model
     */
    private ImageBrowserModel mImageBrowserModel;
    /**
     * 最大上传图片数量
     */
    private int maxImagesNum;
    /**
     * 显示复选框
     */
    private boolean showCheckBok;
    /**
     * 已选中图片数量
     */
    private TextView tvNum;

    /**
     * 已选中的图片列表
     */
    public List<String> selectImageList;

    /**
     * @param selectImageList    存放已选中图片地址的集合
     * @param tvNum              界面上记录已经选中图的textView
     */
    public ShowImagesAdapter(Context context, ImageBrowserModel mImageBrowserModel, List<String> selectImageList, TextView tvNum) {
        this.context = context;
        this.mImageBrowserModel = mImageBrowserModel;
        this.tvNum = tvNum;
        // The caller's list is stored by reference, not copied.
        this.selectImageList = selectImageList;
        this.maxImagesNum = mImageBrowserModel.getMaxImagesNum();
        // The tag is unboxed as a boolean; ShowImageActivity sets it from its checkbox flag.
        this.showCheckBok = (boolean) mImageBrowserModel.getTag();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtils.getLocalPictureOptionsBuilder().build();

    }


    /**
     * Rebuilds the selection from the new model's checked flags: listed but unchecked paths are
     * removed, and checked unlisted ones are added. For example, list {a,b} with a unchecked and c
     * checked in the new model becomes {b,c}. Paths absent from the new model are left in the
     * list.
     */
    public void setImageBrowserModel(ImageBrowserModel mImageBrowserModel) {
        this.mImageBrowserModel = mImageBrowserModel;
        this.maxImagesNum = mImageBrowserModel.getMaxImagesNum();
        List<ImageModel> images = mImageBrowserModel.getImageModels();
        for (ImageModel imageModel : images) { //修改已选择图片数组
            String path = imageModel.getUrl();
            if (selectImageList.contains(path)) {//已选择
                if (!imageModel.isChecked()) { //取消选择
                    selectImageList.remove(path);
                }
            } else {
                if (imageModel.isChecked()) { //新增选择的图片
                    selectImageList.add(path);
                }
            }
        }
        notifyDataSetChanged();
    }


    public ImageBrowserModel getImageBrowserModel() {
        return mImageBrowserModel;
    }

    @Override
    public int getCount() {
        // A null model or an empty image list gives zero cells.
        if (mImageBrowserModel != null) {
            List<ImageModel> images = mImageBrowserModel.getImageModels();
            return ToolBox.isCollectionEmpty(images) ? 0 : images.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the image; callers read images through getImageBrowserModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getSelectedImages(){
        return selectImageList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sns_local_image_gv_adapter, parent, false);
        }
        if (mImageBrowserModel != null) {

            final List<ImageModel> list = mImageBrowserModel.getImageModels();
            final ImageView image = ViewHolderUtils.get(convertView, R.id.iv_local_image);
            final CheckBox mCheckBox = ViewHolderUtils.get(convertView, R.id.cb_selected);
            if (showCheckBok) {
                mCheckBox.setVisibility(View.VISIBLE);
            } else {
                mCheckBox.setVisibility(View.GONE);
            }
            final ImageModel imageModel = list.get(position);
            final String path = imageModel.getUrl();
            // The listener is replaced on each bind before the setChecked below, so a recycled
            // cell's state change runs against this position's model, not the one it showed
            // before.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ImageModel imageModel = list.get(position); //获取实体
                    String imagePath = imageModel.getUrl(); //图片路径
                    if (isChecked) {
                        // At the cap, a box for an image not already checked is set back to false,
                        // which re-enters this listener on the uncheck path. The limit toast only
                        // appears when the path is not selected; for example, with a cap of 3 and
                        // 3 selected, checking a fourth image reverts it and shows the toast for
                        // 3.
                        if (selectImageList.size() >= maxImagesNum) {
                            if (!imageModel.isChecked()) {
                                buttonView.setChecked(false);
                            }
                            if (!selectImageList.contains(imagePath)) {
                                StringBuilder sb = new StringBuilder("最多选择");
                                sb.append(maxImagesNum).append("张");
                                ToastUtil.showMessage(context, sb.toString());
                            }
                        } else {
                            // Below the cap, the path is added only once.
                            if (!selectImageList.contains(imagePath)) {
                                selectImageList.add(imagePath);
                                imageModel.setChecked(isChecked);
                            }
                        }
                    } else {
                        // Unchecking removes the path and clears any color filter on the
                        // thumbnail.
                        selectImageList.remove(imagePath);
                        image.clearColorFilter();
                        imageModel.setChecked(isChecked);
                    }
                    // Rewritten after every change, for example with counts 2 and 9.
                    StringBuilder sb = new StringBuilder("已选择");
                    sb.append(selectImageList.size()).append("张,最多").append(maxImagesNum).append("张");
                    tvNum.setText(sb.toString());
                }
            });
            mCheckBox.setChecked(imageModel.isChecked());
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(path);
            imageLoader.displayImage(imageUrl, image, options);
        }
        return convertView;
    }


}
