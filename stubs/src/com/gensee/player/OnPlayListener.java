// Stand-in for the Gensee SDK: what a joined Player reports to the app.
package com.gensee.player;

import com.gensee.vote.VotePlayerGroup;

public interface OnPlayListener {
	void onJoin(boolean success);

	void onVideoBegin();

	void onVote(VotePlayerGroup vote);
}
