// Stand-in for the Gensee SDK: a Player that keeps what it is given and records vote answers; no network. The live
// service's side (class start, a published vote) is played through videoBegin and deliverVote.
package com.gensee.player;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.view.GSVideoView;
import com.gensee.vote.VotePlayerGroup;

import java.util.ArrayList;
import java.util.List;

public class Player {
	private InitParam initParam;
	private GSVideoView videoView;
	private OnPlayListener listener;
	private final List<VotePlayerGroup> submittedVotes = new ArrayList<>();

	public void join(Context context, InitParam initParam, OnPlayListener listener) {
		this.initParam = initParam;
		this.listener = listener;
		listener.onJoin(true);
	}

	public void setGSVideoView(GSVideoView videoView) {
		this.videoView = videoView;
	}

	public void leave() {
		listener = null;
	}

	public boolean voteSubmit(VotePlayerGroup vote) {
		submittedVotes.add(vote);
		return true;
	}

	public void videoBegin() {
		if (listener != null) {
			listener.onVideoBegin();
		}
	}

	public void deliverVote(VotePlayerGroup vote) {
		if (listener != null) {
			listener.onVote(vote);
		}
	}

	public InitParam getInitParam() {
		return initParam;
	}

	public GSVideoView getGSVideoView() {
		return videoView;
	}

	public List<VotePlayerGroup> getSubmittedVotes() {
		return submittedVotes;
	}
}
