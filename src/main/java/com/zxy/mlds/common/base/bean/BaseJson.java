/*
 * Wraps one message string, which SimpleFragmentController and DisView show as a toast for replies
 * with what 7.
 */
package com.zxy.mlds.common.base.bean;

public class BaseJson {

	private String msg;

	public BaseJson(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
