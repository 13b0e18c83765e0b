/*
 * Shows one photo work with its comments, and lets a logged-in user praise it, share it, or post a
 * comment or a reply. Three Volley POSTs start here: detail, comment and praise. Each has a
 * request subclass that reads this fragment's package-visible fields when Volley builds the
 * parameters, and listeners that write the results back into the same fields and views. photoWorks
 * must be set, through setPhotoWorks or restored state, before any request is sent, because all
 * three read getStatus() from it. replyUser is shared: setReplyUser sets it, CommentSubmitRequest
 * sends it, and the cancel button and both comment listeners clear it.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksDetailAdapter2;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommentModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

public class PhotoWorksDetailFragment extends BaseFragment implements View.OnClickListener {
    PullRefreshLoadRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    PhotoWorksDetailAdapter2 adapter;
    /**
     * On page 1 the detail listener replaces this with the work from the server payload. It
     * becomes null if that payload holds no work.
     */
    PhotoWorksModel photoWorks;
    /**
     * Set only while loading page 1, and passed back to the adapter on every later page and on
     * every new local comment.
     */
    List<ActivitysModel> activities;
    private TextView titleView;
    TextView shareCountView;
    TextView commentCountView;
    TextView praiseCountView;
    private TextView commentTitleView;
    RelativeLayout commentInputContainer;
    EditText commentInput;
    /**
     * This list is given to the adapter at construction. The adapter later receives comment pages
     * through refreshData.
     */
    private LinkedList<CommentModel> comments = new LinkedList<>();
    /**
     * page is a 1-based page number for comments. The detail listener fills the header counters
     * only when it is 1, and raises it after a page whose isEnabled() is true.
     */
    int page = 1;
    /**
     * null means the next comment is not a reply. A non-null value is sent as the reply user's
     * number.
     */
    UserModel replyUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_works_detail, container, false);
        bindViews(view);
        bindClickListeners(view);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // photoWorks is restored only when a saved bundle exists. The "photoWorksModel" key must
        // match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            photoWorks = savedInstanceState.getParcelable("photoWorksModel");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("photoWorksModel", photoWorks);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        shareCountView = (TextView) view.findViewById(R.id.common_share_show);
        commentCountView = (TextView) view.findViewById(R.id.common_comment_show);
        praiseCountView = (TextView) view.findViewById(R.id.common_praise_show);
        commentTitleView = (TextView) view.findViewById(R.id.comment_title_show);
        commentInputContainer = (RelativeLayout) view.findViewById(R.id.comment_input_container);
        commentInput = (EditText) view.findViewById(R.id.comment_show);
        // The max_140 string resource is parsed as an int to limit the comment length. If the
        // resource is not a decimal integer, Integer.parseInt throws while the views are bound.
        TextLengthUtil.setLengthFilter(activity, commentInput, Integer.parseInt(getResources()
                .getString(R.string.max_140)), getString(R.string.max_140_text));

        setViewText(titleView, getString(R.string.detail));
        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty comment list and null work and activities. The detail
        // listener fills these once the first page arrives.
        adapter = new PhotoWorksDetailAdapter2(activity, this, comments, null, null);
        String shareCount = shareCountView.getText().toString();
        recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.praise_container).setOnClickListener(this);
        view.findViewById(R.id.share_container).setOnClickListener(this);
        view.findViewById(R.id.comment_container).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        requestDetail();
    }

    public void setPhotoWorks(PhotoWorksModel photoWorks) {
        this.photoWorks = photoWorks;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setReplyUser(UserModel replyUser) {
        this.replyUser = replyUser;
    }

    public void toggleCommentInput() {
        // The keyboard is raised only when the box opens. Closing the box through this method
        // leaves replyUser unchanged, unlike the cancel button.
        if (commentInputContainer.getVisibility() == View.GONE) {
            commentInputContainer.setVisibility(View.VISIBLE);
            DeviceUtil.toggleKeyboard(activity, commentInput, true);
        } else {
            commentInputContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel hides the box and the keyboard and drops the reply target, so the next
                // comment is a top-level one.
                commentInputContainer.setVisibility(View.GONE);
                DeviceUtil.hideKeyboard(activity);
                replyUser = null;
                break;
            case R.id.submit:
                submitComment();
                break;
            case R.id.share_container:
                // Sharing goes ahead only when checkLoginRequired() returns true and photoWorks
                // has been loaded.
                if (activity.checkLoginRequired() && photoWorks != null) {
                    activity.showPhotoPublishFragment(1, "1", photoWorks, null, null);
                }
                break;
            case R.id.comment_container:
                if (activity.checkLoginRequired()) {
                    toggleCommentInput();
                }
                break;
            case R.id.praise_container:
                if (activity.checkLoginRequired()) {
                    praise();
                }
                break;
        }
    }

    public void requestDetail() {
        StringRequest params = new PhotoWorksDetailRequest(this, Request.Method.POST,
                "http://api.travelapp.example/app/photoWorks!detailPhotoWork.action",
                new PhotoWorksDetailLoadListener(this),
                new PhotoWorksDetailErrorListener(this));
        // Timeout is 30000 ms with one retry and a backoff multiplier of 1.0. Volley adds timeout
        // times multiplier on each retry, so the retry waits 30000 + 30000 = 60000 ms.
        params.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(params);
    }

    public void submitComment() {
        final String content = commentInput.getText().toString();
        // When StringUtils.isEmpty reports the text empty, only a toast is shown and no request is
        // queued.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, getString(R.string.comment_content_null));
        } else {
            showProgress(getString(R.string.submitting));
            // The same content string goes to both the request body and the success listener, so
            // the local comment matches what was sent.
            StringRequest params = new CommentSubmitRequest(this, Request.Method.POST,
                    "http://api.travelapp.example/app/photoWorks!commentPhotoWork.action",
                    new CommentSubmitListener(this, content),
                    new CommentSubmitErrorListener(this),
                    content);
            params.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
            BaseApplication.getInstance().getRequestQueue().add(params);
        }
    }

    public void praise() {
        // Praise shows no progress indicator and uses Volley's default retry policy.
        PraiseRequest params = new PraiseRequest(this, Request.Method.POST,
                "http://api.travelapp.example/app/photoWorks!praisePhotoWork.action", new PraiseSuccessListener(this),
                new PraiseErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(params);
    }
}
