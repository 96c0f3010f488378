/*
 * A status panel that switches between two layouts. The loading layout shows an animated image.
 * The content layout shows an empty, error or no-network message with an optional retry button.
 * initViews must be called once before any other method touches the views, since it inflates the
 * layout and looks up each child. setState is the entry point: it toggles which layout is visible
 * and stops the loading animation when leaving loading. It then calls applyState, which copies the
 * new state's image, message and retry settings into the views. The chainable setters only store
 * values, which are read on the next applyState.
 */
package com.melsator.furturemap_2.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;

/**
 * 数据加载页面（包含加载中、无网络、没有数据）
 */

public class XHLoadingView extends FrameLayout {
    /**
     * These public flags and texts are read only in applyState. Changing them while the view
     * already shows that state has no visible effect until the state changes.
     */
    public boolean emptyRetryVisible = true;   // 空白状态按钮显示
    public boolean errorRetryVisible = true;   // 错误状态按钮显示
    public boolean noNetRetryVisible = true;   // 无网络状态按钮显示
    // 按钮显示文本
    public String emptyRetryText = "重试";
    public String errorRetryText = "重试";
    public String noNetRetryText = "重试";
    private Context context;      // 当前容器
    private Button retryButton;   // 重试按钮
    private LinearLayout loadingLayout;  // 加载中布局
    private LinearLayout contentLayout;  // 内容布局
    private ImageView loadingImage;      // 加载中图片
    private ImageView statusImage;       // 状态图片
    private TextView loadingText;        // 加载中文本
    private TextView statusText;         // 状态文本
    private OnRetryListener retryListener;// 重试事件接口回调
    /**
     * Starts as null, so the first setState call always proceeds, whatever state it is given.
     */
    private LoadingState state;          // 加载状态
    /**
     * Taken from the loading image on the first entry into the loading state and reused after
     * that.
     */
    private AnimationDrawable loadingAnimation;  // 加载动画

    // 默认提示文本
    private int loadingImageRes;  // 加载中提示图片
    private String loadingMessage;// 加载中提示文本
    private int emptyImageRes;    // 空白提示图片
    private String emptyMessage;  // 空白提示文本
    private int errorImageRes;    // 错误提示图片
    private String errorMessage;  // 错误提示文本
    private int noNetImageRes;    // 无网络提示图片
    private String noNetMessage;  // 无网络提示文本

