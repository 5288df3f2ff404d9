// Stand-in for the Gensee SDK: one vote question (MULTI choice, free TEXT, any other type single choice) and the user's answer.
package com.gensee.vote;

import java.util.List;

public class VotePlayerQuestion {
	public static final String MULTI = "multi";
	public static final String TEXT = "text";
	private final String m_strText;
	private final String m_strType;
	private final List<VotePlayerAnswer> m_answers;
	private String m_strAnswer;

	public VotePlayerQuestion(String text, String type, List<VotePlayerAnswer> answers) {
		m_strText = text;
		m_strType = type;
		m_answers = answers;
	}

	public String getM_strText() {
		return m_strText;
	}

	public String getM_strType() {
		return m_strType;
	}

	public List<VotePlayerAnswer> getM_answers() {
		return m_answers;
	}

	public String getM_strAnswer() {
		return m_strAnswer;
	}

	public void setM_strAnswer(String answer) {
		m_strAnswer = answer;
	}
}
