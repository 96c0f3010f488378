// Stand-in for handmark PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a
// small working replacement written from this project's calls; not the library's code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a scrolling view T. Dragging down while T is at its top (pull from
 * start) or up while it is at its bottom (pull from end), as far as PULL_DISTANCE_DP and letting
 * go, shows the refreshing label and calls the listener's onPullDownToRefresh or
 * onPullUpToRefresh; onRefreshComplete hides the label again. The ends that may be pulled come
 * from setMode or the layout attribute ptrMode (disabled, pullFromStart, pullFromEnd, both);
 * pull from start is the default.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        // The ptrMode flags: 1 start, 2 end.
        private final int flags;

        Mode(int flags) {
            this.flags = flags;
        }

        static Mode fromFlags(int flags) {
            for (Mode mode : values()) {
                if (mode.flags == flags) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE_DP = 48;

    protected final T mRefreshableView;
    private final Labels startLabels;
    private final Labels endLabels;
    private final int touchSlop;
    private final int pullDistance;
    private Mode mode;
    private OnRefreshListener2<T> listener;
    private float downY;
    // The end being pulled or refreshing, null when neither.
    private Labels pulled;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mode = Mode.fromFlags(a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.flags));
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        startLabels = new Labels(context, "下拉刷新");
        endLabels = new Labels(context, "上拉加载更多");

        mRefreshableView = createRefreshableView(context, attrs);
        // The scrolling view is built from the same attributes (divider, columns...), but keeps
        // its own id and is shown whenever this layout is.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(VISIBLE);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addStartLabel(startLabels.view);
        addView(endLabels.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    // Puts the pull-from-start label above the scrolling view.
    protected void addStartLabel(View label) {
        addView(label, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart ? startLabels : null, includeEnd ? endLabels : null);
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (pulled != null) {
            pulled.view.setVisibility(GONE);
            pulled = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down that the scrolling view leaves (an empty list) is kept, so the drag can follow.
        return track(event) || (event.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED);
    }

    // Follows a drag; true once an end is being pulled, so this layout takes the gesture.
    private boolean track(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pulled == null) {
                    if (distance > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
                        pulled = startLabels;
                    } else if (distance < -touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
                        pulled = endLabels;
                    }
                }
                if (pulled != null) {
                    pulled.show(Math.abs(distance) >= pullDistance ? Labels.RELEASE : Labels.PULL);
                }
                return pulled != null;
            case MotionEvent.ACTION_UP:
                if (pulled == null) {
                    return false;
                }
                if (Math.abs(distance) >= pullDistance && listener != null) {
                    refreshing = true;
                    pulled.show(Labels.REFRESHING);
                    if (pulled == startLabels) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return false;
            default:
                return pulled != null;
        }
    }

    // The label of one end.
    private static class Labels implements ILoadingLayout {
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int REFRESHING = 2;

        final TextView view;
        private final CharSequence[] texts;
        private CharSequence lastUpdated;
        private int state;

        Labels(Context context, CharSequence pull) {
            texts = new CharSequence[]{pull, "松开刷新", "正在加载..."};
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setVisibility(GONE);
        }

        void show(int state) {
            this.state = state;
            view.setText(lastUpdated == null ? texts[state] : texts[state] + "\n" + lastUpdated);
            view.setVisibility(VISIBLE);
        }

        private void set(int which, CharSequence label) {
            texts[which] = label;
            if (view.getVisibility() == VISIBLE) {
                show(state);
            }
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
            set(state, texts[state]);
        }

        @Override
        public void setTextTypeface(Typeface typeface) {
            view.setTypeface(typeface);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            set(PULL, label);
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            set(REFRESHING, label);
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            set(RELEASE, label);
        }
    }

    // Hands each label setting to the chosen ends.
    private static class LoadingLayoutProxy implements ILoadingLayout {
        private final Labels[] targets;

        LoadingLayoutProxy(Labels start, Labels end) {
            targets = new Labels[]{start, end};
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (Labels target : targets) {
                if (target != null) {
                    target.setLastUpdatedLabel(label);
                }
            }
        }

        @Override
        public void setTextTypeface(Typeface typeface) {
            for (Labels target : targets) {
                if (target != null) {
                    target.setTextTypeface(typeface);
                }
            }
        }

        @Override
        public void setPullLabel(CharSequence label) {
            for (Labels target : targets) {
                if (target != null) {
                    target.setPullLabel(label);
                }
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            for (Labels target : targets) {
                if (target != null) {
                    target.setRefreshingLabel(label);
                }
            }
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            for (Labels target : targets) {
                if (target != null) {
                    target.setReleaseLabel(label);
                }
            }
        }
    }
}
