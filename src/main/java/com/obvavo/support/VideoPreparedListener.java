/*
 * When the video is ready, hides Videodisplay's loading dialog and seeks to its saved position.
 * Playback starts only from 0; a nonzero position such as 5000 ms leaves the video paused there.
 */
package com.obvavo.support;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final Videodisplay display;
    VideoPreparedListener(Videodisplay _display){
            display=_display;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        display.loadingDialog.dismiss();

        display.videoView.seekTo(display.position);
        if (display.position == 0) {
            display.videoView.start();
        } else {
            display.videoView.pause();
        }

    }
}
