/*
 * Hosts the "my course" tabs. A SimpleFragmentPagerAdapter builds the child fragments from
 * parallel resource arrays of tab titles, fragment class names and tags, and resolves the class
 * names under the package given by a string resource. BaseTabsPager binds the layout and reads
 * this adapter through getAdapter.
 */
package com.zxy.mlds.business.course.view;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zxy.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zxy.mlds.common.base.view.pager.BaseTabsPager;
import com.zxy.mlds.common.base.view.pager.CarchPagerListener;
import com.zxy.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * 教学资源-我的课程界面
 */
public class MyCourseFragment extends SimpleFragment implements TabsPagerCallBack {
    private SimpleFragmentPagerAdapter tabAdapter;

    public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

    @Override
    protected void initEvent() {
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), new SimpleTabBean(
                preStr(R.string.course_fragment_class_packname), R.array.course_my_course_tabs, R.array.course_my_fragment_class, R.array.course_my_fragment_tag));

        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        // CarchPagerListener is given the adapter's fragment array so page changes can reach the
        // child fragments.
        tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
        // Opens on the second tab, index 1, instead of the first.
        tabsPager.setCurrentItem(1);
    }

    @Override
    public BaseFragmentPagerAdapter getAdapter() {
        return tabAdapter;
    }

}
