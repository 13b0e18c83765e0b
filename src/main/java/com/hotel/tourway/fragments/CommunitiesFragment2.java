/*
 * Shows one community's details and member grid, and sends the load, remove, delete and quit
 * requests for it through the app's Volley request queue. The caller sets the community with
 * setCommunity. loadData then posts a load, and its LoadResponseListener stores the returned model
 * and member list back on this fragment and calls showCommunity to fill the views. The companion
 * request classes read the community field when Volley asks for their params. The companion
 * listeners read and write the members, memberAdapter and progress state directly. Each action
 * first shows a progress view, which the matching response or error listener later replaces or
 * hides.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.MemberAdapter2;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class CommunitiesFragment2 extends BaseFragment implements View.OnClickListener{
    /**
     * Read by onClick, and by each companion request class for the name it sends as a parameter.
     * LoadResponseListener replaces it with the loaded model.
     */
    CommunitiesModel community;


    private RecyclerView memberRecyclerView;
    private TextView nameView;
    private TextView contentView;
    private LinearLayout nameButton;
    private LinearLayout contentButton;
    private ImageView nameNextStepIcon;
    private ImageView presentNextStepIcon;
    private Button exitButton;
    private TextView rightsView;
    private LinearLayout promptView;
    /**
     * Null until a load succeeds, then the loaded model's member list. memberAdapter shares it,
     * and RemoveResponseListener shrinks it in place.
     */
    List<UserModel> members;
    MemberAdapter2 memberAdapter;
    /**
     * True when at least one loaded member is not blocked. showCommunity recomputes it, and
     * onClick reads it to choose between the owner screen and the delete dialog.
     */
    private boolean hasPendingMember=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.communities_setup, container, false);
        // initViews has to run before initListeners, because initListeners attaches listeners and
        // the adapter to the view fields that initViews sets.
        initViews(v);
        initListeners(v);
        return v;
    }

    private void initListeners(View parent) {
        View v = parent.findViewById(R.id.back);
        v.setOnClickListener(clickListener);
        rightsView.setOnClickListener(this);
        // On first creation members is still null here. showCommunity later hands the loaded list
        // to the adapter through updateData.
        memberAdapter = new MemberAdapter2(activity, this, members);
        memberRecyclerView.setAdapter(memberAdapter);
        exitButton.setOnClickListener(this);
    }

    private void initViews(View parent) {
        TextView title = (TextView) parent.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.communities_info));

        memberRecyclerView = (RecyclerView) parent.findViewById(R.id.member_recyclerview);
        // Five columns, matching the row count that showCommunity uses to size this view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        memberRecyclerView.setLayoutManager(gridLayoutManager);
        nameView = (TextView) parent.findViewById(R.id.communities_name);
        contentView = (TextView) parent.findViewById(R.id.communities_content);
        nameButton = (LinearLayout) parent.findViewById(R.id.communities_name_btn);
        contentButton = (LinearLayout) parent.findViewById(R.id.communities_content_btn);
        nameNextStepIcon = (ImageView) parent.findViewById(R.id.communities_name_next_step_show);
        presentNextStepIcon = (ImageView) parent.findViewById(R.id.communities_present_next_step_show);
        rightsView = (TextView) parent.findViewById(R.id.communities_droit);
        exitButton = (Button) parent.findViewById(R.id.exit);
        promptView = (LinearLayout) parent.findViewById(R.id.prompt_show);

    }

    @Override
    protected void loadData() {
        loadMembers();
    }

    /**
     * Must be called before loadData, because every request reads this field in getParams and
     * sends no params while it is null.
     */
    public void setCommunity(CommunitiesModel community) {
        this.community = community;
    }

    /**
     * Fills the name and description views only with non-empty values, so earlier text stays when
     * a field is blank. It then sizes and refreshes the member grid and sets up the owner or
     * member controls. A null model still refreshes the adapter and collapses the grid to zero
     * height.
     */
    public void showCommunity(CommunitiesModel model) {
        if (model != null) {
            if (!StringUtils.isEmpty(model.getUpdateTime())) {
                nameView.setText(model.getUpdateTime());
            }
            if (!StringUtils.isEmpty(model.getDescription())) {
                contentView.setText(model.getDescription());
            }
        }


        memberAdapter.updateData(members);
        // Five columns per row, each row 90dp high
        int unitHeight = DeviceUtil.dpToPx(activity, 90.0F);
        // Rows are the full rows plus one for a partial row. For example, 12 members give 12 / 5 =
        // 2 full rows plus 1 for the remainder of 2, so 3 rows of 90dp; 10 members give exactly 2
        // rows.
        int divideMofN = model == null ? 0 : model.getMembers().size() / 5;
        int divideMofN1 = model != null && model.getMembers().size() % 5 > 0 ? 1 : 0;
        int recyclerHeight = (divideMofN + divideMofN1) * unitHeight;
        // The height is written into the view's existing layout params object rather than a new
        // one.
        memberRecyclerView.getLayoutParams().height = recyclerHeight;
        memberAdapter.notifyDataSetChanged();
        if (model != null) {
            // For visible communities, the name and description rows become clickable with their
            // arrows shown, the exit button hides, and the rights view offers transfer or
            // dissolve.
            if (model.isVisible()) {//我创建的
                // With no loaded members, the rights view keeps whatever text it had before.
                if (members != null) {
                    hasPendingMember = false;
                    // Stops at the first member that is not blocked. An empty list leaves the flag
                    // false, so the dissolve text shows.
                    for (int i = 0; i < members.size(); i++) {
                        if (!members.get(i).isBlocked()) {
                            hasPendingMember = true;
                            break;
                        }
                    }
                    if (hasPendingMember) {
                        rightsView.setText(getResources().getString(R.string.communities_transfer));
                    } else {
                        rightsView.setText(getResources().getString(R.string.communities_dissolution));
                    }
                }
                nameNextStepIcon.setVisibility(View.VISIBLE);
                presentNextStepIcon.setVisibility(View.VISIBLE);
                promptView.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.GONE);
                nameButton.setOnClickListener(this);
                contentButton.setOnClickListener(this);
                rightsView.setVisibility(View.VISIBLE);
            } else {//未创建
                // Otherwise the user can only exit or report: the edit arrows and prompt hide, and
                // the row click listeners are removed so the rows stop reacting.
                exitButton.setVisibility(View.VISIBLE);
                presentNextStepIcon.setVisibility(View.GONE);
                promptView.setVisibility(View.GONE);
                nameNextStepIcon.setVisibility(View.GONE);
                rightsView.setVisibility(View.VISIBLE);
                rightsView.setText(getResources().getString(R.string.communities_report));
                nameButton.setOnClickListener(null);
                contentButton.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                // The confirm action sits on the dialog's negative button. Pressing it runs
                // ExitConfirmListener, which dismisses the dialog and calls quitCommunity.
                new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity)
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.communities_exit_sure)
                        .setNegativeButton(R.string.submit, new ExitConfirmListener(this)).show();

                break;
            case R.id.communities_name_btn:
                // Rows only get this listener in the visible branch of showCommunity, and this
                // check repeats that condition.
                if(community.isVisible()){
                    activity.showEditCommunityNameFragment(community);
                }
                break;
            case R.id.communities_content_btn:
                if(community.isVisible()){
                    activity.showEditDescriptionFragment(community);
                }
                break;
            case R.id.communities_droit:
                // Clicks that arrive before a community is set or loaded return here with no
                // action.
                if (community == null) {
                    return;
                }
                if (community.isVisible()) {
                    // If a non-blocked member exists, the owner screen opens. Otherwise the delete
                    // dialog runs DeleteConfirmListener and then deleteCommunity.
                    if (hasPendingMember) {
                        activity.showCommunityOwnerFragment(community);
                    }else{
                        new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity)
                                .setTitle(R.string.title_tip)
                                .setMessage(R.string.communities_delete_sure)
                                .setNegativeButton(R.string.submit, new DeleteConfirmListener(this)).show();
                    }
                } else {
                    // For communities that are not visible, the same view opens the report screen,
                    // with this fragment passed in.
                    activity.showCommentsReportFragment(this);
                }
                break;
        }
    }

    /**
     * Returns the community's name, or an empty string before a community is set.
     */
    public String getCommunityId() {
        return community == null ? "" : community.getName();
    }

    public void loadMembers() {
        // The progress view stays up until LoadResponseListener or LoadErrorListener hides it.
        showProgress(getResources().getString(R.string.loading));
        StringRequest request = new LoadRequest(this, Request.Method.POST, "https://api.service.example/app/community!communityUsers.action", new LoadResponseListener(this), new LoadErrorListener(this));
        // The Volley retry policy uses a 30 000 ms timeout, one retry and a backoff multiplier of
        // 1, so the retry also waits up to 30 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * position is the member's index. On success, RemoveResponseListener removes that index from
     * members, so it must match the list as shown.
     */
    public void removeMember(String memberId, int position) {
        showProgress(getResources().getString(R.string.submitting));
        RemoveRequest removeRequest = new RemoveRequest(this, Request.Method.POST, "https://api.service.example/app/community!remove.action", new RemoveResponseListener(this, position), new RemoveErrorListener(this), memberId);
        BaseApplication.getInstance().getRequestQueue().add(removeRequest);
    }

    /**
     * Called by DeleteConfirmListener after the user confirms. When the server accepts,
     * DeleteSuccessCallback2 closes this screen.
     */
    final void deleteCommunity() {
        showProgress(getResources().getString(R.string.submitting));
        DeleteRequest deleteRequest = new DeleteRequest(this, Request.Method.POST, "https://api.service.example/app/community!delete.action", new DeleteResponseListener(this), new DeleteErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(deleteRequest);
    }

    /**
     * Called by ExitConfirmListener. On success, QuitSuccessCallback refreshes the other screens
     * and then pops this one.
     */
    final void quitCommunity(){
        showProgress(getResources().getString(R.string.submitting));
        QuitRequest deleteRequest = new QuitRequest(this, Request.Method.POST, "https://api.service.example/app/community!quitCommunity.action", new QuitResponseListener(this), new QuitErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(deleteRequest);

    }
}
