/*
 * Wraps one image Uri in an ImageModel and opens the activity's image viewer with it.
 * showPhotoWorks picks the first non-empty source in this order: thumbnail, then address, then
 * content. A null model, or one with all three empty, opens nothing.
 */
package com.hotel.tourway.utils;

import android.net.Uri;

import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.ImageModel;
import com.hotel.tourway.models.PhotoWorksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙相关的实体转换相关方法
 */
public class ImageModelConverter {

	/**
	 * Only the thumbnail branch also sets the content as the path and marks the model selected.
	 * The other branches pass the Uri alone.
	 */
	public static void showPhotoWorks(BaseFragmentActivity activity, PhotoWorksModel pwor) {
	    if (pwor != null) {
	    	ImageModel mode = new ImageModel();
		    List<Uri> uris = new ArrayList<Uri>();
		    if (!StringUtils.isEmpty(pwor.getThumbnail())) {
		    	uris.add(Uri.parse(pwor.getThumbnail()));
				mode.setUris(uris);
				mode.setPath(pwor.getContent());
				mode.setSelected(true);
				activity.openImageViewer(mode);
			} else if (!StringUtils.isEmpty(pwor.getAddress())) {
				// An address without '?' is used as it is.
				// "a.jpg?w=100" becomes "a.jpg".
				int queryIndex = pwor.getAddress().lastIndexOf("?");
				String smallUrl = queryIndex >= 0 ? pwor.getAddress().substring(0, queryIndex) : pwor.getAddress();
				uris.add(Uri.parse(smallUrl));
				mode.setUris(uris);
				activity.openImageViewer(mode);
			} else if (!StringUtils.isEmpty(pwor.getContent())) {
				uris.add(Uri.parse(pwor.getContent()));
				mode.setUris(uris);
				activity.openImageViewer(mode);
			}
	    }
	}
	
	public static void showImage(BaseFragmentActivity activity, Uri uri) {
	    if (uri != null) {
	    	ImageModel mode = new ImageModel();
		    List<Uri> uris = new ArrayList<Uri>();
	    	uris.add(uri);
	    	mode.setUris(uris);
	        activity.openImageViewer(mode);
	    }
	}
}
