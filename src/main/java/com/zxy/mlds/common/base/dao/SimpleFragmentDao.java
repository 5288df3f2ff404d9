/*
 * Bundles what one paged list request needs: target list, adapter, a base view for context, JSON
 * bean class, URL and params. SimpleFragmentController reads all of them, and
 * DisControllerImpl.setUIDao returns one. The setters store the caller's own objects, so rows the
 * controller loads and the page param it writes land directly in them.
 */
package com.zxy.mlds.common.base.dao;

import android.view.View;

import com.zxy.mlds.common.base.adapter.ListAdapter;

import java.util.List;
import java.util.Map;

public class SimpleFragmentDao {

	private List<Object> list;
	private ListAdapter adapter;
	private View baseView;
	private Class<?> jsonBean;
	private String requestUrl;
	private Map<String, Object> params;

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	public View getBaseView() {
		return baseView;
	}

	public void setBaseView(View baseView) {
		this.baseView = baseView;
	}

	public Class<?> getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(Class<?> jsonBean) {
		this.jsonBean = jsonBean;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
