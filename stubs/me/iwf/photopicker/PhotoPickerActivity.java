// Stand-in for PhotoPicker's gallery screen (me.iwf.photopicker.PhotoPickerActivity), which is not
// served from a registry. Built in code: a checkable row per photo of the device's gallery (or the
// paths a test set with PhotoPicker.setTestPhotos), at most MAX_COUNT checked, and a "完成" button
// that returns the checked paths under PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The SHOW_CAMERA and PREVIEW_ENABLED extras are ignored in this stub, so no camera entry or photo
 * preview is offered, unlike PhotoPicker, whose grid can start with a camera cell and can open a
 * preview; photos here are checkbox rows named by file, not a thumbnail grid.
 */
public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        ArrayList<String> original = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) {
            selected.addAll(original);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final String path : photos()) {
            final CheckBox row = new CheckBox(this);
            row.setText(new File(path).getName());
            row.setChecked(selected.contains(path));
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (!checked) {
                        selected.remove(path);
                    } else if (selected.size() >= maxCount) {
                        button.setChecked(false);
                        Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
                    } else if (!selected.contains(path)) {
                        selected.add(path);
                    }
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private List<String> photos() {
        if (PhotoPicker.testPhotos != null) {
            return PhotoPicker.testPhotos;
        }
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // No gallery to read: the list stays empty.
        }
        return paths;
    }
}
