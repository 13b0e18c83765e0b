/*
 * Pages full-screen through the image URIs carried by an ImageModel in the launch intent, with a
 * page counter and a save button. onCreate binds the views, attaches the listeners and sets the
 * adapter before loadImages swaps in the model's URI list and calls notifyDataSetChanged so the
 * adapter recounts. If the intent has no model, the activity finishes. Each page is a zoomable
 * PhotoView filled by Picasso, and currentIndex picks the image saveCurrentImage works on.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ImageModel;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.HackyViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPager extends BaseFragmentActivity implements View.OnClickListener {


    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private Button saveButton;
    ProgressBar loadingBar;
    TextView pageIndexView;
    ImageModel imageModel;
    /**
     * Starts empty, so the adapter reports zero pages until loadImages replaces the list.
     */
    List<Uri> imageUris = new ArrayList<Uri>();
    /**
     * Starts at the first page; saveCurrentImage indexes imageUris with it.
     */
    int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_pager);
        checkNetworkAvailable();
        showLoginPrompt();
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        loadImages();
    }

    private void checkNetworkAvailable() {
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        loadingBar = (ProgressBar)findViewById(R.id.loading_bar);
        saveButton = (Button)findViewById(R.id.save);
        pageIndexView = (TextView)findViewById(R.id.page_index_show);
    }

    private void showLoginPrompt() {
        saveButton.setOnClickListener(this);
        // Tapping the loading bar closes the viewer.
        loadingBar.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    private void loadImages() {
        if (getIntent() != null) {
            imageModel = getIntent().getParcelableExtra("IMAGE_MODEL");
            if (imageModel != null) {
                imageUris = imageModel.getUris();
                pagerAdapter.notifyDataSetChanged();
                // The counter always starts at page 1; for example, three URIs show "1/3".
                pageIndexView.setText("1/" + imageUris.size());
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                saveCurrentImage();
                break;
            case R.id.loading_bar:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only non-file URIs are downloaded, and a file URI gets a toast instead. A selected model
     * downloads imageModel.getPath() with the PhotoDownload listeners. Otherwise the current URI
     * is rebuilt as scheme, ":" and scheme-specific part, for example "https" + ":" +
     * "//host/a.jpg", and fetched with the PhotoSave listeners.
     */
    private void saveCurrentImage() {
        if(!StringUtils.isEmpty(imageUris.get(currentIndex).getScheme() + imageUris.get(currentIndex).getSchemeSpecificPart())
                && !StringUtils.isEmpty(imageUris.get(currentIndex).toString())) {
            if(!imageUris.get(currentIndex).getScheme().equals("file")) {
                showProgressDialog(getString(R.string.downloading));
                if(imageModel.isSelected()) {
                    ImageRequest imageRequest = new ImageRequest(imageModel.getPath(), new PhotoDownloadResponseListener(this), 0, 0,
                            Bitmap.Config.RGB_565, new PhotoDownloadErrorListener(this));
                    BaseApplication.getInstance().getRequestQueue().add(imageRequest);
                } else {
                    ImageRequest imageRequest = new ImageRequest(imageUris.get(currentIndex).getScheme()
                            + ":" + imageUris.get(currentIndex).getSchemeSpecificPart(), new PhotoSaveResponseListener(this), 0, 0,
                            Bitmap.Config.RGB_565, new PhotoSaveErrorListener(this));
                    BaseApplication.getInstance().getRequestQueue().add(imageRequest);
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.local_file));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Returns the enclosing activity to code that holds only the adapter.
         */
        PhotoViewPager getPhotoViewPager() {
            return PhotoViewPager.this;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public int getCount() {
            // Tracks imageUris, so the pager sees the model's list only after loadImages replaces
            // it and notifies.
            return imageUris.size();
        }

        /**
         * Each new page shows the loading bar again before Picasso starts; a null URI leaves the
         * page empty, with no load or callback.
         */
        public View createPageView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoTapListener(this));
            loadingBar.setVisibility(View.VISIBLE);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (imageUris.get(position) != null) {
                Picasso.with(container.getContext()).load(imageUris.get(position))
                        .into(photoView, new PhotoLoadCallback(this));
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPageView added; this matches isViewFromObject, because
            // the view itself serves as the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
