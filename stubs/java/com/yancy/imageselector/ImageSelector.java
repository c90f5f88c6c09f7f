// Stand-in for the ImageSelector library (com.yancy.imageselector, not served).
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker for a result: request code {@link #IMAGE_REQUEST_CODE}, and on RESULT_OK the
 * picked paths as the string list {@link #EXTRA_RESULT}.
 */
public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;
    public static final String EXTRA_RESULT = "select_result";

    static ImageConfig config;

    public static void open(Activity activity, ImageConfig imageConfig) {
        config = imageConfig;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
