/*
 * Called by MyViewPaper.snapToPage with the index of the page it moved to.
 */
package com.syvatix.aphone.baseapp.customview;

/**
 * MyViewPaper 翻页回调
 */
public interface OnViewChangeListener {
	void OnViewChange(int position);
}
