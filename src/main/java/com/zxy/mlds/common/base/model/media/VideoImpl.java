/*
 * One-method callback that hands a VideoActivity to its implementer through playBack.
 */
package com.zxy.mlds.common.base.model.media;

public interface VideoImpl {

	void playBack(VideoActivity activity);
}
