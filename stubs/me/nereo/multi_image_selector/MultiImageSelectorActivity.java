// Stand-in for multi-image-selector's MultiImageSelectorActivity (not served): a plain list of the
// images on the device (MediaStore, else the files in the DCIM and Pictures folders), newest
// first, with an optional camera row. Single mode returns the tapped image; multi mode lets up to
// max_select_count be checked and returns them with the done button. The chosen paths come back
// under select_result with RESULT_OK.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows each image as its path in a plain text list, with no thumbnails or folder picker, unlike
 * the library's activity, which shows a thumbnail grid with a folder list.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private boolean showCamera;
    private int maxCount;
    private int mode;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub defines and reads no default-selection extra, so every row starts unchecked;
        // the library's activity takes a default_list of paths to check in advance.
        Intent in = getIntent();
        showCamera = in.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = Math.max(1, in.getIntExtra(EXTRA_SELECT_COUNT, 9));
        mode = in.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);

        List<String> rows = new ArrayList<>();
        if (showCamera) {
            rows.add("Camera");
        }
        paths.addAll(findImages());
        rows.addAll(paths);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setChoiceMode(mode == MODE_MULTI ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, mode == MODE_MULTI
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, rows));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWith(checkedPaths()));
        if (mode == MODE_MULTI) {
            root.addView(done);
        }
        setContentView(root);

        list.setOnItemClickListener((parent, view, position, id) -> {
            if (showCamera && position == 0) {
                list.setItemChecked(0, false);
                openCamera();
                return;
            }
            String path = paths.get(position - (showCamera ? 1 : 0));
            if (mode != MODE_MULTI) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                finishWith(one);
            } else if (list.isItemChecked(position) && checkedPaths().size() > maxCount) {
                list.setItemChecked(position, false);
            }
        });
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (list.isItemChecked(i + (showCamera ? 1 : 0))) {
                chosen.add(paths.get(i));
            }
        }
        return chosen;
    }

    private void finishWith(ArrayList<String> chosen) {
        if (chosen.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
        finish();
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        if (capture.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(capture, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null
                && cameraFile.exists()) {
            ArrayList<String> one = new ArrayList<>();
            one.add(cameraFile.getAbsolutePath());
            finishWith(one);
        }
    }

    /** Image files known to MediaStore, else found in DCIM and Pictures, newest first. */
    private List<String> findImages() {
        List<String> found = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String p = c.getString(0);
                if (p != null && new File(p).exists()) {
                    found.add(p);
                }
            }
        } catch (RuntimeException e) {
            // no media provider: fall back to the folders
        }
        // Walking DCIM and Pictures when MediaStore yields nothing happens only in this stub; the
        // library's activity loads its images from MediaStore alone.
        if (found.isEmpty()) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 3);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 3);
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) {
                found.add(f.getAbsolutePath());
            }
        }
        return found;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            File f = children[i];
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 0) {
                collect(f, out, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp")) {
                out.add(f);
            }
        }
    }
}
