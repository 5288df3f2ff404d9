/*
 * Callbacks fired when connectivity is found to be present or absent.
 */
package com.zxy.mlds.component.receiver;

public interface NetWorkReceiverImpl {

	void netWorkConnected();

	void netWorkDisConnected();
}
