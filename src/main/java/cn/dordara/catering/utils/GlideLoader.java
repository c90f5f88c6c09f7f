/*
 * Loads the image selector's pictures through Glide, center-cropped to fill each ImageView.
 */
package cn.dordara.catering.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageLoader;

/**
 * Shows the image selector's pictures through Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Glide.with ties the load to the context's lifecycle.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
