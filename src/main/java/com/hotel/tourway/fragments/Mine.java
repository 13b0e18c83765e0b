/*
 * Builds the signed-in user's profile tab, with counters, avatar, banner and four optional
 * sections (photo works, communities, activities, galleries), each in its own RecyclerView.
 * loadData calls loadUserInfo, which queues a POST on the app-wide request queue; showMineInfo
 * takes the parsed response, fills the views, saves several values to AppStorage and decides which
 * sections are visible. Tapping the banner starts a chain: image selector (request 501), crop,
 * local preview, token-based upload, then a second POST that records the uploaded URL. The user
 * field stays null until the first response arrives, and click actions that need it do nothing
 * before then.
 */
package com.hotel.tourway.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.adapter.ActivitysAdapter2;
import com.hotel.tourway.adapter.CommunitiesAdapter2;
import com.hotel.tourway.adapter.PhotoGalleryAdapter;
import com.hotel.tourway.adapter.PhotoOnlyAdapter;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.MineModel;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.LoadingDrawable;
import com.hotel.tourway.ptr.PullRefreshLayout;
import com.hotel.tourway.social.ImageUploader;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.soundcloud.android.crop.Crop;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我的fragment
 */
public class Mine extends BaseFragment implements View.OnClickListener, ImageUploader.Callback2 {

    /**
     * Given a white color scheme and a LoadingDrawable in initViews, and a MineRefreshListener
     * built around this fragment in bindListeners.
     */
    PullRefreshLayout swipeRefreshLayout;
    private int pageIndex = 0;
    private Handler handler3 = new Handler();

    private SimpleDraweeView titleBg;
    private SimpleDraweeView headImage;
    private TextView communityNumber, likeNumber, followerNumber, followNumber, nickName, stateMessage, leave,
            photoWorksCount, activitysCount;

    private ImageView sexImage, masterImage, popImage;

    /**
     * 我的照片表现列表
     */
    private RecyclerView photoWorksRecycler;
    private View photoWorksContainer;
    private PhotoOnlyAdapter photoWorksAdapter;
    /**
     * Replaced on every showMineInfo call and passed as-is to the gallery screens in onClick, so
     * it is null there until the first response.
     */
    private List<PhotoWorksModel> photoWorks;

    /**
     * 我的社区
     */
    private RecyclerView communitiesRecycler;
    private View communitiesContainer;
    private CommunitiesAdapter2 communitiesAdapter;
    private List<CommunitiesModel> communities;

    /**
     * 我的活动列表
     */
    private RecyclerView activityRecycler;
    private View activityContainer;
    private ActivitysAdapter2 activitysAdapter;
    private List<ActivitysModel> activitys;

    /**
     * 我的图册
     */
    private RecyclerView photoGalleryRecycler;
    private View photoGalleryContainer;
    private PhotoGalleryAdapter photoGalleryAdapter;
    private List<PhotoGalleryModel> photoGalleries;

