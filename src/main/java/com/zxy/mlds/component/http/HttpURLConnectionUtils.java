package com.zxy.mlds.component.http;

import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.Map;

public class HttpURLConnectionUtils {

	/** Vitamio takes extra request header lines under the "headers" key; null when the user has no referer. */
	public static Map<String, String> addHeaderMediaPlay() {
		UserBean user = DataSupport.findLast(UserBean.class);
		if (user == null || StringUtils.isEmpty(user.getReferer()))
			return null;
		Map<String, String> map = new HashMap<>();
		map.put("headers", ZXYApplication.getReferer());
		return map;
	}
}
