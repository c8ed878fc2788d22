package com.obvavo.support;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class Videodisplay extends AppCompatActivity {

    VideoView videoView;
    ProgressDialog loadingDialog;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodisplay);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Support");
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Uri")));
        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", videoView.getCurrentPosition());
    }
}
