/*
 * Process-wide list of views to restyle when the skin changes. Views attach themselves, and
 * LoadSkinApkNew calls notifySkinChange on the main thread after switching resources. Observers
 * stay referenced until detachAll empties the list.
 */
package com.zxy.mlds.common.base.model.skin;

import java.util.ArrayList;
import java.util.List;

public class ChangeSkinObservedSubject {

	private static ChangeSkinObservedSubject instance;
	private List<SkinObserver> observers = new ArrayList<SkinObserver>();

	public static ChangeSkinObservedSubject getInstance() {
		if (instance == null)
			instance = new ChangeSkinObservedSubject();
		return instance;
	}

	public void attach(SkinObserver observer) {
		observers.add(observer);
	}

	public void detachAll() {
		observers.clear();
	}

	public void notifySkinChange() {
		// Observers are called in the order they attached.
		for (SkinObserver observer : observers)
			observer.viewSkinChange();
	}

	public interface SkinObserver {
		void viewSkinChange();
	}
}
