// Stand-in for the Newland camera scan library (com.newland.camera): receives what the camera scan decoded.
package com.newland.camera;

public interface OnScanListener {
    void onResponse(String[] barcodes);

    void onFinished();

    void onFailed(String message);
}
