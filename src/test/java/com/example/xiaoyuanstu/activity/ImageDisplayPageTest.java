/*
 * Checks that the image page, started with a url extra, loads that image into its view and closes
 * when tapped.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** ImageDisplayPage: shows the url's image; a tap closes it. */
public class ImageDisplayPageTest extends AppTest {
	@Test
	public void showsTheImageAndATapCloses() {
		ImageDisplayPage page = start(ImageDisplayPage.class,
				new Intent().putExtra("url", "http://api.example/files/img/cover.png"));
		ImageView img = (ImageView) page.findViewById(R.id.screen_image_display_img);
		// The image arrives asynchronously, so the test waits for a BitmapDrawable before reading
		// its width.
		waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals(32, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		// Touching at half the width and half the height lands inside the view whatever size the
		// layout gives it.
		touch(img, img.getWidth() / 2f, img.getHeight() / 2f);
		assertTrue(page.isFinishing());
	}
}
