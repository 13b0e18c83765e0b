/*
 * Lets the user join a group by typing a four-digit password, then builds and uploads a combined
 * group avatar. PasswordWatcher watches the typing and calls requestJoinByPassword once four
 * characters are present; GroupQueryListener then stores group and members and sizes avatars.
 * Tapping join either opens the group chat for an admin or posts the add request, and success on
 * that request starts loadAvatar. loadAvatar and nextAvatar step avatarIndex through the user's
 * own photo and then the member photos, one request at a time, filling avatars. The last step
 * merges the images, saves and uploads the result, and onUploadSuccess posts the photo URL, with
 * JoinSuccessListener finishing the flow.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.GroupUserAdapter;
import com.hotel.tourway.models.GroupUserModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.social.ImageUploader;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 加入、添加群组
 */
public class GroupJoinFragment extends BaseFragment implements View.OnClickListener, ImageUploader.Callback2 {

    /**
     * Hidden input that holds the typed password; its text feeds both the digit display and the
     * lookup request.
     */
    EditText passwordInput;
    /**
     * Placeholder dots, shown for each of the four password positions that is not yet filled.
     */
    View dot1, dot2, dot3, dot4;
    /**
     * One text cell per password digit, shown once that position holds a character.
     */
    TextView digit1, digit2, digit3, digit4;

