// Stand-in for the ImageSelector library (com.yancy.imageselector, not served).
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

/** Shows a local image file in an ImageView; the app passes its own (e.g. a Glide loader). */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
