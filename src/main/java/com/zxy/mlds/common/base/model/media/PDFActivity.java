/*
 * Shows a local PDF courseware file one page at a time with PdfRenderer, paging with left and
 * right buttons. showPage renders a page into a bitmap and updates maxPage, the furthest page
 * reached. getProgress gives the fraction of pages seen from maxPage, and the current page index
 * is reported as the position. If the file cannot be opened, renderer stays null, progress is 0
 * and the paging buttons fall through to the base class.
 */
package com.zxy.mlds.common.base.model.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.utils.ToastUtils;

import java.io.File;

/**
 * 本地PDF课件，按页显示
 */
public class PDFActivity extends MediaBaseActivity {

	/**
	 * Receives this activity through playBack, so it must be assigned before the user leaves.
	 */
	public static PDFImpl pdfImpl;
	private PdfRenderer renderer;
	private ImageView pageView;
	private TextView pageNum;
	private int page;
	private int maxPage;

	@Override
	public int getLayout() {
		return R.layout.media_activity_pdf;
	}

	@Override
	protected void initView() {
		pageView = (ImageView) findViewById(R.id.pdfPage);
		pageNum = (TextView) findViewById(R.id.pdfPageNum);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		try {
			// Here the media URL is a file path; any failure leaves renderer null and shows a
			// toast instead of a page.
			renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(mediaPlayBean.getMideaUrl()), ParcelFileDescriptor.MODE_READ_ONLY));
			showPage(0);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(this, preStr(R.string.media_pdf_open_fail));
		}
	}

	private void showPage(int index) {
		page = index;
		// Only grows, so paging backwards never lowers progress.
		maxPage = Math.max(maxPage, index);
		PdfRenderer.Page pdfPage = renderer.openPage(index);
		// Rendered at twice the page's size for sharper display, and filled white first because
		// rendering draws only the page content.
		Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		// Closed before another page is opened, since PdfRenderer allows only one open page at a
		// time.
		pdfPage.close();
		pageView.setImageBitmap(bitmap);
		pageNum.setText((index + 1) + "/" + renderer.getPageCount());
	}

	@Override
	public void onClick(View v) {
		// The bounds checks pass clicks at the first or last page, and clicks on any other view,
		// to the base class, which handles the back button.
		if (v.getId() == R.id.leftBtn && renderer != null && page > 0) {
			showPage(page - 1);
		} else if (v.getId() == R.id.rightBtn && renderer != null && page < renderer.getPageCount() - 1) {
			showPage(page + 1);
		} else {
			super.onClick(v);
		}
	}

	/** 已看到的页数占总页数的比例 */
	@Override
	public float getProgress() {
		// For example, maxPage 4 in a 10-page file gives 5/10 = 0.5.
		return renderer == null ? 0 : (float) (maxPage + 1) / renderer.getPageCount();
	}

	@Override
	public int getVideoViewCurrentPosition() {
		return page;
	}

	@Override
	protected void playBack() {
		pdfImpl.playBack(this);
	}

	@Override
	protected void onDestroy() {
		// Null when opening the file failed.
		if (renderer != null) {
			renderer.close();
		}
		super.onDestroy();
	}
}
