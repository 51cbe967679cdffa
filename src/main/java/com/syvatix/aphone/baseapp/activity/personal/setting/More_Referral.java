/*
 * Shows swipeable introduction pages in MyViewPaper and tracks the visible one. Page changes
 * arrive through OnViewChange, and currentItem records a position only when it lies within the
 * child count read at setup and differs from the current one; the return button closes the screen.
 */
package com.syvatix.aphone.baseapp.activity.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.customview.MyViewPaper;
import com.syvatix.aphone.baseapp.customview.OnViewChangeListener;

public class More_Referral extends BaseActivity implements OnViewChangeListener {


	private ImageButton btnRetun;
	
	private MyViewPaper mScrollLayout;
	private int count;
	private  int currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_referral);

		ininView();

	}
	
	private void ininView(){
		
		mScrollLayout = (MyViewPaper) findViewById(R.id.view_scrollLayout);
		
	
		btnRetun = (ImageButton) findViewById(R.id.btn_return);
		
		// The page count is read once here; pages added later fall outside the range
		// setcurrentPoint accepts.
		count = mScrollLayout.getChildCount();
		currentItem = 0;
		mScrollLayout.SetOnViewChangeListener(this);
		
		btnRetun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				More_Referral.this.back();
			}
		});
	}

	@Override
	public void OnViewChange(int position) {
		setcurrentPoint(position);
	}
	private void setcurrentPoint(int position) {
		// Example: with 3 pages, positions -1 and 3 are ignored, as is a repeat of the current
		// position.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		currentItem = position;
	}
	
}
