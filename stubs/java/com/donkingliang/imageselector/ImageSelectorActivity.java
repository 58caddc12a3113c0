/*
 * Stand-in for the ImageSelector library (com.donkingliang.imageselector), not served: the picker.
 * It lists the device's images from MediaStore, newest first, after a 拍照 row that takes a photo
 * with the camera app (its preview image, as no file provider is declared) and returns it. A tap
 * chooses or unchooses an image (up to the most allowed), or returns it at once in single mode;
 * 完成 returns the chosen paths. Needs a manifest entry.
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECTED = "selected";
    private static final int REQUEST_CAMERA = 0x7201;
    private static final String CAMERA_ROW = "拍照";

    private final List<String> rows = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private boolean single;
    private int maxSelectCount;
    private Button doneButton;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        single = intent.getBooleanExtra(EXTRA_SINGLE, false);
        maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 0);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            chosen.addAll(selected);
        }
        rows.add(CAMERA_ROW);
        rows.addAll(loadImagePaths());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        // Each image is a row holding its file name with a check mark, not a thumbnail in a grid
        // as in the library's picker.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                String path = rows.get(position);
                row.setText(isCameraRow(position) ? CAMERA_ROW : new File(path).getName());
                row.setChecked(!isCameraRow(position) && chosen.contains(path));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isCameraRow(position)) {
                    takePhoto();
                } else if (single) {
                    finishWith(new ArrayList<>(Collections.singletonList(rows.get(position))));
                } else {
                    toggle(rows.get(position));
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosen);
            }
        });
        doneButton.setVisibility(single ? View.GONE : View.VISIBLE);
        root.addView(doneButton, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        updateDone();
    }

    private boolean isCameraRow(int position) {
        return position == 0;
    }

    /**
     * MediaStore is queried straight away with no runtime storage-permission request, whereas the
     * library asks for that permission before it loads images.
     */
    private List<String> loadImagePaths() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    private void toggle(String path) {
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (maxSelectCount <= 0 || chosen.size() < maxSelectCount) {
            chosen.add(path);
        } else {
            Toast.makeText(this, "最多只能选" + maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneButton.setText(maxSelectCount > 0 ? "完成(" + chosen.size() + "/" + maxSelectCount + ")" : "完成(" + chosen.size() + ")");
        doneButton.setEnabled(!chosen.isEmpty());
    }

    private void takePhoto() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // With no EXTRA_OUTPUT the camera app returns only a small preview bitmap in the data
        // extra, so the saved file holds that thumbnail. The library instead has the camera write
        // the full-size photo to a file through its file provider.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(new ArrayList<>(Collections.singletonList(file.getPath())));
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        finish();
    }
}
