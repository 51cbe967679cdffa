package stubdevice;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import stubsdk.SdkHttp;

/**
 * Stand-in for the phone's camera (android.hardware.Camera preview frames), which a run has no
 * device for: what is in front of the lens is kept by the stand-in server (its /camera/ paths), and
 * a frame is that scene's luminance plane, one byte per pixel, as the Y plane of a preview frame.
 */
public class StubCamera {

	public static class Frame {

		public final byte[] data;

		public final int width;

		public final int height;

		Frame(byte[] data, int width, int height) {
			this.data = data;
			this.width = width;
			this.height = height;
		}
	}

	/** Takes one frame; null when the camera gives none. Blocks. */
	public static Frame takeFrame() {
		JSONObject ans = SdkHttp.post("/camera/frame");
		if (ans.getIntValue("status") != 0) {
			return null;
		}
		JSONObject frame = ans.getJSONObject("data");
		return new Frame(Base64.decode(frame.getString("data"), Base64.DEFAULT), frame.getIntValue("width"), frame.getIntValue("height"));
	}
}
