/*
 * Builds a photo gallery from a chosen template, a typed name, a set of photo works and three
 * on/off display options, then asks the server for a preview. loadData fetches the template list,
 * and TemplateListListener passes the first entry to showGallery, which stores it in galleryModel
 * once its thumbnail is shown. The preview button checks the template, the name and the works in
 * that order, then submitPreview checks the name length and posts a PreviewRequest. That request
 * reads the name, template title, joined work values and toggle flags from this fragment's fields
 * at the moment Volley builds the body. Network callbacks live in separate listener classes that
 * hold this fragment as owner.
 */
package com.hotel.tourway.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksAdapter6;
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.InterceptTouchScrollview;

import java.util.List;

/**
 * Also serves as the click listener for its own views; only the back button uses the inherited
 * clickListener instead.
 */
public class CreateGalleryFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout modelGalleryLayout;
    private SimpleDraweeView modelImageView;
    /**
     * Package-private so PreviewRequest and GalleryNameFocusListener can read it; its text is the
     * gallery name sent with the preview.
     */
    EditText galleryNameInput;
    private RecyclerView photoWorksRecycler;

    private PhotoWorksAdapter6 photoWorksAdapter;

    /**
     * List handed in through setPhotoWorks; only the value present when initViews runs reaches the
     * adapter.
     */
    private List<PhotoWorksModel> photoWorks;
    /**
     * Set by showPhotoWorks; hasPhotoWorks only checks it for null, so an empty list still passes.
     */
    private List<PhotoWorksModel> selectedPhotoWorks;

    /**
     * The visibility of each of these images is the on/off state of an option: takeTimeValue,
     * takeAddsValue and profileValue report VISIBLE as "1" and anything else as "0".
     */
    private ImageView takeTimeImage, takeAddsImage, profileImage;
    private LinearLayout takeTimeLayout, takeAddsLayout, profileLayout;

    /**
     * Package-private for GalleryNameFocusListener, which scrolls it when the name field gains
     * focus.
     */
    InterceptTouchScrollview scrollView;

    /**
     * Template chosen for the gallery; stays null until showGallery gets a non-empty thumbnail
     * URL, and preview is refused while it is null.
     */
    GalleryModel galleryModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_gallery, container, false);

        // initViews must run first, because bindListeners attaches listeners to the layouts and
        // input it looks up.
        initViews(view);
        bindListeners(view);

        return view;
    }

    /**
     * Starts the template request; its result arrives in TemplateListListener.
     */
    @Override protected void loadData() {
        requestTemplates();
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    /**
     * Does nothing before the view exists or when the thumbnail URL is empty, so galleryModel is
     * only set for a template whose image was shown; gallery must be non-null once the view
     * exists.
     */
    public void showGallery(GalleryModel gallery) {
        if (modelImageView != null) {
            String url = gallery.getThumbUrl();
            if (!StringUtils.isEmpty(url)) {
                // A fixed query suffix is appended to the thumbnail URL before loading.
                modelImageView.setImageURI(Uri.parse(url + "?imageView2/0/w/576/h/432"));
                galleryModel = gallery;
            }
        }
    }

    public void showPhotoWorks(List<PhotoWorksModel> photoWorks) {
        if (photoWorks != null) {
            // Two columns; one extra cell is counted for the grid's add item
            int height = DeviceUtil.dpToPx(activity, 134);
            // Rows = ceil((n + 1) / 2): for n = 3, 4 / 2 = 2 and 4 % 2 = 0, giving 2 rows; for n =
            // 2, 3 / 2 = 1 plus 3 % 2 = 1, also giving 2 rows.
            int line = (photoWorks.size() + 1) / 2;
            line = line + (photoWorks.size() + 1) % 2;
            // Each row is 134 dp and 10 dp of padding is added below, so two rows give 278 dp,
            // written straight into the existing layout params.
            int gridHeight = height * line;

            int padding = DeviceUtil.dpToPx(activity, 10);
            gridHeight += padding;
            photoWorksRecycler.getLayoutParams().height = gridHeight;

            photoWorksAdapter.setShowAddItem(false);
            photoWorksAdapter.setPhotoWorks(photoWorks);

            // The same list instance is kept as the selection used for the preview parameters.
            selectedPhotoWorks = photoWorks;

        }
    }

    private void initViews(View view) {
        modelGalleryLayout = (LinearLayout) view.findViewById(R.id.model_gallery);

        scrollView = (InterceptTouchScrollview) view.findViewById(R.id.scrollview);

        modelImageView = (SimpleDraweeView) view.findViewById(R.id.show_model_gallery);

        galleryNameInput = (EditText)view.findViewById(R.id.gallery_name);
        //限制emoji输入
        galleryNameInput.setFilters(new InputFilter[]{new EmojiInputFilter(activity,getResources().getString(R.string.no_emoji))});

        photoWorksRecycler = (RecyclerView) view.findViewById(R.id.photo_works_recyclerview);
        // Two columns, matching the row count in showPhotoWorks.
        photoWorksRecycler.setLayoutManager(new GridLayoutManager(activity, 2));

        takeTimeLayout = (LinearLayout)view.findViewById(R.id.show_take_time);
        takeAddsLayout = (LinearLayout)view.findViewById(R.id.show_take_adds);
        profileLayout = (LinearLayout)view.findViewById(R.id.show_profile);

        takeTimeImage = (ImageView) view.findViewById(R.id.show_take_time_img);
        takeAddsImage = (ImageView) view.findViewById(R.id.show_take_adds_img);
        profileImage = (ImageView) view.findViewById(R.id.show_profile_img);

        // photoWorks is null here unless setPhotoWorks ran before the view was created.
        photoWorksAdapter = new PhotoWorksAdapter6(activity, this, photoWorks);
        photoWorksRecycler.setAdapter(photoWorksAdapter);
        // Starting height of 144 dp until showPhotoWorks sizes the grid to its rows.
        int gridHeight = DeviceUtil.dpToPx(activity, 144);
        photoWorksRecycler.getLayoutParams().height = gridHeight;
        photoWorksAdapter.notifyDataSetChanged();
    }

    private void bindListeners(View view) {
        // Back uses the inherited clickListener; every other view below routes to onClick.
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.preview_gallery).setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.title);
        setViewText(title, getResources().getString(R.string.gallery_explain));

        modelGalleryLayout.setOnClickListener(this);
        takeTimeLayout.setOnClickListener(this);
        takeAddsLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);

        galleryNameInput.setOnClickListener(this);
        galleryNameInput.setOnFocusChangeListener(new GalleryNameFocusListener(this));
    }

    /**
     * Scrolls to the bottom of the form; called when the name field is tapped.
     */
    public void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_gallery:
                // Checks run in the order template, name, works, and only the first failing one is
                // reported.
                if (hasGalleryModel()) {
                    if (hasGalleryName()) {
                        if (hasPhotoWorks()){
                            submitPreview();
                        } else {
                            ToastUtils.showToast(activity, getResources().getString(R.string.select_photoworks));
                        }
                    } else {
                        ToastUtils.showToast(activity, getResources().getString(R.string.input_gallery_name));
                    }
                } else {
                    ToastUtils.showToast(activity, getResources().getString(R.string.select_model));
                }
                break;
            case R.id.model_gallery:
                activity.showGalleryTemplateFragment();
                break;
            case R.id.gallery_name:
                scrollToBottom();
                break;
            // Each option row toggles its image between VISIBLE and GONE; that visibility is the
            // option's value sent with the preview.
            case R.id.show_take_time:
                if (takeTimeImage.getVisibility() == View.GONE) {
                    takeTimeImage.setVisibility(View.VISIBLE);
                } else {
                    takeTimeImage.setVisibility(View.GONE);
                }
                break;
            case R.id.show_take_adds:
                if (takeAddsImage.getVisibility() == View.GONE) {
                    takeAddsImage.setVisibility(View.VISIBLE);
                } else {
                    takeAddsImage.setVisibility(View.GONE);
                }
                break;
            case R.id.show_profile:
                if (profileImage.getVisibility() == View.GONE) {
                    profileImage.setVisibility(View.VISIBLE);
                } else {
                    profileImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    private boolean hasGalleryModel() {
        return galleryModel != null;
    }

    private boolean hasGalleryName() {
        // Any non-empty text passes here; the 4 to 24 length rule is checked later in
        // submitPreview.
        return !StringUtils.isEmpty(galleryNameInput.getText().toString());
    }

    private boolean hasPhotoWorks() {
        return selectedPhotoWorks != null;
    }


    /**
     * Joins the getStatus() value of each selected work with commas and no trailing comma: values
     * 5, 7, 9 give "5,7,9", and an empty list gives an empty string. selectedPhotoWorks must be
     * non-null.
     */
    final String joinPhotoWorkIds() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedPhotoWorks.size(); i++) {
            String id = selectedPhotoWorks.get(i).getStatus() + "";
            buffer.append(id);
            if (i != selectedPhotoWorks.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    final String takeTimeValue() {
        return takeTimeImage.getVisibility() == View.VISIBLE ? "1" : "0";
    }

    final String takeAddsValue() {
        return takeAddsImage.getVisibility() == View.VISIBLE ? "1" : "0";
    }

    final String profileValue() {
        return profileImage.getVisibility() == View.VISIBLE ? "1" : "0";
    }

    private void requestTemplates() {
        // Progress stays up until TemplateListListener or TemplateListErrorListener hides it.
        showProgress(getResources().getString(R.string.loading));
        String url = "http://api.service.example/app/photoGallery!photoGalleryTemplatelist.action";
        StringRequest stringRequest = new TemplateListRequest(this, Request.Method.POST, url,
                new TemplateListListener(this), new TemplateListErrorListener(this));
        // 30 second timeout, one retry, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    public void submitPreview(){
        // Length is measured by StringUtils.getCharLength and both 4 and 24 are accepted; outside
        // that range only a toast is shown and nothing is sent.
        if(StringUtils.getCharLength(galleryNameInput.getText().toString())>=4 && StringUtils.getCharLength(galleryNameInput.getText().toString())<=24){
            showProgress(getResources().getString(R.string.loading));
            String url = "http://api.service.example/app/photoGallery!previewPhotoGallery.action";
            StringRequest stringRequest = new PreviewRequest(this,Request.Method.POST,url,
                    new PreviewResponseListener(this),new PreviewErrorListener(this));
            // Same timeout and single retry as the template request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            BaseApplication.getInstance().getRequestQueue().add(stringRequest);
        }else{
            ToastUtils.showToast(activity,getString(R.string.lenth_4_to_24));
        }
    }
}
