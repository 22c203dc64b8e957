/*
 * Contract for a footer that draws itself within given bounds and reports its height.
 */
package com.fenvivex.kj.zrc;

import android.graphics.Canvas;

public interface Footable{
    
    public boolean draw(Canvas canvas, int l, int t, int r, int b);
    
    public int getHeight();
}
