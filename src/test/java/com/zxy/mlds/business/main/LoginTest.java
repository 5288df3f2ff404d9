/*
 * Tests the login screen and the screens it links to: recovery, registration, help and the
 * hotline. open() runs before each test. It starts the app with the first-run guide marked as seen
 * and waits until the organization field is filled from the stub server, and one test calls it
 * again to reopen the screen. tap() fills fields by position and clicks. follow() builds the
 * activity started for result. returnsToLogin() passes that activity's result back and checks what
 * it put into the login fields.
 */
package com.zxy.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.main.bean.HistoryOrgBean;
import com.zxy.mlds.business.main.bean.OrgBean;
import com.zxy.mlds.business.main.view.LoginActivity;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class LoginTest extends AppTest {
	/**
	 * Recovery and registration field ids in tap() order: phone, code, password, repeated
	 * password.
	 */
	private static final int[] FORM = { R.id.phoneNumEdit, R.id.codeEdit, R.id.passwordEdit, R.id.repasswordEdit };
	/**
	 * Login field ids in tap() order: account, then password.
	 */
	private static final int[] LOGIN = { R.id.user_account_edit, R.id.user_password_edit };
	private LoginActivity login;
	/**
	 * Intent of the activity last opened by follow(), kept so returnsToLogin can deliver the
	 * result against it.
	 */
	private Intent started;

	@Before
	public void open() throws Exception {
		PreferencesDB.getInstance().setFirstOppen(false);
		login = (LoginActivity) StartTest.start();
		waitFor(() -> "示例学院".equals(text(login, R.id.user_org_edit)));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the first fields.length inputs from the id array chosen by activity type. It resets
	 * toasts so an earlier message can't pass for this click's. It then clicks the given button,
	 * or for 0 the view showing the login label. Only a toast shown during the click is returned,
	 * so callers wait for asynchronous messages themselves.
	 */
	private static String tap(Activity a, int button, String... fields) {
		for (int i = 0; i < fields.length; i++) {
			((TextView) a.findViewById((a instanceof LoginActivity ? LOGIN : FORM)[i])).setText(fields[i]);
		}
		ShadowToast.reset();
		(button == 0 ? StartTest.withText(a.getWindow().getDecorView(), "登录") : a.findViewById(button)).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Clicks a link on the login screen, checks the request code it was started with, and builds
	 * whatever activity class the intent names. The same helper therefore serves recovery (101),
	 * registration (100) and help (-1).
	 */
	private Activity follow(int id, int requestCode) throws Exception {
		login.findViewById(id).performClick();
		IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode);
		started = next.intent;
		return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
	}

	/**
	 * The phone number and password typed on the form must appear in the login fields once the
	 * result is delivered.
	 */
	private void returnsToLogin(Activity a) throws Exception {
		waitFor(a::isFinishing);
		shadowOf(login).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals("13800000000", text(login, R.id.user_account_edit));
		assertEquals("pw2", text(login, R.id.user_password_edit));
	}

	@Test
	public void logInSavesUserAndOpensMainWithDomainName() throws Exception {
		// Button 0 selects the login button by its label.
		tap(login, 0, "zhangming", "pw1");
		waitFor(login::isFinishing);
		for (String p : new String[] { "login_org=示例学院", "login_name=zhangming", "password=pw1" }) {
			assertTrue(sent("/mlds/user/login").contains(p));
		}
		UserBean user = DataSupport.findLast(UserBean.class);
		assertEquals("示例学院 zhangming pw1", user.getLogin_org() + " " + user.getLogin_name() + " " + user.getPassword());
		assertFalse(login.loadDialog.dialog.isShowing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("示例学院", text(main, R.id.common_fragment_menu_title_textview));
	}

	@Test
	public void loginFailuresShowMessages() throws Exception {
		assertEquals(ResourceUtils.getString(R.string.main_login_empty), tap(login, 0, "", ""));
		// A status 0 reply must show its msg, and a reply that is not JSON must show the generic
		// request error. In both cases the screen stays open and the loading dialog is gone.
		server.answer("/mlds/user/login", "{\"status\":0,\"msg\":\"密码错误\"}");
		tap(login, 0, "zhangming", "bad");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		server.answer("/mlds/user/login", "<html>");
		tap(login, 0, "zhangming", "bad");
		waitFor(() -> ResourceUtils.getString(R.string.common_request_exception).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing() || login.loadDialog.dialog.isShowing());
	}

	@Test
	public void orgListFillsPicksDeletesAndToggles() throws Exception {
		ListView list = login.findViewById(R.id.auto_org_listview);
		View arrow = login.findViewById(R.id.up_down_image);
		arrow.performClick();
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.main_login_txt_up, shadowOf(arrow.getBackground()).getCreatedFromResId());
		// Row 2 holds a branch organization. Picking it fills the field, hides the list and flips
		// the arrow back down.
		View row = list.getAdapter().getView(2, null, list).findViewById(R.id.item_title);
		assertEquals("示例分公司", ((TextView) row).getText().toString());
		row.performClick();
		assertEquals("示例分公司", text(login, R.id.user_org_edit));
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(R.drawable.main_login_txt_down, shadowOf(arrow.getBackground()).getCreatedFromResId());
		// After reset, reopening must not request the domain list again, so the rows come from the
		// first load.
		server.reset();
		arrow.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertNull(sent("/mlds/user/findAllDomainList"));
		// Deleting row 1 must leave two entries and restore the field to the organization shown at
		// startup.
		list.getAdapter().getView(1, null, list).findViewById(R.id.org_delete).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("示例学院", text(login, R.id.user_org_edit));
	}

	@Test
	public void orgConfigIsSavedAndLoginToldAlsoWhenUnreachable() throws Exception {
		// Startup must already have stored the server version, the organization history and each
		// organization's URL from the config reply.
		assertEquals("1.0", PreferencesDB.getInstance().getServerVersion());
		assertEquals("示例学院", DataSupport.findLast(HistoryOrgBean.class).getName());
		assertEquals("http://learning.example/mlds", DataSupport.where("name = ?", "示例集团").find(OrgBean.class).get(0).getMurl());
		assertFalse(login.loadDialog.dialog.isShowing());
		// Port 0 binds a free port, and the port is closed when this block ends. Pointing the HTTP
		// proxy at it makes requests fail with a refused connection, and the loading dialog must
		// still be dismissed.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			LoginActivity offline = (LoginActivity) StartTest.start();
			waitFor(() -> shadowOf(offline.loadDialog.dialog).hasBeenDismissed());
		} finally {
			// Restoring the stub server as proxy in finally keeps later tests connected even if
			// the wait fails.
			server.useAsProxy();
		}
	}

	@Test
	public void findPasswordFillsLoginFields() throws Exception {
		Activity find = follow(R.id.tv_findpwd, 101);
		// The code button must turn into a seconds countdown. Seeing 60 and then 59 shows that it
		// ticks.
		tap(find, R.id.getCodeBtn, "13800000000");
		waitFor(() -> "60秒".equals(text(find, R.id.getCodeBtn)));
		waitFor(() -> "59秒".equals(text(find, R.id.getCodeBtn)));
		assertTrue(sent("/mlds/user/getSIMVcode").contains("phone=13800000000"));
		tap(find, R.id.nextBtn, "13800000000", "123456", "pw2", "pw2");
		returnsToLogin(find);
		assertTrue(sent("/mlds/user/resetUserPassword").contains("phone=13800000000"));
	}

	@Test
	public void findPasswordRefusesBadInput() throws Exception {
		Activity f = follow(R.id.tv_findpwd, 101);
		String phone = "13800000000";
		// Each case gives the string resource suffix it expects, then the fields to fill. A case
		// with one field goes through the code button, longer cases through next. vode_wrong fills
		// mismatched passwords a and b yet expects the code error, so the code is checked before
		// the passwords are compared.
		String[][] cases = { { "phone_empty", "" }, { "phone_wrong_type", "1380000" }, { "vode_empty", phone, "" },
				{ "pwd_empty", phone, "1", "" }, { "repwd_empty", phone, "1", "a", "" },
				{ "vode_wrong", phone, "1", "a", "b" } };
		for (String[] c : cases) {
			int button = c.length == 2 ? R.id.getCodeBtn : R.id.nextBtn;
			String[] fields = Arrays.copyOfRange(c, 1, c.length);
			assertEquals(c[0], msg("main_regist_" + c[0]), tap(f, button, fields));
		}
		tap(f, R.id.getCodeBtn, phone);
		waitFor(() -> "60秒".equals(text(f, R.id.getCodeBtn)));
		// Even after a code is requested, a wrong code fails first. Only the stub's code 123456
		// reaches the password mismatch check.
		assertEquals(msg("main_regist_vode_wrong"), tap(f, R.id.nextBtn, phone, "1", "a", "a"));
		assertEquals(msg("main_regist_repwd_wrong"), tap(f, R.id.nextBtn, phone, "123456", "a", "b"));
		assertNull(sent("/mlds/user/resetUserPassword"));
	}

	private String msg(String name) {
		// Resolves a string resource by name at run time, because the case names are built by
		// concatenation.
		return login.getString(login.getResources().getIdentifier(name, "string", login.getPackageName()));
	}

	@Test
	public void registerActivatesAndFillsLoginFields() throws Exception {
		Activity reg = follow(R.id.tv_registration, 100);
		// The extra value is compared exactly as the activity spells it.
		assertEquals("regsiter", started.getStringExtra("pagerType"));
		tap(reg, R.id.getCodeBtn, "13800000000");
		waitFor(() -> sent("/mlds/user/getSIMVcode") != null);
		tap(reg, R.id.nextBtn, "13800000000", "123456", "pw2", "pw2");
		returnsToLogin(reg);
		assertTrue(sent("/mlds/user/verifyUserIdentity").contains("vcode=123456"));
		assertTrue(sent("/mlds/user/activateUser").contains("phone=13800000000"));
	}

	@Test
	public void refusedIdentityCheckOrActivationShowsItsHintAndStays() throws Exception {
		Activity reg = follow(R.id.tv_registration, 100);
		// A result of "0" in the data means refused. The second round accepts the identity check
		// and refuses only activation. The form still holds the first tap's fields, which is why
		// the second tap passes none.
		String refused = "{\"status\":1,\"msg\":\"\",\"data\":{\"result\":\"0\"}}";
		server.answer("/mlds/user/verifyUserIdentity", refused);
		tap(reg, R.id.nextBtn, "13800000000", "123456", "pw2", "pw2");
		waitFor(() -> msg("main_regist_verify_fail_hint").equals(ShadowToast.getTextOfLatestToast()));
		assertNull(sent("/mlds/user/activateUser"));
		server.answer("/mlds/user/verifyUserIdentity", refused.replace("\"0\"", "\"1\""));
		server.answer("/mlds/user/activateUser", refused);
		tap(reg, R.id.nextBtn);
		waitFor(() -> msg("main_regist_activate_fail_hint").equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void noticeShowsUntilNotAgainIsTapped() throws Exception {
		// The notice popup appears on window focus, and its left button is the not-again choice.
		// After reopening, no new popup is created, so the latest one is still the dismissed
		// instance.
		login.onWindowFocusChanged(true);
		PopupWindow notice = shadowOf(login.getApplication()).getLatestPopupWindow();
		assertTrue(notice.isShowing() && StartTest.texts(notice.getContentView()).contains(msg("main_info_txt")));
		notice.getContentView().findViewById(R.id.leftBtn).performClick();
		assertFalse(notice.isShowing());
		open();
		login.onWindowFocusChanged(true);
		assertSame(notice, shadowOf(login.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void helpShowsHelpPageAndBackClosesIt() throws Exception {
		// Help is started with request code -1. A back key down event alone must finish it.
		Activity help = follow(R.id.tv_help, -1);
		assertEquals("http://mooc.example/faq", shadowOf((WebView) help.findViewById(R.id.video_webview)).getLastLoadedUrl());
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(help.isFinishing());
	}

	@Test
	public void hotlineCallsTheNumber() {
		login.findViewById(R.id.hotline).performClick();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void deleteIconsFollowFocusAndTextAndEmojiAreFiltered() {
		EditText account = login.findViewById(R.id.user_account_edit);
		EditText password = login.findViewById(R.id.user_password_edit);
		View delAccount = login.findViewById(R.id.del_account_btn);
		for (EditText edit : new EditText[] { account, password }) {
			View del = edit == account ? delAccount : login.findViewById(R.id.del_password_btn);
			edit.requestFocus();
			// The surrogate pair forms one emoji. The filter strips it with a toast, leaving "ab",
			// and the field's delete icon shows while it is focused and holds text.
			edit.setText("ab\uD83D\uDE00");
			assertEquals("ab", edit.getText().toString());
			assertEquals(msg("common_emoji_unsupported"), ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, del.getVisibility());
			del.performClick();
			assertEquals("", edit.getText().toString());
			assertEquals(View.GONE, del.getVisibility());
		}
		// The delete icon needs both focus and text. Setting text while the field is unfocused
		// keeps the icon hidden, focusing the field shows it, and moving focus away hides it
		// again.
		account.setText("x");
		assertEquals(View.GONE, delAccount.getVisibility());
		account.requestFocus();
		assertEquals(View.VISIBLE, delAccount.getVisibility());
		password.requestFocus();
		assertEquals(View.GONE, delAccount.getVisibility());
	}
}
