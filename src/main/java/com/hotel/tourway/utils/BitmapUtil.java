/*
 * Bitmap helpers that scale images, round their corners, tile up to nine images onto one 240x240
 * picture, write JPEG files, load a bitmap from a Uri and build a resource Uri. Every resize runs
 * through scaleBitmapWithOptionalRound, which scaleBitmap, drawOnWhiteCanvas, combineBitmaps and
 * saveBitmapToCache all call. Writes go either to the AppStorage cache folder under a name taken
 * from the current time, or to a caller-given path that is written only when no file exists there
 * yet.
 */
package com.hotel.tourway.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.hotel.tourway.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class BitmapUtil {
	
	private static int cacheDays = 15;
	/**
	 * Computed in int arithmetic: 15 * 86,400,000 = 1,296,000,000 ms, which stays below the int
	 * limit.
	 */
	private static final long cacheExpireMillis = cacheDays * 24 * 60 * 60 * 1000;
	
	private static Object lock = new Object();
	
	// bitmap soft reference cache
	private static LinkedHashMap<String, SoftReference> bitmapCache = new LinkedHashMap<String, SoftReference>(20);
	
	/**
	 * Returns the absolute path of the written JPEG. Returns null if compression reports failure
	 * or if any exception occurs.
	 */
	public static String saveBitmapToCache(Bitmap bitmap, int smallestEdge, int largestEdge) {
	    try {
	        File cacheFileDir = new File(AppStorage.cacheDir);
	        if (!cacheFileDir.exists()) {
	            cacheFileDir.mkdirs();
	        }
	        // scale the image if the height is more than smallestEdge
	        if (bitmap.getHeight() > smallestEdge) {
	            // Scaled uniformly to fit within smallestEdge wide by largestEdge high, keeping the
	            // aspect ratio. For example, 1000x2000 with (480, 800) becomes 400x800.
	            float scale = Math.min((float) smallestEdge / bitmap.getWidth(), (float) largestEdge / bitmap.getHeight());
	            bitmap = scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
	        }
	        // The file name is the current time in milliseconds, e.g. "1000.jpg" at millisecond
	        // 1000.
	        File file = new File(AppStorage.cacheDir, Calendar.getInstance().getTimeInMillis() + ".jpg");
	        
	        FileOutputStream fileOutputStream = new FileOutputStream(file);
	        try {
	            // Quality 25 keeps the cached file small. When compress returns false the method
	            // returns null, and finally still closes the stream.
	            if(bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fileOutputStream)) {
	                fileOutputStream.flush();
	            } else {
	                return null;
	            }
	        } finally {
	            fileOutputStream.close();
	        }
	        return file.getAbsolutePath();
	    } catch (Exception e) {
	        // The exception is dropped, and control falls through to the null return below.
	        e.getMessage();
	    }
	    return null;
	}
	
	/**
	 * Nothing happens for a null bitmap, an empty or null path, or a path that already exists, so
	 * an existing file is never overwritten. Missing parent folders are created first. If writing
	 * fails, the partly written file is deleted. Output is JPEG at quality 25.
	 */
	public static void saveBitmapLowQuality(String mSaveFilePath, Bitmap mCapturedImage) {
		if (mCapturedImage == null) return;
		if (mSaveFilePath == null || "".equals(mSaveFilePath)) return;
		File saveFile = new File(mSaveFilePath);
		if (!saveFile.exists()) {
			try {
				File parent = saveFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				
				saveFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(saveFile);
				
				mCapturedImage.compress(Bitmap.CompressFormat.JPEG, 25, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				saveFile.delete();
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				saveFile.delete();
			}
		}
	}
	
	/**
	 * Same flow as saveBitmapLowQuality, but at JPEG quality 100.
	 */
	public static void saveBitmapHighQuality(String mSaveFilePath, Bitmap mCapturedImage) {
		if (mCapturedImage == null) return;
		if (mSaveFilePath == null || "".equals(mSaveFilePath)) return;
		File saveFile = new File(mSaveFilePath);
		if (!saveFile.exists()) {
			try {
				File parent = saveFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				
				saveFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(saveFile);
				
				mCapturedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				saveFile.delete();
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				saveFile.delete();
			}
		}
	}
	
	/**  
	 * @Description: 将Uri对象转换成Bitmap对象
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri){
		// Stays null if the resolver cannot open or decode the Uri, so callers must check for
		// null.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	/**
	 * The bitmap is stretched to width-10 by height-10 and drawn at (5,5), leaving a 5-pixel white
	 * border on every side. For 100x80 the image covers 5..95 by 5..75.
	 */
	public static Bitmap drawOnWhiteCanvas(Context context, Bitmap bitmap, int width, int height) {

		Bitmap dstBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(dstBmp);

		canvas.drawColor(context.getResources().getColor(R.color.white));
		canvas.drawBitmap(scaleBitmap(bitmap, width - 10, height - 10), 5.0f, 5.0f, null);
		
		return dstBmp;
	}
	
	/**
	 * Builds a 240x240 tile whose layout depends on how many bitmaps are passed. One bitmap fills
	 * the tile. Two to four use 117-pixel cells at offsets 2 and 121 (121+117=238, leaving 2-pixel
	 * margins). Five to nine use 78-pixel cells at offsets 1, 80 and 159 (159+78=237). Ten or more
	 * match no case and leave only the background colour.
	 */
	public static Bitmap combineBitmaps(Context context, Bitmap... source) {
		int canvasWidth = 240;
		int canvasHeight = 240;
		int gridWidth = 117;
		int gridHeight = 117;
		int gridWidth2 = 78;
		int gridHeight2 = 78;
		
        Bitmap dstBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(context.getResources().getColor(R.color.white_low));
        
        switch (source.length) {
			case 0: 
			case 1:
				// Scaled to canvasWidth in both directions, so a non-square source is stretched to
				// a 240x240 square.
				canvas.drawBitmap(scaleBitmap(source[0], canvasWidth, canvasWidth), 0, 0, null);
				break;
			case 2:
				// The two cells sit in one row at y=60, which puts the row near the vertical
				// middle ((240-117)/2 is about 61).
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth, gridHeight), 2, 60, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth, gridHeight), 121, 60, null);
				break;
			case 3:
				// The single top cell is placed at x=60 to sit near the middle, above a full
				// bottom row of two.
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth, gridHeight), 60, 2, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth, gridHeight), 2, 121, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth, gridHeight), 121, 121, null);
				break;
			case 4:
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth, gridHeight), 2, 2, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth, gridHeight), 121, 2, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth, gridHeight), 2, 121, null);
				canvas.drawBitmap(scaleBitmap(source[3], gridWidth, gridHeight), 121, 121, null);
				break;
			case 5:
				// A row of two 78-pixel cells at x=41 and x=120 sits near the middle ((240-157)/2
				// is about 41), above a full row of three.
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth2, gridHeight2), 41, 41, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth2, gridHeight2), 120, 41, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth2, gridHeight2), 1, 120, null);
				canvas.drawBitmap(scaleBitmap(source[3], gridWidth2, gridHeight2), 80, 120, null);
				canvas.drawBitmap(scaleBitmap(source[4], gridWidth2, gridHeight2), 159, 120, null);
				break;
			case 6:
				// Two full rows of three, moved down to y=41 and y=120 so the block is centred
				// vertically.
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth2, gridHeight2), 1, 41, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth2, gridHeight2), 80, 41, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth2, gridHeight2), 159, 41, null);
				canvas.drawBitmap(scaleBitmap(source[3], gridWidth2, gridHeight2), 1, 120, null);
				canvas.drawBitmap(scaleBitmap(source[4], gridWidth2, gridHeight2), 80, 120, null);
				canvas.drawBitmap(scaleBitmap(source[5], gridWidth2, gridHeight2), 159, 120, null);
				break;
			case 7:
				// One centred cell at x=80 in the top row, followed by two full rows of three.
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth2, gridHeight2), 80, 1, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth2, gridHeight2), 1, 80, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth2, gridHeight2), 80, 80, null);
				canvas.drawBitmap(scaleBitmap(source[3], gridWidth2, gridHeight2), 159, 80, null);
				canvas.drawBitmap(scaleBitmap(source[4], gridWidth2, gridHeight2), 1, 159, null);
				canvas.drawBitmap(scaleBitmap(source[5], gridWidth2, gridHeight2), 80, 159, null);
				canvas.drawBitmap(scaleBitmap(source[6], gridWidth2, gridHeight2), 159, 159, null);
				break;
				
			case 8:
				// A centred pair at x=41 and x=120 on top, followed by two full rows of three.
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth2, gridHeight2), 41, 1, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth2, gridHeight2), 120, 1, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth2, gridHeight2), 1, 80, null);
				canvas.drawBitmap(scaleBitmap(source[3], gridWidth2, gridHeight2), 80, 80, null);
				canvas.drawBitmap(scaleBitmap(source[4], gridWidth2, gridHeight2), 159, 80, null);
				canvas.drawBitmap(scaleBitmap(source[5], gridWidth2, gridHeight2), 1, 159, null);
				canvas.drawBitmap(scaleBitmap(source[6], gridWidth2, gridHeight2), 80, 159, null);
				canvas.drawBitmap(scaleBitmap(source[7], gridWidth2, gridHeight2), 159, 159, null);
				break;

			case 9:
				// A full 3x3 grid that uses every offset pair from 1, 80 and 159.
				canvas.drawBitmap(scaleBitmap(source[0], gridWidth2, gridHeight2), 1, 1, null);
				canvas.drawBitmap(scaleBitmap(source[1], gridWidth2, gridHeight2), 80, 1, null);
				canvas.drawBitmap(scaleBitmap(source[2], gridWidth2, gridHeight2), 159, 1, null);
				canvas.drawBitmap(scaleBitmap(source[3], gridWidth2, gridHeight2), 1, 80, null);
				canvas.drawBitmap(scaleBitmap(source[4], gridWidth2, gridHeight2), 80, 80, null);
				canvas.drawBitmap(scaleBitmap(source[5], gridWidth2, gridHeight2), 159, 80, null);
				canvas.drawBitmap(scaleBitmap(source[6], gridWidth2, gridHeight2), 1, 159, null);
				canvas.drawBitmap(scaleBitmap(source[7], gridWidth2, gridHeight2), 80, 159, null);
				canvas.drawBitmap(scaleBitmap(source[8], gridWidth2, gridHeight2), 159, 159, null);
				break;
		}
        
		return dstBmp;
	}
	
	public static Bitmap scaleBitmap(Bitmap scaleSourceBitmap, int dstWidth, int dstHeight) {
		return scaleBitmapWithOptionalRound(scaleSourceBitmap, dstWidth, dstHeight, false);
	}
	
	/**
	 * Width and height are scaled independently, so the aspect ratio is not kept: 200x100 to 50x50
	 * uses sx=0.25 and sy=0.5. A null source returns null. Passing true for filter to createBitmap
	 * smooths the result.
	 */
	public static Bitmap scaleBitmapWithOptionalRound(Bitmap scaleSourceBitmap, int dstWidth, int dstHeight, boolean toRound) {
		if (null == scaleSourceBitmap) {
			return null;
		}
		int width = scaleSourceBitmap.getWidth();
		int height = scaleSourceBitmap.getHeight();
		Matrix m = new Matrix();
		float sx = ((float) dstWidth / width);
		float sy = ((float) dstHeight / height);
		m.postScale(sx, sy);
		Bitmap bitmap = Bitmap.createBitmap(scaleSourceBitmap, 0, 0, width, height, m, true);
		if (toRound) {
			return toRoundedBitmap(bitmap);
		}
		return bitmap;
	}

	/**
	 * The canvas is first cleared to transparent, and an opaque rounded rectangle with a 6-pixel
	 * radius is drawn on it. The bitmap is then drawn in SRC_IN mode, so its pixels survive only
	 * where the rectangle drew and the corners stay transparent. The grey colour matters only for
	 * its alpha and never shows in the output.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap outBp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas cas = new Canvas(outBp);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);
		final float rectrandus = 6.0f;
		paint.setColor(color);
		paint.setAntiAlias(true);
		cas.drawARGB(0, 0, 0, 0);
		cas.drawRoundRect(rectF, rectrandus, rectrandus, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		cas.drawBitmap(bitmap, rect, rect, paint);

		return outBp;

	}	
	
	public static Uri getResourceUri(int resId, String packageName) {
		StringBuilder resUriBuild = new StringBuilder();
		return Uri.parse(resUriBuild.append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://").append(packageName).append("/").append(resId).toString());
	}
	
}
