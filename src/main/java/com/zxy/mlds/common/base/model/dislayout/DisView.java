/*
 * Requires the host to be a SimpleActivity whose controller implements SubDisControllerImpl.
 * initEvent runs its setup once, guarded by isLoadData: it loads the comments, tracks scroll
 * direction for the abstract upScroll and downScroll, and wires the add, back and send buttons.
 * The selected comment is shared through the static comment_id, which the reply load and the send
 * both read.
 */
package com.zxy.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.view.layout.BaseTabView;
import com.zxy.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Discussion tab: the host's DisControllerImpl (reached through SubDisControllerImpl) loads the
 * comment list into pull_refresh_list. Tapping a comment opens its replies in ListScrollView, where a
 * reply can be sent.
 */
public abstract class DisView extends BaseTabView implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Static, so every DisView shares it; onItemClick sets it before requestReplayDisList, and
	 * replaySend reads it.
	 */
	public static String comment_id;

	private DisControllerImpl disImpl;
	private List<Object> replayList = new ArrayList<Object>();
	private SimpleListAdapter replayAdapter;
	private View disLayout, replayLayout;
	private EditText replayEdit;
	/**
	 * First visible position from the previous onScroll, used to tell the scroll direction.
	 */
	private int lastFirstItem;

	/**
	 * Bound to the main looper so the edit box and toasts can be touched; for what 3 it clears the
	 * input and reloads the comments through refreshDis.
	 */
	private Handler replayHandler = new Handler(Looper.getMainLooper(), msg -> {
		switch (msg.what) {
		case 3:
			replayEdit.setText("");
			ToastUtils.show(mContext, mContext.getString(R.string.common_dis_replay_success));
			disImpl.refreshDis();
			break;
		case 7:
			ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
			break;
		case 4:
		case 8:
			ToastUtils.show(mContext, mContext.getString(R.string.common_request_exception));
			break;
		}
		return true;
	});

	@Override
	public int getLayout() {
		return R.layout.common_dis_layout;
	}

	@Override
	public void initEvent() {
		// Stops a repeated initEvent from requesting again and adding listeners twice.
		if (isLoadData)
			return;
		isLoadData = true;
		disImpl = ((SimpleActivity.SubDisControllerImpl) ((SimpleActivity) mContext).getController()).getDisControllerImpl();
		List<Object> disList = new ArrayList<Object>();
		// The fresh list and an adapter over it go into setUIDao, and the returned dao goes
		// straight into the first load.
		disImpl.requestDisList(disImpl.setUIDao(disList, newAdapter(disList), baseView));
		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Only a change in the first visible position counts; e.g. 4 then 6 calls
				// upScroll, while 6 then 6 calls neither.
				if (first > lastFirstItem)
					upScroll(view, first, visible, total);
				else if (first < lastFirstItem)
					downScroll(view, first, visible, total);
				lastFirstItem = first;
			}
		};
		disImpl.getDisListView().getListView().setOnScrollListener(scrollListener);
		disImpl.getDisListView().getListView().setOnItemClickListener(this);
		disLayout = baseView.findViewById(R.id.disLayout);
		replayLayout = baseView.findViewById(R.id.replayLayout);
		replayEdit = (EditText) baseView.findViewById(R.id.replayEdit);
		replayAdapter = newAdapter(replayList);
		baseView.findViewById(R.id.addDisBtn).setOnClickListener(this);
		baseView.findViewById(R.id.replayBack).setOnClickListener(this);
		baseView.findViewById(R.id.replaySend).setOnClickListener(this);
	}

	private SimpleListAdapter newAdapter(List<Object> list) {
		return new SimpleListAdapter(mContext, list) {
			@Override
			public int getLayout() {
				return R.layout.common_dis_item;
			}

			@Override
			public void initEvent(Object item) {
				DisBean bean = (DisBean) item;
				TitleTest(bean.user_name);
				ContentTest(bean.content);
				TextView(R.id.disTime).setText(bean.create_time);
				TextView(R.id.disReplayCount).setText(bean.reply_count > 0 ? mContext.getString(R.string.common_dis_replay_count, bean.reply_count) : "");
			}
		};
	}

	// Reloads the comment list, e.g. after a new comment was published.
	@Override
	public void updateView() {
		// Before initEvent has run, disImpl is not set, so nothing is requested.
		if (isLoadData)
			disImpl.getDisListView().otherLoadRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DisBean bean = (DisBean) parent.getItemAtPosition(position);
		comment_id = bean.id;
		getTextView(R.id.replayComment).setText(bean.content);
		// Clearing and notifying first hides the previous comment's replies while the new ones
		// load.
		replayList.clear();
		replayAdapter.notifyDataSetChanged();
		disImpl.requestReplayDisList(disImpl.setUIDao(replayList, replayAdapter, baseView));
		disLayout.setVisibility(View.GONE);
		replayLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addDisBtn:
			addDiscuss();
			break;
		// Back only swaps visibility; the reply list stays until the next comment is opened.
		case R.id.replayBack:
			replayLayout.setVisibility(View.GONE);
			disLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.replaySend:
			String content = replayEdit.getText().toString().trim();
			// An input that is empty after trimming is rejected with a toast and no request.
			if (content.isEmpty())
				ToastUtils.show(mContext, mContext.getString(R.string.common_dis_replay_empty));
			else
				disImpl.requestSendDisReplay(comment_id, content, replayHandler);
			break;
		}
	}

	protected abstract void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	protected abstract void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	protected abstract void addDiscuss();
}
