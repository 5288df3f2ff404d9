/*
 * Starts the app through LauncherActivity and supplies the view-tree helpers that the other test
 * classes import. start() follows the launcher's next intent to the activity it names. The tests
 * check the routing: guide on first open, login for a saved user without auto-login, main once
 * auto-login is on.
 */
package com.zxy.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.main.view.GuideActivity;
import com.zxy.mlds.business.main.view.LauncherActivity;
import com.zxy.mlds.business.main.view.LoginActivity;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class StartTest extends AppTest {

	/** Starts the app's launcher and returns the activity it opens, set up and shown. */
	public static Activity start() {
		// The launcher is set up only to read the intent it starts; that intent's class is then
		// built with the same intent so its extras reach the new activity.
		Intent next = shadowOf(Robolectric.setupActivity(LauncherActivity.class)).getNextStartedActivity();
		return Robolectric.buildActivity(shadowOfClass(next), next).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> shadowOfClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The first shown view under root whose text is text. */
	public static View withText(View root, String text) {
		// Visibility is checked per view, so children of a hidden group are still searched; the
		// match is depth-first in child order.
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts that the screen shows, in layout order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Empty texts are skipped and each kept text ends with '\n', so tests can match neighbours
		// like "A\nB\n"; as in withText, visible children of hidden parents still count.
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	@Test
	public void firstOpenShowsGuideWhoseButtonOpensLogin() {
		Activity guide = start();
		assertEquals(GuideActivity.class, guide.getClass());
		System.out.println("first screen: " + guide.getClass().getSimpleName() + "\n" + texts(guide.getWindow().getDecorView()));
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		withText(guide.getWindow().getDecorView(), "开始体验").performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The start button clears first-open, so the next start lands on login.
		assertFalse(PreferencesDB.getInstance().getFirstOppen());
		assertEquals(LoginActivity.class, start().getClass());
	}

	@Test
	public void savedUserWithAutoLoginOpensMain() {
		PreferencesDB.getInstance().setFirstOppen(false);
		saveUser("2");
		// A saved user alone still lands on login; auto-login must be on too.
		assertEquals(LoginActivity.class, start().getClass());
		PreferencesDB.getInstance().setIsAutoLogin(true);
		assertEquals(MainActivity.class, start().getClass());
	}
}
