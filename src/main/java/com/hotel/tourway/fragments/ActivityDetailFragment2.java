/*
 * Shows the detail of one photo activity: a cover image, an optional user row with avatar, name
 * and time, the activity's location, a reward line, a description, and two two-column grids of
 * photo works. onCreateView inflates the layout and wires the click listeners. loadData sends a
 * POST detail request through the app's Volley queue, and showDetail renders whatever
 * ActivityDetailModel is held in activityDetail. Taps on the cover, avatar, share button and the
 * two "all" rows hand control to methods on the host activity, while the description toggle
 * expands or collapses the text in place. setActivity must supply activity3 before either "all"
 * row is tapped, because both read its status.
 */
package com.hotel.tourway.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksAdapter5;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class ActivityDetailFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Never assigned inside this class. showDetail reads it and does nothing while it is null.
     */
    ActivityDetailModel activityDetail;
    private SimpleDraweeView coverImage;
    private ImageView remindButton;
    private ImageView shareButton;
    private TextView titleView;
    private TextView rewardView;
    private SimpleDraweeView headImage;
    private TextView authorNameView;
    private TextView timeView;
    private TextView descriptionView;
    private TextView showAllView;
    private RecyclerView winPhotoRecycler;
    private RecyclerView wonderfulRecycler;
    private List<PhotoWorksModel> winPhotoWorks;
    private List<PhotoWorksModel> wonderfulPhotoWorks;
    private PhotoWorksAdapter5 winPhotoAdapter;
    private PhotoWorksAdapter5 wonderfulAdapter;
    /**
     * Set through setActivity. Its getStatus() is the argument for the two "all" screens opened in
     * onClick, so it must be set before those rows are tapped.
     */
    ActivitysModel activity3;
    int pageNumber = 1;
    private RelativeLayout wonderfulAllLayout;
    private RelativeLayout winsClickLayout;
    private LinearLayout userInfoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activitys_detail, container, false);
        initViews(view);
        bindListeners(view);
        return view;
    }

    private void initViews(View view) {
        coverImage = (SimpleDraweeView) view.findViewById(R.id.activity_covert_image_show);
        remindButton = (ImageView) view.findViewById(R.id.activity_remind);
        shareButton = (ImageView) view.findViewById(R.id.activity_share);

        titleView = (TextView) view.findViewById(R.id.title_show);
        rewardView = (TextView) view.findViewById(R.id.reward_show);
        headImage = (SimpleDraweeView) view.findViewById(R.id.cover_head_image_show);
        authorNameView = (TextView) view.findViewById(R.id.author_name);
        timeView = (TextView) view.findViewById(R.id.time_ads);
        descriptionView = (TextView) view.findViewById(R.id.activity_description_show);
        showAllView = (TextView) view.findViewById(R.id.show_all_description);
        winPhotoRecycler = (RecyclerView) view.findViewById(R.id.win_photo_works_recyclerview);
        wonderfulAllLayout = (RelativeLayout) view.findViewById(R.id.wonderful_all);
        winsClickLayout = (RelativeLayout) view.findViewById(R.id.wins_click);
        wonderfulRecycler = (RecyclerView) view.findViewById(R.id.wonderful_recyclerview);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_lin);
        // The remind button is always hidden on this screen, and it gets no listener in
        // bindListeners.
        remindButton.setVisibility(View.GONE);
    }

    private void bindListeners(View view) {
        // Back goes through the inherited clickListener, not through this class's onClick.
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        showAllView.setOnClickListener(this);
        wonderfulAllLayout.setOnClickListener(this);
        winsClickLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        requestDetail();
    }

    public void setActivity(ActivitysModel activity) {
        this.activity3 = activity;
    }

    /**
     * The user row, cover and text fields are filled only when getActivity() is non-null. Each
     * grid is rebuilt only when its list has items, so an empty or null list leaves that grid
     * untouched.
     */
    public void showDetail() {
        if (activityDetail != null) {
            ActivitysModel activityModel = activityDetail.getActivity();
            if (activityModel != null) {
                PhotoWorksModel pwm = activityModel.getPhoto();
                if (pwm != null) {
                    userInfoLayout.setVisibility(View.VISIBLE);
                    // The cover prefers the photo's content URI and falls back to the activity's
                    // share URL when the content is empty.
                    if (!StringUtils.isEmpty(pwm.getContent())){
                        coverImage.setImageURI(Uri.parse(pwm.getContent()));
                    }else{
                        coverImage.setImageURI(Uri.parse(activityModel.getShareUrl()));
                    }
                    //设置头像
                    headImage.setImageURI(Uri.parse(pwm.getDistrict()));
                    // onClick reads this tag back as an Integer. The avatar's click listener is
                    // attached only here, right after the tag is set, so the tag is present
                    // whenever the avatar is clicked.
                    headImage.setTag(pwm.getType());
                    headImage.setOnClickListener(this);
                    //设置用户姓名
                    authorNameView.setText(pwm.getCity());
                    //设置达人时间
                    String time = DateUtil.dateFormat(pwm.getPhotoUrl(), "yy-MM-dd") + getResources().getString(R.string.yu) + pwm.getCreateTime();
                    timeView.setText(time);
                }else{
                    coverImage.setImageURI(Uri.parse(activityModel.getShareUrl()));
                    // INVISIBLE rather than GONE keeps the user row's space in the layout.
                    userInfoLayout.setVisibility(View.INVISIBLE);
                }

                //活动地点、时间
                titleView.setText(activityModel.getLocation());
                String startTime = DateUtil.dateFormat(activityModel.getPhone(), "yy-MM-dd");
                String endTime = DateUtil.dateFormat(activityModel.getAddress(), "yy-MM-dd");
                // With cover text A, start S and end E, the first line reads "A S", then the zhi
                // string, then "E"; the label follows on a second line.
                String reward = activityModel.getCoverUrl() + " " + startTime + getResources().getString(R.string.zhi) + endTime + "\n" + activityModel.getLabel();
                rewardView.setText(reward);
                //活动简介
                descriptionView.setText(activityModel.getTitle());

            }
            //设置获胜摄影师作品
            winPhotoWorks = activityDetail.getPhotoWorks();
            //精彩摄影师
            wonderfulPhotoWorks = activityDetail.getPhotoWorksList().getPhotoWorks();
            if (winPhotoWorks != null && winPhotoWorks.size() > 0) {
                winPhotoRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
                // The last constructor argument is true for the winners' grid and false for the
                // other grid.
                winPhotoAdapter = new PhotoWorksAdapter5(activity, this, winPhotoWorks, true);
                winPhotoRecycler.setAdapter(winPhotoAdapter);
                // The height is rows × 204dp, with an odd count rounded up. For example, 5 works
                // give 5/2 + 5%2 = 3 rows, so the height is 3 × dpToPx(204). This assumes each
                // grid row is 204dp tall.
                int height = DeviceUtil.dpToPx(activity, 204.0F) * (winPhotoWorks.size() / 2 + winPhotoWorks.size() % 2);
                winPhotoRecycler.getLayoutParams().height = height;
                winPhotoAdapter.notifyDataSetChanged();
            }
            if (wonderfulPhotoWorks != null && wonderfulPhotoWorks.size() > 0) {
                wonderfulRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
                wonderfulAdapter = new PhotoWorksAdapter5(activity, this, wonderfulPhotoWorks, false);
                wonderfulRecycler.setAdapter(wonderfulAdapter);
                int height = DeviceUtil.dpToPx(activity, 204.0F) * (wonderfulPhotoWorks.size() / 2 + wonderfulPhotoWorks.size() % 2);
                wonderfulRecycler.getLayoutParams().height = height;
                wonderfulAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_covert_image_show:
                // The photo detail opens only when the activity carries a photo; otherwise the tap
                // is ignored.
                if (activityDetail != null && activityDetail.getActivity() != null) {
                    PhotoWorksModel pwm = activityDetail.getActivity().getPhoto();
                    if (pwm != null) {
                        activity.showPhotoWorkDetailFragment(pwm);
                    }
                }
                break;
            case R.id.activity_share:
                // Publishing proceeds only when activity.checkLoginRequired() returns true.
                if (activity.checkLoginRequired()) {
                    if (activityDetail != null) {
                        activity.showPhotoPublishFragment(1, "3", null, null, activityDetail.getActivity());
                    }
                }
                break;
            case R.id.cover_head_image_show:
                int status = (Integer) view.getTag();
                activity.showUserProfileFragment("" + status);
                break;
            case R.id.show_all_description:
                // The toggle is keyed on the label's current text. The "show all" text expands the
                // description to 1000 lines and swaps the label; any other text collapses it back
                // to 3 lines.
                if (showAllView.getText().toString().equals(getString(R.string.show_all_detail))) {
                    descriptionView.setMaxLines(1000);
                    showAllView.setText(activity.getString(R.string.hidden_all_detail));
                } else {
                    descriptionView.setMaxLines(3);
                    showAllView.setText(activity.getString(R.string.show_all_detail));
                }
                break;
            case R.id.wins_click:
                // Both "all" rows pass activity3's status, so setActivity must have been called
                // before they are tapped.
                activity.showAwardPhotoWorksFragment(activity3.getStatus());
                break;
            case R.id.wonderful_all:
                activity.showPhotoWorksFragment(activity3.getStatus());
                break;
        }
    }


    public void requestDetail() {
        showProgress(getResources().getString(R.string.loading));
        StringRequest request = new PagedRequest(this, Request.Method.POST, "http://api.travelapp.example/app/activities!detailAwardActivity.action",
                new ActivityDetailResponseListener2(this), new ErrorDismissListener(this));
        // The Volley policy sets a 30-second initial timeout and one retry, with a backoff
        // multiplier of 1 so the retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // The request goes onto the app-wide queue, and both listeners hold this fragment.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

}
