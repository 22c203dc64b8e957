/*
 * Plays a video full screen in landscape with a Vitamio VideoView and a media controller. The
 * address comes from the "CHOOSE_URL" Intent extra. When that extra is missing or empty, a toast
 * is shown and playback is never started.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvivex.xiaoyuan_st.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoViewDemo extends Activity {

   @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);


       // The orientation is fixed before the layout is set.
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Vitamio must be initialized before setContentView
        // or any UI includes VideoView to avoid layout inflation error
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.videoview);

        playfunction();
    }

    void playfunction() {
        VideoView mVideoView = (VideoView) findViewById(R.id.surface_view);

        String KEY_URL;
        String KEY_CHOOSE;
        Intent intent =this.getIntent();
        // Both extras are read as Serializable and cast to String.
        KEY_URL = (String)intent.getSerializableExtra("CHOOSE_URL");
        KEY_CHOOSE=(String)intent.getSerializableExtra("CHOOSE");

        String path =KEY_URL;
        System.out.println("CHOOSE_URL"+KEY_URL);
        if (path == null || path.equals("")) {
            // Tell the user to provide a media file URL.
            Toast.makeText(
                    VideoViewDemo.this,
                    "Please edit VideoViewDemo Activity, " + "and set path"
                            + " variable to your media file URL/path",
                    Toast.LENGTH_LONG).show();
            // Returning here skips setVideoPath, so the view stays empty.
            return;
        }

        mVideoView.setVideoPath(path);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback speed is set to normal once the player is prepared.
                mediaPlayer.setPlaybackSpeed(1.0f);
            }
        });
    }

}
