/*
 * Shows one schedule's details, fetched by ID: a header describing the appointment and a list of
 * the houses attached to it. onCreate reads the ID, creates the lists and controller, binds the
 * header views and then calls showView, which reLoad and pull-to-refresh also call. showView sends
 * the user token and schedule ID through ScheduleController. Its callback stores the returned
 * schedule and fills the header. It then joins the whole-rent and shared lists into mHouseList and
 * inflates one row per house into mContainer. The loading indicator is shown before the request
 * and dismissed after a response, and an exception goes to loadFailed.
 */
package com.home.renthouse.schedule.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.ScheduleController;
import com.home.renthouse.homepage.adapter.HouseListAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.model.Schedule;
import com.home.renthouse.model.ScheduleDetailResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;
import com.home.renthouse.widget.DrawableCenterTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ScheduleDetailActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private HouseListAdapter mHouseAdapter;

    /**
     * Each holds the last non-empty list of its kind from a response; a response whose list is
     * empty or missing leaves the earlier list in place.
     */
    private ArrayList<House> mWholeHouseList;
    private ArrayList<House> mSharedHouseList;
    /**
     * Rebuilt on each response with whole-rent houses first and shared ones after, and setListView
     * draws rows in that order.
     */
    private ArrayList<House> mHouseList;// 整租+合租
    /**
     * Rows are added to this layout directly rather than through an adapter, so it has to be
     * emptied before each redraw.
     */
    private LinearLayout mContainer;

    private TextView timeTxt;
    private TextView stateTxt;
    private TextView contentTxt;
    private TextView agentTxt;
    private TextView phoneTxt;
    private TextView totalTxt;// 总共预约时间
    private DrawableCenterTextView callBtn;
    private ScrollView mScrollView;

    /**
     * Read from the "scheduleId" intent extra and sent with every detail request; it is null when
     * the extra is absent.
     */
    private String scheduleId;
    private ScheduleController mController;
    /**
     * Replaced with each response that has data, and read only by setHeaderView.
     */
    private Schedule mSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.layout.schedule_detail);
        setTitleContent(ResourceReader.getString(R.string.schedule_detail_txt));
        initData();
        initView();
        showView();
    }

    private void initData() {
        scheduleId = getIntent().getStringExtra("scheduleId");
        mHouseList = new ArrayList<House>();
        mWholeHouseList = new ArrayList<House>();
        mSharedHouseList = new ArrayList<House>();
        mController = new ScheduleController();
    }

    private void initView() {
        initHeaderView();
        mContainer = (LinearLayout) findViewById(R.id.container);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
    }

    private void initHeaderView() {
        timeTxt = (TextView) findViewById(R.id.schedule_item_time_txt);
        stateTxt = (TextView) findViewById(R.id.schedule_item_state_txt);
        contentTxt = (TextView) findViewById(R.id.schedule_item_content_txt);
        totalTxt = (TextView) findViewById(R.id.schedule_item_total_txt);
        agentTxt = (TextView) findViewById(R.id.schedule_item_agmentname_txt);
        phoneTxt = (TextView) findViewById(R.id.schedule_item_phone_txt);
        callBtn = (DrawableCenterTextView) findViewById(R.id.schedule_item_call_btn);
    }

    /**
     * Fills the header from mSchedule and does nothing when it is null; a non-empty confirmed time
     * is shown in place of the requested appointment time.
     */
    private void setHeaderView() {
        Schedule schedule = mSchedule;
        if (schedule != null) {

            if (TextUtils.isEmpty(schedule.appointconfirmtime)) {// 预计
                timeTxt.setText(schedule.appointmenttime);
            } else {
                timeTxt.setText(schedule.appointconfirmtime);
            }

            // A status that matches none of the five cases leaves stateTxt with whatever text it
            // already had.
            switch (NumberFormatUtils.getInt(schedule.choosestatus)) {
            case AppConstants.SCHDULE_STATE_YIXUANFANG:
                stateTxt.setText(R.string.schedule_stated_1);
                break;
            case AppConstants.SCHDULE_STATE_XUANFANGYIQUEREN:
                stateTxt.setText(R.string.schedule_stated_2);
                break;
            case AppConstants.SCHDULE_STATE_YIYUYUE:
                stateTxt.setText(R.string.schedule_stated_3);
                break;
            case AppConstants.SCHDULE_STATE_YIWANCHENG:
                stateTxt.setText(R.string.schedule_stated_4);
                break;
            case AppConstants.SCHDULE_STATE_YIQUXIAO:
                stateTxt.setText(R.string.schedule_stated_5);
                break;
            }
            // Empty agent fields fall back to fixed resource text, and the call button below
            // dials the number shown.
            if (TextUtils.isEmpty(schedule.managername)) {
                agentTxt.setText(R.string.server);
            } else {
                agentTxt.setText(schedule.managername);
            }
            if (TextUtils.isEmpty(schedule.managermobile)) {
                phoneTxt.setText(R.string.tel);
            } else {
                phoneTxt.setText(schedule.managermobile);
            }

            contentTxt.setText(schedule.content);
            // schedule.total is the only argument to the format string read from
            // R.string.schedule_item_total_txt.
            totalTxt.setText(String.format(
                    ResourceReader
                            .getString(R.string.schedule_item_total_txt),
                    schedule.total));

            // Kept in a final local because the click listener runs later; each call of
            // setHeaderView replaces the listener with one that holds the current number.
            final String number = phoneTxt.getText().toString();
            callBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_CALL starts the call directly rather than opening the dialer with the
                    // number filled in.
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + number));
                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void reLoad() {
        super.reLoad();
        showView();
    }

    private void showView() {
        // onPreExecute shows the loading indicator, onPostExecute rebuilds the screen and
        // onException calls loadFailed; the user token and scheduleId are the request arguments.
        mController.getScheduleDetail(
                new CommonUpdateViewCallback<ScheduleDetailResponse>() {

                    @Override
                    public void onPostExecute(ScheduleDetailResponse t) {
                        super.onPostExecute(t);
                        // Cleared first so that a refresh rebuilds the combined list and its rows
                        // instead of appending to the previous ones.
                        mHouseList.clear();
                        mContainer.removeAllViews();

                        // When the response or its data is null, the header and lists are not
                        // updated, and the now-empty mHouseList leads to setEmptyView.
                        if (t != null && t.data != null) {

                            mSchedule = t.data.schedule;
                            setHeaderView();
                            DebugLog.v("mSchedule = "
                                    + mSchedule);
                            if (!ToolBox.isCollectionEmpty(t.data.wholelist)) {
                                mWholeHouseList = t.data.wholelist;
                                mHouseList.addAll(t.data.wholelist);
                            }

                            if (!ToolBox.isCollectionEmpty(t.data.sharedlist)) {
                                mSharedHouseList = t.data.sharedlist;
                                mHouseList.addAll(t.data.sharedlist);
                            }
                        }
                        // For example, a response with two whole-rent houses and one shared house
                        // gives mHouseList three entries, so three rows and three separator lines
                        // are drawn.
                        if (!ToolBox.isCollectionEmpty(mHouseList)) {
                            setListView();
                        } else {
                            setEmptyView();
                        }
                        dismissLoading();
                        // The scroll view fades in only while it is GONE, so later refreshes
                        // update the content without replaying the animation.
                        if (mScrollView.getVisibility() == View.GONE) {
                            mScrollView.setVisibility(View.VISIBLE);
                            mScrollView.startAnimation(AnimationUtils
                                    .loadAnimation(mContext,
                                            android.R.anim.fade_in));
                        }
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading();
                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        loadFailed();
                    }

                }, UserUtil.getUserToken(), scheduleId);
    }

    /**
     * Inflates a house_list_item row for each house in mHouseList, fills its image, tags, title,
     * address, area, distance and rent, and appends it to mContainer. One set of image options is
     * built per call and shared by every row.
     */
    private void setListView() {
        if (mHouseList != null) {
            int size = mHouseList.size();
            LayoutInflater mInflater = LayoutInflater.from(this);
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = DisplayImageOptionsUtils
                    .getNetOptionsBuilder()
                    .showImageOnLoading(R.drawable.comm_list_item_image)
                    .showImageForEmptyUri(R.drawable.comm_list_item_image)
                    .showImageOnFail(R.drawable.comm_list_item_image).build();
            for (int i = 0; i < size; i++) {
                House house = mHouseList.get(i);

                View view = mInflater.inflate(R.layout.house_list_item, null);
                LinearLayout biaoqianLayout = (LinearLayout) view
                        .findViewById(R.id.house_list_biaoqian_layout);
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.house_list_image);
                TextView titleTxt = (TextView) view
                        .findViewById(R.id.house_list_title_txt);
                TextView addresTxt = (TextView) view
                        .findViewById(R.id.house_list_address_txt);
                TextView areaTxt = (TextView) view
                        .findViewById(R.id.house_list_area_txt);
                TextView distanceTxt = (TextView) view
                        .findViewById(R.id.house_list_distance_txt);
                TextView rentpriceTxt = (TextView) view
                        .findViewById(R.id.house_list_rentprice_txt);
                // The thumbnail URL is preferred and the full image URL is used only when the
                // thumbnail is empty; the same placeholder drawable covers loading, an empty URL
                // and a failed load.
                String imageurl = house.thumburl;
                if (TextUtils.isEmpty(imageurl)) {
                    imageurl = house.imageUrl;
                }
                if (!ToolBox.isCollectionEmpty(house.tags)) {
                    DebugLog.v("house.tags = " + house.tags.size());
                    ToolBox.setBiaoqian(biaoqianLayout, mInflater, house.tags);
                }
                imageLoader.displayImage(imageurl, imageView, options);
                titleTxt.setText(house.survey);
                // Empty fields are written back into the House objects as defaults. Layout "2",
                // district "A" and village "B" read "2室-A-B", and all three empty read "0室--".
                house.layout = TextUtils.isEmpty(house.layout) ? "0"
                        : house.layout;
                house.district = TextUtils.isEmpty(house.district) ? ""
                        : house.district;
                house.village = TextUtils.isEmpty(house.village) ? ""
                        : house.village;
                addresTxt.setText(house.layout + "室" + "-" + house.district + "-"
                        + house.village);
                DebugLog.v("house.acreage = " + house.acreage);
                // The acreage is cast to int, which drops any fraction, so 85.7 is shown as 85.
                areaTxt.setText(String.format(
                        ResourceReader.getString(R.string.house_list_area), ""
                                + (int) NumberFormatUtils
                                        .getDouble(house.acreage)));
                // The distance is recomputed from the house coordinates on every redraw and stored
                // back into house.distance before it is shown.
                house.distance = ToolBox.getDistance(house.latitude,
                        house.longitude);
                distanceTxt.setText(house.distance);
                rentpriceTxt.setText(String.format(
                        ResourceReader.getString(R.string.house_list_price),
                        house.presetrent));
                // Each row is followed by a horizontal line view, so N houses add 2N children to
                // mContainer.
                mContainer.addView(view, ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.WRAP_CONTENT);
                View line = mInflater.inflate(R.layout.line_horzontal, null);
                mContainer.addView(line);
            }
            mContainer.setVisibility(View.VISIBLE);
        }

    }

    private void setEmptyView() {

    }

    private void setExceptionView() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showView();
    }

}
