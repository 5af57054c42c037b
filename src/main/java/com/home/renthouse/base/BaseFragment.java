/*
 * Base fragment that gives subclasses a shared progress dialog, a loading/failure overlay found
 * under R.id.loading, title-bar helpers, city values from the "renthouse" preferences and a
 * visibility callback. onAttach stores the host activity and onCreate opens the preferences, so
 * the dialog, the city getters and the back-button helper need those to have run first. onResume,
 * onPause and setUserVisibleHint all lead into onVisibilityChangedToUser, and a tap on the failure
 * text calls reLoad; both are empty hooks for subclasses to override.
 */
package com.home.renthouse.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.home.renthouse.AppApplication;
import com.home.renthouse.R;
import com.home.renthouse.utils.ResourceReader;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    protected SharedPreferences sp;
    protected ProgressDialog mProgressDialog;

    public Context mContext;
    public FragmentActivity mActivity;

    protected String pageId;
    protected String pageExtendKey;
    protected String pageExtendValue;

    /**
     * When the fragment has no view yet, or no longer has one, this returns a detached empty View
     * instead of null. The instanceof checks in setTitleContent and getTitleLeftImageButton then
     * fail on that placeholder, so those helpers do nothing or return null.
     */
    protected View findViewById(int id) {
        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        }
        return new View(AppApplication.getInstance().getApplicationContext());
    }

    /**
     * Shows the dialog with no title and the shared downloading message.
     */
    public ProgressDialog showProgressDialog() {
        return showProgressDialog("", ResourceReader.getString(R.string.comm_downloading));
    }

    public ProgressDialog showProgressDialog(String title, String msg) {
        return showProgressDialog(title, msg, 0);
    }

    public ProgressDialog showProgressDialog(String msg) {
        return showProgressDialog("", msg, 0);
    }

    /**
     * The dialog is built once, on first use, and then reused, so theme only takes effect on that
     * first call. It is built on mActivity, so this needs onAttach to have run.
     */
    public ProgressDialog showProgressDialog(String title, String msg, int theme) {
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(mActivity, theme);
            } else {
                mProgressDialog = new ProgressDialog(mActivity);
            }
            // Back presses and outside touches cannot close it, so it stays up until
            // hideProgressDialog or another dismiss call.
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        // A null or empty title keeps whatever title an earlier call set, while the message is
        // replaced on every call.
        if (!TextUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(msg);
        // Calling this again while the dialog is showing only updates its text; no second window
        // opens.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    public void setTitleContent(String name) {
        View titleContent = findViewById(R.id.title_center_txt);
        if (titleContent instanceof TextView) {
            ((TextView) titleContent).setText(name);
        }
    }

    public ImageButton getTitleLeftImageButton() {
        View backBtn = findViewById(R.id.title_left_imgbtn);
        return backBtn instanceof ImageButton ? (ImageButton) backBtn : null;
    }

    public void setOnClickLisener(ImageButton backBtn) {

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is cleared, so a later showProgressDialog
        // builds a fresh dialog.
        hideProgressDialog();
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a FragmentActivity makes this cast throw ClassCastException.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same preference file as BaseFragmentActivity, so both read the same CityId and
        // CityName values.
        sp = getActivity().getSharedPreferences("renthouse", Context.MODE_PRIVATE);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        // Visibility is only reported when the hint is true, so an off-screen page gets no
        // callback on resume. The false second argument marks a call that came from the lifecycle.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, nothing is reported, because onResume reports it later. Example: swiping
        // a ViewPager onto a resumed page calls this with true, which gives
        // onVisibilityChangedToUser(true, true).
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser , true);
        }
    }

    /**
     * Empty hook. The second flag tells a hint change (true) apart from resume or pause (false).
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {

    }

    public String getCityId() {
        // Falls back to the default city string when no CityId has been saved.
        return sp.getString("CityId", getActivity().getString(R.string.comm_cityid_default));
    }

    public String getCityName() {
        return sp.getString("CityName", getActivity().getString(R.string.comm_cityname_default));
    }

    /**
     * Only a GONE overlay is made visible and faded in. The spinner and text are reset on every
     * call, and the click listener is removed so that taps do nothing while loading.
     */
    public void showLoading() {
        View v = getView();
        if (v == null) {
            return;
        }
        View loading = v.findViewById(R.id.loading);
        if (loading != null) {
            if (loading.getVisibility() == View.GONE) {
                loading.setVisibility(View.VISIBLE);
                loading.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            }
            loading.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
            TextView loading_txt = (TextView)loading.findViewById(R.id.loading_text);
            loading_txt.setText(R.string.loading);
            loading_txt.setOnClickListener(null);
        }
    }

    public void dismissLoading() {
        View v = getView();
        if (v == null) {
            return;
        }
        View loading = v.findViewById(R.id.loading);
        // Only a VISIBLE overlay is hidden and faded out, so repeated calls do not replay the
        // animation.
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
            loading.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
        }
    }

    /**
     * Reason codes for loadFailed. Any other value keeps the current text but still makes it
     * tappable.
     */
    public static final int REASON_RELOAD = 0;

    public static final int REASON_NO_DATA = 1;

    public void loadFailed(int reason) {
        View v = getView();
        if (v == null) {
            return;
        }
        View loading = v.findViewById(R.id.loading);
        if (loading != null ) {
            if (loading.getVisibility() == View.GONE) {
                loading.setVisibility(View.VISIBLE);
                loading.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            }
            // The spinner is hidden and the text becomes the retry target.
            loading.findViewById(R.id.loading_progress).setVisibility(View.GONE);

            TextView loading_txt = (TextView)loading.findViewById(R.id.loading_text);
            switch (reason) {
                case REASON_RELOAD:
                    loading_txt.setText(R.string.load_failed_reload);
                    break;
                case REASON_NO_DATA:
                    loading_txt.setText(R.string.load_failed_no_data);
                    break;
            }
            // Tapping the failure text calls reLoad through mListener.
            loading_txt.setOnClickListener(mListener);
        }
    }

    public void loadFailed() {
        loadFailed(REASON_RELOAD);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           reLoad();
        }
    };

    /**
     * Empty hook that subclasses override to fetch their data again.
     */
    public void reLoad() {

    }
}
