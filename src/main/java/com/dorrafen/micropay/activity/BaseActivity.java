/*
 * Forwards lifecycle, result and back events to the page at the end of the pages list. onCreate
 * drops the title bar and hands this activity to ResLoader, which must happen before any page
 * builds its views. onDestroy reaches every held page, not just the top one.
 */
package com.dorrafen.micropay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.page.BasePage;

import java.util.ArrayList;

/**
 * Hosts the SDK's pages (PageNavigator keeps them here, the shown one last) and hands them the
 * activity's events.
 */
public class BaseActivity extends Activity {

	public final ArrayList<BasePage> pages = new ArrayList<BasePage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResLoader.init(this);
	}

	private BasePage page() {
		// Returns null when no page is held, and every caller checks for that.
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page() != null) {
			page().onResume();
		}
	}

	@Override
	protected void onPause() {
		// The page pauses before the activity's own onPause runs.
		if (page() != null) {
			page().onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		for (BasePage p : pages) {
			p.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page() != null) {
			page().onActivityResult(requestCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (page() != null) {
			// While a page is shown, back goes to that page and the system back handling is
			// skipped.
			page().goBack();
		} else {
			super.onBackPressed();
		}
	}
}
