/*
 * Dialog with the title bar feature removed in its constructor, before any caller sets content.
 */
package com.fenvivex.kj.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 无标题栏的对话框
 */
public class BaseDialogNO extends Dialog {

	public BaseDialogNO(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