    private Button createCommunities, searchCommunities, createPhotoGallery;
    private View startFromHere, divider, communitiesTitle;
    /**
     * Null until showMineInfo runs; onClick's create-community, settings and level cases check it
     * and do nothing while it is null.
     */
    private UserModel user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mine, container, false);
        initViews(v);
        bindListeners(v);
        return v;
    }

    private void initViews(View v) {
        photoWorksRecycler = (RecyclerView) v.findViewById(R.id.photo_works_recyclerview);
        // Two columns; the height math in showMineInfo divides by 2 to match this span.
        photoWorksRecycler.setLayoutManager(new GridLayoutManager(activity, 2));

        communitiesRecycler = (RecyclerView) v.findViewById(R.id.communities_recyclerview);
        communitiesRecycler.setLayoutManager(new LinearLayoutManager(activity));

        activityRecycler = (RecyclerView) v.findViewById(R.id.activity_recyclerview);
        activityRecycler.setLayoutManager(new LinearLayoutManager(activity));

        photoGalleryRecycler = (RecyclerView) v.findViewById(R.id.photo_gallery_recyclerview);
        photoGalleryRecycler.setLayoutManager(new LinearLayoutManager(activity));

        titleBg = (SimpleDraweeView) v.findViewById(R.id.mine_title_bg);
        headImage = (SimpleDraweeView) v.findViewById(R.id.head_image_show);
        communityNumber = (TextView) v.findViewById(R.id.community_number_show);
        likeNumber = (TextView) v.findViewById(R.id.like_number_show);
        followerNumber = (TextView) v.findViewById(R.id.follower_number_show);
        followNumber = (TextView) v.findViewById(R.id.follow_number_show);
        nickName = (TextView) v.findViewById(R.id.nick_name_show);
        stateMessage = (TextView) v.findViewById(R.id.state_message_show);
        leave = (TextView) v.findViewById(R.id.leave_show);
        photoWorksCount = (TextView) v.findViewById(R.id.my_photoworks_show);
        activitysCount = (TextView) v.findViewById(R.id.my_activitys_show);
        sexImage = (ImageView) v.findViewById(R.id.sex_show);
        masterImage = (ImageView) v.findViewById(R.id.is_master_image_show);
        popImage = (ImageView) v.findViewById(R.id.pop_show);
        createCommunities = (Button) v.findViewById(R.id.create_communities);
        searchCommunities = (Button) v.findViewById(R.id.search_communities);

        photoWorksContainer = v.findViewById(R.id.my_photoworks_model_container);
        // Every section container starts hidden and is shown only when showMineInfo finds data for
        // it.
        photoWorksContainer.setVisibility(View.GONE);
        activityContainer = v.findViewById(R.id.my_activity_model_container);
        activityContainer.setVisibility(View.GONE);
        communitiesContainer = v.findViewById(R.id.my_communities_model_container);
        communitiesContainer.setVisibility(View.GONE);
        photoGalleryContainer = v.findViewById(R.id.my_photo_gallery_container);
        photoGalleryContainer.setVisibility(View.GONE);

        startFromHere = v.findViewById(R.id.start_from_here);
        divider = v.findViewById(R.id.jiange);
        communitiesTitle = v.findViewById(R.id.communities_title);
        createPhotoGallery = (Button) v.findViewById(R.id.create_photo_gallery);
        // The shared title bar's back button is hidden on this screen.
        v.findViewById(R.id.back).setVisibility(View.GONE);

        swipeRefreshLayout = (PullRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        swipeRefreshLayout.setRefreshDrawable(new LoadingDrawable(activity, swipeRefreshLayout));

    }

    private void bindListeners(View view) {
        view.findViewById(R.id.communities_container).setOnClickListener(this);
        view.findViewById(R.id.follow_container).setOnClickListener(this);
        view.findViewById(R.id.follower_container).setOnClickListener(this);
        view.findViewById(R.id.like_container).setOnClickListener(this);
        view.findViewById(R.id.photoworks_title).setOnClickListener(this);
        communitiesTitle.setOnClickListener(this);
        view.findViewById(R.id.mine_set_up).setOnClickListener(this);
        view.findViewById(R.id.my_message).setOnClickListener(this);
        view.findViewById(R.id.activitys_title).setOnClickListener(this);
        titleBg.setOnClickListener(this);
        view.findViewById(R.id.photo_gallery_title).setOnClickListener(this);
        createPhotoGallery.setOnClickListener(this);
        createCommunities.setOnClickListener(this);
        searchCommunities.setOnClickListener(this);
        headImage.setOnClickListener(this);
        leave.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new MineRefreshListener(this));
    }

    @Override
    protected void loadData() {
        // Refreshing this tab means requesting the whole profile again; nothing is loaded page by
        // page here.
        loadUserInfo();
    }

    /**
     * 消息提示，设置popImage是否显示
     *
     * @param isPop
     */
    public void setPopVisible(boolean isPop) {
        if (isPop) {
            popImage.setVisibility(View.VISIBLE);
        } else {
            popImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoworks_title:
                activity.showMyPhotoWorksFragment(null, null);
                break;
            case R.id.head_image_show://进入个人信息
                activity.showPersonalInfoFragment();
                break;
            case R.id.photo_gallery_title:
                activity.showPhotoGalleryFragment(null, photoWorks);
                break;
            case R.id.create_photo_gallery://创建图册，进入照片列表
                activity.showCreateGalleryFragment(photoWorks);
                break;
            case R.id.communities_title://进入社区列表
                activity.showCommunitiesFragment3(null);
                break;
            case R.id.create_communities://创建社区
                // Private accounts go straight to creating a community; any other account is sent
                // to the authority screen with its address.
                if (user == null) {
                    break;
                }
                if (user.isPrivateAccount()) {
                    activity.showCommunitiesAddFragment();
                } else {
                    activity.showAuthorityFragment(user.getAddress());
                }
                break;
            case R.id.mine_set_up:
                if (user == null) {
                    break;
                }
                activity.showSettingFragment(user.getAvatar());
                break;
            case R.id.my_message:
                // If the IM instance is not created yet, the tap does nothing.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startConversationList(activity);
                }
                break;
            case R.id.mine_title_bg:
                // The host activity's tag is set to "Mine" before the picker opens.
                activity.tag = "Mine";
                Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
                // Camera entry shown, at most one image, multi mode; request code 501 is matched
                // in onActivityResult.
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                startActivityForResult(intent, 501);
                break;
            case R.id.search_communities:
                activity.showCommunitiesFragment();
                break;
            case R.id.follow_container://进入关注列表
                activity.showFollowFragment(null);
                break;
            case R.id.follower_container://进入粉丝列表
                activity.showMyFansFragment(null, true);
                break;
            case R.id.like_container://进入喜欢列表
                activity.showLikedPhotoWorksFragment(null);
                break;
            case R.id.communities_container://进入社区列表
                activity.showCommunitiesFragment3(null);
                break;
            case R.id.activitys_title://进入活动列表
                activity.showMyActivityFragment(null);
                break;
            case R.id.leave_show://个人达人等级
                if (user == null) {
                    break;
                }
                activity.showAuthorityFragment(user.getRealName());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A final local copy of the host activity used by the crop call below.
        final BaseFragmentActivity activity = this.activity;
        switch (requestCode) {
            case 501:

                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the result Intent is read without a null check.
                    List<String> path = data.getStringArrayListExtra("select_result");

                    // Only the first selected path is used, matching the limit of one image set
                    // when the picker was opened.
                    if (path != null && path.size() > 0) {
                        Uri uri_source = Uri.fromFile(new File(path.get(0)));
                        // The crop always writes to the same cache file, so each new crop replaces
                        // the previous one.
                        Uri uri_output = Uri.fromFile(new File(AppStorage.cacheDir, "cropped"));
                        // The crop is locked to 4:3 and capped at 1440 by 1080, and it is started
                        // against the host activity rather than this fragment.
                        Crop.of(uri_source, uri_output).withMaxSize(1440, 1080).withAspect(4, 3).start(activity);
                    }
                }
                break;
            // The crop screen's result comes back under the crop library's own request code and is
            // handled separately from the picker's 501.
            case Crop.REQUEST_CROP:
                handleCropResult(resultCode, data);
                break;
        }
    }

    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // Reads the cropped bitmap back from the crop output Uri, then saves a copy scaled
            // within 1440 by 1080 into the cache; an empty path means that save failed.
            Bitmap cropped = BitmapUtil.getBitmapFromUri(activity, Crop.getOutput(result));
            String newImage = BitmapUtil.saveBitmapToCache(cropped, 1440, 1080);

            if (!StringUtils.isEmpty(newImage)) {
                // The banner previews the local file at once, before the upload finishes.
                titleBg.setImageURI(Uri.parse("file://" + newImage));
                //上传背景图片
                ImageUploader task = new ImageUploader(activity, newImage, 5);
                task.setCallback(this);
                // The upload begins by requesting a token, so a token failure ends the chain in
                // onTokenFailed without any server update.
                task.requestUploadToken();
            } else {
                ToastUtils.showToast(activity, R.string.crop_image_error);
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error gets the same toast as a failed save, and a cancelled crop gets no
            // message at all.
            ToastUtils.showToast(activity, R.string.crop_image_error);
        }
    }

    /**
     * 请求个人信息数据及数据装载
     */
    public void loadUserInfo() {
        // Having either a stored token or a stored user id is enough to send the request; only
        // when both are empty is nothing sent.
        String accessToken = AppStorage.getValue("accessToken", "");
        String userId = AppStorage.getValue("uId", "");
        if (!StringUtils.isEmpty(accessToken) || !StringUtils.isEmpty(userId)) {
            StringRequest request = new MineRequest(this,
                    Request.Method.POST, "https://api.travelapp.example/app/userinfo!userinfo.action",
                    new MineResponseListener(this),
                    new MineErrorListener(this));
            // 60-second timeout, one retry, backoff multiplier 1, so the retry also waits 60
            // seconds, about two minutes in the worst case.
            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1f));
            BaseApplication.getInstance().getRequestQueue().add(request);
        }
    }

    public void showMineInfo(Object loginResponse) {
        // A null response or any object that is not a MineModel is ignored, leaving the screen
        // unchanged.
        if (null == loginResponse || !(loginResponse instanceof MineModel)) {
            return;
        }

        MineModel response = (MineModel) loginResponse;
        user = response.getUser();
        // Stores the server's user number under "uId", which the next loadUserInfo call reads.
        AppStorage.saveValue("uId", user.getUserNo());

        //数据装载(UI)
        int communityNum = user.getRanking();
        // Each counter shows one int field of the user as decimal text.
        communityNumber.setText("" + communityNum);
        int likeNum = user.getFansCount();
        likeNumber.setText("" + likeNum);
        int followerNum = user.getPhotoCount();
        followerNumber.setText("" + followerNum);
        int followNum = user.getLikeCount();
        followNumber.setText("" + followNum);
        String photoPath = user.getHometown();
        if (!StringUtils.isEmpty(photoPath)) {
            // A fixed query suffix carrying width 240 and height 240 is appended to the stored
            // avatar address before it is shown.
            headImage.setImageURI(Uri.parse(photoPath + "?imageView2/0/w/240/h/240"));
        }
        // Saved even when empty, so a cleared avatar also clears the stored value.
        AppStorage.saveValue("ausProfilephoto", photoPath);
        String name = user.getSignature();
        nickName.setText(name);
        AppStorage.saveValue("ausNickname", name);
        String message = user.getCompany();
        stateMessage.setText(message);
        AppStorage.saveValue("ausStatemessage", message);
        AppStorage.saveValue("ausPhotoNumber", user.getAvatar());
        // The level label is "V" followed by the number, for example 3 shows as "V3".
        leave.setText("V" + user.getFollowCount());//个人级别
        // Only level 1 shows the boy icon; every other value, including 0, shows the girl icon.
        if (user.getLevel() == 1) {
            sexImage.setImageResource(R.mipmap.boy);
        } else {
            sexImage.setImageResource(R.mipmap.girl);
        }

        //个人信息对当前用户赋值
        if (RongIM.getInstance() != null) {
            // The IM kit's current user gets the user number as text, the signature as display
            // name and the avatar address as portrait, and messages carry that user info.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getUserNo() + "", user.getSignature(), Uri.parse(user.getHometown())));
            RongIM.getInstance().setMessageAttachedUserInfo(true);
        }

        // The banner is replaced by the server image only when one is given; otherwise the current
        // image, such as a fresh crop preview, stays.
        if (!StringUtils.isEmpty(user.getProvince())) {
            titleBg.setImageURI(Uri.parse(user.getProvince()));
        }
        //摄影作品标题
        photoWorksCount.setText(String.format(getResources().getString(R.string.my_photoworks), user.getExperience()));
        //个人活动标题
        activitysCount.setText(String.format(getResources().getString(R.string.my_activity), user.getLevelPoints()));
        //我的摄影作品
        photoWorks = response.getPhotoWorks();
        if (null != photoWorks && photoWorks.size() > 0) {
            photoWorksContainer.setVisibility(View.VISIBLE);
            photoWorksAdapter = new PhotoOnlyAdapter(activity, photoWorks);
            photoWorksRecycler.setAdapter(photoWorksAdapter);
            // Rows for a 2-column grid are rounded up: 5 works give 5/2 + 5%2 = 2 + 1 = 3 rows, so
            // the list is fixed at 3 × 134dp converted to pixels.
            int row = photoWorks.size() / 2 + photoWorks.size() % 2;
            int itemHeight = DeviceUtil.dpToPx(activity, 134) * row;
            photoWorksRecycler.getLayoutParams().height = itemHeight;
            photoWorksAdapter.notifyDataSetChanged();
            //切换显示效果
            startFromHere.setVisibility(View.GONE);
            createCommunities.setVisibility(View.VISIBLE);
            communitiesContainer.setVisibility(View.VISIBLE);
            communitiesTitle.setVisibility(View.GONE);
            searchCommunities.setVisibility(View.VISIBLE);
            createPhotoGallery.setVisibility(View.VISIBLE);

        } else {
            // With no photo works, the community and gallery actions are hidden and only the
            // starter prompt remains.
            communitiesContainer.setVisibility(View.GONE);
            photoWorksContainer.setVisibility(View.GONE);
            createPhotoGallery.setVisibility(View.GONE);
            createCommunities.setVisibility(View.GONE);
            searchCommunities.setVisibility(View.GONE);
            startFromHere.setVisibility(View.VISIBLE);
        }
        //我的社区
        communities = response.getCommunities();
        // This block runs after the photo-works block, so when communities exist it shows the
        // container again even if the block above hid it.
        if (null != communities && communities.size() > 0) {
            communitiesContainer.setVisibility(View.VISIBLE);
            communitiesAdapter = new CommunitiesAdapter2(activity, communities);
            communitiesRecycler.setAdapter(communitiesAdapter);
            // The height is 180dp per community minus one 10dp gap: 3 communities give 540dp −
            // 10dp = 530dp in pixels.
            int itemHeight = DeviceUtil.dpToPx(activity, 180) * communities.size();
            itemHeight -= DeviceUtil.dpToPx(activity, 10);
            communitiesRecycler.getLayoutParams().height = itemHeight;
            communitiesAdapter.notifyDataSetChanged();
            communitiesRecycler.setVisibility(View.VISIBLE);
            communitiesTitle.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);

        } else {
            divider.setVisibility(View.VISIBLE);
            communitiesRecycler.setVisibility(View.GONE);
            communitiesTitle.setVisibility(View.GONE);
        }

        // Runs last of the community settings, so official accounts always see the container and
        // the create button, whatever the earlier blocks set.
        if (user.isOfficial()) {
            communitiesContainer.setVisibility(View.VISIBLE);
            masterImage.setVisibility(View.VISIBLE);
            createCommunities.setVisibility(View.VISIBLE);
        } else {
            masterImage.setVisibility(View.GONE);
        }
        //个人活动
        activitys = response.getActivities();
        if (null != activitys && activitys.size() > 0) {
            activityContainer.setVisibility(View.VISIBLE);
            activitysAdapter = new ActivitysAdapter2(activity, activitys);
            // Activity rows here are shown without their status.
            activitysAdapter.setShowStatus(false);
            activityRecycler.setAdapter(activitysAdapter);
            // Same sizing as communities: 180dp per activity minus 10dp.
            int itemHeight = DeviceUtil.dpToPx(activity, 180) * activitys.size();
            itemHeight -= DeviceUtil.dpToPx(activity, 10);
            activityRecycler.getLayoutParams().height = itemHeight;
            activitysAdapter.notifyDataSetChanged();
        } else {
            activityContainer.setVisibility(View.GONE);
        }
        //我的图册
        photoGalleries = response.getPhotoGalleries();
        if (null != photoGalleries && photoGalleries.size() > 0) {
            photoGalleryContainer.setVisibility(View.VISIBLE);
            photoGalleryAdapter = new PhotoGalleryAdapter(activity, photoGalleries);
            photoGalleryRecycler.setAdapter(photoGalleryAdapter);
            // Galleries are taller, 265dp each minus 10dp: 2 galleries give 520dp in pixels.
            int itemHeight = DeviceUtil.dpToPx(activity, 265) * photoGalleries.size();
            itemHeight -= DeviceUtil.dpToPx(activity, 10);
            photoGalleryRecycler.getLayoutParams().height = itemHeight;
            photoGalleryAdapter.notifyDataSetChanged();
        } else {
            photoGalleryContainer.setVisibility(View.GONE);
        }


    }

    @Override
    public void onUploadSuccess(String url) {
        // Called after the image upload succeeds; the returned URL is sent in a second POST with
        // listener objects built around this fragment.
        UploadRequest uploadTask = new UploadRequest(this,
                Request.Method.POST,
                "http://api.travelapp.example/app/userinfo!updateBackgroundPicture.action",
                new UploadResponseListener(this),
                new UploadErrorListener(this),
                url);
        BaseApplication.getInstance().getRequestQueue().add(uploadTask);
    }

    @Override
    public void onTokenFailed(ItemWrapper itemWrapper) {
        // A failed token request is passed to the host activity's shared error display for this
        // fragment.
        activity.showFragmentResponseError(this, itemWrapper);
    }

    @Override
    public void onUploadError(String error) {
        // The uploader's error text is shown as it is.
        ToastUtils.showToast(activity, error);
    }
}
