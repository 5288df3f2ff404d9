package com.zxy.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zxy.mlds.business.main.R;

/**
 * Bottom tabs: radio button i shows the fragment named by entry i of app:fragmentClasses (fully
 * qualified class names) in the view app:fragmentContainer, hiding the others. A page is added the
 * first time it is chosen.
 */
public class SimpleRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

	private String[] classNames;
	private int containerId;
	private Fragment[] fragments;

	public SimpleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRadioGroup);
		classNames = getResources().getStringArray(a.getResourceId(R.styleable.SimpleRadioGroup_fragmentClasses, 0));
		containerId = a.getResourceId(R.styleable.SimpleRadioGroup_fragmentContainer, 0);
		a.recycle();
	}

	private FragmentManager getManager() {
		return ((FragmentActivity) getContext()).getSupportFragmentManager();
	}

	public void setFragment() {
		fragments = new Fragment[classNames.length];
		try {
			for (int i = 0; i < classNames.length; i++) {
				fragments[i] = getManager().findFragmentByTag(classNames[i]);
				if (fragments[i] == null)
					fragments[i] = (Fragment) Class.forName(classNames[i]).newInstance();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		clearCheck();
		setOnCheckedChangeListener(this);
	}

	// check(id) would report the change twice (once from the button, once itself), adding the page twice.
	public void setCurrentItem(int position) {
		((RadioButton) getChildAt(position)).setChecked(true);
	}

	public Fragment[] getFragments() {
		return fragments;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = indexOfChild(findViewById(checkedId));
		FragmentTransaction ft = getManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != position) {
				if (fragments[i].isAdded())
					ft.hide(fragments[i]);
			} else if (fragments[i].isAdded())
				ft.show(fragments[i]);
			else
				ft.add(containerId, fragments[i], classNames[i]);
		}
		ft.commitAllowingStateLoss();
	}
}
