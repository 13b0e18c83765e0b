/*
 * Group settings screen: it loads one group's details and uses whether the current user owns the
 * group to decide which actions to offer. loadData sends the group-info POST and asks RongIM for
 * the notification status; GroupInfoResponseListener stores the parsed model in groupInfo and
 * calls refreshView, which fills the five-column member grid and shows rename and delete to
 * owners, or exit to other members. Row clicks open confirmation dialogs whose positive listeners
 * call quitGroup, clearMessages2 or deleteGroup. Each network action shows progress that its
 * response or error listener hides, and setGroupId must run before loadData because every request
 * reads groupId.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.MemberAdapter2;
import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.models.GroupInfoModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own View.OnClickListener so the name, delete, clear and exit rows share one onClick;
 * the back button uses the inherited clickListener instead.
 */
public class GroupSettingFragment extends BaseFragment implements View.OnClickListener{

    /**消息提醒*/
    Switch remindSwitch;
    /**群组名称*/
    private RelativeLayout nameContainer;
    private TextView groupNameView;
    /**删除或者转让群组*/
    private RelativeLayout deleteContainer;
    private TextView deleteOrTransferView;
    /**清除聊天记录*/
    private RelativeLayout clearContainer;
    /**退出按钮*/
    private Button exitButton;
    private MemberAdapter2 memberAdapter;
    private RecyclerView recyclerView;

