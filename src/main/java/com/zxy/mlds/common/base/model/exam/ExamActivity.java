/*
 * Shows an exam for answering, or the result of one, and submits the chosen answers. initEvent
 * reads course_id, exam_id, type and viewResult from the launching intent and asks
 * ExamPagerController for either the result or the paper. The reply reaches showResult or
 * showPaper through BaseLoadRequestHandler on the main thread. showPaper builds one title and one
 * option group per question and keeps questionIds and optionGroups in step by index. onClick walks
 * both lists, builds a JSON object of answers, submits it and hands the new exam status back to
 * the caller.
 */
package com.zxy.mlds.common.base.model.exam;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamActivity extends SimpleActivity {

	private ExamPagerController controller;
	private LinearLayout content;
	private String course_id, exam_id;
	/**
	 * Parallel to optionGroups: entry i is the my_id of the question whose options sit in entry i
	 * there, and showPaper appends to both lists together.
	 */
	private List<String> questionIds = new ArrayList<String>();
	/**
	 * Each group holds only CompoundButton children, each tagged with its option's my_id, and
	 * onClick's cast relies on that.
	 */
	private List<ViewGroup> optionGroups = new ArrayList<ViewGroup>();

	@Override
	public int getLayout() {
		return R.layout.common_activity_exam;
	}

	@Override
	protected void initView() {
		content = (LinearLayout) findViewById(R.id.examContent);
		findViewById(R.id.examSubmit).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		// Set before any request, so leaving without submitting still reports RESULT_OK, but with
		// no data extras.
		setResult(RESULT_OK);
		controller = new ExamPagerController(this, getIntent().getStringExtra("type"));
		course_id = getIntent().getStringExtra("course_id");
		exam_id = getIntent().getStringExtra("exam_id");
		// In result mode the submit button is hidden, so onClick never runs and the two lists stay
		// empty.
		if (getIntent().getBooleanExtra("viewResult", false)) {
			findViewById(R.id.examSubmit).setVisibility(View.GONE);
			controller.requestExamResult(course_id, exam_id, new BaseLoadRequestHandler(this, (p, result) -> showResult(result)));
		} else
			controller.requestExamInfo(course_id, exam_id, new BaseLoadRequestHandler(this, (p, result) -> showPaper(result)));
	}

	private void showPaper(String json) {
		JsonObject paper = JsonParser.parseString(json).getAsJsonObject();
		((TextView) findViewById(R.id.examTitle)).setText(paper.get("name").getAsString());
		int index = 0;
		for (JsonElement e : paper.getAsJsonArray("questions")) {
			JsonObject question = e.getAsJsonObject();
			TextView title = new TextView(this);
			title.setText(++index + ". " + question.get("title").getAsString());
			content.addView(title);
			// Type "2" allows several answers, so its options become CheckBoxes in a plain
			// LinearLayout; any other type uses RadioButtons in a RadioGroup, which keeps one
			// checked. RadioGroup extends LinearLayout, so the cast below holds for both.
			boolean multiple = question.get("type").getAsString().equals("2");
			ViewGroup group = multiple ? new LinearLayout(this) : new RadioGroup(this);
			((LinearLayout) group).setOrientation(LinearLayout.VERTICAL);
			for (JsonElement o : question.getAsJsonArray("options")) {
				CompoundButton option = multiple ? new CheckBox(this) : new RadioButton(this);
				// The tag carries the option id, used both as the label prefix and in the answer
				// string built in onClick.
				option.setTag(o.getAsJsonObject().get("my_id").getAsString());
				option.setText(option.getTag() + ". " + o.getAsJsonObject().get("content").getAsString());
				group.addView(option);
			}
			content.addView(group);
			questionIds.add(question.get("my_id").getAsString());
			optionGroups.add(group);
		}
	}

	private void showResult(String json) {
		TextView result = new TextView(this);
		// exam_status is used as an index into exam_status_names, so it must parse as an integer
		// inside that array's range.
		result.setText(getString(R.string.exam_result_txt, JsonUtils.getKeyResult(json, "score"), JsonUtils.getKeyResult(json, "pass_score"),
				ResourceUtils.getStringArray(R.array.exam_status_names)[Integer.parseInt(JsonUtils.getKeyResult(json, "exam_status"))]));
		content.addView(result);
	}

	@Override
	public void onClick(View v) {
		JsonObject answers = new JsonObject();
		for (int i = 0; i < questionIds.size(); i++) {
			StringBuilder answer = new StringBuilder();
			for (int j = 0; j < optionGroups.get(i).getChildCount(); j++) {
				CompoundButton option = (CompoundButton) optionGroups.get(i).getChildAt(j);
				// Checked option ids are joined by commas in child order. For example, options A
				// and C checked give "A,C", and a question with no answer is sent as an empty
				// string.
				if (option.isChecked())
					answer.append(answer.length() == 0 ? "" : ",").append(option.getTag());
			}
			answers.addProperty(questionIds.get(i), answer.toString());
		}
		// On success the caller receives isRefreshData true and the returned exam_status, and then
		// this screen closes.
		controller.requestSubmitExam(course_id, exam_id, answers.toString(), new BaseLoadRequestHandler(this, (p, result) -> {
			Intent data = new Intent();
			data.putExtra(ExamPagerController.isRefreshData, true);
			data.putExtra(ExamPagerController.examStatus, JsonUtils.getKeyResult(result, "exam_status"));
			setResult(RESULT_OK, data);
			finish();
		}));
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
