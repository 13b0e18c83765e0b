/*
 * Static entry points for social network calls: follow and unfollow from several screens, the chat
 * token fetch and connect, error log upload, message processing and GPS saving. Each method builds
 * a Volley request with a success listener and an error listener and adds it to the shared request
 * queue of BaseApplication, so results arrive later in those callbacks. The follow listeners call
 * back into removeConversation and refreshFragments here. Token fetch and connect call each other
 * through RongTokenListener and RongConnectCallback.
 */
package com.hotel.tourway.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.adapter.FriendsAdapter;
import com.hotel.tourway.fragments.ActivitysFragment;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.Home;
import com.hotel.tourway.fragments.Mine;
import com.hotel.tourway.fragments.PhotoWorksDetailFragment;
import com.hotel.tourway.fragments.Talk;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class SocialRequests {

    /**
     * 从异步刷新加载列表点击关注时调用
     *
     * @param activity     Context
     * @param fragment     BaseFragment
     * @param userId       关注目标用户Id
     * @param followAction 1: 关注 2: 取消关注
     */
    public static void followFromPullList(final BaseFragmentActivity activity, final BaseFragment fragment, final PullRefreshLoadRecyclerView.PullRefreshAdapter pullListener, final int position, final String userId, final String followAction) {
        // The progress shown here is hidden by PullFollowResponseListener when the reply arrives.
        fragment.showProgress(activity.getString(R.string.loading));
        // The adapter and row position travel with the listener so the reply can flip that row's
        // follow mark.
        ActivityFollowRequest request = new ActivityFollowRequest(Request.Method.POST, "http://api.travelapp.example/app/user!operationOfFollower.action",
                new PullFollowResponseListener(fragment, followAction, activity, pullListener, position, userId),
                new ActivityErrorListener(activity, fragment), activity, userId, followAction);
        // Queued and returned at once; the method does not wait for the reply.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same follow call as followFromPullList, but for a plain RecyclerView adapter, with its own
     * request, reply and error classes.
     */
    public static void followFromRecycler(final BaseFragmentActivity activity, final BaseFragment fragment, final RecyclerView.Adapter adapter, final int position, final String userId, final String followAction) {
        fragment.showProgress(activity.getString(R.string.loading));
        ActivityGroupRequest request = new ActivityGroupRequest(Request.Method.POST, "http://api.travelapp.example/app/user!operationOfFollower.action",
                new FollowResponseListener(fragment, followAction, activity, adapter, position, userId),
                new DialogErrorListener(activity, fragment), activity, userId, followAction);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 从适配器Adapter中点击关注时调用
     *
     * @param activity     BaseFragmentActivity
     * @param fragment     BaseFragment
     * @param userId       关注目标用户Id
     * @param followAction 1: 关注 2: 取消关注
     */
    public static void followFromFriendsAdapter(final BaseFragmentActivity activity, final BaseFragment fragment, final FriendsAdapter adapter, final int position, final String userId, final String followAction) {
        // Unlike the methods above, this shows no progress indicator before queueing.
        ActivityUserRequest request = new ActivityUserRequest(Request.Method.POST, "http://api.travelapp.example/app/user!operationOfFollower.action",
                new RefreshResponseListener(followAction, adapter, position, userId, activity, fragment),
                new LoggingErrorListener(), activity, userId, followAction);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 关注目标用户
     *
     * @param activity     BaseFragmentActivity
     * @param fragment     BaseFragment
     * @param userId       关注目标用户Id
     * @param followAction 1: 关注 2: 取消关注
     */
    public static void followUser(final BaseFragmentActivity activity, final BaseFragment fragment, final String userId, final String followAction) {
        // Failures of the network call itself go to FollowErrorListener, which only prints them;
        // refusals in the reply body go to FollowStateListener.
        FollowRequest request = new FollowRequest(Request.Method.POST, "http://api.travelapp.example/app/user!operationOfFollower.action",
                new FollowStateListener(fragment, followAction, userId, activity),
                new FollowErrorListener(), activity, userId, followAction);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    static void removeConversation(final String targetId) {
        /**
         * 清除联系人所在会话
         */
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, targetId);
        }
    }

    /**
     * Reloads each of the four main fragments that FragmentNavigator currently holds; a null
     * result means that fragment is not open, and it is skipped. For example, with only Home and
     * Mine open, requestHome and loadUserInfo run and the other two are skipped.
     */
    public static void refreshFragments() {
        Talk talkFragment = (Talk) FragmentNavigator.getInstance().findLastOf(Talk.class);
        if (talkFragment != null) {
            talkFragment.loadFriends();
        }
        Home homeFragment = (Home) FragmentNavigator.getInstance().findLastOf(Home.class);
        if (homeFragment != null) {
            homeFragment.requestHome();
        }
        Mine mineFragment = (Mine) FragmentNavigator.getInstance().findLastOf(Mine.class);
        if (mineFragment != null) {
            mineFragment.loadUserInfo();
        }

        ActivitysFragment activitysFragment = (ActivitysFragment) FragmentNavigator.getInstance().findLastOf(ActivitysFragment.class);
        if (activitysFragment != null) {
            activitysFragment.requestActivities();
        }

    }

    /**
     * Reloads only the Home fragment, if it is open.
     */
    public static void refreshHome() {
        Home homeFragment = (Home) FragmentNavigator.getInstance().findLastOf(Home.class);
        if (homeFragment != null) {
            homeFragment.requestHome();
        }
    }

    /**
     * Reloads the photo works detail fragment, if FragmentNavigator holds one.
     */
    public static void refreshContacts() {
        PhotoWorksDetailFragment photoWorksDetailFragment = (PhotoWorksDetailFragment) FragmentNavigator.getInstance().findLastOf(PhotoWorksDetailFragment.class);
        if (photoWorksDetailFragment != null) {
            photoWorksDetailFragment.requestDetail();
        }
    }

    /**
     * Reloads only the Mine fragment's user info, if it is open.
     */
    public static void refreshMine() {
        Mine mineFragment = (Mine) FragmentNavigator.getInstance().findLastOf(Mine.class);
        if (mineFragment != null) {
            mineFragment.loadUserInfo();
        }
    }

    /**
     * Reloads the activities list fragment, if it is open.
     */
    public static void refreshConversation() {
        ActivitysFragment activitysFragment = (ActivitysFragment) FragmentNavigator.getInstance().findLastOf(ActivitysFragment.class);
        if (activitysFragment != null) {
            activitysFragment.requestActivities();
        }
    }

    /**
     * Fetches a chat token. RongTokenListener stores it and calls connectRongIM, and
     * RongConnectCallback calls this method again when a token is rejected.
     */
    public static void requestRongToken(final MainGroup mainGroup) {
        RongTokenRequest request = new RongTokenRequest(Request.Method.POST, "http://api.travelapp.example/app/userinfo!rongyunToken.action",
                new RongTokenListener(mainGroup),
                new RongTokenErrorListener(), mainGroup);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Connects the chat client with token; RongConnectCallback handles success, rejection and
     * errors.
     */
    public static void connectRongIM(MainGroup mainGroup, String token) {
        try {
            // Connects only when the current process name equals the package name, which is the
            // app's default process; other processes of the app skip the connect.
            if (mainGroup.getApplicationInfo().packageName.equals(BaseApplication.getProcessName(mainGroup.getApplicationContext()))) {
                RongIM.connect(token, new RongConnectCallback(mainGroup));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an error message to the server; the reply is dropped and a failure is only printed.
     */
    public static void sendErrorLog(Context context, String message) {
        ContextUserRequest request = new ContextUserRequest(Request.Method.POST, "http://api.travelapp.example/app/clientLog!addErrorLog.action",
                new LogResponseListener(),
                new LogErrorListener(), context, message);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a message id and its content to the server; here both listeners are built with the
     * context.
     */
    public static void sendMessageProcess(Context context, String messageId, String messageContent) {
        ContextTwoParamRequest request = new ContextTwoParamRequest(Request.Method.POST, "http://api.travelapp.example/app/rcmessage!messageProcess.action",
                new ResultToastListener(context),
                new ToastErrorListener(context), context, messageId, messageContent);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Saves GPS with only a context as input; the reply goes to EmptyResponseListener and errors
     * to StackTraceErrorListener.
     */
    public static void saveGps(Context context) {
        ContextOnlyRequest request = new ContextOnlyRequest(Request.Method.POST, "http://api.travelapp.example/app/usergps!saveGPS.action",
                new EmptyResponseListener(),
                new StackTraceErrorListener(), context);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
