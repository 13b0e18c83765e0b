/*
 * Search screen that fetches quick-pick data on load (photo types, activities, users), shows it as
 * tag rows, and on submit posts the typed keyword and fills four result lists. setSearchType must
 * be called before the view is created, because findViews uses it to pick which layout each of the
 * first three result and quick-pick stubs inflates. Both requests go through the application's
 * Volley queue. PreReleaseResponseListener feeds showPreReleaseData and HomeResponseListener2
 * feeds showHomeData, while the tag, editor and button listeners reach back into actionButton,
 * noResultText, activity and submitSearch.
 */
package com.hotel.tourway.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tagview.Tag;
import com.hotel.tagview.TagView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.ActivitysAdapter2;
import com.hotel.tourway.adapter.CommunitiesAdapter2;
import com.hotel.tourway.adapter.MasterUserAdapter2;
import com.hotel.tourway.adapter.PhotoWorksAdapter2;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.HomeModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.PhotoWorksTypeModel;
import com.hotel.tourway.models.PreReleaseDataModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Backing lists handed to the adapters in findViews; showHomeData replaces these references
     * with the response's lists, which may be null.
     */
    private List<PhotoWorksModel> photoWorks = new ArrayList<>();
    private List<CommunitiesModel> communities = new ArrayList<>();
    private List<UserModel> users = new ArrayList<>();
    private List<ActivitysModel> activities = new ArrayList<>();

    /**
     * Chooses section order: 1, 2 and 3 each map the first three stubs to a different layout
     * order, and in all three the fourth result stub holds activities. Read in findViews, so it
     * must be set first.
     */
    private int searchType;
    private View imageContainer, activityContainer, masterUserContainer, resultContainer;
    private TagView imageTagView, masterUserTagView, activityTagView;
    /**
     * Package-private so SearchEditorActionListener2 can read its label, which decides whether a
     * tap searches or cancels.
     */
    TextView actionButton;

    private EditText searchInput;
    /**
     * Package-private so the response and error listeners can show it.
     */
    TextView noResultText;

    /**
     * Each stub is inflated once in findViews; afterwards setVisibility on the stub shows or hides
     * the inflated layout, which is how showHomeData toggles sections.
     */
    private ViewStub resultStub1, resultStub2, resultStub3, resultStub4;
    private ViewStub quickStub1, quickStub2, quickStub3;

    private RecyclerView photoWorksRecyclerView;
    private PhotoWorksAdapter2 photoWorksAdapter;
    private RecyclerView communitiesRecyclerView;
    private CommunitiesAdapter2 communitiesAdapter;
    private RecyclerView masterUserRecyclerView;
    private MasterUserAdapter2 masterUserAdapter;
    private RecyclerView activityRecyclerView;
    private ActivitysAdapter2 activityAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search, container, false);

        findViews(view);

        setListeners(view);

        return view;
    }

    private void findViews(View view) {

        resultStub1 = (ViewStub) view.findViewById(R.id.result_view_1);
        resultStub2 = (ViewStub) view.findViewById(R.id.result_view_2);
        resultStub3 = (ViewStub) view.findViewById(R.id.result_view_3);
        resultStub4 = (ViewStub) view.findViewById(R.id.result_view_4);

        quickStub1 = (ViewStub) view.findViewById(R.id.quick_stub1);
        quickStub2 = (ViewStub) view.findViewById(R.id.quick_stub2);
        quickStub3 = (ViewStub) view.findViewById(R.id.quick_stub3);

        // Type 1 order is photo works, communities, users; type 2 is users, photo works,
        // communities; type 3 is communities, users, photo works. The quick stubs follow the same
        // order, with the activity quick search in the communities slot. Any other value sets no
        // layout here.
        if (searchType == 1) {

            resultStub1.setLayoutResource(R.layout.photo_works_module_search);
            quickStub1.setLayoutResource(R.layout.photowork_quick_search);

            resultStub2.setLayoutResource(R.layout.communities_module_search);
            quickStub2.setLayoutResource(R.layout.activitys_quick_search);

            resultStub3.setLayoutResource(R.layout.masteruser_module_search);
            quickStub3.setLayoutResource(R.layout.master_quick_search);

            resultStub4.setLayoutResource(R.layout.activity_module_search);

        } else if (searchType == 2) {

            resultStub1.setLayoutResource(R.layout.masteruser_module_search);
            quickStub1.setLayoutResource(R.layout.master_quick_search);

            resultStub2.setLayoutResource(R.layout.photo_works_module_search);
            quickStub2.setLayoutResource(R.layout.photowork_quick_search);

            resultStub3.setLayoutResource(R.layout.communities_module_search);
            quickStub3.setLayoutResource(R.layout.activitys_quick_search);

            resultStub4.setLayoutResource(R.layout.activity_module_search);

        } else if (searchType == 3) {

            resultStub1.setLayoutResource(R.layout.communities_module_search);
            quickStub1.setLayoutResource(R.layout.activitys_quick_search);

            resultStub2.setLayoutResource(R.layout.masteruser_module_search);
            quickStub2.setLayoutResource(R.layout.master_quick_search);

            resultStub3.setLayoutResource(R.layout.photo_works_module_search);
            quickStub3.setLayoutResource(R.layout.photowork_quick_search);

            resultStub4.setLayoutResource(R.layout.activity_module_search);

        }

        // A ViewStub can be inflated only once, since inflating removes it from its parent, so
        // findViews must run only once per created view.
        resultStub1.inflate();
        resultStub2.inflate();
        resultStub3.inflate();
        resultStub4.inflate();

        quickStub1.inflate();
        quickStub2.inflate();
        quickStub3.inflate();

        imageContainer = view.findViewById(R.id.image_container);
        activityContainer = view.findViewById(R.id.activity_container);
        masterUserContainer = view.findViewById(R.id.masteruser_container);
        resultContainer = view.findViewById(R.id.search_result_container);
        imageTagView = (TagView) view.findViewById(R.id.type_iamge_tagview);
        masterUserTagView = (TagView) view.findViewById(R.id.type_masteruser_tagview);
        activityTagView = (TagView) view.findViewById(R.id.type_activity_tagview);
        actionButton = (TextView) view.findViewById(R.id.action_btn);
        searchInput = (EditText) view.findViewById(R.id.search);
        // Rejects emoji, giving the filter the no_emoji message; setFilters replaces any filters
        // declared in the layout.
        searchInput.setFilters(new InputFilter[]{new EmojiInputFilter(activity, getString(R.string.no_emoji))});

        noResultText = (TextView) view.findViewById(R.id.no_result_show);

        photoWorksRecyclerView = (RecyclerView) view.findViewById(R.id.photo_works_recyclerview);
        // Two columns, which the row count behind the photo height in showHomeData assumes.
        photoWorksRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        photoWorksAdapter = new PhotoWorksAdapter2(activity, photoWorks);
        photoWorksRecyclerView.setAdapter(photoWorksAdapter);

        communitiesRecyclerView = (RecyclerView) view.findViewById(R.id.communities_recyclerview);
        communitiesRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        communitiesAdapter = new CommunitiesAdapter2(activity, communities);
        communitiesRecyclerView.setAdapter(communitiesAdapter);

        masterUserRecyclerView = (RecyclerView) view.findViewById(R.id.masteruser_recyclerview);
        masterUserRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        masterUserAdapter = new MasterUserAdapter2(activity, this, users);
        masterUserRecyclerView.setAdapter(masterUserAdapter);

        activityRecyclerView = (RecyclerView) view.findViewById(R.id.activity_recyclerview);
        activityRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activityAdapter = new ActivitysAdapter2(activity, activities);
        activityRecyclerView.setAdapter(activityAdapter);


    }

    private void setListeners(View view) {

        // Needs findViews to have run, since every target view is one of its fields. Each tag row
        // opens a different screen for the tapped tag.
        imageTagView.setOnTagClickListener(new ImageTagClickListener(this));
        masterUserTagView.setOnTagClickListener(new MasterUserTagClickListener(this));
        activityTagView.setOnTagClickListener(new ActivityTagClickListener(this));
        actionButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
        // The editor listener submits on the keyboard search key only while the button shows the
        // search label, matching the button's own rule.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
    }

    @Override
    protected void loadData() {

        // Hides the no-result text before fetching the quick-pick data; this fetch shows no
        // progress indicator.
        noResultText.setVisibility(View.GONE);
        loadSearchData();
    }


    /**
     * Must be called before onCreateView. A later call changes no inflated layout, but it still
     * changes which stubs showHomeData toggles.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.action_btn:

                // The button's current label decides the action. The search label submits. The
                // cancel label hides the keyboard, then pops the back stack. Any
                // other label does nothing.
                if (!StringUtils.isEmpty(actionButton.getText().toString()) && actionButton.getText().toString().equals(getResources().getString(R.string.search))) {
                    submitSearch();
                } else if (!StringUtils.isEmpty(actionButton.getText().toString()) && actionButton.getText().toString().equals(getResources().getString(R.string.cancel))) {
                    DeviceUtil.hideKeyboard(activity);
                    getFragmentManager().popBackStackImmediate();
                }
                break;

        }

    }

    public void loadSearchData(){
        // Success reaches showPreReleaseData through PreReleaseResponseListener; failure is only
        // printed by LogErrorListener.
        StringRequest request = new SearchDataRequest(this, Request.Method.POST, "http://api.travel.example/app/home!loadSearchData.action", new PreReleaseResponseListener(this), new LogErrorListener(this));
        // 30 second initial timeout with one retry; with a backoff multiplier of 1.0, Volley grows
        // the timeout by 30 seconds to 60 seconds for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    void showPreReleaseData(PreReleaseDataModel data) {
        noResultText.setVisibility(View.GONE);
        // A null model leaves the tag sections as they were.
        if (data == null) {
            return;
        }

        //photo work types
        ArrayList<PhotoWorksTypeModel> types = data.getPhotoWorksTypes();
        // Each of the three sections is shown only when its list is non-empty and hidden
        // otherwise. Tags are added to whatever the tag view already holds, then refreshUI redraws
        // it once.
        if (types != null && types.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            imageTagView.setVisibility(View.VISIBLE);
            for (PhotoWorksTypeModel type : types) {
                // The tag id is the type id, which ImageTagClickListener passes on as a string;
                // all three sections share the grey text and 15 dp corner radius.
                Tag tag = new Tag(type.getTypeId(), type.getTypeName(), Color.parseColor("#999999"), R.drawable.gray_tag_default);
                tag.deletable = false;
                tag.radius = DeviceUtil.dpToPx(activity, 15.0f);
                imageTagView.add(tag);
                // Photo type tags get 20 of text padding on each side and user tags 15, while
                // activity tags keep the tag view's own padding.
                imageTagView.setTextPaddingLeft(20.0f);
                imageTagView.setTextPaddingRight(20.0f);
            }
            imageTagView.refreshUI();
        } else {
            imageContainer.setVisibility(View.GONE);
            imageTagView.setVisibility(View.GONE);
        }

        //activities
        ArrayList<ActivitysModel> topActivities = data.getActivities();
        if (topActivities != null && topActivities.size() > 0) {
            activityContainer.setVisibility(View.VISIBLE);
            activityTagView.setVisibility(View.VISIBLE);
            // The tag id comes from the activity's status, and ActivityTagClickListener passes it
            // to the detail screen. The text is the location: a 20-character location becomes its
            // first 14 characters plus "...", 17 in all, while 14 or fewer stay whole.
            for (ActivitysModel item : topActivities) {
                // titles longer than 14 characters are shortened
                Tag tag = new Tag(item.getStatus(),
                        item.getLocation().length() > 14 ? item.getLocation().substring(0, 14) + "..." : item.getLocation(),
                        Color.parseColor("#999999"), R.drawable.gray_tag_default);
                tag.deletable = false;
                tag.radius = DeviceUtil.dpToPx(activity, 15.0f);
                activityTagView.add(tag);
            }
            activityTagView.refreshUI();
        } else {
            activityContainer.setVisibility(View.GONE);
            activityTagView.setVisibility(View.GONE);
        }

        //users
        ArrayList<UserModel> topUsers = data.getUsers();
        if (topUsers != null && topUsers.size() > 0) {
            // The user section's visibility is set inside the loop, so it turns visible with the
            // first user; the tag id is the user number that MasterUserTagClickListener opens.
            for (UserModel user : topUsers) {
                masterUserContainer.setVisibility(View.VISIBLE);
                masterUserTagView.setVisibility(View.VISIBLE);
                Tag tag = new Tag(user.getUserNo(), user.getNickName(), Color.parseColor("#999999"), R.drawable.gray_tag_default);
                tag.deletable = false;
                tag.radius = DeviceUtil.dpToPx(activity, 15.0f);
                masterUserTagView.add(tag);
                masterUserTagView.setTextPaddingLeft(15.0f);
                masterUserTagView.setTextPaddingRight(15.0f);
            }
            masterUserTagView.refreshUI();
        } else {
            masterUserContainer.setVisibility(View.GONE);
            masterUserTagView.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the button and the keyboard search action. A keyword that StringUtils.isEmpty
     * rejects sends nothing and shows no progress. Otherwise HomeResponseListener2 or
     * SearchErrorListener hides the progress shown here. This request keeps Volley's default retry
     * policy.
     */
    final void submitSearch() {
        String keyword = searchInput.getText().toString();
        if (!StringUtils.isEmpty(keyword)) {
            showProgress(getString(R.string.loading));
            // The keyword is copied into the request now, so later typing does not alter it.
            KeywordSearchRequest keywordRequest = new KeywordSearchRequest(this, Request.Method.POST, "http://api.travel.example/app/home!search.action", new HomeResponseListener2(this), new SearchErrorListener(this), keyword);
            BaseApplication.getInstance().getRequestQueue().add(keywordRequest);
        }

    }

    void showHomeData(HomeModel data) {

        noResultText.setVisibility(View.GONE);
        DeviceUtil.toggleKeyboard(activity, searchInput, false);
        // These locals shadow the fields of the same names, which is why the fields are written
        // through this below.
        List<UserModel> users;
        List<PhotoWorksModel> photos;
        List<ActivitysModel> activities;
        List<CommunitiesModel> communities;

        // With a null model only the two steps above run.
        if (data != null) {

            users = data.getUsers();
            photos = data.getPhotoWorks();
            activities = data.getActivities();
            communities = data.getCommunities();

            // The result container shows if any of the four lists has an item; with all four null
            // or empty, the no-result text appears instead. Each section below is still toggled on
            // its own.
            if ((users != null && users.size() > 0) || (photos != null && photos.size() > 0) || (activities != null && activities.size() > 0) || (communities != null && communities.size() > 0)) {
                resultContainer.setVisibility(View.VISIBLE);

            } else {
                resultContainer.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }

            //photoworks
            this.photoWorks = data.getPhotoWorks();
            if (photoWorks != null && photoWorks.size() > 0) {

                if (searchType == 1) {
                    resultStub1.setVisibility(View.VISIBLE);
                } else if (searchType == 2) {
                    resultStub2.setVisibility(View.VISIBLE);
                } else {
                    resultStub3.setVisibility(View.VISIBLE);
                }
                photoWorksAdapter.setPhotos(photoWorks);
                // The grid has two columns, so rows are size / 2 rounded up: 5 photos give 2 + 1 =
                // 3 rows and a height of 3 × 204 dp in pixels.
                int height = DeviceUtil.dpToPx(activity, 204.0f) * (photoWorks.size() / 2 + photoWorks.size() % 2);
                ViewGroup.LayoutParams params = photoWorksRecyclerView.getLayoutParams();

                params.height = height;
                photoWorksAdapter.notifyDataSetChanged();
            } else {
                if (searchType == 1) {
                    resultStub1.setVisibility(View.GONE);
                } else if (searchType == 2) {
                    resultStub2.setVisibility(View.GONE);
                } else {
                    resultStub3.setVisibility(View.GONE);

                }
            }

            // Users sit in stub 3 for type 1, stub 1 for type 2 and stub 2 otherwise; each row is
            // 68 dp, so 4 users give 272 dp.
            this.users = data.getUsers();
            if (this.users != null && this.users.size() > 0) {

                if (searchType == 1) {
                    resultStub3.setVisibility(View.VISIBLE);
                } else if (searchType == 2) {

                    resultStub1.setVisibility(View.VISIBLE);
                } else {

                    resultStub2.setVisibility(View.VISIBLE);
                }
                masterUserAdapter.updateData(this.users);
                int height = DeviceUtil.dpToPx(activity, 68.0f) * this.users.size();
                ViewGroup.LayoutParams params = masterUserRecyclerView.getLayoutParams();

                params.height = height;
                masterUserAdapter.notifyDataSetChanged();
            } else {

                if (searchType == 1) {
                    resultStub3.setVisibility(View.GONE);
                } else if (searchType == 2) {

                    resultStub1.setVisibility(View.GONE);
                } else {
                    resultStub2.setVisibility(View.GONE);
                }
            }

            // Activities use stub 4 on all three branches.
            this.activities = data.getActivities();
            if (this.activities != null && this.activities.size() > 0) {

                if (searchType == 1) {
                    resultStub4.setVisibility(View.VISIBLE);
                } else if (searchType == 2) {

                    resultStub4.setVisibility(View.VISIBLE);
                } else {
                    resultStub4.setVisibility(View.VISIBLE);
                }

                activityAdapter.setItems(this.activities);
                // Each card is 180 dp and 10 dp comes off the total, so 3 activities give 3 × 180
                // − 10 = 530 dp, each term converted to pixels separately.
                int height = DeviceUtil.dpToPx(activity, 180.0f) * this.activities.size() - DeviceUtil.dpToPx(activity, 10.0f);
                ViewGroup.LayoutParams params = activityRecyclerView.getLayoutParams();

                params.height = height;
                activityAdapter.notifyDataSetChanged();
            } else {

                if (searchType == 1) {
                    resultStub4.setVisibility(View.GONE);
                } else if (searchType == 2) {

                    resultStub4.setVisibility(View.GONE);
                } else {
                    resultStub4.setVisibility(View.GONE);
                }
            }

            // Communities sit in stub 2 for type 1, stub 3 for type 2 and stub 1 otherwise, sized
            // like activities at 180 dp per item minus 10 dp.
            this.communities = data.getCommunities();
            if (this.communities != null && this.communities.size() > 0) {

                if (searchType == 1) {
                    resultStub2.setVisibility(View.VISIBLE);
                } else if (searchType == 2) {
                    resultStub3.setVisibility(View.VISIBLE);
                } else {
                    resultStub1.setVisibility(View.VISIBLE);
                }
                communitiesAdapter.setItems(this.communities);
                int height = DeviceUtil.dpToPx(activity, 180.0f) * this.communities.size() - DeviceUtil.dpToPx(activity, 10.0f);
                ViewGroup.LayoutParams params = communitiesRecyclerView.getLayoutParams();

                params.height = height;
                communitiesAdapter.notifyDataSetChanged();
            } else {

                if (searchType == 1) {
                    resultStub2.setVisibility(View.GONE);
                } else if (searchType == 2) {
                    resultStub3.setVisibility(View.GONE);
                } else {
                    resultStub1.setVisibility(View.GONE);

                }
            }
        }
    }

}
