/*
 * Stand-in for the Matisse library (com.zhihu.matisse), not served: the picker. It lists the
 * device's media of the asked kinds from MediaStore, newest first, each with its thumbnail; a tap
 * chooses or unchooses one (up to the most allowed), and 完成 returns the chosen content Uris.
 * Needs a manifest entry.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatisseActivity extends Activity {
    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_MIME_TYPES = "extra_mime_types";
    static final String EXTRA_COUNTABLE = "extra_countable";
    static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    static final String EXTRA_ORIENTATION = "extra_orientation";
    static final String EXTRA_THUMBNAIL_SCALE = "extra_thumbnail_scale";
    /** Set by SelectionCreator.imageEngine; an engine cannot go in an Intent. */
    static ImageEngine imageEngine;

    private final List<Uri> uris = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final ArrayList<Uri> chosen = new ArrayList<>();
    private int maxSelectable;
    private boolean countable;
    private int thumbnailSize;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        // A maximum below one becomes one here, while the real Matisse
        // SelectionCreator.maxSelectable throws an IllegalArgumentException for such a value.
        maxSelectable = Math.max(1, intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1));
        countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        thumbnailSize = (int) (getResources().getDisplayMetrics().widthPixels / 4f
                * intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 0.5f));
        String[] mimeTypes = intent.getStringArrayExtra(EXTRA_MIME_TYPES);
        loadMedia(mimeTypes != null ? mimeTypes : new String[0]);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A single-column list with one thumbnail per row takes the place of the real picker's
        // thumbnail grid, its album switch and its preview screen.
        ListView list = new ListView(this);
        adapter = new MediaAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(uris.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, chosen));
                finish();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        updateDone();
    }

    private void loadMedia(String[] mimeTypes) {
        if (mimeTypes.length == 0) {
            return;
        }
        Uri files = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(mimeTypes.length, "?")) + ")";
        try (Cursor cursor = getContentResolver().query(files,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, selection, mimeTypes,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(files, cursor.getLong(0)));
                names.add(cursor.getString(1));
            }
        }
    }

    private void toggle(Uri uri) {
        if (chosen.contains(uri)) {
            chosen.remove(uri);
        } else if (chosen.size() < maxSelectable) {
            chosen.add(uri);
        } else {
            Toast.makeText(this, "最多只能选择" + maxSelectable + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("完成(" + chosen.size() + "/" + maxSelectable + ")");
        doneButton.setEnabled(!chosen.isEmpty());
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return uris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(MatisseActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(new ImageView(MatisseActivity.this), new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                TextView name = new TextView(MatisseActivity.this);
                name.setPadding(24, 0, 24, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
                TextView mark = new TextView(MatisseActivity.this);
                mark.setPadding(24, 0, 24, 0);
                mark.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
                row.addView(mark);
            }
            Uri uri = uris.get(position);
            if (imageEngine != null) {
                imageEngine.loadThumbnail(MatisseActivity.this, thumbnailSize, (ImageView) row.getChildAt(0), uri);
            }
            ((TextView) row.getChildAt(1)).setText(names.get(position));
            int order = chosen.indexOf(uri);
            ((TextView) row.getChildAt(2)).setText(order < 0 ? "○" : countable ? String.valueOf(order + 1) : "✓");
            return row;
        }
    }
}
