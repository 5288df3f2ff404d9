/*
 * Extends the two-list panel to any depth. Tapping a sub row that has children moves the sub rows
 * into the parent list, headed by a back row named FONTLEVEL, and loads the next level into the
 * sub list. Each descent stores a DirLevelBean under the current level number in dirLevelBeans.
 * Tapping the back row reverses the shift and re-queries the higher level from that entry.
 * levelPosition counts depth from 1, and level 1 shows no back row.
 */
package com.zxy.mlds.common.base.model.dirlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class DirLevelLayout extends DirLayout {
	
	private int levelPosition = 1;
	/**
	 * Parent row most recently opened because it had children; saved as the row to reselect when
	 * coming back.
	 */
	private int itemPosition;
	private Map<Integer, DirLevelBean> dirLevelBeans = new HashMap<Integer, DirLevelBean>();
	
	public final static String FONTLEVEL = " <— 返回上一级";

	@SuppressLint("UseSparseArrays")
	public DirLevelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.fListView:
			// At level 1 the first row is left without a highlight.
			if(levelPosition == 1 && position == 0){
				dirPAdapter.setSelectItem(-1);
				dirPAdapter.notifyDataSetChanged(false);
			}else{
				dirPAdapter.setSelectItem(position);
				dirPAdapter.notifyDataSetChanged(false);
			}
			DirBean dirPBean = dirPBeans.get(position);
			// The back row exists only from level 2 down, always at index 0.
			if(dirPBean.getName().equals(FONTLEVEL)){
				fontLevelClick();
				return;
			}
			if(!dirPBean.isHasSubDir()){
				String tabTitle;
				if(levelPosition == 1){
					if(fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_industry_dir))){
						if(dirPBean.getName().equals("全部")){
							tabTitle = "行业";
						}else{
							tabTitle = dirPBean.getName(); 
						}
					}else if(fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_unit_dir))){
						if(dirPBean.getName().equals("全部")){
							tabTitle = "单位";
						}else{
							tabTitle = dirPBean.getName(); 
						}
					}else if(fragTag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_unit_dir))){
						if(dirPBean.getName().equals("全部")){
							tabTitle = "单位";
						}else{
							tabTitle = dirPBean.getName(); 
						}
					}else if(fragTag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_unit_dir))){
						if(dirPBean.getName().equals("全部")){
							tabTitle = "单位";
						}else{
							tabTitle = dirPBean.getName(); 
						}
					}else{
						if(dirPBean.getName().equals("全部")){
							tabTitle = "目录";
						}else{
							tabTitle = dirPBean.getName(); 
						}
					}	
				}else{
					// Below level 1, a "全部" row takes its title from getTitleName rather than a
					// fixed literal.
					if(dirPBean.getName().equals("全部")){
						tabTitle = dirPBean.getTitleName();
					}else{
						tabTitle = dirPBean.getName(); 
					}
				}
				// 刷新数据
				reshListData(tabTitle, dirPBean.getRule_id());
				sListView.setVisibility(View.INVISIBLE);
			}else{
				itemPosition = position;
				showSubLayout(dirPBean);
			}
			break;
		case R.id.sListView:
			DirBean dirSBean = dirSBeans.get(position);
			if(dirSBean.isHasSubDir()){
				showLevelSubLayout(position,dirSBean);
			}else{
				String tabTitle;
				if(dirSBean.getName().equals("全部")){
					tabTitle = dirSBean.getTitleName();
				}else{
					tabTitle = dirSBean.getName();
				}
				// 刷新数据
				reshListData(tabTitle, dirSBean.getRule_id());
			}
			break;
		default:
			break;
		}
	}

	// 返回上一级
	private void fontLevelClick(){
		dirSBeans.clear();
		dirSBeans.addAll(dirPBeans);
		dirSBeans.remove(0);// 删除返回上一级
		dirSAdapter.notifyDataSetChanged(true);
		sListView.setVisibility(View.VISIBLE);
		
		dirPBeans.clear();
		// The pre-decrement reads the entry saved when this level was left. For example, going
		// back from level 2 reads key 1, which was filled by the first descent.
		DirLevelBean levelBean = dirLevelBeans.get(--levelPosition);
		if(levelBean != null){
			dirPBeans.addAll(dirImpl.findSDirData(fragTag, levelBean.getTitleName(), levelBean.getBean_ruleId(), levelBean.getBean_ParentId()));
			// Level 1 has no back row, so only deeper levels get it again.
			if(levelPosition != 1){
				dirPBeans.add(0, getFontDirBean());
			}
			dirPAdapter.setSelectItem(levelBean.getAdapter_Position());
		}
		dirPAdapter.notifyDataSetChanged(true);
	}
	
	// 显示子级数据
	private void showLevelSubLayout(int position,DirBean dirSBean){
		// The "全部" row sits at index 0 on level 1 and at index 1 below it, behind the back row.
		DirBean allBean = dirPBeans.get(levelPosition == 1?0:1);// 获取全部的条目
		DirBean currenBean = dirPBeans.get(dirPAdapter.getSelectItem());
		
		// An entry left by an earlier descent is reused and overwritten. Both branches raise
		// levelPosition by one, and put uses the level from before the increment.
		if(dirLevelBeans.get(levelPosition) == null){
			DirLevelBean dirLevelBean = new DirLevelBean(itemPosition,currenBean.getParent_id(), allBean.getRule_id(),allBean.getTitleName());
			dirLevelBeans.put(levelPosition++, dirLevelBean);
		}else{
			DirLevelBean dirLevelBean = dirLevelBeans.get(levelPosition);
			dirLevelBean.setAdapter_Position(itemPosition);
			dirLevelBean.setBean_ParentId(currenBean.getParent_id());
			dirLevelBean.setBean_ruleId(allBean.getRule_id());
			dirLevelBean.setTitleName(allBean.getTitleName());
			levelPosition++;
		}
		
		dirPBeans.clear();
		dirPBeans.addAll(dirSBeans);
		dirPBeans.add(0, getFontDirBean());
		
		// position+1 skips the back row now at index 0; for example, tapping sub row 1 highlights
		// parent row 2.
		dirPAdapter.setSelectItem(position+1);
		dirPAdapter.notifyDataSetChanged(true);
		
		dirSBeans.clear();
		dirSBeans.addAll(dirImpl.findSDirData(fragTag, dirSBean.getName(), dirSBean.getRule_id(), dirSBean.getMy_id()));
		dirSAdapter.notifyDataSetChanged(true);
	}
	
	private DirBean getFontDirBean() {
		DirBean dir = new DirBean();
		dir.setName(FONTLEVEL);
		return dir;
	}
}
