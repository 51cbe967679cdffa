/*
 * Hosts the personal-information screen by putting a new PersonalInformationFragment into a bare
 * frame layout with no title bar; the fragment holds all the content.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.os.Bundle;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.PersonalInformationFragment;

/**
 * 个人信息
 * 
 */
public class PersonalInformationActivity extends ThreadActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new PersonalInformationFragment())
				.commitAllowingStateLoss();
	}
}