    /**
     * Package-private because the request classes read it in getParams and the response listeners
     * pass it to RongIM; it must be set through setGroupId before loadData.
     */
    String groupId; //群组的id
    /**
     * Null until GroupInfoResponseListener stores a parsed model and calls refreshView;
     * openMemberList and the name row read it without a null check, so they need that response
     * first.
     */
    GroupInfoModel groupInfo;
    /**
     * Empty list handed to the adapter in initViews; refreshView later passes the model's own
     * member list through updateData rather than this one.
     */
    private List<UserModel> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.group_setting, container, false);
        // initViews must run first, because bindListeners uses the clearContainer and remindSwitch
        // fields it fills.
        initViews(view);
        bindListeners(view);
        return view;
    }

    private void initViews(View rootView) {
        remindSwitch = (Switch) rootView.findViewById(R.id.remind_switch);
        groupNameView = (TextView) rootView.findViewById(R.id.group_name_show);
        InputFilter[] inputFilter = new InputFilter[1];
        // The EmojiInputFilter, built with the no_emoji string, replaces any filters the view had.
        inputFilter[0] = new EmojiInputFilter(activity, getResources().getString(R.string.no_emoji));
        groupNameView.setFilters(inputFilter);
	    
        deleteOrTransferView = (TextView) rootView.findViewById(R.id.group_delete_or_transfer);
        exitButton = (Button) rootView.findViewById(R.id.group_exit);
        clearContainer = (RelativeLayout) rootView.findViewById(R.id.clear_container);
        deleteContainer = (RelativeLayout) rootView.findViewById(R.id.delete_container);
        nameContainer = (RelativeLayout) rootView.findViewById(R.id.group_name_container);

        TextView titleTextview = (TextView) rootView.findViewById(R.id.title);
        setViewText(titleTextview, getString(R.string.group_info));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Five columns; refreshView uses the same count when it computes the grid height.
        int spanCount = 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        memberAdapter = new MemberAdapter2(activity, this, members);
        recyclerView.setAdapter(memberAdapter);
    }

    private void bindListeners(View rootView) {
        rootView.findViewById(R.id.back).setOnClickListener(clickListener);
        // Only the clear row is wired here; the name, delete and exit rows get listeners in
        // refreshView once the user's role is known.
        clearContainer.setOnClickListener(this);

	    // Toggle handling lives in RemindSwitchListener, while NotificationStatusCallback sets the
	    // starting checked state.
	    remindSwitch.setOnCheckedChangeListener(new RemindSwitchListener(this));
    }

    @Override
    protected void loadData() {
        // Starts the group-info POST; the notification-status query below runs independently, and
        // the two may finish in either order.
        loadGroupInfo();

        // Without a RongIM instance and client, no status is requested and the switch keeps its
        // layout default.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new NotificationStatusCallback(this));
        }
    }

	/**  
	* 设置群组的id  
	* 
	 * @param groupId 群组的id
	 */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void openMemberList() {
        // Requires groupInfo to be loaded; see the field.
        activity.showMemberSelectFragment(groupInfo.getMembers(), groupId);
    }
	
    /**
     * 退出群组、修改群组名称、清除聊天记录、删除群组的点击
     *
     */

    @Override
    public void onClick(View view) {

        // Each dialog's positive listener calls back into this fragment, and each negative
        // listener only dismisses the dialog.
        switch (view.getId()) {
            case R.id.group_exit: {
                new AlertDialogWrapper.Builder(activity).setTitle(R.string.title_tip)
                        .setMessage(R.string.title_exit_group_confirm)
                        .setPositiveButton(R.string.submit, new QuitGroupConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new CancelExitDialogListener(this))
                        .show();
                break;
            }
            case R.id.group_name_container:
                activity.showGroupNameFragment(groupInfo.getGroupChat());
                break;
            case R.id.clear_container: {
                new AlertDialogWrapper.Builder(activity).setTitle(R.string.title_tip)
                        .setMessage(R.string.title_clear_group_confirm)
                        .setPositiveButton(R.string.submit, new ClearMessagesConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new CancelClearDialogListener(this))
                        .show();
                break;
            }
            case R.id.delete_container: {
                new AlertDialogWrapper.Builder(activity).setTitle(R.string.title_tip)
                        .setMessage(R.string.title_delete_group_confirm)
                        .setPositiveButton(R.string.submit, new DeleteGroupConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new CancelDeleteDialogListener(this))
                        .show();
                break;
            }
            default:
                break;
        }
    }

    public void setGroupName(String newName) {

        // Only the text view changes; groupInfo keeps whatever name it already holds.
        groupNameView.setText(newName);
    }

    public void clearMessages2() {
        // If RongIM is not ready, nothing happens and no toast is shown.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId, new ClearMessagesCallback(this));
            // The draft is cleared with no callback, so only the message-clearing result reaches
            // the user as a toast.
            RongIM.getInstance().getRongIMClient().clearTextMessageDraft(Conversation.ConversationType.GROUP, groupId, null);
        }
    }

    /**
     * 载入群信息
     */
    public void loadGroupInfo() {

        // Hidden again by GroupInfoResponseListener or GroupInfoErrorListener, whichever fires.
        showProgress(getResources().getString(R.string.loading));

        StringRequest jsObjRequest = new GroupInfoRequest(this,
                Request.Method.POST, "https://api.grouptravel.example/app/groups!groupInfo.action",
                new GroupInfoResponseListener(this), new GroupInfoErrorListener(this));

        // 30-second timeout with Volley's default retry count and backoff multiplier; the quit,
        // delete and remove requests keep their own default policy.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        BaseApplication.getInstance().getRequestQueue().add(jsObjRequest);
    }

    final void quitGroup() {

        // Progress is closed by QuitGroupResponseListener or QuitGroupErrorListener.
        showProgress(getResources().getString(R.string.loading));
        QuitGroupRequest quitRequest = new QuitGroupRequest(this,
                Request.Method.POST, "https://api.grouptravel.example/app/groups!quitGroup.action",
                new QuitGroupResponseListener(this), new QuitGroupErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(quitRequest);
    }

    final void deleteGroup() {

        // Progress is closed by DeleteGroupResponseListener or DeleteGroupErrorListener.
        showProgress(getResources().getString(R.string.loading));
        DeleteGroupRequest deleteRequest = new DeleteGroupRequest(this,
                Request.Method.POST, "https://api.grouptravel.example/app/groups!deleteGroup.action",
                new DeleteGroupResponseListener(this), new DeleteGroupErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(deleteRequest);
    }

    public void removeMember(String userId) {

        showProgress(getResources().getString(R.string.loading));

        // The member id travels inside the request object, so each removal request carries its own
        // id in its form body.
        RemoveMemberRequest removeRequest = new RemoveMemberRequest(this,
                Request.Method.POST, "https://api.grouptravel.example/app/groups!delGroupUser.action",
                new RemoveMemberResponseListener(this), new RemoveMemberErrorListener(this), userId);
        BaseApplication.getInstance().getRequestQueue().add(removeRequest);
    }

	/**  
	* 刷新视图界面  
	*   
	*/  
    final void refreshView() {

        // Does nothing before a group-info response has set groupInfo.
        if (groupInfo != null) {
            GroupChatModel item = groupInfo.getGroupChat();

            List<UserModel> members = groupInfo.getMembers();

            if (item != null) {

                // Owner view: rename is offered and exit is hidden; delete depends on the member
                // count.
                if (item.isOwner()) {

                    nameContainer.setVisibility(View.VISIBLE);

                    /* 除群主外还有其他成员时，隐藏删除按钮 */

                    if (members.size() > 1) {

                        deleteContainer.setVisibility(View.GONE);
                        deleteContainer.setOnClickListener(null);
                    } else {

                        deleteContainer.setVisibility(View.VISIBLE);
                        deleteContainer.setOnClickListener(this);
                    }
                    exitButton.setVisibility(View.GONE);

                    nameContainer.setOnClickListener(this);

                    // Owner view only: one extra UserModel whose hometown is "-1" is appended to
                    // the model's member list before the list reaches the adapter.
                    UserModel userModel = new UserModel();
                    userModel.setHometown("-1");

                    members.add(userModel);
                } else {

                    // Non-owner view: rename and delete are hidden, and exit is shown and wired to
                    // onClick.
                    nameContainer.setVisibility(View.GONE);
                    deleteContainer.setVisibility(View.GONE);
                    exitButton.setVisibility(View.VISIBLE);
                    exitButton.setOnClickListener(this);
                }

                groupNameView.setText(item.getGroupName());
            }

            memberAdapter.updateData(members);

            int spandsize = 5;
            int itemHeight = DeviceUtil.dpToPx(activity, 90);
            // Rows are the ceiling of size / 5: 7 entries gives 7 % 5 = 2 > 0, so 7 / 5 + 1 = 2
            // rows; 10 entries gives exactly 2 rows; 0 entries gives height 0.
            int rectHeight = 0;
            if(groupInfo.getMembers().size() % spandsize > 0) {
                rectHeight = groupInfo.getMembers().size() / spandsize + 1;
            } else {
                rectHeight = groupInfo.getMembers().size() / spandsize;
            }
            rectHeight *= itemHeight;
            // The grid height is set to rows × the pixel value of 90 dp, and then
            // notifyDataSetChanged redraws it with the new list.
            recyclerView.getLayoutParams().height = rectHeight;
            memberAdapter.notifyDataSetChanged();
        }
    }

}
