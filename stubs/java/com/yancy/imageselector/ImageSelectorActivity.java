// Stand-in for the ImageSelector library (com.yancy.imageselector, not served).
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the images (jpg, jpeg, png, webp, gif) in the configured photo folder and in the shared
 * Pictures and DCIM/Camera folders. One pick returns at once; with mutiSelect, up to the maximum
 * are ticked and "完成" returns them.
 */
public class ImageSelectorActivity extends Activity {

    private ImageConfig config;
    private final List<String> images = new ArrayList<>();
    private ListView list;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.config;
        if (config == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.steepToolBarColor);
        }
        findImages();
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setTextColor(config.titleTextColor);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit = new TextView(this);
        submit.setTextSize(16);
        submit.setTextColor(config.titleSubmitTextColor);
        submit.setVisibility(config.mutiSelect ? View.VISIBLE : View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicked();
            }
        });
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        list = new ListView(this);
        list.setChoiceMode(config.mutiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ImageAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (images.isEmpty()) {
            TextView none = new TextView(this);
            none.setText("没有图片");
            none.setGravity(Gravity.CENTER);
            root.addView(none, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (96 * dp)));
        }
        setContentView(root);
        showCount();
    }

    private void findImages() {
        File storage = Environment.getExternalStorageDirectory();
        File[] folders = {
                new File(storage, config.filePath),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")};
        for (File folder : folders) {
            File[] files = folder.listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && name.matches(".*\\.(jpe?g|png|webp|gif)") && !images.contains(f.getAbsolutePath())) {
                    images.add(f.getAbsolutePath());
                }
            }
        }
    }

    private void onPick(int position) {
        if (!config.mutiSelect) {
            returnPicked();
            return;
        }
        if (list.getCheckedItemCount() > config.maxSize) {
            list.setItemChecked(position, false);
            Toast.makeText(this, "最多选择" + config.maxSize + "张", Toast.LENGTH_SHORT).show();
        }
        ((ImageAdapter) list.getAdapter()).notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        submit.setText("完成(" + list.getCheckedItemCount() + "/" + config.maxSize + ")");
    }

    private void returnPicked() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(images.get(i));
            }
        }
        if (picked.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, picked));
        finish();
    }

    /** A row: the image, shown by the app's loader, and its file name; ticked rows are tinted. */
    private class ImageAdapter extends ArrayAdapter<String> {

        ImageAdapter() {
            super(ImageSelectorActivity.this, 0, images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float dp = getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
                row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams((int) (64 * dp), (int) (64 * dp)));
                TextView name = new TextView(getContext());
                name.setPadding((int) (12 * dp), 0, 0, 0);
                row.addView(name);
            }
            String path = images.get(position);
            config.loader.displayImage(getContext(), path, (ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(new File(path).getName());
            row.setBackgroundColor(list.isItemChecked(position) ? 0x3300A0E9 : 0);
            return row;
        }
    }
}
