/*
 * Base shape of recommended entries. It is subclassed so that course and document lists get
 * distinct element types for parsing and caching.
 */
package com.zxy.mlds.business.main.bean;

// 推荐、搜索、专题中的一条课程或文档，type 为 course 或 doc
public class RecommendBean {

	private String my_id;
	private String name;
	private String cover;
	private String type;

	public String getMy_id() {
		return my_id;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getType() {
		return type;
	}
}
