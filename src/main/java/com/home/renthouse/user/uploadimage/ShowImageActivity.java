/*
 * Reads picking options from the launching intent, then, on a background task, queries MediaStore
 * for JPEG and PNG images, groups them by parent folder name and shows them in a grid through
 * ShowImagesAdapter. Paths already in the passed-in selected list start checked, and that same
 * list object is shared with the adapter. The left title button opens AlbumActivity with the
 * loaded model; its result replaces the adapter's model, or a cancel closes this screen. Tapping a
 * cell sends that image's path to UserInfoCropperActivity, and an OK crop result is handed back to
 * this activity's caller.
 */
package com.home.renthouse.user.uploadimage;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.model.ImageBrowserModel;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DeviceInfoUtil;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.widget.ImageBrowserModelFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示图片网格列表
 */
public class ShowImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 请求码
     */
    public final static int REQUESTCODE_EDIT_LOCAL_PHOTO_CHOSED = 4010;
    /**
     * 图片浏览model
     */
    private ImageBrowserModel allImageModel;
    /**
     * 图片列表容器
     */
    private GridView mGridView;
    /**
     * 图片容器adpter
     */
    private ShowImagesAdapter mGvAdapter;
    /**
     * 空容器textview
     */
    private TextView emptyView;
    /**
     * 左按钮
     */
    private Button leftButton;
    /**
     * 右按钮
     */
    private Button rightButton;
    /**
     * 选择图片个数
     */
    private TextView selectedImageNumTV;
    /**
     * 完成按钮
     */
    private Button completeBt;
    /**
     * 是否显示复选按钮
     */
    private boolean showCheckBox;
    /**
     * 最大上传图片数量
     */
    private int maxImagesNum;
    /**
     * 已选图片列表
     */
    private  ArrayList<String> selectedImageList;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 底部View
     */
    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.layout.sns_show_image_activity);
        mContext=this;
        // Views must be looked up first, because initData writes the count text, toggles the
        // bottom bar and starts the task that later fills the grid.
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mGridView = (GridView) findViewById(R.id.gv_images);
        getTitleLeftImageButton().setVisibility(View.INVISIBLE);
        selectedImageNumTV=(TextView)findViewById(R.id.tv_selected_image_num);
        completeBt=(Button)findViewById(R.id.bt_complete);
        bottomView=findViewById(R.id.sns_show_image_bottom_rl);
        emptyView=(TextView) findViewById(R.id.list_empty);
        leftButton=getTitleLeftButton();
        rightButton=getTitleRightButton();
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        // The left title button opens the album list in onClick, and the right one cancels by
        // finishing.
        leftButton.setText("相册");
        rightButton.setText("取消上传");
        setTitleContent("所有图片");
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        completeBt.setOnClickListener(this);
        // A grid tap opens the cropper for that single image rather than toggling its checkbox.
        mGridView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent=getIntent();
        // Without an intent, the fields keep their defaults, so the cap is 0 and checkboxes are
        // off.
        if (intent!=null){
            // With no extra the cap is 0, so the adapter's size >= max check rejects every new
            // check.
            maxImagesNum=intent.getIntExtra("SNS_IMAGES_MAX_NUM",0);
            // Checkboxes are shown when the extra is absent.
            showCheckBox=intent.getBooleanExtra("SNS_IMAGES_SHOW_CHECKBOX",true);
            if(showCheckBox){
                selectedImageList=intent.getStringArrayListExtra("SNS_IMAGES_SELECTED_LIST");
                // A missing or empty incoming list is replaced with a new list that the adapter
                // can add to.
                if(ToolBox.isCollectionEmpty(selectedImageList)){
                    selectedImageList=new ArrayList<String>();
                }
                bottomView.setVisibility(View.VISIBLE);
            }else{
                // Without checkboxes any incoming selection is dropped and the bottom count bar is
                // hidden.
                selectedImageList=new ArrayList<String>();
                bottomView.setVisibility(View.GONE);
            }
            // For example, 2 passed-in paths and a cap of 9 show counts 2 and 9.
            selectedImageNumTV.setText(String.format("已选择%1$d张,最多%2$d张",selectedImageList.size(),maxImagesNum));
        }
        // The image query only runs when external storage reports available; otherwise a toast
        // appears and the grid falls back to the empty view.
        if(DeviceInfoUtil.isSdCardAvailable()){
            new getImagesTask().execute();
        }else{
            ToastUtil.showToast(mContext,R.string.err_sd);
            mGridView.setEmptyView(emptyView);
        }
    }

    /**
     * 异步获取本地图片
     */
    class getImagesTask extends AsyncTask<Object, Object, ImageBrowserModel> {


        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog mProgressDialog;

        /**
         * 通过分组获取图片
         */
        private HashMap<String, List<ImageModel>> mGruopMap = new HashMap<String, List<ImageModel>>();


        /**
         * Runs off the UI thread, building a flat list in cursor order (newest modified first) and
         * a folder map holding the same ImageModel objects, so a checked flag set through either
         * one is seen by both.
         */
        @Override
        protected ImageBrowserModel doInBackground(Object... params) {
            ImageBrowserModelFactory factory = ImageBrowserModelFactory.getInstance();
            ArrayList<ImageModel> imageList = new ArrayList<ImageModel>();
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = getContentResolver();
            //只查询jpeg和png图片，按修改时间倒序
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED+" desc");

            // A null cursor skips the loop, so the model is built from an empty list.
            if (mCursor != null) {
                //遍历所有的图片
                while (mCursor.moveToNext()) {
                    //获得图片的路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows without a file path are skipped.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    // Missing, unreadable or non-regular files and files of 3000 bytes or less are
                    // dropped, so a 2,048-byte file never appears; the log message covers all of
                    // these cases.
                    if (!file.exists() || !file.canRead() || file.length()<=3000 || !file.isFile()) {
                        DebugLog.i("文件不存在:" + path);
                        continue;
                    }
                    // The group key is only the immediate parent folder's name, so two folders
                    // with the same name under different paths share one group.
                    String keyValue = file.getParentFile().getName();
                    ImageModel model = new ImageModel();
                    model.setUrl(path);
                    model.setFolderName(keyValue);
                    imageList.add(model);
                    // The first image of a folder creates its list, and later ones append to it.
                    if (!mGruopMap.containsKey(keyValue)) {
                        List<ImageModel> chileList = new ArrayList<ImageModel>();
                        chileList.add(model);
                        mGruopMap.put(keyValue, chileList);
                    } else {
                        mGruopMap.get(keyValue).add(model);
                    }
                }
                mCursor.close();
            }
            // The adapter's constructor later reads back the cap and the tag set below.
            ImageBrowserModel browserModel = factory.buildLocalImageBrowser(imageList, 0);
            browserModel.setAblumMap(mGruopMap);
            browserModel.setMaxImagesNum(maxImagesNum);
            browserModel.setCanCheck(true);
            browserModel.canDone=true;
            browserModel.setMode(ImageBrowserModel.ImageSourceType.Local);
            // The adapter casts this tag back to boolean to decide whether checkboxes are shown.
            browserModel.setTag(showCheckBox);//是否显示复选框
            return browserModel;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mContext, null, "加载中...");

        }

        @Override
        protected void onPostExecute(ImageBrowserModel result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            // A null or empty result shows the empty view and leaves allImageModel and the adapter
            // unset.
            if (result == null || ToolBox.isCollectionEmpty(result.getImageModels())) {
                mGridView.setEmptyView(emptyView);
                return;
            }
            allImageModel = result;
            List<ImageModel> images=allImageModel.getImageModels();
            // Pre-checks images whose path is in the incoming selection; a passed-in path the
            // query did not return stays in the list and still counts toward the total.
            for (ImageModel imageModel : images){
                String url=imageModel.getUrl();
                if(selectedImageList.contains(url)){
                    imageModel.setChecked(true);
                }
            }
            // The adapter keeps this same list object, so its changes are seen here.
            mGvAdapter = new ShowImagesAdapter(mContext, allImageModel,selectedImageList,selectedImageNumTV);
            mGridView.setAdapter(mGvAdapter);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_EDIT_LOCAL_PHOTO_CHOSED:
                // An OK crop result is passed unchanged to this activity's caller and closes the
                // picker; other results leave it open.
                if(resultCode==RESULT_OK){
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
            case 1000:
                // The album screen returns a possibly edited model; the adapter syncs the shared
                // selected list from each image's checked flag, and the title becomes the first
                // image's folder name.
                if (resultCode == RESULT_OK && data != null) {//修改view
                    ImageBrowserModel model = (ImageBrowserModel) data.getSerializableExtra("SNS_IMAGES_IMAGE_BROWSER_MODEL");
                    mGvAdapter.setImageBrowserModel(model);
                    setTitleContent(model.getImageModels().get(0).getFolderName());
                }else if(resultCode==RESULT_CANCELED){
                    finish();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                // Passes the loaded model, which is still null if loading found nothing or has not
                // finished.
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("SNS_IMAGES_IMAGE_BROWSER_MODEL", allImageModel);
                startActivityForResult(intent, 1000);
                break;
            case R.id.title_right_btn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's current model may be one returned by the album screen, so position indexes
        // that model's list.
        ImageBrowserModel imageBrowserModel = mGvAdapter.getImageBrowserModel();
        Intent intent=new Intent(this, UserInfoCropperActivity.class);
        // The caller's type extra, 0 when absent, is forwarded to the cropper.
        intent.putExtra("type",getIntent().getIntExtra("type",0));
        intent.putExtra("SNS_IMAGES_SELECTE_COMPLETE", imageBrowserModel.getImageModels().get(position).url);
        startActivityForResult(intent, REQUESTCODE_EDIT_LOCAL_PHOTO_CHOSED);
    }
}
