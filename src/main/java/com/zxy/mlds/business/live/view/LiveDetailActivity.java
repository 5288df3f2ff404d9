/*
 * Joins a Gensee live session. initView puts a full-size LiveVideoLayout into the page, and
 * initEvent fetches the session detail for the gensee_id extra. On success, joinLive titles the
 * page, shows the not-started panel and makes the Player join with this activity as its listener.
 * Player callbacks then hide the panel when video begins, report a failed join, or hand a vote to
 * LiveSurveyActivity. The player exists only after a successful detail load and is left in
 * onDestroy.
 */
package com.zxy.mlds.business.live.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.vote.VotePlayerGroup;
import com.zxy.mlds.business.live.bean.LiveDetailBean;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import org.litepal.crud.DataSupport;

public class LiveDetailActivity extends SimpleActivity implements OnPlayListener {
	private LiveVideoLayout videoLayout;
	private Player mPlayer;

	@Override
	public int getLayout() {
		return R.layout.live_activity_detail;
	}

	@Override
	protected void initView() {
		videoLayout = new LiveVideoLayout(this);
		((FrameLayout) findViewById(R.id.liveLayout)).addView(videoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		RequestTask.task(RequestTask.getUrl("gensee/getGenseeDetail"),
				RequestParams.getLiveDetail(getIntent().getStringExtra("gensee_id")), new Handler(msg -> {
					// Code 1 shows the load dialog. Every other code dismisses it before being
					// handled.
					if (msg.what != 1)
						loadDialog.loadDialogDismiss();
					switch (msg.what) {
					case 1:
						loadDialog.loadDialogShow();
						break;
					case 3:
						joinLive(JsonUtils.parseToObjectBean((String) msg.obj, LiveDetailBean.class));
						break;
					case 7:
						ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
						break;
					case 4:
					case 8:
						ToastUtils.show(mContext, R.string.common_request_exception);
						break;
					}
					return true;
				}));
	}

	private void joinLive(LiveDetailBean bean) {
		((TextView) findViewById(R.id.action_bar_title)).setText(bean.getName());
		// The description stays visible until onVideoBegin hides the panel.
		videoLayout.showNotStart(bean.getDescription());
		InitParam param = new InitParam();
		param.setDomain(bean.getDomain());
		param.setNumber(bean.getNumber());
		param.setJoinPwd(bean.getJoin_pwd());
		// The nickname is the login name of the last stored user, and LoginHandler keeps that user
		// as the only row.
		param.setNickName(DataSupport.findLast(UserBean.class).getLogin_name());
		mPlayer = new Player();
		mPlayer.setGSVideoView(videoLayout.getmGSViedoView());
		mPlayer.join(this, param, this);
	}

	@Override
	public void onJoin(boolean success) {
		if (!success)
			runOnUiThread(() -> ToastUtils.show(mContext, preStr(R.string.live_detail_join_fail)));
	}

	@Override
	public void onVideoBegin() {
		runOnUiThread(() -> videoLayout.hideNotStart());
	}

	@Override
	public void onVote(final VotePlayerGroup vote) {
		runOnUiThread(() -> {
			// The vote group and the player are handed over through static fields, so they are set
			// before startActivity and LiveSurveyActivity can find them.
			LiveSurveyActivity.bean = vote;
			LiveSurveyActivity.mPlayer = mPlayer;
			startActivity(new Intent(mContext, LiveSurveyActivity.class));
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back)
			ActivityUtils.finishActivity(this);
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	protected void onDestroy() {
		// mPlayer is still null if the detail request never succeeded, and in that case leave is
		// skipped.
		if (mPlayer != null)
			mPlayer.leave();
		super.onDestroy();
	}
}
