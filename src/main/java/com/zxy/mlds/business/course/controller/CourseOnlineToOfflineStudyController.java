/*
 * Opens a downloaded course section for study: it prepares the local media file, picks a player by
 * section type, and records the lesson status and progress when the player reports back.
 * aesDecriptOpen does the file work on a background thread and posts the result to enCryHandler,
 * which calls study. study then either asks the server for a resume point through studyHander
 * (when online) or reads the last saved position from the local database (when offline). The
 * players call back through the playBack methods, which write the lesson status, then either
 * submit progress through StudyOnlineHandler or cache it locally. The current chapter and section,
 * mediaPlayBean, the progress values and lesson_status are shared through fields, and setActivity
 * must be called before aesDecriptOpen or study because both use the activity and its loading
 * dialog.
 */
package com.zxy.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zxy.mlds.business.course.bean.CoursePlayMsgBean;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zxy.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zxy.mlds.business.offline.bean.upload.OfflineItemList;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.zxy.mlds.common.base.model.media.Html5Activity;
import com.zxy.mlds.common.base.model.media.Html5Impl;
import com.zxy.mlds.common.base.model.media.MediaBaseActivity;
import com.zxy.mlds.common.base.model.media.MediaPlayBean;
import com.zxy.mlds.common.base.model.media.PDFActivity;
import com.zxy.mlds.common.base.model.media.PDFImpl;
import com.zxy.mlds.common.base.model.media.VideoActivity;
import com.zxy.mlds.common.base.model.media.VideoImpl;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.zxy.mlds.common.myview.dialog.MyDialog;
import com.zxy.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zxy.mlds.common.utils.AESUtils;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.ListUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseOnlineToOfflineStudyController implements VideoImpl,Html5Impl,PDFImpl{
	
	/**
	 * Lesson status that saveLastPlay writes into OfflineItemList rows, whether it inserts a row
	 * or updates one.
	 */
	public static final String BROWSED = "browsed";
	private CourseDetailActivity activity;
	private TabBottomController tabBottomController;
	private MediaPlayBean mediaPlayBean;
	/**
	 * True when study found no network. The video playBack then also counts cached offline
	 * sessions toward completion.
	 */
	private boolean isBeginDisNetWork;
	/**
	 * The activity's loading dialog, taken in setActivity. aesDecriptOpen shows it and hooks its
	 * dismissal.
	 */
	private MyDialog dialog;
	private OfflineCourseSectionBean current_sectionBean;
	private OfflineCourseChapterBean current_chapterBean;
	/**
	 * Set when the user dismisses the loading dialog. startPlayerByUrlType then skips the video
	 * and PDF players, but it still launches the HTML5 player.
	 */
	private boolean cancleCrypt;
	/**
	 * Last progress values reported by the video player. StudyOnlineHandler reads them again after
	 * the asynchronous submit returns.
	 */
	private float vedioProgress;
	private float studyProgress;
	/**
	 * Player whose progress is being submitted. StudyOnlineHandler and the retry popup act on it,
	 * so playBack sets it before calling saveStudyProgress.
	 */
	private MediaBaseActivity mediaBaseActivity;
	/**
	 * "completed" or "incomplete", set by playBack. The retry button resubmits this value.
	 */
	private String lesson_status;
	/**
	 * Comma-joined "percent,position,videoTime,sessionSeconds" from the last save, kept so the
	 * retry button can send the same string.
	 */
	private String suspendData;

	/**
	 * This controller parses the play reply and submits progress. play_ConnectNet instead reaches
	 * the tab controller through the activity.
	 */
	public CourseOnlineToOfflineStudyController(TabBottomController tabBottomController) {
		this.tabBottomController = tabBottomController;
		
	}
	
	/**
	 * Must run before any open or study call. It also takes the activity's dialog, which
	 * aesDecriptOpen shows.
	 */
	public void setActivity(CourseDetailActivity activity) {
		this.activity = activity;
		dialog = activity.loadDialog.dialog;
	}
	
	/**
	 * Has three routes. If the state is "decrypt" and there is a plain file but no encrypted copy,
	 * it encrypts and then decrypts again. If the state is "decrypt" otherwise, it waits for
	 * another thread to finish encrypting. Any other state decrypts directly. Each route ends by
	 * posting what 0 with child_id in the bundle, or what 1 with child_id in obj, to enCryHandler.
	 */
	public void aesDecriptOpen(final String course_id,OfflineCourseChapterBean parentBean,final OfflineCourseSectionBean childBean){
		current_chapterBean = parentBean;
		current_sectionBean = childBean;
		/**显示正在加载Dialog,同时监听Dialog取消事件（需要删除本地生成的解密文件）**/
		if(null != dialog && !dialog.isShowing()){
			dialog.setDismissImpl(new MyDialog.DialogDismissImpl() {
				@Override
				public void dismissControll() {
					File file = new File(childBean.getSavelocalUrl());
					if(null != file && file.exists()){
						file.delete();
					}
					cancleCrypt = true;
				}
			});
			dialog.setMessageText("加载中...");
			dialog.show();
		}
		// Reset after the listener is installed, so the flag only reflects a dismissal that
		// happens during this open.
		cancleCrypt = false;
		if(childBean.getCryptState().equals("decrypt")){
			final String saveLocalUrl = childBean.getSavelocalUrl();
			final String encryptLocalUrl = childBean.getSavelocalUrlEncrpit();
			final File file = new File(saveLocalUrl);
			final File fileEnt = new File(encryptLocalUrl);
			// The plain file exists with no encrypted copy, so this thread makes the encrypted
			// copy.
			if(null != file && file.exists() && (null == fileEnt || !fileEnt.exists())){
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							AESUtils.encryptVoice(saveLocalUrl, encryptLocalUrl, "AES_KEY_PLACEHOLDER");
							ContentValues values = new ContentValues();
							values.put("cryptState", "encrypt");
							// Marks every row for this org, user and child as encrypted. The
							// waiting route polls that row, so this update must come after the
							// encrypted file is fully written.
							DataSupport.updateAll(OfflineCourseSectionBean.class, 
									values, "orgName = ? and user_id = ? and child_id = ?",
									ZXYApplication.getLogin_Org(),ZXYApplication.getLoginUserId(),childBean.getChild_id());
							// The plain file is deleted and then rebuilt from the encrypted copy,
							// so the player always reads a file decrypted from that copy.
							File file = new File(saveLocalUrl);
							if(null != file && file.exists()){
								file.delete();
							}
							AESUtils.decryptFile(encryptLocalUrl, saveLocalUrl, "AES_KEY_PLACEHOLDER");
							Bundle bundle = new Bundle();
							// Carries the child_id so enCryHandler can drop results for a section
							// that is no longer current.
							bundle.putString("child_id", childBean.getChild_id());
							Message msg = new Message();
							msg.what = 0;
							msg.setData(bundle);
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							// A failed encryption leaves no usable encrypted copy while the plain
							// file stays, so the next open encrypts again instead of waiting.
							if(new File(saveLocalUrl).exists()){
								new File(encryptLocalUrl).delete();
							}
							enCryHandler.obtainMessage(1, childBean.getChild_id()).sendToTarget();
						}
					}
				}).start();
				
			}else{
				//等待加密文件生成完成（数据库状态变为encrypt）
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Polls the section row with no pause until it reads "encrypt". The
						// encrypted file is complete by then, because the encrypting path writes
						// the file before it updates the row. With no encrypted file (it failed
						// or was never made) the wait ends and the decrypt below fails.
						while(fileEnt.exists()){
								List<OfflineCourseSectionBean> childBeans = DataSupport.where(
										"orgName = ? and user_id = ? and course_id = ? and child_id = ?", 
										ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(),
										course_id,childBean.getChild_id())
										.find(OfflineCourseSectionBean.class);
								if(childBeans != null && childBeans.size() > 0){
									if(childBeans.get(0).getCryptState().equals("encrypt")){
										// Updates the in-memory bean as well, so a later open of
										// the same bean takes the direct-decrypt route.
										childBean.setCryptState("encrypt");
										break;
									}
								}
						}
						try {
							AESUtils.decryptFile(encryptLocalUrl, saveLocalUrl, "AES_KEY_PLACEHOLDER");
							Bundle bundle = new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message msg = new Message();
							msg.what = 0;
							msg.setData(bundle);
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							enCryHandler.obtainMessage(1, childBean.getChild_id()).sendToTarget();
						}
					}
				}).start();
				
			}

		}else{
			// A state other than "decrypt" means the encrypted copy already exists, so it is
			// decrypted straight to the plain path the player reads.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String saveLocalUrl  = childBean.getSavelocalUrl();
					String savelocalUrlEncrpit  = childBean.getSavelocalUrlEncrpit();
					try {
						AESUtils.decryptFile(savelocalUrlEncrpit, saveLocalUrl, "AES_KEY_PLACEHOLDER");
						Bundle bundle = new Bundle();
						bundle.putString("child_id", childBean.getChild_id());
						Message msg = new Message();
						msg.what = 0;
						msg.setData(bundle);
						enCryHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						enCryHandler.obtainMessage(1, childBean.getChild_id()).sendToTarget();
					}
				}
			}).start();
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler enCryHandler = new Handler(){

		// Created with no Looper argument, so it runs on the thread that built this controller. It
		// plays the current section only when the bundle's child_id is that section, so a decrypt
		// that ends after another section was opened plays nothing. A failure (what 1, child_id in
		// obj) of the current section closes the loading dialog and says so.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			if(msg.what == 0 && bundle != null && current_sectionBean.getChild_id().equals(bundle.getString("child_id"))){
				try {
					study(current_chapterBean, current_sectionBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(msg.what == 1 && current_sectionBean.getChild_id().equals(msg.obj)){
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, activity.preStr(R.string.offline_detail_course_play_fail_hint));
			}
		};
	};
	
	/**
	 * Returns true only for the offline route, which starts the player at once. The online route
	 * returns false because the player starts later, from the server reply. It sets the current
	 * beans so later callbacks update this section's row.
	 */
	public boolean study(OfflineCourseChapterBean parentBean,OfflineCourseSectionBean childBean){
		current_chapterBean = parentBean;
		current_sectionBean = childBean;
		boolean res = false;
		if(PhoneUtils.isNetworkOk(activity)){
			isBeginDisNetWork = false;
			play_ConnectNet(parentBean,childBean);
		}else{
			isBeginDisNetWork = true;
			play_DisConnectNet(parentBean,childBean);
			res = true;
		}
		return res;
	}
	
	/**有网络的播放**/
	private void play_ConnectNet(OfflineCourseChapterBean parentBean,OfflineCourseSectionBean childBean) {
		// A new bean per open, so state from a previous section never leaks through. mp4, mp3 and
		// p read the local decrypted file, h reads its download URL, and any other type leaves the
		// URL null.
		mediaPlayBean = new MediaPlayBean();
		String child_type = childBean.getType();
		int fileSize = childBean.getSize();
		String course_id = parentBean.getCourse_id();
		String scorm_id = parentBean.getParent_id();
		String item_id = childBean.getChild_id();
		String mediaTitle = childBean.getName();
		String mideaUrl = null;
		if(child_type.equals("mp4") || child_type.equals("mp3") || child_type.equals("p")){
			mideaUrl = childBean.getSavelocalUrl();
		}else if(child_type.equals("h")){
			mideaUrl = childBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(parentBean.getRegisterId());
		mediaPlayBean.setScorm_id(scorm_id);
		mediaPlayBean.setItem_id(item_id);
		mediaPlayBean.setMideaUrl(mideaUrl);
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(child_type);
		mediaPlayBean.setTime(childBean.getParam_string());
		mediaPlayBean.setMediaSize(fileSize);
		mediaPlayBean.setLesson_status(childBean.getLesson_status());
		
		// Sections of type "f" or an empty type only get the unsupported toast, and no request is
		// sent.
		if(child_type.equals("f") || child_type.equals("")){
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		}else{
			// The player is started from studyHander once this request answers.
			activity.getController().getTabBottomController().continuStudyCourse(course_id, scorm_id, item_id, studyHander);
		}
	}
	
	
	/**
	 * what 1 shows the loading dialog. what 3 resumes from the server's lesson location with
	 * netType 1. what 4 and 7 fall back to the locally saved position, so a failed request still
	 * plays.
	 */
	private Handler studyHander = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1://请求前
				activity.loadDialog.loadDialogShow();
				break;
			case 3://成功（加入课程，继续学习课程）
				// The server's lesson location and total time overwrite the bean before the player
				// starts.
				String jsonStr = (String) msg.obj;
				CoursePlayMsgBean courseMediaBean = tabBottomController.parseCoursePlayBean(jsonStr);
				mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
				mediaPlayBean.setTotalTime(courseMediaBean.getTotalTime());
				
				startPlayerByUrlType(mediaPlayBean,1);
				activity.loadDialog.loadDialogDismiss();
				break;
			case 4://失败解析数据失败）
				activity.loadDialog.loadDialogDismiss();
				playFromSavedPosition();
				break;
			case 7://失败请求数据失败）
				activity.loadDialog.loadDialogDismiss();
				playFromSavedPosition();
				break;
			}
			return true;
		}
	});
	
	
	/**
	 * Takes suspenddata from the last matching OfflineItemList row, or "0" when there is none, so
	 * playback starts from the beginning. The query filters on user, scorm and item, not on org.
	 */
	private void playFromSavedPosition(){
		List<OfflineItemList> allMsgBeans = DataSupport.where(
				"user_id = ? and scromId = ? and itemId = ? ",ZXYApplication.getLoginUserId(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id()).
				find(OfflineItemList.class);
		if(allMsgBeans.size() > 0){
			OfflineItemList lastMsgBean = allMsgBeans.get((allMsgBeans.size()-1));
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}else{
			mediaPlayBean.setSuspenddata("0");
		}
		startPlayerByUrlType(mediaPlayBean,0);
	}
	
	/**没网络的播放**/
	private void play_DisConnectNet(OfflineCourseChapterBean parentBean,OfflineCourseSectionBean childBean) {
		// Dismisses the loading dialog first, because no request follows on this route. It fills
		// the same bean fields as the online route.
		activity.loadDialog.loadDialogDismiss();
		mediaPlayBean = new MediaPlayBean();
		String child_type = childBean.getType();
		String course_id = parentBean.getCourse_id();
		String scorm_id = parentBean.getParent_id();
		String item_id = childBean.getChild_id();
		String mediaTitle = childBean.getName();
		String mideaUrl = null;
		if(childBean.getType().equals("mp4") || childBean.getType().equals("mp3") || childBean.getType().equals("p")){
			mideaUrl = childBean.getSavelocalUrl();
		}else if(childBean.getType().equals("h")){
			mideaUrl = childBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(parentBean.getRegisterId());
		mediaPlayBean.setScorm_id(scorm_id);
		mediaPlayBean.setItem_id(item_id);
		mediaPlayBean.setMideaUrl(mideaUrl);
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(child_type);
		mediaPlayBean.setTime(childBean.getParam_string());
		mediaPlayBean.setMediaSize(childBean.getSize());
		mediaPlayBean.setLesson_status(childBean.getLesson_status());
		// Same lookup as playFromSavedPosition. The last matching row supplies the resume
		// position, and "0" is used when there are no rows.
		List<OfflineItemList> allMsgBeans = DataSupport.where(
				"user_id = ? and scromId = ? and itemId = ? ",ZXYApplication.getLoginUserId(), 
				scorm_id, item_id).find(OfflineItemList.class);
		if(allMsgBeans.size() > 0){
			OfflineItemList lastMsgBean = allMsgBeans.get((allMsgBeans.size()-1));
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}else{
			mediaPlayBean.setSuspenddata("0");
		}
		startPlayerByUrlType(mediaPlayBean,0);
	}

	/**
	 * 判断资源类型启动 Activity
	 * @param mediaPlayBean
	 */
	private void startPlayerByUrlType(MediaPlayBean mediaPlayBean,int netType) {
		// Sets the player's static callback field before starting it, so the player reports back
		// into this controller's playBack. A null type shows the unsupported toast, and an unknown
		// non-null type starts nothing.
		String urlType = mediaPlayBean.getUrlType();
		if(null != urlType){
			if(urlType.equals("mp4") || urlType.equals("mp3")){
				if(!cancleCrypt){
			    	VitamioPlayerActivity.videoImpl = this;
					Intent MP4Intent = new Intent(activity,VitamioPlayerActivity.class);
					Bundle bundle = new Bundle();
					// Passed only to the video player.
					bundle.putBoolean("isCarchLoad", true);
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					MP4Intent.putExtras(bundle);
					activity.startActivity(MP4Intent);
				}
			}else if(urlType.equals("p")){
				if(!cancleCrypt){
					PDFActivity.pdfImpl = this;
					Intent PDFIntent = new Intent(activity, PDFActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					PDFIntent.putExtras(bundle);
					PDFIntent.setAction("android.intent.action.VIEW");
					activity.startActivity(PDFIntent);
				}
			}else if(urlType.equals("h")){
				Html5Activity.html5Impl = this;
				Intent HTML5Intent = new Intent(activity, Html5Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("serializeEntity", mediaPlayBean);
				HTML5Intent.putExtras(bundle);
				activity.startActivity(HTML5Intent);
			}
		}else{
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}


	
	
	/**MP4 BY VITAMIO 添加的回调方法**/
	@Override
	public void playBack(VideoActivity activity) {
		// A session completes when position progress is above 0.9 and study progress is above 0.8,
		// or when the lesson was already completed. For example, 0.95 and 0.85 give completed,
		// while 0.95 and 0.5 give incomplete unless the offline sum below raises it.
		studyProgress = activity.getStudyProgress();
		vedioProgress = activity.getProgress();
		if((vedioProgress > 0.9f && studyProgress > 0.8f) || 
				activity.getMediaPlayBean().getLesson_status().equals("completed")){
			lesson_status = "completed";
		}else{
			lesson_status = "incomplete";
		}
		
		// Recounts only when study began offline, the device is still offline and the lesson was
		// not already completed.
		if(isBeginDisNetWork && !PhoneUtils.isNetworkOk(activity) 
				&& !activity.getMediaPlayBean().getLesson_status().equals("completed")){
			try {
				List<OfflineUploadSectionString> sectionStrings = DataSupport.where(
						"orgName = ? and user_id = ? and courseId = ? and scormId = ? and scormItemId = ? ", 
						ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(),
						mediaPlayBean.getCourse_id(),mediaPlayBean.getScorm_id(),mediaPlayBean.getItem_id()).
						find(OfflineUploadSectionString.class);
				if(!ListUtils.isEmpty(sectionStrings)){
					// The sum starts from this session's study time and adds the time of each
					// cached session.
					long allStudyTime = activity.getStudyTime();
					for(OfflineUploadSectionString sectionString : sectionStrings){
						long studyTime = Long.parseLong(sectionString.getStudyTime());
						allStudyTime +=studyTime;
					}
					// Replaces the single-session ratio with this session and all cached offline sessions
					// for this item summed over the video length. For example, 120 + 300 over "500" gives
					// 0.84, which passes 0.8. A length of "0" does not throw: float division gives
					// Infinity for a positive sum, or NaN for a zero sum. An unparsable value
					// throws, and the status set above is kept.
					float studyProcess  = (float)allStudyTime/Float.parseFloat(activity.getVedioTime());
					
					// Still requires this session's position progress, so a high summed ratio
					// alone does not complete the lesson.
					if(vedioProgress > 0.9f && studyProcess > 0.8f){
						lesson_status = "completed";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The status is written to the section row before the network branch, so it is stored
		// either way.
		try {
			ContentValues values = new ContentValues();
			values.put("lesson_status", lesson_status);
			DataSupport.updateAll(OfflineCourseSectionBean.class, values, 
					" orgName = ? and user_id = ? and course_id = ? and child_id = ? " , 
					ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(),
					activity.getMediaPlayBean().getCourse_id(), activity.getMediaPlayBean().getItem_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When online, it submits, and StudyOnlineHandler later closes the player. When offline,
		// it marks the section studied, deletes the decrypted file, caches the session and closes
		// the player here.
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),
					activity.getInTime(),lesson_status,vedioProgress,activity.getMediaPlayBean().getVedioTime());
		}else{
			/**数据持久化到本地**/
			
			//标记为已学习状态
			if(!current_sectionBean.getIsStudy().equals("studyed")){
				// The studied mark uses only this session's ratio, not the offline sum.
				if( vedioProgress > 0.9f && studyProgress > 0.8f){
					refreshOfflineStudyProgress();
				}
			}
			deleteOfflineDescry(activity);
			
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),
					activity.getStudyTime(),vedioProgress,activity.getMediaPlayBean().getVedioTime());
			ActivityUtils.finishActivity(activity);
		}
	}
	
	/**PDF 的回调方法**/
	@Override
	public void playBack(PDFActivity activity) {

		// A PDF counts as completed and studied on any exit. Its decrypted file is deleted before
		// anything is saved, and studyProgress is left unchanged.
		vedioProgress = activity.getProgress();
		
		//标记为已学习状态
		refreshOfflineStudyProgress();
		deleteOfflineDescry(activity);
		
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),
					activity.getInTime(),lesson_status,vedioProgress,"");
		}else{
			/**数据持久化到本地**/
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0L,vedioProgress,"");
		}
	}
	
	/**HTML 的回调方法**/
	@Override
	public void playBack(Html5Activity activity) {
		// Also marks the section studied and completed on any exit. No file is deleted here
		// because this type plays from its download URL.
		vedioProgress = activity.getProgress();
		
		//标记为已学习状态
		refreshOfflineStudyProgress();
		
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(activity)){
			mediaBaseActivity = activity;
			saveStudyProgress(activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),
					activity.getInTime(),lesson_status,vedioProgress,"");
		}else{
			/**数据持久化到本地**/
			disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition(),0L,vedioProgress,"");
		}
	}


	/**有网络的情况下,提交数据到服务器**/
	private void saveStudyProgress(MediaPlayBean mediaPlayBean,int currentPostion,long intTime,String lesson_status,float progress,String vedioTime) {
		// Tells the course detail page that progress changed. The session length is the current
		// time in seconds minus the player's start time.
		activity.setResult(Activity.RESULT_OK);
		String suspenddata = String.valueOf(currentPostion);
		String sessionTimeInt = String.valueOf(System.currentTimeMillis()/1000-intTime);
		// The local resume point is saved before the request, so it survives a failed submit.
		saveLastPlay(suspenddata,sessionTimeInt);
		// Truncates the percent. For example, progress 0.956, position 4500, video time "600" and
		// 300 seconds give "95,4500,600,300".
		suspendData = ((int)(progress*100)) + "," + suspenddata + "," + vedioTime + "," + sessionTimeInt;
		tabBottomController.requestStudyOnlineProgress(mediaPlayBean,suspenddata, sessionTimeInt, lesson_status,StudyOnlineHandler,suspendData);
	}
	
	
	/**
	 * Inserts a row with BROWSED when none matches org, user and item. Otherwise it updates every
	 * row that matches the first found row's scorm and item ids.
	 */
	private void saveLastPlay(String suspenddata, String sessionTimeInt) {
		List<OfflineItemList> carchItemLists = DataSupport.where("orgName = ? and user_id = ? and itemId = ?", 
				ZXYApplication.getLogin_Org(),ZXYApplication.getLoginUserId(),mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if(carchItemLists.size() == 0){
			OfflineItemList carchItemList = new OfflineItemList(ZXYApplication.getLogin_Org(),
					ZXYApplication.getLoginUserId(),
					mediaPlayBean.getScorm_id(),
					mediaPlayBean.getItem_id(),suspenddata,BROWSED);
			carchItemList.save();
		}else{
			OfflineItemList carchItemList = carchItemLists.get(0);
			ContentValues values = new ContentValues();
			values.put("suspenddata", suspenddata);
			values.put("lessonStatus", BROWSED);
			DataSupport.updateAll(OfflineItemList.class, values, 
					"orgName = ? and user_id = ? and scromId = ? and itemId = ?", 
					ZXYApplication.getLogin_Org(),ZXYApplication.getLoginUserId(), carchItemList.getScromId(),carchItemList.getItemId());
		}
	}

	/**
	 * what 1 shows a hint dialog on the player. what 3 finishes the study: it marks a video
	 * studied when both thresholds pass, deletes the decrypted file and closes the player. what 4,
	 * 7 and 8 show the retry popup.
	 */
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1://请求前
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
				mediaBaseActivity.loadDialog.loadDialogShow();
				break;
			case 3://提交成功
				
				// studyProgress comes from the last video playBack, so the test only applies when
				// the player is a video.
				if(mediaBaseActivity != null && mediaBaseActivity instanceof VideoActivity 
						&& !current_sectionBean.getIsStudy().equals("studyed")){
					//标记为已学习状态
					if( vedioProgress > 0.9f && studyProgress > 0.8f){
						refreshOfflineStudyProgress();
					}
				}
				
				/**删除本地解密文件**/
				deleteOfflineDescry(mediaBaseActivity);
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				// The dialog hint is put back to the generic loading text after the custom submit
				// hint.
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				ActivityUtils.finishActivity(mediaBaseActivity);
				break;
			case 4://失败解析数据失败）
			case 7://失败请求数据失败）
			case 8://请求错误
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				showFailLoadCarchDialog(mediaBaseActivity);
				break;
			}
			return true;
		}
		
	});
	
	/**无网络的情况下,缓存数据到本地**/
	private void disConnectSave(long inTime,int currentPostion,long studyTime,float progress,String vedioTime) {
		String sessionTimeInt = String.valueOf(System.currentTimeMillis()/1000-inTime);
		String suspenddata = String.valueOf(currentPostion);
		suspendData = (int)(progress*100)  + "," + suspenddata + "," + vedioTime + "," + sessionTimeInt;
		OfflineUploadSectionString carchHItemList = new OfflineUploadSectionString(ZXYApplication.getLogin_Org(), 
				ZXYApplication.getLoginUserId(), mediaPlayBean.getCourse_id(),
				sessionTimeInt, mediaPlayBean.getItem_id(), lesson_status,
				suspenddata, mediaPlayBean.getScorm_id(),studyTime+"",suspendData);
		carchHItemList.save();
		
		List<OfflineUploadCourseString> carchOffLineStrings = DataSupport.where("orgName = ? and userId = ? and registerId = ? and courseId = ?", 
				ZXYApplication.getLogin_Org(),ZXYApplication.getLoginUserId(),mediaPlayBean.getRegisterId(),mediaPlayBean.getCourse_id()).
				find(OfflineUploadCourseString.class);
		// Creates the course-level upload row only when none exists for this org, user, register
		// and course, so repeated sessions do not duplicate it.
		if(carchOffLineStrings.size() == 0){
			OfflineUploadCourseString carchOffLineString = new OfflineUploadCourseString(
					ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(),
					mediaPlayBean.getRegisterId(),mediaPlayBean.getCourse_id(),null);
			carchOffLineString.save();
		}
		saveLastPlay(suspenddata,sessionTimeInt);
	}
	
	/**删除本地解密文件**/
	private void deleteOfflineDescry(MediaBaseActivity activity){
		try {
			File file = new File(activity.getMediaPlayBean().getMideaUrl());
			if(null != file && file.exists()){
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The retry button resubmits with a fresh position and session length, but reuses the
	 * suspendData and lesson_status from the first attempt. The cancel button closes the player
	 * and deletes the decrypted file without sending anything to the server.
	 */
	private void showFailLoadCarchDialog(final MediaBaseActivity mediaBaseActivity) {
		final CenterPopupWindow popupWindow = 
				new CenterPopupWindow(mediaBaseActivity,true);
		popupWindow.showPopup(popupWindow.getContentView());
		TextView titile =  popupWindow.getTitle();
		titile.setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		TextView content =  popupWindow.getContent();
		content.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
		TextView leftBtn =  popupWindow.getLeftBtn();
		leftBtn.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
		TextView rightBtn =  popupWindow.getRightBtn();
		rightBtn.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_cancle));
		//重新提交学习进度
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				String suspenddata = String.valueOf(mediaBaseActivity.getVideoViewCurrentPosition());
				String sessionTimeInt = String.valueOf(System.currentTimeMillis()/1000-mediaBaseActivity.getInTime());
				tabBottomController.requestStudyOnlineProgress(mediaBaseActivity.getMediaPlayBean(),
						suspenddata,sessionTimeInt, lesson_status,StudyOnlineHandler,suspendData);
			}
		});
		//取消并关闭播放页面
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ActivityUtils.finishActivity(mediaBaseActivity);
				deleteOfflineDescry(mediaBaseActivity);
			}
		});
	}
	
	
	/**
	 * Sets the studied mark in memory and on every section row for this org, user and child. It
	 * does nothing when no section is current.
	 */
	private void refreshOfflineStudyProgress(){
		if(null != current_sectionBean){
			current_sectionBean.setIsStudy("studyed");
			ContentValues values = new ContentValues();
			values.put("isStudy",current_sectionBean.getIsStudy());
			DataSupport.updateAll(OfflineCourseSectionBean.class,values,
					"orgName = ? and user_id = ? and child_id = ?",ZXYApplication.getLogin_Org(),
					ZXYApplication.getLoginUserId(),current_sectionBean.getChild_id());
		}
	}
}
