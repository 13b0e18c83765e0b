/*
 * Gives each screen of the app a shared set of helpers: setup on creation, one progress dialog,
 * error handling for server replies, login checks and a long row of show methods that open
 * screens. On creation it sets up Fresco, asks for a window with no title bar and pushes itself
 * onto ActivityStack. The progress dialog is opened by showProgressDialog, can be switched to a
 * tip by updateProgressThen and is closed by hideProgressDialog. These three share the
 * progressDialog field and a Handler, and onDestroy empties that Handler and closes the dialog.
 * Nearly every show method builds a new fragment, hands it its data through a setter and adds it
 * to R.id.root_container on the back stack under one fixed name. Login gating reads a stored
 * access token, and showPointPageOnce uses a stored flag so a point page opens only once per key.
 */
package com.hotel.tourway.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.hotel.tourway.R;
import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.fragments.ActivityDetailFragment;
import com.hotel.tourway.fragments.ActivityDetailFragment2;
import com.hotel.tourway.fragments.ActivitysFragment;
import com.hotel.tourway.fragments.AboutFragment;
import com.hotel.tourway.fragments.AuthorityFragment;
import com.hotel.tourway.fragments.AwardPhotoWorksFragment;
import com.hotel.tourway.fragments.BindPhoneFragment;
import com.hotel.tourway.fragments.CameraFragment;
import com.hotel.tourway.fragments.CommentsReportFragment;
import com.hotel.tourway.fragments.CommunitiesAddFragment;
import com.hotel.tourway.fragments.CommunitiesDetailFragment;
import com.hotel.tourway.fragments.CommunitiesFragment;
import com.hotel.tourway.fragments.CommunitiesFragment2;
import com.hotel.tourway.fragments.CommunitiesFragment3;
import com.hotel.tourway.fragments.CommunityOwnerFragment;
import com.hotel.tourway.fragments.CreateGalleryFragment;
import com.hotel.tourway.fragments.DailyPicksFragment;
import com.hotel.tourway.fragments.EditCommunityNameFragment;
import com.hotel.tourway.fragments.EditDescriptionFragment;
import com.hotel.tourway.fragments.EditInfoFragment;
import com.hotel.tourway.fragments.FollowFragment;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.GalleryTemplateFragment;
import com.hotel.tourway.fragments.GalleryWebViewFragment;
import com.hotel.tourway.fragments.GroupChatFragment;
import com.hotel.tourway.fragments.GroupCreateFragment;
import com.hotel.tourway.fragments.GroupJoinFragment;
import com.hotel.tourway.fragments.GroupNameFragment;
import com.hotel.tourway.fragments.GroupSettingFragment;
import com.hotel.tourway.fragments.LikedPhotoWorksFragment;
import com.hotel.tourway.fragments.LikedPhotoWorksFragment2;
import com.hotel.tourway.fragments.Mine;
import com.hotel.tourway.fragments.MasterUserFragment;
import com.hotel.tourway.fragments.MyActivityFragment;
import com.hotel.tourway.fragments.MyFansFragment;
import com.hotel.tourway.fragments.MyLikePhotoWorksFragment;
import com.hotel.tourway.fragments.MyPhotoWorksFragment;
import com.hotel.tourway.fragments.NearFriendsFragment;
import com.hotel.tourway.fragments.NearMapFragment;
import com.hotel.tourway.fragments.NearPhotoWorksFragment;
import com.hotel.tourway.fragments.NetworkErrorFragment;
import com.hotel.tourway.fragments.PersonalInfoFragment;
import com.hotel.tourway.fragments.PhotoGalleryFragment;
import com.hotel.tourway.fragments.PhotoWorksDetailFragment;
import com.hotel.tourway.fragments.PhotoWorksFragment;
import com.hotel.tourway.fragments.PhotoWorksSelectFragment;
import com.hotel.tourway.fragments.PhotoWorksSelectFragment2;
import com.hotel.tourway.fragments.PointPageFragment;
import com.hotel.tourway.fragments.PraiseFragment;
import com.hotel.tourway.fragments.RecommendNearbyFragment;
import com.hotel.tourway.fragments.ReminderSettingsFragment;
import com.hotel.tourway.fragments.SearchFragment;
import com.hotel.tourway.fragments.SelectFriendFragment;
import com.hotel.tourway.fragments.SendOpusFragment;
import com.hotel.tourway.fragments.SettingFragment;
import com.hotel.tourway.fragments.ShareFragment;
import com.hotel.tourway.fragments.UserProfileFragment;
import com.hotel.tourway.fragments.WifiListFragment;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.models.ImageModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.LoadingTipDialog;
import com.qiniu.android.storage.UploadManager;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * Extends the support FragmentActivity, so every show method below works through
 * getSupportFragmentManager rather than the platform fragment manager.
 */
