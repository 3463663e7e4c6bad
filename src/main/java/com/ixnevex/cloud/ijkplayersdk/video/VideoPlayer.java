/*
 * Inflates its layout, wires the play, full-screen and back controls to onClick, and reports play
 * events to a VideoPlayerListenerImpl tagged with data. The caller adds media objects with
 * addMediaObjs, then calls playVideobj with an index into that list. The first line's address goes
 * to the VideoView, and playback starts at once only if setAutoPlay(true) came earlier. When the
 * video is prepared, the loading view hides and the length is written; on an error, the error view
 * shows instead.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A video player over Android's VideoView, with poster, title bar, play button, length and full
 * screen. It plays the first line of a media object; data is the caller's tag for the listener.
 */
public class VideoPlayer extends FrameLayout implements View.OnClickListener {

    public int data;
    private final List<VideoPlayObj> mediaObjs = new ArrayList<>();
    private final VideoView video;
    private final ImageView poster;
    private final TextView title, play;
    /**
     * Starts as a default instance, so the callbacks have a target before setOnPlayerListener is
     * called.
     */
    private VideoPlayerListenerImpl listener = new VideoPlayerListenerImpl();
    private boolean autoPlay, showHour, fullScreen;
    /**
     * The height saved on entering full screen and restored on leaving it.
     */
    private int height;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_player, this);
        video = findViewById(R.id.video);
        poster = findViewById(R.id.videoPoster);
        title = findViewById(R.id.videoTitle);
        play = findViewById(R.id.videoPlay);
        play.setOnClickListener(this);
        findViewById(R.id.videoFull).setOnClickListener(this);
        findViewById(R.id.videoBack).setOnClickListener(this);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                findViewById(R.id.videoLoading).setVisibility(GONE);
                // The length in whole seconds, e.g. 3725000 ms gives 3725. That shows as "1:02:05"
                // with showHour, or else as "62:05", since the minutes don't wrap at an hour.
                int s = mp.getDuration() / 1000;
                ((TextView) findViewById(R.id.videoTime)).setText(showHour
                        ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format("%02d:%02d", s / 60, s % 60));
                listener.onPrepared(data);
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                findViewById(R.id.videoLoading).setVisibility(GONE);
                setErrorViewVisible(VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The play control toggles between pause while playing and start otherwise. A click on any
        // view other than play and full screen is taken as the back control. Back and full screen
        // both cast getContext() to Activity, so the player must be created with an Activity's
        // context.
        if (v == play) {
            if (video.isPlaying()) pause();
            else start();
        } else if (v.getId() == R.id.videoFull) {
            toggleFullScreen(!fullScreen);
        } else {
            ((Activity) getContext()).onBackPressed();
        }
    }

    private void start() {
        // Hiding the poster before starting lets the video surface show.
        poster.setVisibility(GONE);
        video.start();
        resume_button_playstatus();
        listener.onResume(data);
    }

    /** Loads the first line of media object index, and starts it when autoplay is on. */
    public void playVideobj(int index) {
        VideoPlayObj.VideoLineItem line = mediaObjs.get(index).getMediaItem().get(0);
        ((TextView) findViewById(R.id.videoQuality)).setText(line.getQuality());
        // setVideoPath starts preparing asynchronously; the prepared listener later fills in the
        // length.
        video.setVideoPath(line.getAddress());
        if (autoPlay) {
            start();
        } else {
            // Without autoplay, the poster stays shown until the play control is tapped.
            poster.setVisibility(VISIBLE);
        }
    }

    public void pause() {
        video.pause();
        play.setText(R.string.video_play);
        listener.onpause(data);
    }

    public void stop() {
        // stopPlayback releases the media, so playing again needs another playVideobj. Unlike
        // pause, stop does not notify the listener.
        video.stopPlayback();
        play.setText(R.string.video_play);
    }

    public void resume_button_playstatus() {
        play.setText(R.string.video_pause);
    }

    public void toggleFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        ViewGroup.LayoutParams params = getLayoutParams();
        // The height is saved on entering so that leaving restores it; e.g. a 200-pixel player
        // goes to MATCH_PARENT and comes back to 200.
        if (fullScreen) height = params.height;
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        // On entering, the activity is turned to landscape. On leaving, it goes back to
        // UNSPECIFIED, the system's choice, and not to any orientation that was set earlier.
        setLayoutParams(params);
        ((Activity) getContext()).setRequestedOrientation(fullScreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        listener.ontoggleFullScreen(data, fullScreen);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void toggleFullScreenEnable(boolean enable) {
        findViewById(R.id.videoFull).setEnabled(enable);
    }

    public List<VideoPlayObj> getMediaObjs() {
        return mediaObjs;
    }

    /**
     * Objects are only appended, and playVideobj and showVideoTitle read them by position.
     */
    public void addMediaObjs(VideoPlayObj obj) {
        mediaObjs.add(obj);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPoster(String url) {
        // The default image shows while the poster loads, and stays if loading fails.
        GlideUtils.loadUrl(url, poster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    public void setOnPlayerListener(VideoPlayerListenerImpl listener) {
        this.listener = listener;
    }

    public void showVideoTitleInfo(String text) {
        title.setText(text);
    }

    /** Shows the title of the last media object added. */
    public void showVideoTitle() {
        // Needs at least one object added; otherwise the index is -1 and get throws.
        title.setText(mediaObjs.get(mediaObjs.size() - 1).getTitle());
    }

    public void showLoadingView() {
        findViewById(R.id.videoLoading).setVisibility(VISIBLE);
    }

    public void setErrorViewVisible(int visibility) {
        findViewById(R.id.videoError).setVisibility(visibility);
    }

    public void setTopControlViewVisible(int visibility) {
        findViewById(R.id.videoTop).setVisibility(visibility);
    }

    public void setvideoQualityTitleViseble(int visibility) {
        findViewById(R.id.videoQuality).setVisibility(visibility);
    }

    public void hideButtonBack() {
        findViewById(R.id.videoBack).setVisibility(GONE);
    }

    public void setTimeLabelShowHour(boolean showHour) {
        // Read at prepare time, so it must be set before the video finishes preparing.
        this.showHour = showHour;
    }

    /** This player has no collection button. */
    public void setCollectionBtnVisible(boolean visible) {
    }

    /** This player has no share button. */
    public void setShareBtnVisible(boolean visible) {
    }

    /** This player registers no receivers. */
    public void onUnregisterReceiver() {
    }
}
