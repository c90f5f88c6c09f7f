package com.newland.camera.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dtr.zbar.build.ZBarDecoder;
import com.newland.camera.CaptureUtil;

final class DecodeHandler extends Handler {
	
	CaptureUtil captureUtil = null;

	DecodeHandler(CaptureUtil captureUtil) {
		this.captureUtil = captureUtil;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.Scanstate.decode:
			byte[] data = (byte[]) message.obj;
			decode(data, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.Scanstate.quit:
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Rotates the preview frame by 90 degrees and decodes the crop area
	 * with ZBar.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height) {
		// Pixel (x, y) moves to row x, column height-1-y, a clockwise quarter turn; with width 4
		// and height 3, (0,0) lands at index 2. Only the first width*height bytes are copied, the
		// rest stay zero.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}

		ZBarDecoder decoder = new ZBarDecoder();
		// Width and height are swapped because the rotated frame is height pixels wide.
		String result = decoder.decodeCrop(rotatedData, height, width, captureUtil.getX(),
				captureUtil.getY(), captureUtil.getCropWidth(), captureUtil.getCropHeight());
		if (result != null) {
			if (captureUtil.getHandler() != null) {
				Message msg = new Message();
				msg.obj = result;
				msg.what = CaptureActivityHandler.Scanstate.decode_succeeded;
				captureUtil.getHandler().sendMessage(msg);
			}
		} else {
			if (captureUtil.getHandler() != null) {
				captureUtil.getHandler().sendEmptyMessage(CaptureActivityHandler.Scanstate.decode_failed);
			}
		}

	}

}
