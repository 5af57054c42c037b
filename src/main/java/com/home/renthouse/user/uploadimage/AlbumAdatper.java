/*
 * Renders each album summary as one row: the cover image loaded from a local path by Universal
 * Image Loader, the folder name, and the image count followed by "张". Rows are reused from
 * recycled views, and views inside a row are fetched through ViewHolderUtils.
 */
package com.home.renthouse.user.uploadimage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.ViewHolderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumAdatper extends ArrayListBaseAdapter<ImageModel> {
    /**
     * Uses the shared ImageLoader instance, and builds the display options once per adapter from
     * the local-picture options builder.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = DisplayImageOptionsUtils.getLocalPictureOptionsBuilder().build();
    
    public AlbumAdatper(Activity context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageModel image = getItem(position);
        if (convertView == null) {
            // A new row is inflated only when the ListView gives no recycled view.
            convertView = mInflater.inflate(R.layout.sns_album_adapter, parent, false); 
        }
        ImageView topImage = (ImageView)ViewHolderUtils.get(convertView, R.id.iv_top);
        TextView albumName = (TextView)ViewHolderUtils.get(convertView, R.id.tv_name);
        TextView imagesNum = (TextView)ViewHolderUtils.get(convertView, R.id.tv_images_num);
        if (image != null) {
            imageLoader.displayImage("file://" + image.getTopImagePath(), topImage, options);
            albumName.setText(image.getFolderName());
            imagesNum.setText(image.getImageCounts() + "张");
        }
        return convertView;
    }

}