    /**
     * View构造函数
     *
     * @param context 当前容器
     */
    public XHLoadingView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * View构造函数
     *
     * @param context 当前容器
     * @param attrs   View属性参数
     */
    public XHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * View构造函数
     *
     * @param context      当前容器
     * @param attrs        View属性参数
     * @param defStyleAttr View属性参数
     */
    public XHLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 初始化Layout
     */
    public void initViews() {
        // 添加layout文件
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        // 初始化布局及视图
        loadingLayout = (LinearLayout) findViewById(R.id.lin_loading);
        contentLayout = (LinearLayout) findViewById(R.id.lin_load);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        statusImage = (ImageView) findViewById(R.id.iv_load);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        statusText = (TextView) findViewById(R.id.tv_load);
        retryButton = (Button) findViewById(R.id.btn_load);
        // 重试按钮点击事件
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置为加载中状态
                setState(LoadingState.STATE_LOADING);
                // Runs after the switch back to loading, so the handler starts with the loading
                // layout showing. retryListener must be set first, because it is called without a
                // null check.
                retryListener.onRetry();
            }
        });
    }

    /**
     * 设置可视状态
     *
     * @param visibility 可视状态
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only hiding with GONE stops a running loading animation. INVISIBLE leaves it running,
        // and becoming visible again does not restart it.
        if (View.GONE == visibility && state == LoadingState.STATE_LOADING && loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * 设置加载中图片
     *
     * @param loadingImageRes 图片资源
     * @return 当前视图
     */
    public XHLoadingView setLoadingImageRes(int loadingImageRes) {
        this.loadingImageRes = loadingImageRes;
        return this;
    }

    /**
     * 设置加载中显示信息
     *
     * @param loadingMessage 加载中显示信息
     * @return 当前视图
     */
    public XHLoadingView setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    /**
     * 设置空白异常图片
     *
     * @param emptyImageRes 图片资源
     * @return 当前视图
     */
    public XHLoadingView setEmptyImageRes(int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
        return this;
    }

    /**
     * 设置空白异常显示信息
     *
     * @param emptyMessage 空白异常显示信息
     * @return 当前视图
     */
    public XHLoadingView setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    /**
     * 设置错误异常图片
     *
     * @param errorImageRes 图片资源
     * @return 当前视图
     */
    public XHLoadingView setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    /**
     * 设置错误异常显示信息
     *
     * @param errorMessage 错误异常显示信息
     * @return 当前视图
     */
    public XHLoadingView setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * 设置无网络异常图片
     *
     * @param noNetImageRes 图片资源
     * @return 当前视图
     */
    public XHLoadingView setNoNetImageRes(int noNetImageRes) {
        this.noNetImageRes = noNetImageRes;
        return this;
    }

    /**
     * 设置无网络异常显示信息
     *
     * @param noNetMessage 无网络异常显示信息
     * @return 当前视图
     */
    public XHLoadingView setNoNetMessage(String noNetMessage) {
        this.noNetMessage = noNetMessage;
        return this;
    }

    /**
     * 设置无网络异常重试文字
     *
     * @param noNetRetryText 无网络异常重试文字
     * @return 当前视图
     */
    public XHLoadingView setNoNetRetryText(String noNetRetryText) {
        this.noNetRetryText = noNetRetryText;
        return this;
    }

    /**
     * 设置错误异常重试文字
     *
     * @param errorRetryText 错误异常重试文字
     * @return 当前视图
     */
    public XHLoadingView setErrorRetryText(String errorRetryText) {
        this.errorRetryText = errorRetryText;
        return this;
    }

    /**
     * 设置异常重试回调事件
     *
     * @param listener 回调监听
     * @return 当前视图
     */
    public XHLoadingView setRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
        return this;
    }

    /**
     * 切换视图
     * 根据当前加载状态更改视图
     *
     * @param newState 新加载状态
     */
    public void setState(LoadingState newState) {
        // Repeating the current state does nothing, so the animation is not restarted and newly
        // set messages are not applied.
        if (state == newState) {
            return;
        }
        // 设置视图
        if (newState == LoadingState.STATE_LOADING) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else if (newState != LoadingState.STATE_LOADING) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // 动画停止
            if (null != loadingAnimation && state == LoadingState.STATE_LOADING) {
                // The check uses the old state, which applyState has not yet overwritten, so the
                // animation stops only on a transition from loading to a status state.
                loadingAnimation.stop();
            }
        }
        // 设置状态
        applyState(newState);
    }

    public XHLoadingView setEmptyRetryVisible(boolean emptyRetryVisible) {
        this.emptyRetryVisible = emptyRetryVisible;
        return this;
    }

    /**
     * 根据状态更改视图
     *
     * @param newState 新加载状态
     */
    private void applyState(LoadingState newState) {
        switch (newState) {
            // 加载中
            case STATE_LOADING:
                state = LoadingState.STATE_LOADING;
                loadingImage.setImageResource(loadingImageRes);
                loadingText.setText(loadingMessage);
                if (loadingAnimation == null) {
                    // The cast requires the loading image resource to be an animation drawable. If
                    // the image has no drawable, the result is null and the start below is
                    // skipped.
                    loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
                }
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                break;
            // 无数据
            case STATE_EMPTY:
                state = LoadingState.STATE_EMPTY;
                // All three status branches write to the same status image, text and retry button,
                // so the content layout shows whichever status was applied last.
                statusImage.setImageResource(emptyImageRes);
                statusText.setText(emptyMessage);
                if (emptyRetryVisible) {
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setText(emptyRetryText);
                } else {
                    // A hidden button keeps its old text, which is overwritten the next time a
                    // branch shows it.
                    retryButton.setVisibility(View.GONE);
                }
                break;
            // 异常
            case STATE_ERROR:
                state = LoadingState.STATE_ERROR;
                statusImage.setImageResource(errorImageRes);
                statusText.setText(errorMessage);
                if (errorRetryVisible) {
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setText(errorRetryText);
                } else {
                    retryButton.setVisibility(View.GONE);
                }
                break;
            // 无网络
            case STATE_NO_NET:
                state = LoadingState.STATE_NO_NET;
                statusImage.setImageResource(noNetImageRes);
                statusText.setText(noNetMessage);
                if (noNetRetryVisible) {
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setText(noNetRetryText);
                } else {
                    retryButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重试事件委托
     */
    public interface OnRetryListener {
        /**
         * Called from the retry button's click on the UI thread, after the view has already
         * switched back to loading.
         */
        void onRetry();
    }

}
