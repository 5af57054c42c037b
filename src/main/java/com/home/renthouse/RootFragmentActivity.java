/*
 * Hosts a single list fragment chosen by the caller. The starting intent must carry a FragmentEnum
 * under fragment_enum. onCreate instantiates the matching fragment with a show flag set to true
 * and adds it to the container.
 */
package com.home.renthouse;

import android.os.Bundle;

import com.home.renthouse.base.BaseFragment;
import com.home.renthouse.base.BaseFragmentActivity;
import com.home.renthouse.choosehouselist.fragment.ChooseHouseListFragment;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.schedule.fragment.ScheduleFragment;
import com.home.renthouse.user.fragment.MyHouseListFragment;

/**
 * <p>Title: RootFragmentActivity</p>
 * <p>Description: 根页面的activity</p>
 */
public class RootFragmentActivity extends BaseFragmentActivity {

    /**
     * <p>Title: FragmentEnum</p>
     * <p>Description: 获取到底是哪个fragmentenum</p>
     */
    public enum FragmentEnum {
        ChooseHouseList,
        ScheduleList,
        MyHouseList,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_fragment);

        // If the extra is missing, the cast yields null and switching on it throws
        // NullPointerException, so every caller must supply it.
        FragmentEnum fragmentEnum = (FragmentEnum) getIntent().getSerializableExtra("fragment_enum");

        BaseFragment fragment = null;

        switch (fragmentEnum) {

            case ChooseHouseList: {
                Bundle data = new Bundle();
                data.putBoolean("show", true);
                // instantiate hands data to the fragment as its arguments.
                fragment = (BaseFragment) BaseFragment.instantiate(this, ChooseHouseListFragment.class.getName(), data);
                break;
            }

            case ScheduleList: {
                Bundle data = new Bundle();
                data.putBoolean("show", true);
                fragment = (BaseFragment) BaseFragment.instantiate(this, ScheduleFragment.class.getName(), data);
                break;
            }

            case MyHouseList: {
                Bundle data = new Bundle();
                data.putBoolean("show", true);
                //修改type值：
                data.putInt("type", getIntent().getIntExtra("type", AppConstants.HOUSE_TYPE_MY_HOUSE_RENTED));
                fragment = (BaseFragment) BaseFragment.instantiate(this, MyHouseListFragment.class.getName(), data);
                break;
            }
        }
        // The chosen fragment is added to R.id.container in the root_fragment layout.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

}
