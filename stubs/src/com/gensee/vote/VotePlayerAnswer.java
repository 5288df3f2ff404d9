// Stand-in for the Gensee SDK: one option of a vote question, whether it is correct, how many chose it, and the user's choice.
package com.gensee.vote;

public class VotePlayerAnswer {
	private final String m_strText;
	private final boolean m_bCorrect;
	private final int m_nTotal;
	private boolean m_bChoose;

	public VotePlayerAnswer(String text, boolean correct, int total) {
		m_strText = text;
		m_bCorrect = correct;
		m_nTotal = total;
	}

	public String getM_strText() {
		return m_strText;
	}

	public boolean isM_bCorrect() {
		return m_bCorrect;
	}

	public int getM_nTotal() {
		return m_nTotal;
	}

	public boolean isM_bChoose() {
		return m_bChoose;
	}

	public void setM_bChoose(boolean choose) {
		m_bChoose = choose;
	}
}
