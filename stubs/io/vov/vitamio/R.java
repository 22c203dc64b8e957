// A plain stand-in for the Vitamio library's resource class: the app uses only its colour "transparent",
// which here is the platform's android.R.color.transparent, so setBackgroundResource(...) resolves.
package io.vov.vitamio;

public final class R {

	public static final class color {
		public static final int transparent = android.R.color.transparent;
	}
}
