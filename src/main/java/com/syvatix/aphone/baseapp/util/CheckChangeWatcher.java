/*
 * Sets a flag on any change that reaches afterTextChanged, including text set by code while the
 * watcher is attached. Call setNoChange after filling the field, and read getHasChange before
 * leaving.
 */
package com.syvatix.aphone.baseapp.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入框是否被修改过
 */
public class CheckChangeWatcher implements TextWatcher {
	private boolean hasChange = false;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		hasChange = true;
	}

	public void setNoChange() {
		hasChange = false;
	}

	public boolean getHasChange() {
		return hasChange;
	}
}
