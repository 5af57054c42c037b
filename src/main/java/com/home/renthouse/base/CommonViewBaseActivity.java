/*
 * Activity base that manages one reusable progress dialog. The overloads fill in an empty title,
 * the downloading text or a string resource, and theme 0, and then reach the four-argument method.
 * That method builds the dialog on first use and only updates its text afterwards. Among the
 * overloads, only showProgressDialogCanotCancel passes cancelable as false. hideProgressDialog
 * dismisses the dialog, and onDestroy dismisses it and drops the reference.
 */
package com.home.renthouse.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.Window;

import com.home.renthouse.R;
import com.home.renthouse.utils.ResourceReader;

public class CommonViewBaseActivity extends Activity {

    protected ProgressDialog mProgressDialog;
    
    
    public ProgressDialog showProgressDialog() {
        return showProgressDialog("", getResources().getString(R.string.comm_downloading));
    }
    
    public ProgressDialog showProgressDialogCanotCancel() {
        return showProgressDialog("", getResources().getString(R.string.comm_downloading),0,false);
    }

    public ProgressDialog showProgressDialog(String title, String msg) {
        return showProgressDialog(title, msg, 0);
    }
    
    public ProgressDialog showProgressDialog(String msg) {
        return showProgressDialog("", msg, 0);
    }
    public ProgressDialog showProgressDialog(int msg) {
        return showProgressDialog("", ResourceReader.getString(msg), 0);
    }
    
    /**
     * Theme and cancelable are applied only when the dialog is created. Example:
     * showProgressDialog() followed by showProgressDialogCanotCancel() leaves the dialog
     * cancelable.
     */
    public ProgressDialog showProgressDialog(String title, String msg, int theme,boolean cancelable) {
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.setIndeterminate(true);
        }
        if (!TextUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(msg);
        // Nothing is shown while the activity is finishing.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }
    
    public ProgressDialog showProgressDialog(String title, String msg, int theme) {
        
        return showProgressDialog(title, msg,theme,true);
        
    }

    public void hideProgressDialog() {
        // Hiding does nothing once the activity is finishing. That is why onDestroy calls dismiss
        // directly as well.
        if(!isFinishing()){
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
