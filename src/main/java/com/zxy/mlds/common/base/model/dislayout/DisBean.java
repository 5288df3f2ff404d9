/*
 * One comment or reply row, read field by field by DisView's row adapter; a reply_count above 0
 * shows a reply count.
 */
package com.zxy.mlds.common.base.model.dislayout;

public class DisBean {
	String id;
	String user_name;
	String content;
	String create_time;
	int reply_count;
}
