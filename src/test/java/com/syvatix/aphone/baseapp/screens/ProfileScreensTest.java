/*
 * Drives the profile screens of a logged-in user through Host. An uncertified user fills in the
 * real-name form and then finds it under review. A certified user sees the certification result
 * and a QR code whose version rises on each refresh.
 */
package com.syvatix.aphone.baseapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.activity.more.More_MyCode;
import com.syvatix.aphone.baseapp.activity.user.CertApply;
import com.syvatix.aphone.baseapp.activity.user.CertResult;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Real-name certification from the profile, and the user's QR code
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

	@Test
	public void uncertifiedUserAppliesAndSeesItUnderReview() {
		// The phone number picks user 2, who starts uncertified. The empty lambda leaves the
		// server's seed data as it is.
		Host host = OrdersTest.login(s -> {
		}, "13800000002");
		host.tap("img_avatar").tap("box_certification");
		assertEquals(CertApply.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("未认证"));
		// The first ID number has 17 digits, one short of 18, so the form answers with the toast
		// checked next.
		host.type("cert_edtname", "李四").type("cert_edtidcard", "33010219880808001").tap("cert_btnsubmit");
		assertEquals("请输入正确的身份证号", host.toast());
		host.type("cert_edtidcard", "330102198808080011").tap("cert_btnsubmit");
		// After a valid 18-digit number the server record holds certStatus 2, which the next visit
		// shows as 审核中.
		assertEquals(2, host.server.store.find("users", "id", 2).getIntValue("certStatus"));

		host.tap("box_certification");
		assertEquals(CertApply.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("审核中"));
	}

	@Test
	public void certifiedUserSeesTheResultAndHisQrCode() {
		Host host = OrdersTest.login(s -> {
		}, "13800000001");
		host.tap("img_avatar").tap("box_certification");
		assertEquals(CertResult.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("已认证") && host.texts().contains("张三"));
		host.back().tap("box_mycode");
		assertEquals(More_MyCode.class, host.current().getClass());
		TextView code = (TextView) host.find("mycode_txtcode");
		// The view is kept, so after the refresh the same view must show the new text, with v=1
		// becoming v=2.
		assertTrue(code.getText().toString(), code.getText().toString().endsWith("/u/1?v=1"));
		assertNotNull(((BitmapDrawable) ((ImageView) host.find("mycode_img")).getDrawable()).getBitmap());
		host.tap("mycode_btnrefresh");
		assertTrue(code.getText().toString(), code.getText().toString().endsWith("/u/1?v=2"));
	}
}
