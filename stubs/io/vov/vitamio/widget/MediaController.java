// A plain stand-in for Vitamio's MediaController (play/pause controls of a native renderer, not rebuilt
// here): an empty FrameLayout.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}
}
