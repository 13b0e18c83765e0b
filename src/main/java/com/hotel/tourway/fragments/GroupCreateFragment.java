/*
 * Group-creation form where the user types a name and a four-digit password. With lineSwitch off,
 * the fourth digit submits through PasswordTextWatcher; with it on, a date range and the create
 * button appear and the button submits. submitGroup validates, shows progress and calls
 * uploadAvatar, which uploads a JPEG made from the stored profile photo (through
 * AvatarBitmapListener) or from the bundled default head image. ImageUploader then calls
 * onUploadSuccess, onTokenFailed or onUploadError, and onUploadSuccess sends CreateGroupRequest.
 * Most fields are package-private because the listener classes read and write them directly.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.social.ImageUploader;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GroupCreateFragment extends BaseFragment implements
        View.OnClickListener, ImageUploader.Callback2 {

    EditText groupNameInput;
    EditText passwordInput;
    Button createButton;
    /**
     * Placeholder circles and digit views for the password; PasswordTextWatcher shows digit n and
     * hides circle n once n characters are typed.
     */
    View circle1, circle2, circle3, circle4;
    TextView passwordDigit1, passwordDigit2, passwordDigit3, passwordDigit4;
    Switch lineSwitch;
    LinearLayout dateContainer;
    TextView startTimeView;
    TextView endTimeView;

    /**
     * Lower bound for both date pickers. Only setDefaultDates sets it, so a start chosen in the
     * picker does not move it.
     */
    private Date selectedDate;

    /**
     * Shared with both picker callbacks; getStartDateTime and getEndDateTime extend its day-only
     * output with timeSuffix.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * Turns a yyyy-MM-dd day into yyyy-MM-dd 00:00:00 for the request fields.
     */
    private String timeSuffix = " 00:00:00";
    private SlideDateTimeListener startPickerCallback = new StartDatePickerCallback(
            this);
    private SlideDateTimeListener endPickerCallback = new EndDatePickerCallback(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_create, container, false);
        initViews(view);
        bindListeners(view);
        return view;
    }

    private void initViews(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(R.string.group);
        groupNameInput = (EditText) view.findViewById(R.id.group_name_show);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EmojiInputFilter(activity, getResources().getString(R.string.no_emoji));
        groupNameInput.setFilters(filters);

        createButton = (Button) view.findViewById(R.id.create_line_group);
        // The maximum is parsed from the max_24 string resource, which must hold only digits or
        // parseInt throws.
        TextLengthUtil.setLengthFilter(activity, groupNameInput, Integer.parseInt(getResources().getString(R.string.max_24)),
                getString(R.string.max_24_text));
        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new EmojiInputFilter(activity, getString(R.string.no_emoji));
        groupNameInput.setFilters(filters2);

        passwordInput = (EditText) view.findViewById(R.id.password_show);

        circle1 = view.findViewById(R.id.circle_show_1);
        circle2 = view.findViewById(R.id.circle_show_2);
        circle3 = view.findViewById(R.id.circle_show_3);
        circle4 = view.findViewById(R.id.circle_show_4);
        passwordDigit1 = (TextView) view.findViewById(R.id.password_show_1);
        passwordDigit2 = (TextView) view.findViewById(R.id.password_show_2);
        passwordDigit3 = (TextView) view.findViewById(R.id.password_show_3);
        passwordDigit4 = (TextView) view.findViewById(R.id.password_show_4);
        lineSwitch = (Switch) view.findViewById(R.id.line_switch);
        dateContainer = (LinearLayout) view.findViewById(R.id.selece_data_show);
        startTimeView = (TextView) view.findViewById(R.id.start_time);
        endTimeView = (TextView) view.findViewById(R.id.end_time);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.input_container).setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        createButton.setOnClickListener(this);
        lineSwitch.setOnCheckedChangeListener(
                new LineSwitchListener(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    protected void loadData() {
        // The date row and create button follow the switch state, and default dates are filled
        // only when it is on.
        DeviceUtil.toggleKeyboard(activity, groupNameInput, true);
        if (lineSwitch.isChecked()) {
            dateContainer.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.VISIBLE);
            setDefaultDates();
        } else {
            dateContainer.setVisibility(View.GONE);
            createButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_container:
                // Tapping the digit display area sends the keyboard toggle to passwordInput, whose
                // text drives the circles and digits.
                DeviceUtil.toggleKeyboard(activity, passwordInput, true);
                break;
            case R.id.start_time:
                // The start picker opens on today and rejects days before selectedDate.
                new SlideDateTimePicker.Builder(
                        getFragmentManager())
                        .setListener(startPickerCallback)
                        .setInitialDate(new Date())
                        .setMinDate(selectedDate).setIs24HourTime(false)
                        .setShowDate(true).setShowTime(false)
                        .build().show();
                break;
            case R.id.end_time:
                // The end picker allows selectedDate through 20 days after it; e.g. with defaults
                // set on day D, any end from D to D+20 can be picked, even when the chosen start
                // is later than D.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.DATE, 20);
                new SlideDateTimePicker.Builder(
                        getFragmentManager())
                        .setListener(endPickerCallback)
                        .setInitialDate(new Date())
                        .setMinDate(selectedDate)
                        .setMaxDate(calendar.getTime()).setIs24HourTime(false)
                        .setShowDate(true).setShowTime(false)
                        .build().show();
                break;
            case R.id.create_line_group:
                submitGroup();
                break;
            default:
                break;
        }
    }

    /**
     * Resets selectedDate to now, shows today as the start and five days later as the end; e.g.
     * day D gives D and D+5.
     */
    final void setDefaultDates() {
        selectedDate = new Date();
        startTimeView.setText(dateFormat.format(selectedDate));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DATE, 5);
        endTimeView.setText(dateFormat
                .format(calendar.getTime()));
    }

    /**
     * Line-type field for CreateGroupRequest: the literal "4" when the switch is on, otherwise an
     * empty string.
     */
    final String getLineType() {
        return lineSwitch.isChecked() ? "4" : "";
    }

    /**
     * With the switch off, both date getters return an empty string whatever the date views show.
     */
    final String getStartDateTime() {
        return lineSwitch.isChecked() ? startTimeView
                .getText().toString()
                + timeSuffix : "";
    }

    final String getEndDateTime() {
        return lineSwitch.isChecked() ? endTimeView
                .getText().toString()
                + timeSuffix : "";
    }

    /**
     * Checks run in order: an empty name comes first and also clears the password, so all four
     * digits must be typed again; then the stored home_lat and home_lng. Only when both pass does
     * progress appear and the avatar upload begin.
     */
    final void submitGroup() {
        if (StringUtils.isEmpty(groupNameInput.getText().toString())) {
            passwordInput.setText("");
            ToastUtils.showToast(activity, getString(R.string.group_name_null));
            return;
        } else if (StringUtils.isEmpty(AppStorage.getValue("home_lat", "")) || StringUtils.isEmpty(AppStorage.getValue("home_lng", ""))) {
            ToastUtils.showToast(activity, getString(R.string.unable_get_location));
            return;
        } else {
            showProgress(getString(R.string.submitting));
            uploadAvatar();
        }
    }



    private void uploadAvatar() {
        // An empty ausProfilephoto value makes it use the bundled default head image; otherwise
        // the photo is downloaded first, and AvatarBitmapListener takes the same save-and-upload
        // steps.
        String avatarUrl = AppStorage.getValue("ausProfilephoto", "");
        if (StringUtils.isEmpty(avatarUrl)) {
            String avatarPath = AppStorage.cacheDir + "/"
                    + Calendar.getInstance().getTimeInMillis() + ".jpg";
            BitmapUtil.saveBitmapLowQuality(avatarPath,
                    BitmapUtil
                            .combineBitmaps(
                                    activity,
                                    BitmapFactory
                                            .decodeResource(getResources(),
                                                    R.mipmap.head_default_80)));
            ImageUploader imageUploader = new ImageUploader(activity, avatarPath,
                    4);
            imageUploader.setCallback(this);
            imageUploader.requestUploadToken();
        } else {
            // A maximum width and height of 0 make Volley decode the image at full size; RGB_565
            // uses two bytes per pixel.
            ImageRequest imageRequest = new ImageRequest(avatarUrl,
                    new AvatarBitmapListener(this), 0, 0,
                    Bitmap.Config.RGB_565, new AvatarErrorListener(this));
            // One retry after a 30000 ms timeout. Volley adds timeout times the multiplier of 1.0,
            // so the retry waits up to 60000 ms.
            imageRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    1,
                    1.0F));
            BaseApplication.getInstance().getRequestQueue()
                    .add(imageRequest);
        }
    }

    @Override
    public void onUploadSuccess(final String imagePath) {
        // The name's weighted length is checked only here, after the upload has finished; e.g. 3
        // or 25 shows the 4-to-24 toast and hides progress without creating the group.
        int length = TextLengthUtil.getWeightedLength(groupNameInput.getText().toString());
        if (length  >= 4 &&  length <= 24) {
            CreateGroupRequest request = new CreateGroupRequest(this,
                    Request.Method.POST,
                    "http://api.service.example/app/groups!createGroup.action",
                    new CreateGroupResponseListener(this),
                    new CreateGroupErrorListener(this),
                    imagePath);
            // Same policy as the avatar download: 30000 ms, then up to 60000 ms on the single
            // retry.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    1,
                    1.0F));
            BaseApplication.getInstance().getRequestQueue().add(request);
        } else {
            ToastUtils.showToast(activity, getString(R.string.lenth_4_to_24));
            hideProgress();
        }

    }

    @Override
    public void onTokenFailed(final ItemWrapper itemWrapper) {
        // Upload-token failure reported by ImageUploader; showing the error and hiding progress
        // ends this submission.
        activity.showFragmentResponseError(this, itemWrapper);
        hideProgress();
    }

    @Override
    public void onUploadError(final String line) {
        ToastUtils.showToast(activity, line);
        hideProgress();
    }

}
