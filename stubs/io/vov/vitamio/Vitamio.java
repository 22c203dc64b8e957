// A plain stand-in for the Vitamio video library (a native media renderer, not rebuilt here): there are
// no native libraries to unpack, so it always reports itself initialised.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context context) {
		return true;
	}
}
