/*
 * Switches which fragment fills R.id.content, creating it by class name on first use and hiding
 * every other fragment there. Only one static instance is kept, and each getInstance call rebinds
 * it to the caller's activity and callback, so the last caller wins. After a switch the tag is
 * stored globally and the callback receives the fragment, tag and title.
 */
package com.zxy.mlds.business.main.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.constant.GlobalConstants;

public class FragmentController {

	public static FragmentController instance;
	private FragmentActivity activity;
	private SwitchFragmentImpl switchImpl;

	public static FragmentController getInstance(FragmentActivity activity, SwitchFragmentImpl switchImpl) {
		if (instance == null) {
			instance = new FragmentController();
		}
		instance.activity = activity;
		instance.switchImpl = switchImpl;
		return instance;
	}

	public Fragment findFragmentByName(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public void selectModel(String fragmentClassName, String tag, String title) {
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(tag);
		FragmentTransaction transaction = manager.beginTransaction();
		if (fragment == null) {
			try {
				// Reflection needs a public no-argument constructor. On failure the transaction is
				// dropped, and neither the global tag nor the callback changes.
				fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			transaction.add(R.id.content, fragment, tag);
		}
		for (Fragment other : manager.getFragments()) {
			if (other != null && other != fragment && other.getId() == R.id.content) {
				transaction.hide(other);
			}
		}
		// commitAllowingStateLoss lets the switch run even after state is saved.
		// executePendingTransactions then applies it at once, so the callback sees the fragment
		// already shown.
		transaction.show(fragment).commitAllowingStateLoss();
		manager.executePendingTransactions();
		GlobalConstants.CURRENT_FRAGMENT_MANE = tag;
		switchImpl.switchFragment(fragment, tag, title);
	}

	public interface SwitchFragmentImpl {
		void switchFragment(Fragment fragment, String tag, String title);
	}
}
