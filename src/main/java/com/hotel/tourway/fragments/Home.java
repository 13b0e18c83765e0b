/*
 * Builds the home screen: a banner slider on top, then three sections inside a pull-to-refresh
 * layout (photo works in a two-column grid, and activities and master users in linear lists).
 * onCreateView inflates the layout, hides the three sections, configures the slider and the
 * refresh view, and then binds clicks. loadData shows a progress message and posts a home request
 * through the application-wide Volley queue, passing this fragment to the request and to both
 * listeners. showHomeData fills the slider and each section from a HomeModel, showing a section
 * only when its list is non-empty and giving each RecyclerView a height that fits all its rows.
 * Slider taps are resolved against activityList, which showHomeData keeps.
 */
package com.hotel.tourway.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.ActivitysAdapter2;
import com.hotel.tourway.adapter.MasterUserAdapter2;
import com.hotel.tourway.adapter.PhotoWorksAdapter2;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.HomeModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLayout;
import com.hotel.tourway.ptr.RefreshDrawable;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.views.TextSliderView;

import java.util.List;

public class Home extends BaseFragment implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    PullRefreshLayout refreshLayout;


    private SliderLayout sliderLayout;

    private RecyclerView photoWorksRecyclerView;
    private PhotoWorksAdapter2 photoWorksAdapter;
    private List<PhotoWorksModel> photoWorks;
    private RecyclerView activityRecyclerView;
    private ActivitysAdapter2 activityAdapter;
    private List<ActivitysModel> activities;
    private RecyclerView masterUserRecyclerView;
    private MasterUserAdapter2 masterUserAdapter;
    private List<UserModel> masterUsers;
    /**
     * Holds the banner list that the current slides were built from; the position stored in each
     * slide is an index into it.
     */
    private List<ActivitysModel> activityList;

    private LinearLayout parentContainer;

    private View activityContainer;
    private View photoWorksContainer;
    private View masterUserContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.home, container, false);
        initViews(view);
        bindClickListeners(view);
        return view;
    }


    private void initViews(View view) {

        activityContainer = view.findViewById(R.id.activity_container);
        photoWorksContainer = view.findViewById(R.id.photo_works_container);
        masterUserContainer = view.findViewById(R.id.masteruser_container);

        // The sections start hidden, so only the ones with data become visible once showHomeData
        // runs, and that method sets a section back to GONE when a later response lacks its list.
        activityContainer.setVisibility(View.GONE);
        photoWorksContainer.setVisibility(View.GONE);
        masterUserContainer.setVisibility(View.GONE);

        parentContainer = (LinearLayout) view.findViewById(R.id.parent_container);

        photoWorksRecyclerView = (RecyclerView) view.findViewById(R.id.photo_works_recyclerview);
        // Two columns; the row count used for the height in showHomeData is based on the same two
        // items per row.
        GridLayoutManager manager1 = new GridLayoutManager(activity, 2);
        photoWorksRecyclerView.setLayoutManager(manager1);

        activityRecyclerView = (RecyclerView) view.findViewById(R.id.activity_recyclerview);
        LinearLayoutManager manager2 = new LinearLayoutManager(activity);
        activityRecyclerView.setLayoutManager(manager2);


        masterUserRecyclerView = (RecyclerView) view.findViewById(R.id.masteruser_recyclerview);
        LinearLayoutManager manager3 = new LinearLayoutManager(activity);
        masterUserRecyclerView.setLayoutManager(manager3);


        //图片轮播
        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Slides change every 5000 ms.
        sliderLayout.setDuration(5000);
        sliderLayout.setEnabled(true);


        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(Color.WHITE);
        refreshLayout.setRefreshDrawable(new RefreshDrawable(this.activity, refreshLayout));
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.wifi_image).setOnClickListener(this);
        view.findViewById(R.id.photoworks_title).setOnClickListener(this);
        view.findViewById(R.id.location_image).setOnClickListener(this);
        view.findViewById(R.id.actiitys_title).setOnClickListener(this);
        view.findViewById(R.id.masteruser_title).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);

        // This must run after initViews, which assigns refreshLayout; onCreateView keeps that
        // order.
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
    }


    @Override
    protected void loadData() {
        // Unlike the communities screen, the home load shows a progress message before the request
        // is queued.
        showProgress(getString(R.string.loading));
        requestHome();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.location_image:
                activity.showNearMapFragment();
                break;

            case R.id.wifi_image:
                activity.showWifiListFragment();
                break;
            case R.id.search:
                activity.showSearchFragment(1);
                break;

            case R.id.photoworks_title:
                activity.showDailyPicksFragment();
                break;

            case R.id.actiitys_title:
                activity.showActivitysFragment();
                break;

            case R.id.masteruser_title:
                activity.showMasterUserFragment();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // showHomeData stored both values in the slide's bundle: ID is the model's getStatus value
        // and position is its index in activityList.
        int id = slider.getBundle().getInt("ID");
        int position = slider.getBundle().getInt("position");

        ActivitysModel model = activityList.get(position);

        // The action runs only when the status saved with the slide still equals that of the model
        // now at that index; for example, a slide built with status 7 at position 2 does nothing
        // if activityList.get(2) now reports a different status.
        if (id == model.getStatus()) {

            // An open model goes to showActivityDetailFragment2 with the whole model; otherwise
            // only its status value is passed to showActivityDetailFragment.
            if (model.isOpen()) {
                activity.showActivityDetailFragment2(model);
            } else {
                activity.showActivityDetailFragment(model.getStatus());
            }

        }

    }

    /**
     * 请求首页
     */
    public void requestHome() {

        HomeRequest mRequest = new HomeRequest(this, Request.Method.POST,
                "http://api.service-host.example/app/home!homeV1.action",
                new HomeResponseListener(this),
                new HomeErrorListener(this));

        // Same policy as the communities request: a 30-second first timeout and one retry.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().getRequestQueue().add(mRequest);
    }


    void showHomeData(HomeModel homeModel) {

        // Returns early when the fragment is detached or the model is missing, because the code
        // below needs the activity and its resources.
        if (Home.this.getActivity() == null || !Home.this.isAdded() || homeModel == null) {
            return;
        }

        //显示图片
        List<ActivitysModel> loadedActivities = homeModel.getBanners();
        // A null or empty list leaves any earlier slides, and the list they came from, in place.
        if (null != loadedActivities && loadedActivities.size() > 0) {
            activityList = loadedActivities;
            int activityCount = activityList.size();
            // Old slides are dropped before the rebuild so each banner appears once, and this
            // happens only for a non-empty list.
            sliderLayout.removeAllSliders();
            for (int i = 0; i < activityCount; i++) {
                ActivitysModel model = activityList.get(i);
                TextSliderView textSliderView = new TextSliderView(activity);
                // Both dates are formatted with the yy-MM-dd pattern from the model's getPhone and
                // getAddress values; if either comes back empty, the date range is left out.
                String startTime = DateUtil.dateFormat(model.getPhone(), "yy-MM-dd");
                String endDate = DateUtil.dateFormat(model.getAddress(), "yy-MM-dd");

                // The description is the comment count, a space, the optional start and end dates
                // joined by the R.string.zhi text, a newline, and then the label if there is one.
                StringBuffer buffer = new StringBuffer();
                buffer.append(model.getCommentCount());
                buffer.append(" ");
                if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endDate)) {
                    buffer.append(startTime + getResources().getString(R.string.zhi) +
                            endDate);
                }
                buffer.append("\n");
                if (!StringUtils.isEmpty(model.getLabel())) {
                    buffer.append(model.getLabel());
                }
                textSliderView
                        .setText2(model.getLocation())
                        .description(buffer.toString())
                        .image(model.getShareUrl())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);

                // A fresh bundle must be attached before getBundle can hold the ID and position
                // that onSliderClick reads back.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putInt("ID", model.getStatus());
                textSliderView.getBundle().putInt("position", i);
                sliderLayout.addSlider(textSliderView);
            }
        }


        //创作


        photoWorks = homeModel.getPhotoWorks();
        if (null != photoWorks && photoWorks.size() > 0) {
            photoWorksContainer.setVisibility(View.VISIBLE);
            // A new adapter is built on every load instead of the old one being updated.
            photoWorksAdapter = new PhotoWorksAdapter2(activity, photoWorks);
            photoWorksRecyclerView.setAdapter(photoWorksAdapter);

            // Sets an explicit height of 204 dp per row at two items per row, rounding up; for
            // example, 5 works give 5/2 + 5%2 = 3 rows, so the height is 3 times the pixel value
            // of 204 dp.
            int photoWorkHeight = DeviceUtil.dpToPx(activity, 204.0F) * (photoWorks.size() / 2 + photoWorks.size() % 2);

            photoWorksRecyclerView.getLayoutParams().height = photoWorkHeight;
            photoWorksAdapter.notifyDataSetChanged();
        } else {
            photoWorksContainer.setVisibility(View.GONE);
        }


        // The slider shows getBanners; this list comes from getActivities.
        activities = homeModel.getActivities();
        if (null != activities && activities.size() > 0) {
            activityContainer.setVisibility(View.VISIBLE);
            activityAdapter = new ActivitysAdapter2(activity, activities);
            activityAdapter.setShowStatus(false);
            activityRecyclerView.setAdapter(activityAdapter);

            // Each activity counts as 180 dp, less 10 dp once for the whole list; for example, 3
            // activities give 3 × px(180) − px(10), about 530 dp.
            int activityitemheight = DeviceUtil.dpToPx(activity, 180.0F) * activities.size();
            int activityRecyclerViewHeight = activityitemheight - DeviceUtil.dpToPx(activity, 10.0F);

            activityRecyclerView.getLayoutParams().height = activityRecyclerViewHeight;
            activityAdapter.notifyDataSetChanged();
        } else {
            activityContainer.setVisibility(View.GONE);
        }

        //村长
        masterUsers = homeModel.getUsers();
        if (null != masterUsers && masterUsers.size() > 0) {
            masterUserContainer.setVisibility(View.VISIBLE);
            // Unlike the other two adapters, this one also receives the fragment.
            masterUserAdapter = new MasterUserAdapter2(this.activity, this, masterUsers);
            masterUserRecyclerView.setAdapter(masterUserAdapter);

            // The height is 68 dp per user with no adjustment; for example, 4 users give 4 ×
            // px(68).
            int masterUserHeight = DeviceUtil.dpToPx(activity, 68.0F) * masterUsers.size();

            masterUserRecyclerView.getLayoutParams().height = masterUserHeight;
            masterUserAdapter.notifyDataSetChanged();
        } else {
            masterUserContainer.setVisibility(View.GONE);
        }


    }


}
