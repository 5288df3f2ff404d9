/*
 * Builds a read-only scrolling view of a finished survey from Gensee vote questions. Each question
 * gets one numbered line, followed by the user's text answer or by one line per choice. The two
 * static helpers, questionLayout and addText, are also used by LiveSurveyAskAdapter, so both
 * screens share the same column and text spacing.
 */
package com.zxy.mlds.business.live.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerQuestion;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;

import java.util.List;

public class LiveSurveyAnswerAdapter extends ScrollView {

	public LiveSurveyAnswerAdapter(Context context, List<VotePlayerQuestion> questions) {
		super(context);
		LinearLayout layout = questionLayout(this);
		for (int i = 0; i < questions.size(); i++) {
			VotePlayerQuestion question = questions.get(i);
			addText(layout, (i + 1) + ". " + question.getM_strText());
			// Text questions show only the user's answer and skip the choice loop.
			if (VotePlayerQuestion.TEXT.equals(question.getM_strType())) {
				addText(layout, ResourceUtils.getString(R.string.live_detail_survey_mine)
						+ StringUtils.isEmptyDesc(question.getM_strAnswer()));
				continue;
			}
			for (VotePlayerAnswer answer : question.getM_answers()) {
				// Each choice line is indented with four spaces, and "%s" in the count string
				// becomes the total. The right and chosen labels are appended only when their
				// flags are set.
				addText(layout, "    " + answer.getM_strText() + "  "
						+ ResourceUtils.getString(R.string.live_detail_survey_count).replace("%s", answer.getM_nTotal() + "")
						+ (answer.isM_bCorrect() ? ResourceUtils.getString(R.string.live_detail_survey_right) : "")
						+ (answer.isM_bChoose() ? ResourceUtils.getString(R.string.live_detail_survey_choose) : ""));
			}
		}
	}

	/**
	 * A ScrollView accepts only one direct child, so call this once per view. The padding is 12 dp
	 * converted to pixels, so density 2.0 gives 24 px.
	 */
	static LinearLayout questionLayout(ScrollView scrollView) {
		LinearLayout layout = new LinearLayout(scrollView.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (12 * scrollView.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		scrollView.addView(layout);
		return layout;
	}

	static void addText(LinearLayout layout, String text) {
		TextView textView = new TextView(layout.getContext());
		textView.setText(text);
		// The 8-pixel top and bottom padding is in raw pixels and is not scaled by density.
		textView.setPadding(0, 8, 0, 8);
		layout.addView(textView);
	}
}
