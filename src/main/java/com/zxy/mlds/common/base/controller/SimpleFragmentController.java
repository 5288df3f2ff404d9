/*
 * Paged list loader: takes the URL, params, target list, adapter and JSON bean class from a
 * SimpleFragmentDao, sends the request through RequestTask, and on the reply fills the dao's list
 * and calls back with the row count, or -1 on error. The page number lives here and advances only
 * when a page returns rows.
 */
package com.zxy.mlds.common.base.controller;

import android.content.Context;
import android.os.Handler;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentController {

	public interface LoadCallBack {
		void loadEnd(int rows);
	}

	private SimpleFragmentDao dao;
	private int page = 1;

	public SimpleFragmentController(SimpleFragmentDao dao) {
		this.dao = dao;
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	public void setStartParams() {
		page = 1;
	}

	public void request(boolean first, final LoadCallBack callBack) {
		if (first)
			page = 1;
		final Context context = dao.getBaseView().getContext();
		// Captured so the reply handler uses the page that was sent; e.g. page 2 with 3 rows back
		// moves page to 3, while 0 rows leaves it at 2.
		final int current = page;
		dao.getParams().put("page", current);
		RequestTask.task(dao.getRequestUrl(), dao.getParams(), new Handler(msg -> {
			switch (msg.what) {
			case 3:
				List<Object> rows = parse((String) msg.obj);
				// Page 1 replaces the list rather than appending, so a refresh does not duplicate
				// rows.
				if (current == 1)
					dao.getList().clear();
				dao.getList().addAll(rows);
				if (!rows.isEmpty())
					page = current + 1;
				dao.getAdapter().notifyDataSetChanged();
				callBack.loadEnd(rows.size());
				break;
			case 7:
				ToastUtils.show(context, ((BaseJson) msg.obj).getMsg());
				callBack.loadEnd(-1);
				break;
			case 4:
			case 8:
				ToastUtils.show(context, msg.what == 8 ? R.string.request_timeout_error : R.string.common_request_exception);
				callBack.loadEnd(-1);
				break;
			}
			return true;
		}));
	}

	public List<Object> parse(String json) {
		return new ArrayList<Object>(JsonUtils.parseToObjectList(json, dao.getJsonBean()));
	}
}
