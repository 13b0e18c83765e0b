/*
 * Opens the TuSdk turn-and-cut editor on an image file; when editing finishes, it saves the result
 * and hands the saved path to MainGroup's publish screen. presentEditor must be called first: it
 * keeps the activity that the edited callback later casts to MainGroup, and it builds the helper
 * component. saveImage reads GPS EXIF from the source file and optionally deletes the source. It
 * then writes a downscaled JPEG under the same file name in the app cache directory and writes the
 * GPS data back onto it.
 */
package com.hotel.tourway.photoedit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.models.GpsInfo;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ExifUtil;
import com.hotel.tourway.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class ImageCropHandler extends BaseComponent
        implements TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

    private String imagePath;
    /**
     * When true, saveImage deletes the source file after reading its EXIF, so the original is gone
     * once the edit is saved.
     */
    public boolean deleteSource = false;

    private Activity activity = null;

    public ImageCropHandler(String imagePath) {
        // Passes component type 3 and the app name string as the title to BaseComponent.
        super(3, R.string.app_name);
        this.imagePath = imagePath;
    }

    public void presentEditor(Activity activity){
        // A null activity returns without opening anything or setting component.
        if (activity == null) return;
        // Kept for the edited callback, which casts it to MainGroup; any other activity type makes
        // that cast throw.
        this.activity = activity;
        TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();

        option.setComponentClazz(CropTurnFragment.class);
        option.setRootViewLayoutId(R.layout.demo_extend_edit_and_cut_fragment);
        option.setSaveToAlbumName("TourWay"); //保存到系统相册目录

        option.setEnableFilters(true); // 开启滤镜功能
        option.setEnableFiltersHistory(false); // 关闭滤镜历史记录
        option.setEnableOnlineFilter(false); // 关闭在线滤镜
        option.setDisplayFiltersSubtitles(true); // 开启滤镜字幕
        option.setAutoRemoveTemp(true); // 自动去除临时文件

        TuEditTurnAndCutFragment fragment = option.fragment();
        // The source bitmap is decoded from imagePath here, before the editor opens.
        fragment.setImage(BitmapHelper.getBitmap(new File(imagePath)));
        fragment.setDelegate(this);
        component = new TuSdkHelperComponent(activity);

        component.presentModalNavigationActivity(fragment);

    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        // Without a result preview, the wait indicator and editor are closed before saving; with a
        // preview they are left open.
        if (!fragment.isShowResultPreview())
        {
            // 隐藏等待框
            fragment.hubDismissRightNow();

            // 关闭组件视图
            fragment.dismissActivityWithAnim();
        }
        // An IOException from saving is only printed, and the publish screen is then not opened.
        try {
            ((MainGroup) activity).showSendOpusFragment(saveImage(result.image, imagePath, deleteSource));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 获取视图处理后的数据信息
        TLog.d("onTuEditTurnAndCutFragmentEdited: %s", result);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        // 获取视图处理后的同步数据信息
        TLog.d("onTuEditTurnAndCutFragmentEditedAsync: %s", result);

        // 返回 true 代表已经处理图片数据
        return true;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        // 获取组件处理时发生的错误信息
        TLog.d("onComponentError: fragment - %s, result - %s, error - %s", fragment, result, error);
    }

    /*
     * 保存拍照到本地
     * */
    public String saveImage(Bitmap bitmap, String old, boolean deleteOld) throws IOException {
        // Read before the optional delete, since the callback passes imagePath as old and the file
        // would otherwise be gone.
        GpsInfo gpsInfo = ExifUtil.readExifInfo(imagePath);

        // The output reuses the source's file name, so it overwrites any earlier save with the
        // same name in the cache directory.
        String filename = FileUtil.getFileName(old);
        if (deleteOld)
            FileUtil.deleteExternalFile(old);
        File file = new File(AppStorage.cacheDir+"/");

        if(!file.exists()){
            // mkdir creates only the last directory level.
            file.mkdir();
        }
        file = new File(file,filename);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // The encoded JPEG carries no EXIF from the bitmap, which is why GPS is written back
            // once the file is closed.
            fileOutputStream.write(compressBitmap(bitmap, 1440, 1080, 90).toByteArray());
            fileOutputStream.flush();
        } finally {
            // Closing in finally releases the file even when the write fails.
            fileOutputStream.close();
        }

        // A missing latitude or longitude becomes the string 0 before parsing, so the written
        // coordinate is 0 rather than absent.
        ExifUtil.writeGpsExif(AppStorage.cacheDir+"/"+filename,
                ExifUtil.parseExifCoordinate( gpsInfo.getLatitude()==null?"0":gpsInfo.getLatitude() ).doubleValue(),
                ExifUtil.parseExifCoordinate( gpsInfo.getLongitude()==null?"0":gpsInfo.getLongitude() ).doubleValue(),
                gpsInfo.getAltitude());

        return AppStorage.cacheDir+"/"+filename;

    }

    /**
     * Scales uniformly to fit within w by h, keeping the aspect ratio, then encodes as JPEG at
     * quality q (0 to 100). A 4000x3000 source at 1440x1080 scales by 0.36 both ways. A 3000x4000
     * portrait scales by 0.27 both ways.
     */
    public static ByteArrayOutputStream compressBitmap(Bitmap m,int w,int h,int q){
        int width = m.getWidth();
        int height = m.getHeight();

        float scaleW = ((float) w) / width;
        float scalH = ((float) h) / height;

        Matrix matrix = new Matrix();
        float scale = Math.min(scaleW, scalH);
        matrix.postScale(scale, scale);

        Bitmap nbitmap = Bitmap.createBitmap(m, 0, 0, width, height,
                matrix, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        nbitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
        return baos;
    }
}
