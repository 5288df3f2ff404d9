/*
 * A live view panel that inflates the video layout into itself and exposes its GSVideoView, so the
 * player can render into it.
 */
package com.zxy.mlds.business.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.view.GSVideoView;
import com.zxy.mlds.business.live.base.BaseLiveOptView;
import com.zxy.mlds.business.main.R;

public class LiveVideoLayout extends BaseLiveOptView {
	private GSVideoView mGSViedoView;

	public LiveVideoLayout(Context context, Object... object) {
		super(context, object);
		LayoutInflater.from(context).inflate(R.layout.live_detail_imviedo, this,
				true);
		// notStart and desc are inherited from BaseLiveOptView and must be bound here after
		// inflation.
		notStart = (RelativeLayout) findViewById(R.id.not_start);
		desc = (TextView) findViewById(R.id.tv_desc);
		mGSViedoView = (GSVideoView) findViewById(R.id.imvideoview);
	}
	
	public GSVideoView getmGSViedoView() {
		return mGSViedoView;
	}
}
