/*
 * Database helper for DirBean catalogue rows, each call scoped by dirType: delete or save a type's
 * rows, mark rows that have children, find a parent's children, and sum counts.
 */
package com.zxy.mlds.common.base.model.dirlayout;

import android.content.ContentValues;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DirDao {

	public void deleteDirBeans(String dirType) {
		DataSupport.deleteAll(DirBean.class, "dirType = ?", dirType);
	}

	public void saveDirBeans(List<DirBean> dirBeans) {
		DataSupport.saveAll(dirBeans);
	}

	// Marks every row that some other row of this type names as its parent.
	public void updateDirBeanSubDirs(String dirType, List<DirBean> dirBeans) {
		// Example: rows A (parent R) and B (parent A) give the parent ids {R, A}, so only A gets
		// hasSubDir true; nothing here sets it back to false.
		Set<String> parentIds = new HashSet<String>();
		for (DirBean dirBean : dirBeans)
			parentIds.add(dirBean.getParent_id());
		ContentValues values = new ContentValues();
		values.put("hasSubDir", true);
		for (DirBean dirBean : dirBeans)
			if (parentIds.contains(dirBean.getMy_id()))
				DataSupport.updateAll(DirBean.class, values, "dirType = ? and my_id = ?", dirType, dirBean.getMy_id());
	}

	public List<DirBean> findDirBeans(String dirType, String parentId) {
		return new ArrayList<DirBean>(DataSupport.where("dirType = ? and parent_id = ?", dirType, parentId).find(DirBean.class));
	}

	// The root row's my_id; with no root row (an empty catalogue) this throws.
	public String findALL_My_id(String dirType, String value) {
		return findDirBeans(dirType, value).get(0).getMy_id();
	}

	public int findDirCounts(String dirType, String column, String value) {
		int count = 0;
		// column is joined into the SQL text, so it must be a DirBean column name; only the value
		// is bound as a parameter.
		for (DirBean dirBean : DataSupport.where("dirType = ? and " + column + " = ?", dirType, value).find(DirBean.class))
			count += dirBean.getCount();
		return count;
	}
}
