// A small working replacement for afinal's AjaxCallBack, not the library's code: the callbacks that
// FinalHttp.download calls; each does nothing unless overridden.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
