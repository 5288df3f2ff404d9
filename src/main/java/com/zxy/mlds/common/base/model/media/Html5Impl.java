/*
 * Callback given the Html5Activity as it is left, through MediaBaseActivity.playBack.
 */
package com.zxy.mlds.common.base.model.media;

public interface Html5Impl {

	void playBack(Html5Activity activity);
}
