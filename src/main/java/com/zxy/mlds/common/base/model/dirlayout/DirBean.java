package com.zxy.mlds.common.base.model.dirlayout;

import org.litepal.crud.DataSupport;

/**
 * One catalogue entry, stored flat: the root row has parent_id "ParentId", every other row names
 * its parent's my_id. dirType is the fragment tag the row was loaded for.
 */
public class DirBean extends DataSupport {
	private String my_id;
	private String parent_id;
	private String name;
	private String rule_id;
	private String titleName;
	private int count;
	private String dirType;
	private boolean hasSubDir;

	public String getMy_id() {
		return my_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	// Head rows built in code carry no name and stand for "all".
	public String getName() {
		return name == null ? "全部" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRule_id() {
		return rule_id;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDirType(String dirType) {
		this.dirType = dirType;
	}

	public boolean isHasSubDir() {
		return hasSubDir;
	}
}
