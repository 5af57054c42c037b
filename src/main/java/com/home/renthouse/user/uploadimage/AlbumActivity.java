/*
 * Lets the user pick one album from an ImageBrowserModel passed in the intent as
 * "SNS_IMAGES_IMAGE_BROWSER_MODEL". initData turns the model's album map (folder name to images)
 * into one summary ImageModel per folder, and onCreate shows these through AlbumAdatper, or an
 * empty view when there are none. Tapping a row puts that folder's images into the model and
 * returns it with RESULT_OK. The right title button returns RESULT_CANCELED.
 */
package com.home.renthouse.user.uploadimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    /**
     * One summary per folder, in HashMap iteration order, so the row order is not sorted; stays
     * null when the intent, model or map is missing or empty.
     */
    private ArrayList<ImageModel> list;
    private ListView albumList;
    
    private ImageBrowserModel mImageBrowserModel;
    /**
     * Kept so onItemClick can look up the full image list of the folder behind a row by its name.
     */
    private HashMap<String, List<ImageModel>> mGroupMap;
    private View emptyView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle(R.layout.sns_album_activity);
        setTitleContent(getString(R.string.sns_post_album));
        
        // Must run before the adapter is set up below, because the list it fills is read to choose
        // between rows and the empty view.
        initData();
        albumList = (ListView)findViewById(R.id.lv_album);
        emptyView = findViewById(R.id.list_empty);
        
        Button rightButton = getTitleRightButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        rightButton.setText("取消上传");
        
        AlbumAdatper albumAdatper = new AlbumAdatper(this);
        albumList.setAdapter(albumAdatper);
        albumList.setOnItemClickListener(this);
        // With no summaries the adapter gets no list, and the ListView shows emptyView in its
        // place.
        if(!ToolBox.isCollectionEmpty(list)){
            albumAdatper.setList(list);
        }else{
            albumList.setEmptyView(emptyView);
        }
    }
    
    
    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            
            mImageBrowserModel = (ImageBrowserModel)intent.getSerializableExtra("SNS_IMAGES_IMAGE_BROWSER_MODEL");
            if (mImageBrowserModel != null) {
                mGroupMap = mImageBrowserModel.getAblumMap();
                // Returning here leaves list null, which leads onCreate to the empty view.
                if (mGroupMap == null || mGroupMap.size() <= 0) {
                    return;
                }
                list = new ArrayList<ImageModel>();
                
                Iterator<Map.Entry<String, List<ImageModel>>> iterator = mGroupMap.entrySet().iterator();
                
                while (iterator.hasNext()) {
                    Map.Entry<String, List<ImageModel>> entry = iterator.next();
                    // Each summary uses the folder name, its image count and the first image's URL
                    // as the cover; a folder of 12 images gives count 12. Every folder list must
                    // be non-empty, or value.get(0) throws IndexOutOfBoundsException.
                    ImageModel mImageModel = new ImageModel();
                    String key = entry.getKey();
                    List<ImageModel> value = entry.getValue();
                    
                    mImageModel.setFolderName(key);
                    mImageModel.setImageCounts(value.size());
                    mImageModel.setTopImagePath(value.get(0).getUrl());
                    
                    list.add(mImageModel);
                }
            }
        }
    }

    /**把所选相册的图片作为结果返回**/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mImageBrowserModel != null) {
            // The row position indexes list, whose folder name is the key back into mGroupMap.
            mImageBrowserModel.setImageModels(mGroupMap.get(list.get(position).getFolderName()));
            // This intent only carries the model back through setResult; ShowImageActivity is not
            // started here.
            Intent intent = new Intent(this, ShowImageActivity.class); 
            intent.putExtra("SNS_IMAGES_IMAGE_BROWSER_MODEL", mImageBrowserModel); 
            setResult(Activity.RESULT_OK, intent); 
            finish(); 
        }
    
    }
}
