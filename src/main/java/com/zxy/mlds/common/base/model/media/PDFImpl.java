/*
 * One-method callback that hands a PDFActivity to its implementer through playBack.
 */
package com.zxy.mlds.common.base.model.media;

public interface PDFImpl {

	void playBack(PDFActivity activity);
}
