package com.dorrafen.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One page of the SDK, shown alone in its activity. PageNavigator builds it (createLayout, then
 * initViews) once the page object exists.
 */
public abstract class BasePage extends LinearLayout implements View.OnClickListener {

	/** The values the pages hand on to each other; YijiPayActivity empties it at each start. */
	public static final Store dataStore = new Store();

	private static final Gson gson = new Gson();

	public BaseActivity activity;
	public Context context;
	private ProgressDialog progress;

	public BasePage(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		this.context = activity;
		setOrientation(VERTICAL);
	}

	/** Returns a layout id or a View. */
	protected abstract Object createLayout();

	void load() {
		Object view = createLayout();
		if (view instanceof Integer) {
			LayoutInflater.from(context).inflate(((Integer) view).intValue(), this, true);
		} else if (view instanceof View) {
			addView((View) view, new LinearLayout.LayoutParams(-1, -1));
		}
		initViews();
	}

	protected void initViews() {
	}

	public void onRequestResult(int statusCode, String action, JSONObject response, Throwable error) {
		if (error != null) {
			showMessage("网络异常，请稍后再试");
		}
	}

	public void onActivityResult(int requestCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
	}

	/** Leaves the SDK without paying. */
	public void exit() {
		activity.setResult(ResultCodes.EXIT);
		activity.finish();
	}

	/** Back to the page this one was opened over, else exit. */
	public void goBack() {
		if (!PageNavigator.back(activity)) {
			exit();
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void showMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void showResultError(JSONObject response) {
		showMessage(response.optString("resultMessage", "支付失败"));
	}

	public void sendRequest(SdkClient.Request request) {
		sendRequest(request, false);
	}

	public void sendRequest(SdkClient.Request request, boolean showProgress) {
		if (showProgress && progress == null) {
			progress = ProgressDialog.show(context, null, "请稍候...");
		}
		SdkClient.send(request, this);
	}

	/** Called by SdkClient on the main thread with the gateway's answer. */
	public void deliver(int statusCode, String action, JSONObject response, Throwable error) {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
		onRequestResult(statusCode, action, response, error);
	}

	public Gson jsonParser() {
		return gson;
	}

	public static class Store extends HashMap<String, Object> {
		public int getInt(String key, int def) {
			Object value = get(key);
			return value instanceof Number ? ((Number) value).intValue() : def;
		}
	}
}
