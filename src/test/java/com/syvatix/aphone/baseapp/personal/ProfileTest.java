/*
 * Robolectric tests drive the profile screen and the password change through a Host that taps
 * views by id name, and through a stub server whose store the tests read and write directly. The
 * first test seeds a school, saves an edited profile and checks the stored row. It then reopens
 * the screen, and logs out and back in, to see that the changes survive. The second test asks for
 * an SMS code and changes the password. pickPicture is shared with SettingsTest: it answers an
 * album pick with a generated image file.
 */
package com.syvatix.aphone.baseapp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.common.Region_Select;
import com.syvatix.aphone.baseapp.activity.personal.PersonalInformationActivity;
import com.syvatix.aphone.baseapp.activity.user.ModityPassword;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.host.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void editSaveAndSeeItReloaded() throws Exception {
		Host host = LoginTest.login("13800000001", "abc123");
		// The school is put straight into the row of user 1, the account that just logged in, so
		// the profile screen loads it when it opens.
		host.server.store.find("users", "id", 1).put("school", "浙江大学");
		host.tap("txt_personal");
		assertEquals(PersonalInformationActivity.class, host.current().getClass());
		assertEquals("张三", LoginTest.text(host, "edt_name"));
		// a school stored without its province opens the school picker too
		assertEquals("浙江大学", LoginTest.text(host, "txt_school"));
		assertEquals(Region_Select.class, host.tap("txt_school").current().getClass());
		host.back();

		// A one-character name is below the length range that the toast states, so saving is
		// refused.
		host.type("edt_name", "张").tap("btn_save");
		assertEquals("您的姓名不能低于2个字，不能超于15个字", host.toast());

		host.type("edt_name", "张小三").type("edt_sign", "天天向上").tap("rad_woman");
		// The region picker is walked by tapping visible text at each level. The three taps give
		// province, city and district, which are stored joined by spaces, as checked below.
		host.tap("txt_region").tapText("上海").tapText("上海").tapText("徐汇区");
		pickPicture(host, "img_avatar");
		host.tap("btn_save");
		assertEquals("保存个人信息成功", host.toast());
		JSONObject user = host.server.store.find("users", "id", 1);
		assertEquals("上海 上海 徐汇区", user.getString("location"));
		// Only the prefix under the server's photo path is compared, because the server chooses
		// the rest of the URL.
		assertTrue(user.getString("photoUrl").startsWith(host.server.root() + "/pic/photo/"));

		host.back();
		// Back on the personal tab, the signature typed above must now be shown there.
		assertTrue(host.screen(), host.texts().contains("天天向上"));
		host.tap("txt_personal");
		assertEquals("张小三", LoginTest.text(host, "edt_name"));
		assertEquals("上海 上海 徐汇区", LoginTest.text(host, "txt_region"));
		assertTrue(((RadioButton) host.find("rad_woman")).isChecked());
		assertEquals(ModityPassword.class, host.tap("box_modifypassword").current().getClass());
		host.back();

		// logged out and in again: the login hands back the uploaded avatar
		host.back().tap("box_about").tap("txt_exit").back();
		host.tap("img_loginout").type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		// The avatar that UserInfo holds after this login must equal the URL that the save stored,
		// so the login response carries the uploaded picture.
		assertEquals(user.getString("photoUrl"), UserInfo.getAvatar());
	}

	@Test
	public void changePasswordBySmsThenLogInWithIt() {
		Host host = LoginTest.login("13800000001", "abc123");
		host.tap("box_about").tap("txt_modifypw");
		assertEquals(ModityPassword.class, host.current().getClass());
		host.type("edt_phonen", "13800000001").tap("btn_getcode");
		// The code field is filled by the app from the server's reply; only its six-character
		// length is checked.
		assertEquals(6, LoginTest.text(host, "edt_verification_code").length());
		// "abc" breaks the 6-to-12 letters-and-digits rule quoted in the toast.
		host.type("edt_pw", "abc").tap("txt_submit");
		assertEquals("请输入数字和字母组成的密码(长度为6至12位)", host.toast());

		host.type("edt_pw", "newpw123").tap("txt_submit");
		assertEquals("密码修改成功！", host.toast());
		// The store keeps the password as sent, so the new value is compared directly.
		assertEquals("newpw123", host.server.store.find("users", "id", 1).getString("password"));
		assertTrue(host.screen(), host.texts().contains("退出登录"));
	}

	/** a picture from the album */
	static void pickPicture(Host host, String id) throws Exception {
		host.tap(id).tapText("从相册选择");
		// The image goes into the current activity's cache dir, where the app can read it. It is a
		// blank 400x300 ARGB_8888 bitmap, and PNG ignores the quality argument of 100.
		File file = new File(host.current().getCacheDir(), "album.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// The stream is closed before the file is handed over, so the PNG is complete on disk.
		out.close();
		// host.photo delivers the file as the result of the album pick started by the taps above.
		host.photo(file);
	}
}
