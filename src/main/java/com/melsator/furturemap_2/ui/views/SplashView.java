/*
 * Shows the launch screen: a video that restarts each time it completes, and a start button that
 * opens the login activity and then finishes the hosting splash activity. Playback does not begin
 * in initViews. It begins when the permission flow calls getPermissions, which needs initViews to
 * have bound the video view first. Attaching to a window registers the view with its presenter and
 * sets attached. Detaching detaches the presenter, clears the flag and sets context to null.
 */
package com.melsator.furturemap_2.ui.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.google.common.base.Preconditions;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.RootView;
import com.melsator.furturemap_2.contract.PermissionContract;
import com.melsator.furturemap_2.ui.activitys.SplashActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.widget.CustomVideoView;

/**
 * 启动页：循环播放视频，点击进入登录
 */
public class SplashView extends RootView<PermissionContract.PermissionModelContract> implements View.OnClickListener, PermissionContract.PermissionView {
    private Button startButton;

    /**
     * Bound in initViews and used by playVideo, so getPermissions must not run before initViews.
     */
    private CustomVideoView videoView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                context.startActivity(new Intent(context, UserLoginActivity.class));
                // Login is started before the splash activity is finished; under any other host
                // finishIfSplash leaves the activity open.
                finishIfSplash();
                break;
        }
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(PermissionContract.PermissionModelContract presenter) {
        // checkNotNull throws NullPointerException on null, so this setter never stores a null
        // presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {

    }
    public void finishIfSplash(){
        // The instanceof check is also false when context is null, as it is after detaching.
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).finish();
        }
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.activity_splash_view, this);
    }

    @Override
    protected void initViews() {
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        videoView = (CustomVideoView) findViewById(R.id.videoview);
    }
    private void playVideo() {
        // The URI combines the app's package name with a fixed path segment.
        videoView.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/2131165185"));//设置视频路径
        videoView.start();//播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放完毕监听
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting from the completion callback loops the video for as long as the view
                // plays.
                videoView.start();//循环播放
            }
        });
    }
    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter may be unset if setPresenter was never called.
        if (presenter != null) {
            presenter.detach();
        }
        attached = false;
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.attachView(this);
        }
        attached = true;
    }

    /**
     * True from creation until the view leaves its window, so the video also starts on the first
     * resume, which comes before the view is attached.
     */
    @Override
    public boolean isPermissionRequired() {
        return isActive();
    }

    @Override
    public void getPermissions() {
        playVideo();//播放视频
    }
}
