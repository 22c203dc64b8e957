/*
 * Contract for a header that draws itself within given bounds, reports its height, and holds a
 * state value taken from the constants declared here.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.graphics.Canvas;

public interface Headable{
	public static final int STATE_REST = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAIL = 3;
	public static final int STATE_PULL = 4;  // 还未满足释放刷新的条件
	public static final int STATE_RELEASE = 5; // 满足释放刷新的条件
	
    public boolean draw(Canvas canvas, int l, int t, int r, int b);
   
    public int getHeight();
    
    /**
     * Receives one of the STATE_ constants together with accompanying text.
     */
    public void stateChange(int state, String text);
    
    public int getState();
       
    public void toastResultInOtherWay(Context context, int state);
}
