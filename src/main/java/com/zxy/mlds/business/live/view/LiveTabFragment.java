/*
 * Hosts the two live list pages, current sessions and history, in a pager whose tab strip is
 * hidden, so the user moves between them by swiping. initView builds the adapter before
 * BaseTabsPager is created with this fragment as its callback, and getAdapter hands that adapter
 * over. The adapter creates each page lazily and records it in the fragments array, which the
 * page-change listener was given while the array was still empty.
 */
package com.zxy.mlds.business.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zxy.mlds.business.live.base.BaseLiveFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.BaseFragment;
import com.zxy.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zxy.mlds.common.base.fragment.RefreshCarchFragment;
import com.zxy.mlds.common.base.view.pager.BaseTabsPager;
import com.zxy.mlds.common.base.view.pager.CarchPagerListener;
import com.zxy.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zxy.mlds.common.utils.InflaterUtils;
import com.zxy.mlds.common.utils.ResourceUtils;

/**
 * 点播直播Fragment
 */
public class LiveTabFragment extends BaseFragment implements TabsPagerCallBack {
	
	private View baseView;
	/**
	 * Two slots, index 0 for live and 1 for history, filled by getItem; a slot stays null until
	 * its page is first requested.
	 */
	private RefreshCarchFragment[] fragments;
	private String[] tabTitles;
	private LivePagerFragment livePagerFragment;
	private LiveHistoryPagerFragment historyPagerFragment;
	
	private TabsFragmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
        initView();
		// The array is created before the listener receives it, so the listener and the adapter
		// share this one array.
		fragments = new RefreshCarchFragment[2];
		BaseTabsPager pager = new BaseTabsPager(baseView,this);
        pager.getTabStrip().setVisibility(View.GONE);
        pager.setOnPageChangeListener(new CarchPagerListener(fragments));
        return baseView;
    }
    
    private void initView(){
    	tabTitles = ResourceUtils.getStringArray(R.array.my_live_pager_tabs);
    	adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
    }

   public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

        public TabsFragmentAdapter(FragmentManager fm, String[] tabs) {
            super(fm, tabs);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created once and reused on later calls; any position other than 0 or 1
            // returns null.
            BaseLiveFragment fragment = null;
            switch (position) {
            case 0:
            	if(livePagerFragment==null){
            		livePagerFragment = new LivePagerFragment();
            		fragments[0] = livePagerFragment;
            	}
            	fragment = livePagerFragment;
            	break;
            case 1:
            	if(historyPagerFragment==null){
            		historyPagerFragment = new LiveHistoryPagerFragment();
            		fragments[1] = historyPagerFragment;
            	}
            	fragment = historyPagerFragment;
            	break;
            }
            return fragment;
        }
   }

	@Override
	public String getMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public BaseFragmentPagerAdapter getAdapter() {
		return adapter;
	}

}
