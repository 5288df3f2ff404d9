/*
 * Course video player built on VitamioPlayerLayout. play asks the server where to resume an item,
 * then starts playback. saveProgress stops playback, works out completion and resume data, reports
 * them, and can finish the activity afterwards. The static isPlayVedioNow flag is the shared
 * state: play sets it once playback starts, saveProgress clears it, and DetailTitleView reads it
 * to decide what back does.
 */
package com.zxy.mlds.business.course.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.zxy.mlds.business.course.bean.CoursePlayMsgBean;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.controller.TabBottomController;
import com.zxy.mlds.common.base.model.media.MediaPlayBean;
import com.zxy.mlds.common.base.model.media.VedioDatasBean;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;

public class DetailVedioView extends VitamioPlayerLayout implements VitamioPlayerLayout.ClickPlayViewImpl {

	private CourseDetailActivity activity;

	public DetailVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			setClickPlayViewImpl(this);
		}
	}

	public void play(ScormCategoryBean.Scorm scorm, ScormCategoryBean.Item item) {
		// Switching items while one is playing first saves the old item's progress without closing
		// the activity.
		if (isPlayVedioNow)
			saveProgress(false);
		final MediaPlayBean bean = new MediaPlayBean();
		bean.setCourse_id(activity.getDetailBean().getCourse_id());
		bean.setRegisterId(activity.getDetailBean().getRegister_id());
		bean.setScorm_id(scorm.getMy_id());
		bean.setItem_id(item.getMy_id());
		bean.setMideaUrl(item.getDown_url());
		bean.setMediaTitle(item.getName());
		bean.setUrlType(item.getType());
		bean.setTime(item.getParam_string());
		bean.setMediaSize(item.getSize());
		bean.setLesson_status(item.getLesson_status());
		final TabBottomController controller = activity.getController().getTabBottomController();
		// The bean only plays after the server's reply has supplied its resume location and total
		// time.
		controller.continuStudyCourse(bean.getCourse_id(), bean.getScorm_id(), bean.getItem_id(),
				new BaseLoadRequestHandler(activity, (params, result) -> {
					CoursePlayMsgBean playMsg = controller.parseCoursePlayBean(result);
					bean.setSuspenddata(playMsg.getLessonLocation());
					bean.setTotalTime(playMsg.getTotalTime());
					isPlayVedioNow = true;
					setCanClickable(true);
					startViewPlay(new VedioDatasBean(bean, false), bean.getUrlType());
				}));
	}

	public void saveProgress(final boolean finish) {
		isPlayVedioNow = false;
		MediaPlayBean bean = getMediaPlayBean();
		float videoProgress = getVideoProgress();
		float studyProgress = getStudyProgress();
		// && binds tighter than ||, so an item is completed when video progress is above 0.9 and
		// study progress above 0.8, or when it was already completed. For example, 0.95 and 0.7 on
		// an incomplete item stay incomplete, and a completed item keeps "completed".
		String lesson_status = videoProgress > 0.9f && studyProgress > 0.8f || bean.getLesson_status().equals("completed")
				? "completed" : "incomplete";
		String position = String.valueOf(getVideoViewCurrentPosition());
		// Session length is the current epoch time in seconds minus getInTime.
		String session = String.valueOf(System.currentTimeMillis() / 1000 - getInTime());
		// Progress is truncated to a whole percent, so 0.456 gives "45", followed by the position,
		// the video time and the session length.
		String suspendData = (int) (videoProgress * 100) + "," + position + "," + bean.getVedioTime() + "," + session;
		bean.setLesson_status(lesson_status);
		stopPlaybackAndCanCoutinue();
		activity.getController().getTabBottomController().requestStudyOnlineProgress(bean, position, session, lesson_status,
				new Handler(msg -> {
					// With finish set, the activity closes on any reply other than message 1,
					// including 3. Without finish, message 3 refreshes the chapter tab.
					if (finish && msg.what != 1)
						activity.finish();
					else if (msg.what == 3)
						activity.getTabViewPager().updateTabView(DetailDirView.class.getName());
					return true;
				}), suspendData);
	}

	// Coming back from a player, exam or note screen reloads the chapters' study status.
	@Override
	public void onResume() {
		super.onResume();
		activity.getTabViewPager().updateTabView(DetailDirView.class.getName());
	}

	@Override
	public void clickPlayView() {
		activity.continuRequest();
	}

	@Override
	public void nextPlayVedio() {
		// The finished item's progress is saved before the view resets for the next one.
		saveProgress(false);
		resetVedioView();
	}
}
