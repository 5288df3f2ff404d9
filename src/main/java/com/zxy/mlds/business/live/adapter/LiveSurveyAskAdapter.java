/*
 * Builds the editable form for an incoming Gensee survey: a numbered title per question, then an
 * input that writes into that question as the user acts. Text questions get an EditText,
 * multiple-choice questions get check boxes, and the rest get radio buttons in a group. It reuses
 * the layout helpers of LiveSurveyAnswerAdapter.
 */
package com.zxy.mlds.business.live.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerQuestion;

import java.util.List;

public class LiveSurveyAskAdapter extends ScrollView {

	public LiveSurveyAskAdapter(Context context, List<VotePlayerQuestion> questions) {
		super(context);
		// Choices go straight into the question objects, which LiveSurveyActivity submits as they are.
		LinearLayout layout = LiveSurveyAnswerAdapter.questionLayout(this);
		for (int i = 0; i < questions.size(); i++) {
			final VotePlayerQuestion question = questions.get(i);
			LiveSurveyAnswerAdapter.addText(layout, (i + 1) + ". " + question.getM_strText());
			if (VotePlayerQuestion.TEXT.equals(question.getM_strType())) {
				EditText edit = new EditText(context);
				edit.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Runs on every edit, so the stored answer is always the current trimmed
						// text. Whitespace-only input is stored as an empty string.
						question.setM_strAnswer(s.toString().trim());
					}
				});
				layout.addView(edit);
				continue;
			}
			boolean multi = VotePlayerQuestion.MULTI.equals(question.getM_strType());
			// Check boxes go straight into the column, while radio buttons get their own
			// RadioGroup, so checking one unchecks the others.
			LinearLayout group = multi ? layout : new RadioGroup(context);
			for (final VotePlayerAnswer answer : question.getM_answers()) {
				CompoundButton button = multi ? new CheckBox(context) : new RadioButton(context);
				button.setText(answer.getM_strText());
				// The flag follows both checking and unchecking, so when a radio group moves the
				// check, the old choice is cleared too.
				button.setOnCheckedChangeListener((v, checked) -> answer.setM_bChoose(checked));
				group.addView(button);
			}
			// The group is added after its buttons, and only for single-choice questions, since
			// check boxes already sit in the column.
			if (!multi)
				layout.addView(group);
		}
	}
}
