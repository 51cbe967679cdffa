/*
 * Shows the first-launch guide; tapping start records in preferences that the guide was seen,
 * opens the main screen and closes this one.
 */
package com.syvatix.aphone.baseapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvatix.aphone.baseapp.R;

/**
 * 首次启动的引导页，记下已启动过
 */
public class GuidActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid);
		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before MainActivity starts;
				// finish keeps the back key from returning here.
				getSharedPreferences("isFirst.ini", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
				startActivity(new Intent(GuidActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
