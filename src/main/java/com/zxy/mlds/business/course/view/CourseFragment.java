/*
 * Course center home. A SimpleRadioGroup switches between child fragments, and the static
 * fragmentPosition lets other code choose which one shows the next time this fragment appears.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.model.tabbottom.SimpleRadioGroup;

/**
 * @类型名称: CourseFragment
 * @类型描述: 业务模块-课程中心首页
 */
public class CourseFragment extends SimpleFragment {

	private SimpleRadioGroup mRadioGroup;

	/**
	 * Static, so a position assigned elsewhere while this fragment is hidden is applied when it is
	 * shown again.
	 */
	public static int fragmentPosition = 0;

	@Override
	public int getLayout() {
		return R.layout.course_fragment_mian;
	}

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.rgCourse);
	}

	@Override
	protected void initEvent() {
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing with a nonzero pending position selects it. Hiding, or showing with 0, resets
		// the value to 0.
		if (!hidden && fragmentPosition != 0)
			mRadioGroup.setCurrentItem(fragmentPosition);
		else
			fragmentPosition = 0;
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Results go only to the third child fragment; any exception, such as a missing
			// fragment, is printed and ignored.
			mRadioGroup.getFragments()[2].onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
