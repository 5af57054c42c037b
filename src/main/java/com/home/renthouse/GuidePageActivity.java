/*
 * Shows a swipeable introduction of four inflated pages with a dot indicator, and moves on to
 * MainActivity when the last page is tapped. onCreate inflates the gallery layout and builds the
 * pager, because isNewVersionGuideView is a constant true. goToMainActivity starts the main screen
 * and finishes this one.
 */
package com.home.renthouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.widget.PageIndicatorDrawable;

import java.util.ArrayList;

/**
 * <p>Description: 新版本第一次使用应用时的引导页</p>
 */
public class GuidePageActivity extends BaseActivity {




    /**
     * Holds the pages in display order; the adapter reads them and the last entry gets the click
     * listener.
     */
    private ArrayList<View> viewList;
    private ImageView mStartImgView;
    private View mGuidStart;
    private PageIndicatorDrawable mIndicatiorDrawable;
    private ViewPager mGuidViewPager;
    private View mGuidContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_gallery);

        if (AppApplication.isNewVersionGuideView) {
            initNewVersionViews();
            return;
        }
    }





    private void initNewVersionViews() {
        mGuidContainer = findViewById(R.id.ada_guid);
        // The container is made visible explicitly before the pager inside it is filled.
        mGuidContainer.setVisibility(View.VISIBLE);
        mGuidViewPager = (ViewPager) findViewById(R.id.view_vp);
        mIndicatiorDrawable = (PageIndicatorDrawable) findViewById(R.id.view_indicator);
        viewList = new ArrayList<View>();
        viewList.add(View.inflate(getApplicationContext(), R.layout.whats_new_view_sns_1, null));
        viewList.add(View.inflate(getApplicationContext(), R.layout.whats_new_view_sns_2, null));
        viewList.add(View.inflate(getApplicationContext(), R.layout.whats_new_view_sns_3, null));
        // Only this fourth page responds to taps; the first three pages can only be swiped.
        View lastView = View.inflate(getApplicationContext(), R.layout.whats_new_view_sns_4, null);
        viewList.add(lastView);

        // 点击最后一页进入主界面
        viewList.get(viewList.size() - 1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToMainActivity();
            }
        });

        mGuidViewPager.setAdapter(new GuidPageAdapter(viewList));
        mGuidViewPager.setCurrentItem(0);
        // Dots are drawn from a selector drawable with a spacing of 10 between them, and
        // setViewPager binds the indicator to this pager.
        mIndicatiorDrawable.setDotDrawable(getResources().getDrawable(R.drawable.comm_focus_image_indicatior_selector));
        mIndicatiorDrawable.setDotSpace(10);
        mIndicatiorDrawable.setViewPager(mGuidViewPager);
        mGuidViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The indicator is made visible whenever a page is selected, and nothing here
                // hides it again.
                mIndicatiorDrawable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }



    private void goToMainActivity() {
        Intent mainIntent = new Intent(GuidePageActivity.this, MainActivity.class);
        startActivity(mainIntent);
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

}
