/*
 * Tests the live-broadcast area. live() opens the live fragment from the home grid, enterRoom()
 * opens the first broadcast's room, and vote() pushes a survey through the room's player so the
 * survey activity it starts can be driven. The player, read from the room's mPlayer field, lets
 * the tests trigger vote delivery and video start and read back its init parameters and submitted
 * votes. The effects of those triggers reach the screen only after the main looper is idled.
 */
package com.zxy.mlds.business.live;

import static com.zxy.mlds.business.main.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.gensee.vote.*;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.live.view.*;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class LiveTest extends AppTest {
	private FragmentActivity main;
	private LiveDetailActivity room;
	private Player player;

	/**
	 * Grid position 2 opens the fragment tagged "live". The helper waits until both stubbed
	 * broadcasts are rendered.
	 */
	private View live() throws Exception {
		saveUser("2");
		PreferencesDB.getInstance().setFirstOppen(false);
		PreferencesDB.getInstance().setIsAutoLogin(true);
		main = (FragmentActivity) start();
		((GridView) main.findViewById(R.id.home_gridview)).performItemClick(null, 2, 0);
		View view = main.getSupportFragmentManager().findFragmentByTag("live").getView();
		waitFor(() -> texts(view).contains("新员工入职培训") && texts(view).contains("季度总结会"));
		return view;
	}

	/**
	 * Wrapping the recorded body in & on both sides makes the check match whole parameters. For
	 * example, "type=0" does not match inside "&menu_type=0&", and the first and last parameters
	 * are still found.
	 */
	private static boolean has(String path, String param) {
		return ("&" + sent(path) + "&").contains("&" + param + "&");
	}

	private void enterRoom() throws Exception {
		((PullToRefreshListView) live().findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 0);
		room = Robolectric.buildActivity(LiveDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> texts(room.getWindow().getDecorView()).contains("直播将于2016-06-01 09:00开始"));
		// The player is read by reflection from the room's private field.
		player = ReflectionHelpers.getField(room, "mPlayer");
	}

	/**
	 * Delivers a two-question group: a single-choice question, whose first answer shows as the
	 * correct one chosen by 3 people in the published view, and a text question. published decides
	 * whether the survey shows results or asks for answers. Idling the looper lets the room start
	 * the survey activity, which is then built from that intent.
	 */
	private Activity vote(boolean published) {
		VotePlayerAnswer yes = new VotePlayerAnswer("清楚", true, 3), no = new VotePlayerAnswer("不清楚", false, 1);
		player.deliverVote(new VotePlayerGroup("满意度调查", true, published, Arrays.asList(
				new VotePlayerQuestion("讲得清楚吗", "single", Arrays.asList(yes, no)),
				new VotePlayerQuestion("建议", VotePlayerQuestion.TEXT, null))));
		shadowOf(main.getMainLooper()).idle();
		return Robolectric.buildActivity(LiveSurveyActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
	}

	@Test
	public void liveCellListsLiveHistoryAndUnjoined() throws Exception {
		View view = live();
		// The live list must send menu_type=private and no type parameter, while the unjoined list
		// below must send type=0.
		assertTrue(has("/mlds/gensee/getGenseeList", "menu_type=private") && !sent("/mlds/gensee/getGenseeList").contains("&type="));
		assertTrue(has("/mlds/gensee/getGenseeHistoryList", "menu_type=private"));
		PullToRefreshListView list = view.findViewById(R.id.pull_refresh_list);
		ReflectionHelpers.<OnRefreshListener2<ListView>>getField(list, "mOnRefreshListener2").onPullUpToRefresh(list);
		// Pulling up must request page 2. The count of 6 includes the two extra entries of the
		// pull-to-refresh list.
		waitFor(() -> list.getRefreshableView().getCount() == 6);
		assertTrue(has("/mlds/gensee/getGenseeList", "page=2"));
		((MainActivity) main).menuToggle(null);
		withText(main.findViewById(R.id.menu), "未参加的直播").performClick();
		View unjoin = main.getSupportFragmentManager().findFragmentByTag("unjoin").getView();
		waitFor(() -> texts(unjoin).contains("产品知识直播\n2016-06-02 14:00 - 2016-06-02 15:30"));
		assertTrue(has("/mlds/gensee/isJoinGenseeList", "type=0") && has("/mlds/gensee/isJoinGenseeList", "menu_type=private"));
	}

	@Test
	public void liveItemOpensRoomJoinedUntilClassBegins() throws Exception {
		enterRoom();
		assertTrue(has("/mlds/gensee/getGenseeDetail", "gensee_id=g1"));
		assertEquals("新员工入职培训", ((TextView) room.findViewById(R.id.action_bar_title)).getText().toString());
		InitParam param = player.getInitParam();
		// Domain, number, join password and nickname from the detail reply must reach the player's
		// init parameters.
		assertEquals("live.example/12345678/888888/zhangsan", param.getDomain() + "/" + param.getNumber() + "/" + param.getJoinPwd() + "/" + param.getNickName());
		assertSame(room.findViewById(R.id.imvideoview), player.getGSVideoView());
		View notStart = room.findViewById(R.id.not_start);
		assertEquals(View.VISIBLE, notStart.getVisibility());
		player.videoBegin();
		// The effect of videoBegin is posted, so the looper is idled before the not-started notice
		// is expected to be gone.
		shadowOf(main.getMainLooper()).idle();
		assertEquals(View.GONE, notStart.getVisibility());
	}

	@Test
	public void deliveredVoteIsAnsweredAndSubmittedForcedBackAsksFirst() throws Exception {
		enterRoom();
		Activity survey = vote(false);
		VotePlayerGroup vote = LiveSurveyActivity.bean;
		// The survey receives the vote group and the player through static fields, which the test
		// reads directly.
		assertSame(player, LiveSurveyActivity.mPlayer);
		assertTrue(texts(survey.getWindow().getDecorView()).startsWith("满意度调查\n提交\n1. 讲得清楚吗\n清楚\n不清楚\n2. 建议\n"));
		withText(survey.getWindow().getDecorView(), "清楚").performClick();
		ViewGroup questions = (ViewGroup) ((ViewGroup) ((ViewGroup) survey.findViewById(R.id.surveryLayout)).getChildAt(0)).getChildAt(0);
		((EditText) questions.getChildAt(3)).setText(" 多举例 ");
		// The back key and the back button both ask first through a popup. The left button only
		// dismisses the popup and keeps the survey open. The right button submits and closes, so
		// the submitted list must hold exactly this group.
		survey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		survey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		PopupWindow ask = shadowOf(survey.getApplication()).getLatestPopupWindow();
		assertTrue(ask.isShowing());
		ask.getContentView().findViewById(R.id.leftBtn).performClick();
		assertFalse(ask.isShowing() || survey.isFinishing());
		survey.findViewById(R.id.back).performClick();
		shadowOf(survey.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rightBtn).performClick();
		assertTrue(survey.isFinishing());
		assertEquals(Arrays.asList(vote), player.getSubmittedVotes());
		VotePlayerQuestion first = vote.getM_questions().get(0);
		assertTrue(first.getM_answers().get(0).isM_bChoose() && !first.getM_answers().get(1).isM_bChoose());
		assertEquals("多举例", vote.getM_questions().get(1).getM_strAnswer());
		// A published group only shows results. The submit control is invisible, back closes
		// without asking, and nothing more is submitted, so the count stays at one.
		survey = vote(true);
		assertTrue(texts(survey.getWindow().getDecorView()).contains("清楚  3人选择（正确答案）"));
		assertEquals(View.INVISIBLE, survey.findViewById(R.id.btn_sgin).getVisibility());
		survey.findViewById(R.id.back).performClick();
		assertTrue(survey.isFinishing());
		assertEquals(1, player.getSubmittedVotes().size());
	}
}
