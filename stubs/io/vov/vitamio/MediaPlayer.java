// A plain stand-in for Vitamio's MediaPlayer (a native media renderer, not rebuilt here): it plays
// nothing; setPlaybackSpeed is accepted and ignored.
package io.vov.vitamio;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mediaPlayer);
	}

	public void setPlaybackSpeed(float speed) {
	}
}
