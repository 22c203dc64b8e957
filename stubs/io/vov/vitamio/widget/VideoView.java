// A plain stand-in for Vitamio's VideoView (a native video renderer, not rebuilt here): a View that can
// be inflated from XML and remembers its path and controller. It cannot decode or render video; once a
// path and an OnPreparedListener are both set it reports the video prepared (posted to the view's queue)
// with a stand-in MediaPlayer, so the caller's listener runs.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {

	private String path;
	private MediaController controller;
	private MediaPlayer.OnPreparedListener onPrepared;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		this.path = path;
		prepare();
	}

	public void setMediaController(MediaController controller) {
		this.controller = controller;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
		prepare();
	}

	private void prepare() {
		final MediaPlayer.OnPreparedListener l = onPrepared;
		if (path != null && l != null) {
			post(() -> l.onPrepared(new MediaPlayer()));
		}
	}
}
