/*
 * Shows the view with the activity_horizontal_margin id while MobilePayView's save-card checkbox
 * is checked, and hides it with GONE when the box is unchecked, so that view takes no space.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.CompoundButton;

import com.syvatix.aphone.baseapp.R;

final class PasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
  private MobilePayView activity;
  
  PasswordCheckListener(MobilePayView activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.activity.findViewById(R.dimen.activity_horizontal_margin).setVisibility(isChecked ? View.VISIBLE : View.GONE);
  }
}
