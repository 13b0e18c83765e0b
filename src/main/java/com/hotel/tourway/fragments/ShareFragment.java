/*
 * Share sheet for one photo work, gallery photo or activity, built on ShareSDK. setShareSource
 * must be called before the view is created; onCreateView then runs loadData, which copies the
 * chosen model's fields into title, text, imageUrl and url and fills shareTargets and iconResIds
 * in matching order for the grid. A tap runs the chosen ShareTarget's performShare, which either
 * shares at once, opens the in-fragment compose panel (Weibo, Facebook) or opens the gallery
 * editor. ShareSDK reports the outcome through the PlatformActionListener methods, which post a
 * message to handleMessage for a toast and close every ShareFragment; onComplete also reports the
 * share to the server.
 */
package com.hotel.tourway.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.LoadingTipDialog;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, PlatformActionListener {

    /**
     * Id sent with the server share report; loadData sets it from the chosen model.
     */
    private String itemId;

    /**
     * Numeric string that selects the source model in loadData (1 photo work, 2 gallery photo, 3
     * activity) and is also sent in the share report; it must parse as an int, or loadData throws
     * NumberFormatException.
     */
    private String shareType;

    private PhotoGalleryModel galleryModel;

    private ActivitysModel activityModel;

    private PhotoWorksModel photoWorksModel;

    /**
     * Only SinaWeiboTarget stores its platform here; the other targets use a local variable.
     */
    private Platform platform;

    private SinaWeibo.ShareParams sinaParams;

    private WechatMoments.ShareParams wechatMomentsParams;

    private Wechat.ShareParams wechatParams;

    private QQ.ShareParams qqParams;

    /**
     * shareText is the composed message used by the Weibo and Facebook targets, while imageUrl and
     * url come from loadData. These fields are package-visible so that the click listeners in this
     * package can read and write them.
     */
    String shareText;
    String imageUrl;
    String url;

    private String title;

    /**
     * Platform grid panel; it is hidden while a compose panel is open.
     */
    RelativeLayout shareLayout;

    private GridView shareGrid;

    private RelativeLayout cancelLayout;

    private View dialogView;

    /**
     * Compose panel with a preview image, a caption box and OK/No buttons; initViews hides it at
     * start.
     */
    RelativeLayout shareDialogLayout;

    ImageView shareImage;

    EditText shareEditText;

    private Button okButton;

    private Button shareNoButton;

    /**
     * One icon resource per target, appended by createTarget, so index i here matches index i in
     * shareTargets for ShareItemAdapter.
     */
    private List<Integer> iconResIds;

    List<ShareTarget> shareTargets;

    /**
     * Loading dialog shown while a platform share runs; each ShareSDK callback and onPause dismiss
     * it.
     */
    private LoadingTipDialog shareDialog;

    /**
     * Platform keys used when listType is 2; each must match a case in ShareTarget.createTarget.
     */
    private String[] talkPlatforms = { "Wechat", "WechatMoment", "TuYu" };

    /**
     * 1 selects allPlatforms and 2 selects talkPlatforms; set through setShareSource.
     */
    private int listType;

    /**
     * For shareType 1 it starts at the photo work's share count, and each successful server report
     * adds one.
     */
    int successCount;

    /**
     * Caption used by the WeChat, Moments and QQ targets; loadData replaces an empty one with the
     * share_no_text resource.
     */
    String text;

    private String[] allPlatforms = { "Wechat", "WechatMoment", "Facebook", "Sina" };

    /**
     * Server code of the platform that completed: WeChat 1, Moments 2, Facebook 3, Weibo 4. Any
     * other platform keeps the previous value.
     */
    private int platformCode;

    public int displayMode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ShareSDK must be initialized before any target calls getPlatform; onDestroy stops it
        // again.
        ShareSDK.initSDK(activity);
        dialogView = inflater.inflate(R.layout.share_item_dialog, container, false);
        // The views must be bound before loadData, which attaches listeners and the adapter to
        // them.
        initViews();
        loadData();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each call sets the whole mode, so this one leaves the keyboard hidden at start and has
        // the window pan, not resize, when the caption box takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialogView;
    }

    @Override
    public void loadData() {

        // Example: shareType "2" copies the gallery description into title and thumbUrl into url.
        // An unknown value leaves every share field unset. A photo work gets an empty title, which
        // WechatMomentsTarget later replaces with text.
        switch (Integer.parseInt(shareType)) {
            case 1:
                title = "";
                text = photoWorksModel.getTitle();
                imageUrl = photoWorksModel.getContent();
                url = photoWorksModel.getDetail();
                successCount = photoWorksModel.getShareCount();
                itemId = photoWorksModel.getStatus() + "";
                break;
            case 2:
                title = galleryModel.getDescription();
                text = galleryModel.getTitle();
                imageUrl = galleryModel.getImageUrl();
                url = galleryModel.getThumbUrl();
                itemId = String.valueOf(galleryModel.getIndex());
                break;
            case 3:
                title = activityModel.getLocation();
                text = activityModel.getTitle();
                imageUrl = activityModel.getShareUrl();
                url = activityModel.getContact();
                itemId = String.valueOf(activityModel.getStatus());
                break;

            default:
                break;
        }

        // helper is used only to call createTarget, which also appends the matching icon to
        // iconResIds.
        ShareTarget helper = new ShareTarget();

        // An empty caption is replaced by the share_no_text resource so that platforms receive
        // some text.
        if (StringUtils.isEmpty(text)) {

            text = activity.getString(R.string.share_no_text);

        }

        // Both lists are built anew on each run, so calling loadData again does not duplicate
        // entries. listType 1 gives WeChat, Moments, Facebook and Weibo in that order.
        switch (listType) {
            case 1:
                iconResIds = new ArrayList<Integer>();
                shareTargets = new ArrayList<ShareTarget>();
                for (int i = 0; i < allPlatforms.length; ++i) {
                    shareTargets.add(helper.createTarget(allPlatforms[i]));
                }

                break;
            case 2:
                iconResIds = new ArrayList<Integer>();
                shareTargets = new ArrayList<ShareTarget>();
                for (int i = 0; i < talkPlatforms.length; ++i) {
                    shareTargets.add(helper.createTarget(talkPlatforms[i]));
                }
                break;
        }

        cancelLayout.setOnClickListener(this);
        // Fewer than four targets get exactly that many columns; for example talkPlatforms gives
        // 3. With four targets the layout's own column count stays.
        if (shareTargets.size() < 4) {
            shareGrid.setNumColumns(shareTargets.size());
        }
        ShareItemAdapter itemAdapter = new ShareItemAdapter();
        shareGrid.setAdapter(itemAdapter);

        shareGrid.setOnItemClickListener(new ShareItemClickListener(this));

    }

    /**
     * Must run before the fragment's view is created. Only the model that matches shareType is
     * read, so the other two may be null.
     */
    public void setShareSource(int listType, String shareType, PhotoWorksModel photoWorksModel, PhotoGalleryModel galleryModel, ActivitysModel activityModel) {
        this.listType = listType;
        this.shareType = shareType;
        this.galleryModel = galleryModel;
        this.activityModel = activityModel;
        this.photoWorksModel = photoWorksModel;
    }

    /**
     * ShareSDK calls this when a platform finishes. The platform name is mapped to platformCode,
     * the share is reported to the server, and message 1 is posted through UIHandler so that
     * handleMessage shows the success toast. Three social lists are then refreshed and all
     * ShareFragments are popped.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        if (platform.getName().equals(SinaWeibo.NAME)) {
            platformCode = 4;
        } else if (platform.getName().equals(Wechat.NAME)) {
            platformCode = 1;
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            platformCode = 2;
        } else if (platform.getName().equals(Facebook.NAME)) {
            platformCode = 3;
        }

        sharePhotoWork(itemId, shareType, platformCode + "");
        shareDialog.dismiss();
        Message shareHandlerMessage = new Message();
        shareHandlerMessage.what = 1;
        UIHandler.sendMessage(shareHandlerMessage, this);
        SocialRequests.refreshContacts();
        SocialRequests.refreshMine();
        SocialRequests.refreshHome();

        FragmentNavigator.getInstance().popAllOf(ShareFragment.class);
    }

    /**
     * Failure path: the loading dialog is dismissed, the platform's stored account is removed, and
     * message 2 is posted for the error toast. Nothing is reported to the server.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.getMessage();
        throwable.printStackTrace();
        shareDialog.dismiss();
        Message shareHandlerMessage = new Message();
        shareHandlerMessage.what = 2;

        platform.removeAccount();
        UIHandler.sendMessage(shareHandlerMessage, this);

        FragmentNavigator.getInstance().popAllOf(ShareFragment.class);

    }

    /**
     * Same steps as onError, but it posts message 3, the cancelled toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message shareHandlerMessage = new Message();
        shareDialog.dismiss();
        shareHandlerMessage.what = 3;
        platform.removeAccount();
        UIHandler.sendMessage(shareHandlerMessage, this);

        FragmentNavigator.getInstance().popAllOf(ShareFragment.class);
    }

    /**
     * Only the cancel strip uses this listener; a tap on it pops the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cancel:
                activity.getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Matches the initSDK call in onCreateView.
     */
    @Override
    public void onDestroy() {
        ShareSDK.stopSDK(activity);
        super.onDestroy();
    }

    /**
     * Turns the codes posted by the ShareSDK callbacks into toasts: 1 success, 2 error, 3
     * cancelled; any other code shows nothing. Under Handler.Callback, returning false lets the
     * handler go on with its own handling.
     */
    @Override
    public boolean handleMessage(Message message) {

        activity.getString(R.string.share_title);
        String shareMessage = "";
        switch (message.what) {
            case 1:
                shareMessage = activity.getString(R.string.share_success);
                ToastUtils.showToast(activity, shareMessage);
                break;
            case 2:
                shareMessage = activity.getString(R.string.share_error);
                ToastUtils.showToast(activity, shareMessage);

                break;
            case 3:
                shareMessage = activity.getString(R.string.share_canceled);
                ToastUtils.showToast(activity, shareMessage);

                break;
        }
        return false;
    }

    /**
     * Binds the views of share_item_dialog. The compose panel starts hidden, and a touch outside
     * cannot cancel the loading dialog.
     */
    private void initViews() {
        shareLayout = (RelativeLayout) dialogView.findViewById(R.id.share_layout);
        shareGrid = (GridView) dialogView.findViewById(R.id.share_gridView);
        cancelLayout = (RelativeLayout) dialogView.findViewById(R.id.share_cancel);
        shareNoButton = (Button) dialogView.findViewById(R.id.share_no);
        shareDialogLayout = (RelativeLayout) dialogView.findViewById(R.id.share_dialog);
        shareImage = (ImageView) dialogView.findViewById(R.id.share_image);
        shareEditText = (EditText) dialogView.findViewById(R.id.share_image_text);
        okButton = (Button) dialogView.findViewById(R.id.share_ok);
        shareDialogLayout.setVisibility(View.GONE);
        shareDialog = new LoadingTipDialog(activity, 1);
        shareDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Sends one POST share report through the application's shared Volley queue.
     * SharePhotoWorkListener counts a success, and SharePhotoWorkErrorListener only logs a
     * failure.
     */
    public void sharePhotoWork(String itemId, String shareType, String platformCode) {
        SharePhotoWorkRequest share = new SharePhotoWorkRequest(this, Request.Method.POST,
                "http://api.service.example/app/photoWorks!sharePhotoWork.action", new SharePhotoWorkListener(this),
                new SharePhotoWorkErrorListener(this), itemId, shareType, platformCode);
        BaseApplication.getInstance().getRequestQueue().add(share);
    }

    /**
     * Base share option. In the base class isAvailable returns false and share does nothing;
     * subclasses supply availability, the platform share, the package name to check for and the
     * message shown when unavailable. createTarget, called on a helper instance, builds the
     * concrete subclasses.
     */
    public class ShareTarget {
        /**
         * Holds the last target built by createTarget. An unknown key adds no icon and returns
         * that earlier target, or null if none has been built yet.
         */
        ShareTarget target = null;

        // Outer fragment, used by the click listeners
        final ShareFragment fragment = ShareFragment.this;

        public ShareTarget() {

        }

        /**
         * Maps a platform key to a new target and appends its icon, which keeps iconResIds in step
         * with the caller's shareTargets list.
         */
        public ShareTarget createTarget(String platformName) {
            switch (platformName) {
                case "Wechat":
                    iconResIds.add(R.mipmap.common_retransmission_platform_weixin);
                    target = new WechatTarget();
                    break;
                case "WechatMoment":
                    iconResIds.add(R.mipmap.common_retransmission_platform_circle_of_friends);
                    target = new WechatMomentsTarget();
                    break;
                case "Sina":
                    iconResIds.add(R.mipmap.common_retransmission_platform_microblog);
                    target = new SinaWeiboTarget();
                    break;
                case "Facebook":
                    iconResIds.add(R.mipmap.common_retransmission_platform_facebook);
                    target = new FacebookTarget();
                    break;
                case "QQ":
                    iconResIds.add(R.mipmap.common_retransmission_platform_qq);
                    target = new QqTarget();
                    break;
                case "TuYu":
                    iconResIds.add(R.mipmap.common_retransmission_platform_tourway);
                    target = new InAppTarget();
                    break;

            }
            return target;
        }

        public Boolean isAvailable() {
            return false;
        }

        public void share() {
            return;
        }

        public String packageName() {
            return "";
        }

        public String unavailableMessage() {
            return "";
        }

        /**
         * By default a tap shares at once; the Weibo, Facebook and in-app targets override this.
         */
        public void performShare() {
            share();
        }
    }

    /**
     * Available only when the WeChat package is installed; shares a web-page card with title,
     * text, image and link.
     */
    public class WechatTarget extends ShareTarget {
        public WechatTarget() {
            super();
        }

        @Override
        public Boolean isAvailable() {
            return isAppInstalled(activity, packageName());
        }

        @Override
        public void share() {
            wechatParams = new Wechat.ShareParams();
            wechatParams.setShareType(Platform.SHARE_WEBPAGE);
            wechatParams.setTitle(title);
            wechatParams.setText(text);
            wechatParams.setImageUrl(imageUrl);
            wechatParams.setUrl(url);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            // Once the share starts, the fragment pops itself and shows the loading dialog until a
            // ShareSDK callback dismisses it.
            platform.setPlatformActionListener(ShareFragment.this); // 设置分享事件回调
            // 执行分享
            platform.share(wechatParams);
            activity.getSupportFragmentManager().popBackStack();
            shareDialog.show();
        }

        @Override
        public String packageName() {
            return "com.tencent.mm";
        }

        @Override
        public String unavailableMessage() {
            return activity.getString(R.string.share_wechat_msg);
        }
    }

    /**
     * isAvailable always returns true. performShare hides both panels, pops this fragment and
     * opens the photo gallery edit screen with shareType and galleryModel. Its share method only
     * shows the loading dialog, and performShare does not call it.
     */
    public class InAppTarget extends ShareTarget {
        public InAppTarget() {
            super();
        }

        @Override
        public Boolean isAvailable() {
            return true;
        }

        @Override
        public void share() {
            shareDialog.show();
        }

        @Override
        public void performShare() {
            shareDialogLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            activity.getSupportFragmentManager().popBackStack();
            activity.showPhotoGalleryEditFragment(shareType, galleryModel);
        }
    }

    /**
     * Counts as available without an install check. A tap opens the compose panel with an image
     * preview first; SinaOkClickListener later builds shareText and calls share.
     */
    public class SinaWeiboTarget extends ShareTarget {
        public SinaWeiboTarget() {
            super();
        }

        @Override
        public Boolean isAvailable() {
            return true;
        }

        @Override
        public void share() {
            // This target keeps its platform in the field rather than in a local variable.
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sinaParams = new SinaWeibo.ShareParams();
            sinaParams.setText(shareText);
            sinaParams.setImageUrl(imageUrl);
            platform.setPlatformActionListener(ShareFragment.this); // 设置分享事件回调
            // 执行分享
            platform.share(sinaParams);
            activity.getSupportFragmentManager().popBackStack();
            shareDialog.show();
        }

        @Override
        public void performShare() {
            shareDialogLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imageUrl)) {
                shareImage.setImageURI(Uri.parse(imageUrl));
            }
            okButton.setOnClickListener(new SinaOkClickListener(this));
            shareNoButton.setOnClickListener(new SinaCancelClickListener(this));
        }

        @Override
        public String packageName() {
            return "com.sina.weibo";
        }

        @Override
        public String unavailableMessage() {
            return activity.getString(R.string.share_sina_msg);
        }
    }

    public class FacebookTarget extends ShareTarget {
        public FacebookTarget() {
            super();
        }

        @Override
        public Boolean isAvailable() {
            return true;
        }

        @Override
        public void share() {
            Facebook.ShareParams fContent = new Facebook.ShareParams();
            fContent.setText(shareText);
            fContent.setImageUrl(imageUrl);
            Platform platform = ShareSDK.getPlatform(Facebook.NAME);
            platform.setPlatformActionListener(ShareFragment.this); // 设置分享事件回调
            // 执行分享
            platform.share(fContent);
            activity.getSupportFragmentManager().popBackStack();
            shareDialog.show();
        }

        /**
         * Copies the current caption box into shareText when the panel opens;
         * FacebookOkClickListener rebuilds it with the url before sharing.
         */
        @Override
        public void performShare() {
            shareDialogLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
            shareText = shareEditText.getText().toString();
            if (!TextUtils.isEmpty(imageUrl)) {
                shareImage.setImageURI(Uri.parse(imageUrl));
            }
            okButton.setOnClickListener(new FacebookOkClickListener(this));
            shareNoButton.setOnClickListener(new FacebookCancelClickListener(this));
        }

        @Override
        public String packageName() {
            return "com.facebook.katana";
        }

        @Override
        public String unavailableMessage() {
            return activity.getString(R.string.share_facebook_msg);
        }
    }

    /**
     * Uses the same install check as WechatTarget, because Moments is posted through the same
     * package.
     */
    public class WechatMomentsTarget extends ShareTarget {
        public WechatMomentsTarget() {
            super();
        }

        @Override
        public Boolean isAvailable() {
            return isAppInstalled(activity, packageName());
        }

        @Override
        public void share() {
            wechatMomentsParams = new WechatMoments.ShareParams();
            wechatMomentsParams.setShareType(Platform.SHARE_WEBPAGE);
            // An empty title, as a photo work gives, is replaced by the caption. This writes the
            // shared title field, so later shares see the new value too.
            if ("".equals(title)) {
                title = text;
            }
            wechatMomentsParams.setTitle(title);
            wechatMomentsParams.setText(text);
            wechatMomentsParams.setImageUrl(imageUrl);
            wechatMomentsParams.setUrl(url);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.setPlatformActionListener(ShareFragment.this); // 设置分享事件回调
            // 执行分享
            platform.share(wechatMomentsParams);
            activity.getSupportFragmentManager().popBackStack();
            shareDialog.show();
        }

        @Override
        public String packageName() {
            return "com.tencent.mm";
        }

        @Override
        public String unavailableMessage() {
            return activity.getString(R.string.share_wechat_msg);
        }
    }

    /**
     * Neither platform list contains "QQ", so only createTarget("QQ") builds this target. It
     * inherits isAvailable, which returns false, so a tap shows unavailableMessage.
     */
    public class QqTarget extends ShareTarget {
        public QqTarget() {
            super();
        }

        @Override
        public void share() {
            qqParams = new QQ.ShareParams();
            qqParams.setShareType(Platform.SHARE_WEBPAGE);
            qqParams.setTitle(title);
            // QQ gets the link both as the title link and as the page url.
            qqParams.setTitleUrl(url);
            qqParams.setText(text);
            qqParams.setImageUrl(imageUrl);
            qqParams.setUrl(url);
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            platform.setPlatformActionListener(ShareFragment.this); // 设置分享事件回调
            // 执行分享
            platform.share(qqParams);
            activity.getSupportFragmentManager().popBackStack();
            shareDialog.show();
        }

        @Override
        public String packageName() {
            return "com.tencent.mobileqq";
        }

        @Override
        public String unavailableMessage() {
            return activity.getString(R.string.share_qq_msg);
        }
    }

    /**
     * Scans every installed package for an exact name match; a null or empty list counts as not
     * installed. Example: WechatTarget passes its packageName and gets true only if a package with
     * that name is listed.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo == null || packageInfo.size() <= 0) {
            return false;
        }
        for (int i = 0; i < packageInfo.size(); i++) {
            PackageInfo info = packageInfo.get(i);
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loading dialog is dismissed whenever the fragment pauses, including the pop that follows
     * each platform share.
     */
    @Override
    public void onPause() {
        shareDialog.dismiss();
        super.onPause();
    }

    /**
     * Grid adapter backed by shareTargets and iconResIds; both lists must have the same length and
     * order.
     */
    class ShareItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shareTargets.size();
        }

        @Override
        public Object getItem(int i) {
            return getTarget(i);
        }

        public ShareTarget getTarget(int i) {
            return shareTargets.get(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup vg) {
            // Each cell is a new ImageView showing the icon at the same index.
            ImageView iv = new ImageView(activity);
            iv.setImageResource(iconResIds.get(i).intValue());
            return iv;
        }
    }

}
