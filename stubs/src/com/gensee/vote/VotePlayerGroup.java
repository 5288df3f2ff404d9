// Stand-in for the Gensee SDK: a vote (its title, questions, whether it is forced, whether results are published).
package com.gensee.vote;

import java.util.List;

public class VotePlayerGroup {
	private final String m_strText;
	private final boolean m_bForce;
	private final boolean m_bPublishResult;
	private final List<VotePlayerQuestion> m_questions;

	public VotePlayerGroup(String text, boolean force, boolean publishResult, List<VotePlayerQuestion> questions) {
		m_strText = text;
		m_bForce = force;
		m_bPublishResult = publishResult;
		m_questions = questions;
	}

	public String getM_strText() {
		return m_strText;
	}

	public boolean isM_bForce() {
		return m_bForce;
	}

	public boolean isM_bPublishResult() {
		return m_bPublishResult;
	}

	public List<VotePlayerQuestion> getM_questions() {
		return m_questions;
	}
}