public class BaseFragmentActivity extends FragmentActivity {
    public String tag = "";
    /**
     * new Handler(Callback) binds to the Looper of the thread that builds the activity, normally
     * the main thread. It carries the delayed close task from updateProgressThen and the what-200
     * messages that hideProgressDialog removes. onDestroy clears everything queued on it.
     */
    private Handler handler = new Handler(new LoadingHandlerCallback(this));
    /**
     * Holds at most one dialog at a time. It is null until the first showProgressDialog call and
     * is never set back to null after a dismiss, so every use checks isShowing first.
     */
    private LoadingTipDialog progressDialog;
    private int pendingRequestCount = 0;
    /**
     * Built lazily by getUploadManager and then reused for the whole life of this activity
     * instance.
     */
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco is set up on every creation and before the superclass call, so it is ready before
        // any layout in this activity can hold Fresco views.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature throws if content has already been set. A subclass must therefore
        // call super.onCreate before its own setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Each new instance is pushed, including one rebuilt after a configuration change, so a
        // recreated screen appears as a new entry in ActivityStack.
        ActivityStack.getInstance().pushActivity(this);
    }

    /**
     * This override and the next ones only forward to the superclass. A subclass that overrides
     * any of the lifecycle methods must still call super, or the framework throws
     * SuperNotCalledException.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending Runnable and message. This includes a
        // FragmentCloseTask posted by updateProgressThen, so its callback cannot run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Closing the dialog here keeps its window from outliving the activity, which Android
        // would otherwise report as a leaked window.
        hideProgressDialog();
        super.onDestroy();
    }

    public void openActivity(Class<?> targetClass) {
        // A null bundle means the started activity gets no extras.
        openActivityWithBundle(targetClass, null);
    }

    /**
     * Extras are copied only when a bundle is given. The intent carries no flags, so the target
     * opens on top of this activity in the same task.
     */
    protected void openActivityWithBundle(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * A new dialog is built on each call and replaces the field. A dialog still showing from an
     * earlier call is dismissed first, so only the latest one is left for hideProgressDialog.
     */
    protected void showProgressDialog(String message) {
        hideProgressDialog();
        // The new dialog takes the R.style.progressDialog theme and shows the given message.
        progressDialog = new LoadingTipDialog(this, R.style.progressDialog, message);
        // A tap outside the dialog does not close it. The shown code does not change how the
        // dialog reacts to the back key.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * When a dialog is showing, its content is swapped for a tip built from direction and message.
     * Either way a FragmentCloseTask with the callback is posted. For example, a call at t=0 shows
     * the tip at once and runs the task at about t=1000 ms. hideProgressDialog does not cancel
     * that task, because it removes only what-200 messages. Only onDestroy's
     * removeCallbacksAndMessages(null) does.
     */
    protected void updateProgressThen(int direction, String message, ResultCallback callback) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.showTip(direction, message);
        }
        // The one-second delay leaves the tip on screen for a moment before the callback's work
        // starts.
        handler.postDelayed(new FragmentCloseTask(this, callback), 1000);
    }

    public void hideProgressDialog() {
        // Only messages whose what is 200 are dropped here. A Runnable posted with postDelayed has
        // what 0, so it is left in the queue.
        handler.removeMessages(200);
        // If there is no dialog, or it is already closed, this does nothing. Calling
        // hideProgressDialog twice is therefore harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creation is not synchronized, so there is only ever one instance as long as this is called
     * from one thread.
     */
    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }

    /**
     * The toast falls back to R.string.reponse_error when the label is null. Only a count of -1
     * opens Login and then pops the host's back stack; any other count just shows
     * the toast. host must be non-null when count is -1.
     */
    public void showFragmentResponseError(Fragment host, ItemWrapper wrapper) {
        // wrapper must be non-null. A non-null label is shown as it stands; otherwise the
        // reponse_error string is used.
        ToastUtils.showToast(this, wrapper.getLabel() != null ?
                wrapper.getLabel() : getString(R.string.reponse_error));
        if (wrapper.getCount() == -1) {
            startActivity(new Intent(this, Login.class));
            // popBackStackImmediate runs at once on the manager that holds host and removes that
            // manager's top entry. If that stack is empty it returns false and nothing is removed.
            // Like other immediate fragment operations, it throws IllegalStateException once the
            // activity's state has been saved.
            host.getFragmentManager().popBackStackImmediate();
        }
    }


    /**
     * Same toast rule as showFragmentResponseError. With a count of -1, Login opens on top while
     * this activity and its fragments stay where they are.
     */
    public void showResponseError(ItemWrapper wrapper) {
        ToastUtils.showToast(this, wrapper.getLabel() != null ?
                wrapper.getLabel() : getString(R.string.reponse_error));
        if (wrapper.getCount() == -1) {
            startActivity(new Intent(this, Login.class));
        }
    }

    public void openImageViewer(ImageModel imageModel) {
        // The model goes into the intent under the key "IMAGE_MODEL". PhotoViewPager must read it
        // back with exactly that key.
        Intent intent = new Intent(this, PhotoViewPager.class);
        intent.putExtra("IMAGE_MODEL", imageModel);
        startActivity(intent);
    }

    /**
     * Returns true when DeviceUtil reports a network, and then has no other effect. When there is
     * none, it shows a tip dialog whose confirm button is handled by a PopBackStackListener given
     * this activity, and returns false so the caller opens nothing.
     */
    private boolean checkNetworkAvailable() {
        if (!DeviceUtil.isNetworkAvailable(this)) {
            new AlertDialogWrapper.Builder(this)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.reponse_error)
                    .setPositiveButton(R.string.submit, new PopBackStackListener(this))
                    .show();
            return false;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Show fragment
    ///////////////////////////////////////////////////////////////////////////

    public void showNetworkErrorFragment(String title, int returnCode) {
        // FragmentNavigator.popAllOf is given the error fragment class before the new error screen
        // is built. The title and returnCode then reach the fragment through setMessage.
        FragmentNavigator.getInstance().popAllOf(NetworkErrorFragment.class);
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        fragment.setMessage(title, returnCode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every show method uses this same back-stack name, so a name-based popBackStack cannot
        // tell one of these screens from another.
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        // Like showCustomCameraFragment, showSendOpusFragment, showActivityDetailFragment and the share
        // and point-page screens, this ends with commitAllowingStateLoss() rather than commit().
        // Keep the same final call when editing a screen.
        transaction.add(R.id.root_container, fragment).commitAllowingStateLoss();
    }

    /**
     * This is the pattern most show methods follow: build the fragment, add it to root_container
     * on the back stack, then commit. add keeps the screens below attached, and Back removes only
     * the top one. commit runs later, not at once, and throws IllegalStateException if called
     * after the activity saved its state.
     */
    public void showWifiListFragment() {
        WifiListFragment fragment = new WifiListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showActivitysFragment() {
        ActivitysFragment fragment = new ActivitysFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showSettingFragment(String username) {
        SettingFragment fragment = new SettingFragment();
        // The setter runs before the commit is queued, so the value is already in the fragment
        // when its lifecycle starts.
        fragment.setUsername(username);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showUserProfileFragment(String userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        // The user id is handed over before the add. The profile screen gets nothing else from
        // this method.
        fragment.setTargetUserId(userId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showMineFragment() {
        Mine fragment = new Mine();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showSearchFragment(int category) {
        SearchFragment fragment = new SearchFragment();
        // The int goes to setSearchType unchanged; which categories exist is up to SearchFragment.
        fragment.setSearchType(category);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showMyLikePhotoWorksFragment(String source, String category) {
        MyLikePhotoWorksFragment fragment = new MyLikePhotoWorksFragment();
        // Both strings are passed in the order source, then category, to the fragment's setter.
        fragment.setCategory(source, category);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGroupChatFragment() {
        GroupChatFragment fragment = new GroupChatFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGroupSettingFragment(String groupId) {
        GroupSettingFragment fragment = new GroupSettingFragment();
        // The group id is the only input the settings screen receives from here.
        fragment.setGroupId(groupId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGroupCreateFragment() {
        GroupCreateFragment fragment = new GroupCreateFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGroupNameFragment(GroupChatModel group) {
        GroupNameFragment fragment = new GroupNameFragment();
        // The whole group model is handed over, not just its id.
        fragment.setGroup(group);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGroupJoinFragment() {
        GroupJoinFragment fragment = new GroupJoinFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPraiseFragment() {
        PraiseFragment fragment = new PraiseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showRecommendNearbyFragment() {
        // When there is no network, checkNetworkAvailable has already shown its dialog and no
        // transaction starts. The screen opens only when it returned true.
        if (checkNetworkAvailable()) {
            RecommendNearbyFragment fragment = new RecommendNearbyFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
            transaction.add(R.id.root_container, fragment).commit();
        }
    }

    public void startFriendChat(FriendsModel friendsModel) {
        // If RongIM has no instance, the call does nothing at all, with no error and no message to
        // the user.
        if (null != RongIM.getInstance()) {
            // Appending "" turns the user id into a String; for example, an id of 42 becomes "42".
            // The friend's phone string goes in as the third argument.
            RongIM.getInstance().startPrivateChat(this, friendsModel.getUserId() + "", friendsModel.getPhone());
        }
    }

    public void showMasterUserFragment() {
        MasterUserFragment fragment = new MasterUserFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showNearPhotoWorksFragment(List<PhotoWorksModel> dataSource) {
        NearPhotoWorksFragment fragment = new NearPhotoWorksFragment();
        // The list reference is handed over as it is. Later changes the caller makes to that list
        // are not guarded by this method.
        fragment.setPhotoWorks(dataSource);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showNearFriendsFragment(List<UserModel> dataSource) {
        NearFriendsFragment fragment = new NearFriendsFragment();
        // As with the photo list above, the users list reference is passed on without a copy being
        // made here.
        fragment.setUsers(dataSource);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showMyFansFragment(String action, boolean fromCamera) {
        MyFansFragment fragment = new MyFansFragment();
        // The action string and the fromCamera flag both reach the fragment through setKeyword.
        fragment.setKeyword(action, fromCamera);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showFollowFragment(String userId) {
        FollowFragment fragment = new FollowFragment();
        fragment.setUserId(userId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showMyActivityFragment(String category) {
        MyActivityFragment fragment = new MyActivityFragment();
        // The category string becomes the fragment's keyword through setKeyword, as in
        // showCommunitiesFragment3.
        fragment.setKeyword(category);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommunitiesFragment3(String category){
        CommunitiesFragment3 fragment = new CommunitiesFragment3();
        fragment.setKeyword(category);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPersonalInfoFragment() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        // Only three screens here get a tag: "PersonalInfo", "CustomCamera" and "SendOpus". Code
        // that finds them with findFragmentByTag depends on these exact strings.
        transaction.add(R.id.root_container, fragment, "PersonalInfo").commit();
    }

    public void showLikedPhotoWorksFragment(String userId) {
        LikedPhotoWorksFragment fragment = new LikedPhotoWorksFragment();
        fragment.setUserId(userId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showDailyPicksFragment() {
        DailyPicksFragment fragment = new DailyPicksFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showMyPhotoWorksFragment(String who, String item) {
        MyPhotoWorksFragment fragment = new MyPhotoWorksFragment();
        // who and item are passed in that order; showLikedPhotoWorksFragment2 takes the same pair
        // for its own screen.
        fragment.setUserIds(who, item);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showLikedPhotoWorksFragment2(String who, String item) {
        LikedPhotoWorksFragment2 fragment = new LikedPhotoWorksFragment2();
        fragment.setUser(who, item);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPhotoWorkDetailFragment(PhotoWorksModel photoWorks) {
        PhotoWorksDetailFragment fragment = new PhotoWorksDetailFragment();
        // The selected work's model is handed over as it is, so the detail screen starts from that
        // data.
        fragment.setPhotoWorks(photoWorks);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showEditInfoFragment(int editType) {
        EditInfoFragment fragment = new EditInfoFragment();
        // The int picks the kind of edit through setEditType. Its values are defined outside this
        // method.
        fragment.setEditType(editType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showNearMapFragment() {
        NearMapFragment fragment = new NearMapFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommunitiesFragment() {
        CommunitiesFragment fragment= new CommunitiesFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommunityDetailFragment(CommunitiesModel communities) {
        CommunitiesDetailFragment fragment = new CommunitiesDetailFragment();
        // The same CommunitiesModel type feeds the detail, second list, edit-name,
        // edit-description and owner screens, each through its own setter.
        fragment.setCommunity(communities);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommunitiesFragment2(CommunitiesModel communities) {
        CommunitiesFragment2 fragment = new CommunitiesFragment2();
        fragment.setCommunity(communities);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showEditCommunityNameFragment(CommunitiesModel communities) {
        EditCommunityNameFragment fragment = new EditCommunityNameFragment();
        fragment.setCommunities(communities);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showEditDescriptionFragment(CommunitiesModel communities) {
        EditDescriptionFragment fragment = new EditDescriptionFragment();
        fragment.setCommunities(communities);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommunitiesAddFragment() {
        CommunitiesAddFragment fragment = new CommunitiesAddFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCustomCameraFragment() {
        CameraFragment fragment = new CameraFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        // commitAllowingStateLoss does not throw after the state is saved. If the activity is then
        // destroyed and rebuilt, this transaction can be lost.
        transaction.add(R.id.root_container, fragment, "CustomCamera").commitAllowingStateLoss();
    }

    public void showSendOpusFragment(String image) {
        SendOpusFragment fragment = new SendOpusFragment();
        // The image path reaches SendOpusFragment before it is added under the tag "SendOpus".
        fragment.setImagePath(image);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment, "SendOpus").commitAllowingStateLoss();
    }

    public void showActivityDetailFragment(int activityId) {
        ActivityDetailFragment activityDetailFragment = new ActivityDetailFragment();
        // The activityId argument goes into setPosition, so the fragment takes it as its position
        // value.
        activityDetailFragment.setPosition(activityId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, activityDetailFragment).commitAllowingStateLoss();
    }

    public void showPhotoWorksSelectFragment(int selected) {
        PhotoWorksSelectFragment fragment = new PhotoWorksSelectFragment();
        // The selected index is passed on unchanged; its valid range is up to
        // PhotoWorksSelectFragment.
        fragment.setSelectedPosition(selected);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showActivityDetailFragment2(ActivitysModel items) {
        ActivityDetailFragment2 fragment = new ActivityDetailFragment2();
        fragment.setActivity(items);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPhotoWorksFragment(int activityId) {
        PhotoWorksFragment fragment = new PhotoWorksFragment();
        fragment.setActivityId(activityId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showAwardPhotoWorksFragment(int activityId) {
        AwardPhotoWorksFragment fragment = new AwardPhotoWorksFragment();
        fragment.setActivityId(activityId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCreateGalleryFragment(List<PhotoWorksModel> works) {
        CreateGalleryFragment fragment = new CreateGalleryFragment();
        // The selected works list is handed over as it is, so the gallery is built from exactly
        // that list.
        fragment.setPhotoWorks(works);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGalleryTemplateFragment() {
        GalleryTemplateFragment fragment = new GalleryTemplateFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPhotoWorksSelectFragment2() {
        PhotoWorksSelectFragment2 fragment = new PhotoWorksSelectFragment2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showGalleryWebViewFragment(PhotoGalleryModel photoGallery) {
        GalleryWebViewFragment fragment = new GalleryWebViewFragment();
        fragment.setGallery(photoGallery);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPhotoGalleryFragment(String activityName, List<PhotoWorksModel> photoWorks) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        // The activity name and the works list both reach the fragment through one setSelection
        // call.
        fragment.setSelection(activityName, photoWorks);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showReminderSettingsFragment() {
        ReminderSettingsFragment fragment = new ReminderSettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommentsReportFragment(Fragment fragment) {
        CommentsReportFragment commentsReportFragment = new CommentsReportFragment();
        // This one-argument setTargetFragment belongs to CommentsReportFragment. The framework's
        // own version also takes a request code.
        commentsReportFragment.setTargetFragment(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, commentsReportFragment).commit();
    }

    public void showAboutFragment() {
        AboutFragment fragment = new AboutFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showCommunityOwnerFragment(CommunitiesModel communities) {
        CommunityOwnerFragment fragment = new CommunityOwnerFragment();
        fragment.setCommunity(communities);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showBindPhoneFragment() {
        BindPhoneFragment fragment = new BindPhoneFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showMemberSelectFragment(List<UserModel> checked, String excluded) {
        SelectFriendFragment fragment = new SelectFriendFragment();
        fragment.setSelection(checked, excluded);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showAuthorityFragment(String url) {
        AuthorityFragment fragment = new AuthorityFragment();
        fragment.setUrl(url);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commit();
    }

    public void showPhotoGalleryEditFragment(String imagePath, PhotoGalleryModel photoGallery) {
        // The fully qualified name picks the ShareFragment in the activitys package. The imported
        // com.hotel.tourway.fragments.ShareFragment has the same simple name and is the one
        // showPhotoPublishFragment uses.
        com.hotel.tourway.activitys.ShareFragment fragment = new com.hotel.tourway.activitys.ShareFragment();
        fragment.setShareData(imagePath, photoGallery);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commitAllowingStateLoss();
    }

    public void showPointPageFragment(int resId, int eventId) {
        // A PointPageFragment is built with no setter call and added with commitAllowingStateLoss.
        PointPageFragment fragment = new PointPageFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commitAllowingStateLoss();
    }

    public boolean isGooglePlayAvailable() {
        // Only ConnectionResult.SUCCESS counts. Any other status, such as services missing,
        // disabled or needing an update, returns false.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    public boolean checkLoginRequired() {
        // The stored token is read with "" as the default, so a key that was never saved counts as
        // logged out.
        String accessToken = AppStorage.getValue("accessToken", "");
        // For an empty or missing token, the prompt is shown and false returned, and the caller
        // should stop there. For any non-empty token, true is returned with no dialog.
        if (StringUtils.isEmpty(accessToken)) {
            showLoginPrompt();
            return false;
        }
        return true;
    }

    private void showLoginPrompt() {
        // Confirm goes to LoginRedirectListener and cancel to DismissDialogListener2, both given
        // this activity.
        new AlertDialogWrapper.Builder(this)
                .setTitle(R.string.title_tip)
                .setMessage(R.string.login_show_more)
                .setPositiveButton(R.string.submit, new LoginRedirectListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener2(this))
                .show();
    }

    public void showPhotoPublishFragment(int type, String id, PhotoWorksModel photoWorks, PhotoGalleryModel photoGallery, ActivitysModel activity) {
        ShareFragment fragment = new ShareFragment();
        // The type, id and three models are passed together in one setShareSource call to the
        // ShareFragment from the fragments package.
        fragment.setShareSource(type, id, photoWorks, photoGallery, activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("com.hotel.tourway.activitys.BaseFragmentActivity");
        transaction.add(R.id.root_container, fragment).commitAllowingStateLoss();
    }

    public void showLoginPromptMore() {
        // Same title and message as showLoginPrompt. Only the listeners differ:
        // LoginRedirectFinishListener on confirm and CancelDialogListener on cancel.
        new AlertDialogWrapper.Builder(this)
                .setTitle(R.string.title_tip)
                .setMessage(R.string.login_show_more)
                .setPositiveButton(R.string.submit, new LoginRedirectFinishListener(this))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                .show();
    }

    public void showPointPageOnce(String key, int resId, int eventId) {
        // Both checks must pass: FragmentNavigator finds no PointPageFragment, and the value
        // stored under key is empty.
        if (FragmentNavigator.getInstance().findLastOf(PointPageFragment.class) == null &&
                StringUtils.isEmpty(AppStorage.getValue(key, ""))) {
            showPointPageFragment(resId, eventId);
            // The flag "1" is written right after the commit is queued, not after the page is
            // seen. For example, a first call with key k reads "", shows the page and stores "1".
            // A second call with k reads "1" and does nothing.
            AppStorage.saveValue(key, "1");
        }
    }

}
