/*
 * Message row parsed from the server. is_read 0 marks an unread message, which MessageActivity
 * shows in bold and sets to 1 once the message is opened.
 */
package com.zxy.mlds.business.message.bean;

public class MessageBean {

	private String my_id;
	private String title;
	private String create_time;
	private int is_read;

	public String getMy_id() {
		return my_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}
}
