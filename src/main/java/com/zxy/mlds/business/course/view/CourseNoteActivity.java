/*
 * Screen for adding, editing or deleting one course note. The starting intent's note_id picks the
 * mode: without it the title says add and the delete button is hidden; with it the screen edits
 * and can delete. Save and delete send the course id, the trimmed content and, when present, the
 * note id to the matching endpoint. On success the screen returns RESULT_OK with hasNewNote set.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.Map;

public class CourseNoteActivity extends SimpleActivity {

	private EditText noteEdit;
	private String note_id;

	@Override
	public int getLayout() {
		return R.layout.course_activity_note;
	}

	@Override
	protected void initView() {
		noteEdit = (EditText) findViewById(R.id.noteEdit);
		findViewById(R.id.titleBack).setOnClickListener(this);
		findViewById(R.id.noteSave).setOnClickListener(this);
		findViewById(R.id.noteDelete).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		// Read once here; every later click uses this value to choose the endpoint and whether to
		// send note_id.
		note_id = getIntent().getStringExtra("note_id");
		((TextView) findViewById(R.id.titleText)).setText(note_id == null ? R.string.course_note_add : R.string.course_note_edit);
		noteEdit.setText(getIntent().getStringExtra("content"));
		findViewById(R.id.noteDelete).setVisibility(note_id == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleBack) {
			finish();
			return;
		}
		String content = noteEdit.getText().toString().trim();
		// Delete always uses deleteNote; save uses addNote without a note id and modifyNote with
		// one.
		String method = v.getId() == R.id.noteDelete ? "course/note/deleteNote" : note_id == null ? "course/note/addNote" : "course/note/modifyNote";
		// Empty text blocks only saving; a delete still goes ahead with empty content.
		if (content.isEmpty() && v.getId() == R.id.noteSave) {
			ToastUtils.show(this, R.string.course_note_empty);
			return;
		}
		Map<String, Object> params = RequestParams.getCourseParams("course_id", getIntent().getStringExtra("course_id"), "content", content);
		if (note_id != null)
			params.put("note_id", note_id);
		new BaseLoadRequestHandler(this, (p, result) -> {
			Intent data = new Intent();
			data.putExtra("hasNewNote", true);
			setResult(RESULT_OK, data);
			finish();
		}).sendRequest(RequestTask.getUrl(method), params);
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
