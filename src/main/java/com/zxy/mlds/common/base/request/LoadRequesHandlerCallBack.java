/*
 * Success callback of BaseLoadRequestHandler, run on the main thread with the params given to
 * sendRequest, or null, and the raw reply string.
 */
package com.zxy.mlds.common.base.request;

import java.util.Map;

public interface LoadRequesHandlerCallBack {

	void onSuccess(Map<String, Object> params, String result);
}
