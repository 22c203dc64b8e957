/*
 * Declares one callback method that receives any object as its argument.
 */
package com.fenvivex.kj.utils;

public interface DialogListener {
	void refreshActivity(Object object);
}
