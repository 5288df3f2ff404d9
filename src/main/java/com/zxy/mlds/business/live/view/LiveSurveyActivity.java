/*
 * Shows a live vote and lets the user answer it or leave. The caller must put the vote in the
 * static bean and the session in mPlayer before starting this screen. initEvent reads bean to
 * choose between a read-only result view and an answer form, and submitting hands the same bean
 * back through mPlayer.voteSubmit. Leaving by the back button or the back key goes through
 * pressBack, which asks first when the vote is forced.
 */
package com.zxy.mlds.business.live.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gensee.player.Player;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;
import com.zxy.mlds.business.live.adapter.LiveSurveyAnswerAdapter;
import com.zxy.mlds.business.live.adapter.LiveSurveyAskAdapter;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.InputMethodManagerUtils;
import com.zxy.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 投票页面
 */
public class LiveSurveyActivity extends SimpleActivity {
    /**
     * Static, so the opener sets them directly rather than passing them in the intent, and they
     * stay set after this screen closes.
     */
    public static VotePlayerGroup bean;
    public static Player mPlayer;
    private LinearLayout surveryLayout;
    private List<VotePlayerQuestion> questions;
    private View backBtn;
    private TextView titleView;
    private TextView submitSurvey;
    private CenterPopupWindow popupWindow;
    @Override
    protected void initView() {
        backBtn = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        submitSurvey = (TextView) findViewById(R.id.btn_sgin);
        surveryLayout = (LinearLayout) findViewById(R.id.surveryLayout);
        findViewById(R.id.send_btn).setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        questions = bean.getM_questions();
        if (bean.isM_bPublishResult()) {//如果发布了投票结果,显示投票答案解析
           surveryLayout.addView(new LiveSurveyAnswerAdapter(mContext, questions), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
           submitSurvey.setVisibility(View.INVISIBLE);
        } else {//投票开始进行投票
            surveryLayout.addView(new LiveSurveyAskAdapter(mContext, questions), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            submitSurvey.setVisibility(View.VISIBLE);
            submitSurvey.setText(ResourceUtils.getString(R.string.live_detail_survey_submit_btn));
            // Only the answer form wires the submit button; in the result view the button stays
            // invisible and has no listener.
            submitSurvey.setOnClickListener(this);
        }
        backBtn.setOnClickListener(this);
        titleView.setText(bean.getM_strText());
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                pressBack();
                break;
            case R.id.btn_sgin:
                submitSurvey();
                break;
            // rightBtn and leftBtn belong to the force-vote popup built in pressBack: the right
            // button submits the vote, and the left one only closes the popup and keeps the screen
            // open.
            case R.id.rightBtn:
                submitSurvey();
                break;
            case R.id.leftBtn:
                try {
                    if(popupWindow!=null)
                        popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button. It is not handed on to
        // super, whose key-up would finish the screen while the force-vote popup asks.
        if (KeyEvent.KEYCODE_BACK==keyCode) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pressBack() {
        InputMethodManagerUtils.hideSoftInput(mContext, surveryLayout);
        // A forced vote whose result is not yet published cannot be left directly. In any other
        // case the screen closes with RESULT_OK, the same code a submit returns.
        if (!bean.isM_bPublishResult()&&bean.isM_bForce()) {//未发布且(强制投票)
            popupWindow = new CenterPopupWindow(this, true);
            popupWindow.getContent().setText(preStr(R.string.live_detail_survey_force_hint));
            popupWindow.getLeftBtn().setText(preStr(R.string.exam_pager_exam_submit_timeover_abandon));
            popupWindow.getRightBtn().setText(preStr(R.string.exam_pager_exam_submit_timeover_sure));
            popupWindow.getLeftBtn().setOnClickListener(this);
            popupWindow.getRightBtn().setOnClickListener(this);
            popupWindow.showPopup(popupWindow.getContentView());
        } else {
            setResult(RESULT_OK);
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Sends the bean itself to the player, then closes with RESULT_OK; the popup's right button
     * reaches this same path.
     */
    private void submitSurvey() {
        mPlayer.voteSubmit(bean);
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public int getLayout() {
        return R.layout.live_activity_submit_survey;
    }

    /**
     * No controller; this screen works from the static fields alone.
     */
    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
