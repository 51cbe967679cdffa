/*
 * Shows a LogisticsManageFragment in the content_frame container, passing it a withReturn argument
 * set to true.
 */
package com.syvatix.aphone.baseapp.activity.seller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.ui.LogisticsManageFragment;

public class Freight_Manage extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_frame);
        initView();
    }

    private void initView() {
        Fragment mContent = new LogisticsManageFragment();
        Bundle data = new Bundle();
        data.putBoolean("withReturn", true);
        mContent.setArguments(data);

        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent)
                .commitAllowingStateLoss();

    }

}
