/*
 * Shows the user's messages, with unread ones in bold. A tap fetches the message detail and shows
 * its content in a dialog. The first time an unread message is opened, it is marked read locally,
 * the list is redrawn and a local ACTION_MESSAGE_READ broadcast is sent.
 */
package com.zxy.mlds.business.message.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.controller.MainActivityRecevierImpl;
import com.zxy.mlds.business.main.view.MainListActivity;
import com.zxy.mlds.business.message.bean.MessageBean;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

public class MessageActivity extends MainListActivity {

	@Override
	protected void initEvent() {
		setTitleText(preStr(R.string.main_menu_message));
		initList(new SimpleListAdapter(this, list) {

			@Override
			public int getLayout() {
				return R.layout.main_item_recomd;
			}

			@Override
			public void initEvent(Object item) {
				MessageBean bean = (MessageBean) item;
				// No cover URL is passed, so every row shows the default message image.
				ImageLoadDefault(R.id.item_image, R.drawable.default_message, null);
				TitleTest(bean.getTitle());
				TextView(R.id.item_title).setTypeface(null, bean.getIs_read() == 0 ? Typeface.BOLD : Typeface.NORMAL);
				ContentTest(bean.getCreate_time());
			}
		}, MessageBean.class, "user/messageList", RequestParams.getCourseParams(), "message");
		listView.otherLoadRequest();
	}

	@Override
	protected void openItem(Object item) {
		final MessageBean bean = (MessageBean) item;
		new BaseLoadRequestHandler(this, (params, result) -> {
			new AlertDialog.Builder(this).setTitle(bean.getTitle()).setMessage(JsonUtils.getKeyResult(result, "content"))
					.setPositiveButton(R.string.main_info_txt_knows, null).show();
			// Read state changes only after the detail request returns, and an already read
			// message sends no broadcast.
			if (bean.getIs_read() == 0) {
				bean.setIs_read(1);
				dao.getAdapter().notifyDataSetChanged();
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivityRecevierImpl.ACTION_MESSAGE_READ));
			}
		}).sendRequest(RequestTask.getUrl("user/messageDetail"), RequestParams.getCourseParams("message_id", bean.getMy_id()));
	}
}