    private RecyclerView memberRecycler;
    GroupUserAdapter memberAdapter;
    /**
     * Group found by the password lookup; null until GroupQueryListener sets it, and while null,
     * join takes the add path.
     */
    GroupUserModel group;
    /**
     * Replaced by the lookup's friends list; the adapter was built with this first list, so it is
     * refreshed through updateData.
     */
    List<UserModel> members = new ArrayList<>();
    /**
     * Slot now being filled in avatars: slot 0 is the user's own photo, and slot i (i ≥ 1) is
     * members.get(i - 1).
     */
    int avatarIndex = 0;
    /**
     * One bitmap per slot, sized by GroupQueryListener to the member count plus one, capped at 9;
     * stays null if the lookup returned no members.
     */
    Bitmap[] avatars;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.group_join, container, false);
        initViews(layout);
        bindListeners(layout);
        return layout;
    }

    private void initViews(View layout) {
        memberRecycler = (RecyclerView) layout.findViewById(R.id.group_member_recyclerview);
        // Members are laid out five per row.
        GridLayoutManager manager = new GridLayoutManager(activity, 5);
        memberRecycler.setLayoutManager(manager);
        memberAdapter = new GroupUserAdapter(activity, this, members);
        memberRecycler.setAdapter(memberAdapter);

        ((TextView)layout.findViewById(R.id.title)).setText(R.string.group);

        passwordInput = (EditText) layout.findViewById(R.id.password_show);
        dot1 = layout.findViewById(R.id.circle_show_1);
        dot2 = layout.findViewById(R.id.circle_show_2);
        dot3 = layout.findViewById(R.id.circle_show_3);
        dot4 = layout.findViewById(R.id.circle_show_4);
        digit1 = (TextView) layout.findViewById(R.id.password_show_1);
        digit2 = (TextView) layout.findViewById(R.id.password_show_2);
        digit3 = (TextView) layout.findViewById(R.id.password_show_3);
        digit4 = (TextView) layout.findViewById(R.id.password_show_4);
    }

    private void bindListeners(View layout) {
        layout.findViewById(R.id.back).setOnClickListener(clickListener);
        layout.findViewById(R.id.input_container).setOnClickListener(this);
        layout.findViewById(R.id.join_group).setOnClickListener(this);

        passwordInput.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    protected void loadData() {
        // Opens the soft keyboard on the hidden password field as soon as data loads, so the user
        // can type right away.
        DeviceUtil.toggleKeyboard(activity, passwordInput, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_container:
                DeviceUtil.toggleKeyboard(activity, passwordInput, true);
                break;
            case R.id.join_group: //加入后者添加群
                // With no looked-up group, or when the user is not its admin, a join request is
                // sent; an admin goes straight to the group chat instead.
                if (group == null || !group.isAdmin()) {
                    requestAddGroup();
                } else {
                    // getInstance can return null here, so the chat is opened only when the IM kit
                    // is available.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startGroupChat(activity, group.getNickname(), group.getAvatar());
                    }
                }
                break;
        }
    }


    /**
     * Shows progress and posts the password lookup, whose reply GroupQueryListener handles;
     * PasswordWatcher calls this when the field reaches four characters.
     */
    final void requestJoinByPassword() {
        showProgress(getString(R.string.submitting));
        StringRequest request = new GroupByPasswordRequest(this, Request.Method.POST,
                "https://api.service.example/app/groups!selectGroupByPassword.action",
                new GroupQueryListener(this), new GroupQueryErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    private void requestAddGroup() {
        showProgress(getString(R.string.submitting));
        StringRequest request = new AddGroupRequest(this, Request.Method.POST,
                "http://api.service.example/app/groups!addGroup.action",
                new AddGroupListener(this), new AddGroupErrorListener(this));
        // Add requests get a 30-second timeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy
                .DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Picks the image URL for slot avatarIndex and fetches it; an empty URL fills the slot with
     * the default avatar at once and moves on. Example: with 3 members and 4 slots, index 0 uses
     * the stored profile photo, and indexes 1 to 3 use members 0 to 2.
     */
    final void loadAvatar() {
        String avatarUrl = null;
        // With no members, or at slot 0, the user's own stored profile photo is used.
        if (members.size() == 0) {
            avatarUrl = AppStorage.getValue("ausProfilephoto", "");
        } else if (avatarIndex == 0) {
            avatarUrl = AppStorage.getValue("ausProfilephoto", "");
        } else if (avatarIndex <= members.size() && avatarIndex < avatars.length) {
            // The member's getHometown value is what serves as the image URL here.
            avatarUrl = members.get(avatarIndex - 1).getHometown();
        }
        if (StringUtils.isEmpty(avatarUrl)) {
            avatars[avatarIndex] = BitmapFactory.decodeResource(getResources(), R.mipmap.head_default_80);
            nextAvatar();
        } else {
            ImageRequest request = new ImageRequest(avatarUrl, new AvatarListener(this), 0, 0, Bitmap.Config
                    .RGB_565, new AvatarErrorListener2(this));
            request.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            BaseApplication.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Moves to the next slot until the last member or the last array slot is reached, then merges.
     * Example: 12 members give 9 slots, so the check avatarIndex < 8 lets indexes run 0 to 8, and
     * the merge starts after slot 8.
     */
    final void nextAvatar() {
        if (avatarIndex < members.size() && avatarIndex < avatars.length - 1) {
            avatarIndex++;
            loadAvatar();
        } else { //所有头像下载完成，合并下载
            uploadGroupAvatar();
        }
    }

    /**
     * The merged image is saved under a millisecond-timestamp name in the cache directory, then
     * handed to ImageUploader, which reports back through the three callbacks below.
     */
    private void uploadGroupAvatar() {
        String cachePath = AppStorage.cacheDir + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        Bitmap bm = BitmapUtil.combineBitmaps(activity, avatars);
        BitmapUtil.saveBitmapLowQuality(cachePath, bm);
        ImageUploader uploader = new ImageUploader(activity, cachePath, 4);
        uploader.setCallback(this);
        uploader.requestUploadToken();
    }

    /**
     * Posts the uploaded image URL as the group photo; JoinSuccessListener then opens the chat and
     * leaves this screen.
     */
    @Override
    public void onUploadSuccess(String url) {
        StringRequest request = new PhotoUpdateRequest(this, Request.Method.POST,
                "http://api.service.example/app/groups!updateGroupProfilePhoto.action",
                new JoinSuccessListener(this), new JoinErrorListener2(this), url);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onTokenFailed(ItemWrapper response) {
        activity.showFragmentResponseError(this, response);
    }

    @Override
    public void onUploadError(String msg) {
        ToastUtils.showToast(activity, msg);
        hideProgress();
    }

}
