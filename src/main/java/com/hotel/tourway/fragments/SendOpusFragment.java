/*
 * Builds the screen for publishing one photo with text, an address and selectable tags, and drives
 * the publish flow through the small Volley request and listener classes in this package.
 * onCreateView binds the views and listeners, then initPreview shows the image, reads its EXIF
 * time and position, starts an AMap reverse geocode and asks the server for pre-release tag data.
 * The send button starts a chain: uploadImage requests a token, UploadTokenListener passes the
 * parsed reply to putToQiniu, and putToQiniu uploads the file through the activity's upload
 * manager. The package-visible fields are the state those helper classes read and write.
 */
package com.hotel.tourway.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.hotel.tagview.Tag;
import com.hotel.tagview.TagView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.SelectLocationMap;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.GpsInfo;
import com.hotel.tourway.models.PhotoWorksAddressInfoModel;
import com.hotel.tourway.models.PhotoWorksTypeModel;
import com.hotel.tourway.models.PreReleaseDataModel;
import com.hotel.tourway.ptr.PullRefreshLayout;
import com.hotel.tourway.ptr.RefreshDrawable;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.ExifUtil;
import com.hotel.tourway.utils.ImageModelConverter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendOpusFragment extends BaseFragment implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    ScrollView scrollView;
    private Button sendButton;
    private SimpleDraweeView picBg;
    EditText wordsInput;
    TextView adsView;
    TagView picTags;
    TagView activityTags;
    TagView ringTags;

    /**
     * Coordinates are kept as strings and sent unchanged by PublishRequest. loadData,
     * onRegeocodeSearched, updateLocation and onActivityResult all write them, so whichever runs
     * last decides what is published.
     */
    String latitude;
    String longitude;
    private TextView activityTitle;
    private TextView ringTitle;
    private TextView picTypeTitle;

    private RelativeLayout sendRoot;

    PullRefreshLayout refreshLayout;

    private TextView titleView;

    /**
     * Holds the value DeviceUtil.buildImagePath returns in uploadImage. UploadTokenRequest2 sends
     * it as its key parameter, putToQiniu passes it to the upload manager, and PublishRequest
     * sends it again.
     */
    String uploadToken;
    private String imagePath;
    /**
     * Request code for the place picker opened in openPlacePicker. onActivityResult handles only
     * results with this code and passes the rest to the superclass.
     */
    private final int requestCode = 2001;
    private GeocodeSearch geocodeSearch;

    /**
     * Created with the fragment. initPreview sets its taken time, which PublishRequest sends.
     */
    PhotoWorksAddressInfoModel addressInfo = new PhotoWorksAddressInfoModel();
    /**
     * Comma-separated id strings that PublishRequest sends as they are. They start empty, and
     * applyPreReleaseData rebuilds activityIds.
     */
    String picTypeIds = "";
    String activityIds = "";
    String ringIds = "";

    /**
     * applyPreReleaseData reads this field, not its parameter, when it builds activityIds. While
     * the field is null that step is skipped.
     */
    PreReleaseDataModel preReleaseData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_opus, container, false);
        bindViews(view);
        bindListeners(view);
        // Must be created and given its listener before initPreview, because initPreview calls
        // reverseGeocode, which uses geocodeSearch and delivers the result to onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initPreview();
        return view;
    }

    private void bindViews(View view) {
        sendRoot = (RelativeLayout) view.findViewById(R.id.send_opus_rel);

        titleView = (TextView) view.findViewById(R.id.title);

        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        sendButton = (Button) view.findViewById(R.id.send_opus);
        picBg = (SimpleDraweeView) view.findViewById(R.id.send_pic_bg);
        wordsInput = (EditText) view.findViewById(R.id.send_words);
        // The maximum length is parsed from a string resource, so that resource must hold a plain
        // integer or Integer.parseInt throws NumberFormatException.
        TextLengthUtil.setLengthFilter(activity, wordsInput, Integer.parseInt(getResources().getString(R.string.max_140)), getString(R.string.max_140_text));
        adsView = (TextView) view.findViewById(R.id.send_ads);
        picTags = (TagView) view.findViewById(R.id.tagview_pic);
        activityTags = (TagView) view.findViewById(R.id.tagview_activity);
        ringTags = (TagView) view.findViewById(R.id.tagview_ring);
        activityTitle = (TextView) view.findViewById(R.id.activity_title);
        ringTitle = (TextView) view.findViewById(R.id.ring_title);
        picTypeTitle = (TextView) view.findViewById(R.id.pic_type_title);

        // The preview is the screen width less 20dp, at a 4:3 ratio. Example: a 1080 px screen at
        // density 3 gives 1080 - 60 = 1020 wide and 1020 * 3 / 4 = 765 high.
        int width = DeviceUtil.getScreenWidth(activity) - DeviceUtil.dpToPx(getActivity(), 20.0F);
        int height = width * 3 / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        picBg.setLayoutParams(params);

        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(Color.WHITE);
        refreshLayout.setRefreshDrawable(new RefreshDrawable(activity, refreshLayout));

        // Shows the stored home address until a geocode result or a picked place replaces it.
        resetAddress();
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        sendButton.setOnClickListener(this);
        picBg.setOnClickListener(this);
        // Focus and click both scroll the form so the text input sits at the offset ViewUtil
        // computes.
        wordsInput.setOnFocusChangeListener(new FocusScrollListener(this));
        wordsInput.setOnClickListener(this);
        adsView.setOnClickListener(this);
        bindTagListeners();
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void bindTagListeners() {
        picTags.setOnTagClickListener(new PhotoTypeTagListener(this));
        activityTags.setOnTagClickListener(new ActivityTagListener(this));
        ringTags.setOnTagClickListener(new CommunityTagListener(this));
    }

    @Override
    protected void loadData() {
        // Fills the coordinates from storage, empty if absent. A later geocode result,
        // updateLocation call or picked place overwrites them.
        latitude = AppStorage.getValue("home_lat", "");
        longitude = AppStorage.getValue("home_lng", "");
    }

    /**
     * Must be called before onCreateView, because initPreview builds a File from this path and new
     * File(null) throws NullPointerException.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    private void initPreview() {
        picBg.setImageURI(Uri.fromFile(new File(imagePath)));
        adsView.setText(AppStorage.getValue("home_address", ""));
        titleView.setText(R.string.send_opes);
        if (null != addressInfo) {
            GpsInfo temp = ExifUtil.readExifInfo(imagePath);
            // Runs only for a non-null, non-empty EXIF time. Otherwise the current time is used.
            if (temp.getDateTime() != null && !temp.getDateTime().equals("")) {
                // turn the date separators of the EXIF time into dashes
                StringBuffer dateTime = new StringBuffer(temp.getDateTime());
                // EXIF stores the date as yyyy:MM:dd. Replacing the characters at index 4 and 7
                // turns "yyyy:MM:dd HH:mm:ss" into "yyyy-MM-dd HH:mm:ss" and leaves the time
                // colons alone.
                dateTime.replace(4, 5, "-");
                dateTime.replace(7, 8, "-");
                addressInfo.setTakenTime(String.valueOf(dateTime));
            } else {
                // Uses the same yyyy-MM-dd HH:mm:ss layout as the EXIF branch, so PublishRequest
                // always gets one format.
                Date curDate = new Date(System.currentTimeMillis());
                addressInfo.setTakenTime(DateUtil.dateFormat(curDate, "yyyy-MM-dd HH:mm:ss"));
            }

            // A missing EXIF latitude or longitude is replaced by the string "0" before parsing,
            // so the geocode request is still made.
            double latitude = ExifUtil.parseExifCoordinate(temp.getLatitude() == null ? "0" : temp.getLatitude());
            double longitude = ExifUtil.parseExifCoordinate(temp.getLongitude() == null ? "0" : temp.getLongitude());

            // The call is asynchronous. The answer arrives in onRegeocodeSearched, which also
            // hides the progress shown next.
            reverseGeocode(new LatLonPoint(latitude, longitude));
        }
        // Shows the loading progress, which onRegeocodeSearched hides.
        requestPreReleaseData();
    }

    /**
     * Fills the three tag groups from the server data. Each group and its title are hidden when
     * the group has no entries and shown otherwise. One list is cleared and reused for every
     * group.
     */
    void applyPreReleaseData(PreReleaseDataModel preReleaseData) {
        List<String> tags = new ArrayList<>();
        if (null != preReleaseData.getPhotoWorksTypes()) {
            for (int i = 0; i < preReleaseData.getPhotoWorksTypes().size(); i++) {
                tags.add(preReleaseData.getPhotoWorksTypes().get(i).getTypeName());
            }
        }

        if (tags.size() == 0) {
            picTypeTitle.setVisibility(View.GONE);
            picTags.setVisibility(View.GONE);
        } else {
            picTypeTitle.setVisibility(View.VISIBLE);
            picTags.setVisibility(View.VISIBLE);
        }
        fillTags(picTags, tags, R.array.lable_color, 0);

        tags.clear();
        if (preReleaseData.getActivities() != null) {
            for (int i = 0; i < preReleaseData.getActivities().size(); i++) {
                tags.add(preReleaseData.getActivities().get(i).getLocation()); // the parser stores the title as location
            }
        }
        if (tags.size() == 0) {
            activityTags.setVisibility(View.GONE);
            activityTitle.setVisibility(View.GONE);
        } else {
            activityTags.setVisibility(View.VISIBLE);
            activityTitle.setVisibility(View.VISIBLE);
        }
        fillTags(activityTags, tags, R.array.lable_color, 0);
        if (preReleaseData.getActivities() != null) {
            activityTags.changeBackgroundColor(0, "#999999", false);
            // The selection is read after changeBackgroundColor is called on tag 0.
            ArrayList<Integer> selectTags = activityTags.getSelected();
            activityIds = "";

            // Each selected tag position indexes the activity list, and that activity's status
            // becomes the id.
            if (null != this.preReleaseData) {
                for (int i = 0; i < selectTags.size(); i++) {
                    String id = (this.preReleaseData.getActivities().get((int) selectTags.get(i)).getStatus() + "");
                    // The last id gets no trailing comma. Example: selected positions [0, 2] whose
                    // statuses are 5 and 9 give "5,9".
                    if (i == selectTags.size() - 1) {
                        activityIds = activityIds + id;
                    } else {
                        activityIds = activityIds + id + ",";
                    }
                }
            }
        }
        tags.clear();
        if (preReleaseData.getCommunities() != null) {
            for (int i = 0; i < preReleaseData.getCommunities().size(); i++) {
                tags.add(preReleaseData.getCommunities().get(i).getUpdateTime()); // the parser stores the name as updateTime
            }
        }
        if (tags.size() == 0) {
            ringTags.setVisibility(View.GONE);
            ringTitle.setVisibility(View.GONE);
        } else {
            ringTags.setVisibility(View.VISIBLE);
            ringTitle.setVisibility(View.VISIBLE);
        }
        // Community tags use type 1, which gives them radius 0 in fillTags. The other groups use
        // type 0 and radius 25.
        fillTags(ringTags, tags, R.array.lable_color, 1);
    }

    private void resetAddress() {
        adsView.setText(AppStorage.getValue("home_address", ""));
    }

    /**
     * Removes every tag from tagView, adds one non-deletable tag per string, then calls refreshUI
     * once after all are added. An empty list leaves the view empty.
     */
    private void fillTags(TagView tagView, List<String> datas, int colorResId, int type) {
        tagView.removeAll();
        String[] mLableColors = activity.getResources().getStringArray(colorResId);
        for (int i = 0; i < datas.size(); i++) {
            // Colours cycle through the array: with 3 colours, tag 4 takes colour 4 % 3 = 1. An
            // empty colour array would make i % 0 throw ArithmeticException.
            Tag mTag = new Tag(datas.get(i), mLableColors[i % (mLableColors.length)]);
            mTag.deletable = false;
            if (type == 0) {
                mTag.radius = 25;
            } else {
                mTag.radius = 0;
            }
            mTag.type = type;
            tagView.add(mTag);
        }

        tagView.refreshUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_opus:
                // Starts the token request, then the file upload. See uploadImage.
                uploadImage();
                break;
            case R.id.send_pic_bg:
                ImageModelConverter.showImage(activity, Uri.fromFile(new File(imagePath)));
                break;
            case R.id.send_words:
                // Uses the same offset that FocusScrollListener uses when the input gains focus.
                scrollView.scrollTo(0, ViewUtil.getScrollOffset(wordsInput));
                break;
            case R.id.send_ads:
                // Started with startActivity, so no result returns through onActivityResult.
                Intent intent = new Intent(activity, SelectLocationMap.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Shows progress, then posts the request for tag data. ParamsStringRequest2 supplies the
     * parameters and PreReleaseResponseListener2 receives the reply.
     */
    final void requestPreReleaseData() {
        showProgress(getResources().getString(R.string.loading));
        StringRequest request = new ParamsStringRequest2(this, Request.Method.POST, "http://api.photoshare.example/app/photoWorks!preReleaseData.action",
                new PreReleaseResponseListener2(this), new ResponseErrorListener(this));
        // Volley retry policy: 30000 ms initial timeout, one retry, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The text is captured now and passed to PublishRequest. All other parameters are read from
     * this fragment's fields only when Volley builds the body.
     */
    final void publishOpus() {
        final String content = wordsInput.getText().toString();
        StringRequest request = new PublishRequest(this, Request.Method.POST, "http://api.photoshare.example/app/photoWorks!publish.action",
                new SendSuccessResponseListener(this), new PublishErrorListener(this), content);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Shows progress and stores a new value in uploadToken before queueing, because
     * UploadTokenRequest2 reads that field when it builds its parameters. No retry policy is set
     * here, so Volley's default applies.
     */
    private void uploadImage() {
        showProgress(getString(R.string.submitting));
        uploadToken = DeviceUtil.buildImagePath(activity, 3);
        StringRequest initRequest = new UploadTokenRequest2(this, Request.Method.POST, "http://api.photoshare.example/3dr/qiniu/uploadtoken.action", new UploadTokenListener(this), new UploadTokenErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(initRequest);
    }

    /**
     * UploadTokenListener calls this with the payload of a successful token reply. It uploads the
     * image file with uploadToken and that payload, and UploadCompleteHandler receives the
     * outcome.
     */
    final void putToQiniu(String response) {

        activity.getUploadManager().put(new File(imagePath), uploadToken, response, new UploadCompleteHandler(this), null);
    }

    /**
     * Does nothing while the fragment is detached, so no view is touched. A non-empty address
     * replaces the shown text. The coordinates change only when both are non-empty, so a
     * half-filled pair keeps the old values.
     */
    public void updateLocation(String address, String latitude, String longitude) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        if (!StringUtils.isEmpty(address)) {
            if (adsView != null) {
                adsView.setText(address);
            }
        }

        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public void openPlacePicker() {
        PlacePicker.IntentBuilder builder = null;
        try {
            // Sets activity.tag to "SendOpus" and launches the picker from the activity with
            // requestCode. If Google Play services is missing or needs repair, the exception is
            // only printed and no picker opens.
            activity.tag = "SendOpus";
            builder = new PlacePicker.IntentBuilder();
            Context context = activity.getApplicationContext();
            activity.startActivityForResult(builder.build(context), requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // The address changes only when the picked place has a non-empty address. The
            // coordinates change only when the place also has a LatLng, and they become strings by
            // concatenation (31.2 becomes "31.2").
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlacePicker.getPlace(data, getActivity());
                if (!StringUtils.isEmpty(place.getAddress().toString())) {
                    adsView.setText(place.getAddress().toString());
                    LatLng latLng = place.getLatLng();
                    if (null != latLng) {
                        latitude = latLng.latitude + "";
                        longitude = latLng.longitude + "";
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Handler handler5 = new Handler();


    /**
     * 发起逆地理编码请求
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // Per the AMap API, this searches within a radius of 2000 metres around the point, in
        // AMap's own coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 2000, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        // rCode 0 with a non-empty formatted address shows that address and takes the coordinates
        // from the queried point, not from the address. Every other outcome restores the stored
        // home address.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && !StringUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                adsView.setText(result.getRegeocodeAddress().getFormatAddress());
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                latitude = point.getLatitude() + "";
                longitude = point.getLongitude() + "";
            } else {
                resetAddress();
            }
        } else if (rCode == 27) {
            resetAddress();
        } else if (rCode == 32) {
            resetAddress();
        } else {
            resetAddress();
        }
        // Runs on every branch, ending the progress that requestPreReleaseData showed.
        hideProgress();

    }
}
