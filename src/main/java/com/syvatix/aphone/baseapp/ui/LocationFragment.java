/*
 * Adds a region picker to ThreadFragment by using LocationActivity's region data and popup.
 */
package com.syvatix.aphone.baseapp.ui;

import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.activity.LocationActivity;

import java.util.List;

/**
 * 带地区选择的片段，选择方式同 LocationActivity
 */
public class LocationFragment extends ThreadFragment {

	/**
	 * Passed as the last argument to showRegion; it is 3 unless setWheelMin changes it.
	 */
	private int wheelMin = 3;
	private List<LocationActivity.Region> listRegion;

	public void setWheelMin(int min) {
		wheelMin = min;
	}

	public void initWheel() {
		listRegion = LocationActivity.readRegion();
	}

	public void showDistancePopupWindow(View v) {
		// Region data is read on first use and reused after that.
		if (listRegion == null) {
			initWheel();
		}
		LocationActivity.showRegion(getActivity(), listRegion, (TextView) v, 0, "", 1, wheelMin);
	}
}
