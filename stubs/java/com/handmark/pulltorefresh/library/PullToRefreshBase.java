/*
 * Stand-in for the pull-to-refresh library fork (com.handmark.pulltorefresh, not served by any
 * registry): written from this app's calls only. A plain vertical layout: a label header, the
 * refreshable view, a label footer. Dragging past the top (or bottom) of the refreshable view by
 * more than PULL_THRESHOLD_DP and releasing starts a refresh; onRefreshComplete ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only two modes; the library's Mode also has DISABLED, BOTH and
     * MANUAL_REFRESH_ONLY. Here, whether a pull refreshes from the start or the end depends only
     * on the drag direction.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * The release threshold is a fixed 60 dp here, while the library compares the pull with the
     * header's own size. For example, at density 2 the threshold is 120 px, and since the pull
     * counts half the finger travel, the finger must move more than 240 px.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int pullThreshold;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private float initialY;
    private boolean beingDragged;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, "下拉刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多");
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The inner view (a list, scroll view or web view); it gets this view's XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Refreshes from the start as if pulled, calling the refresh listener. */
    public void setRefreshing() {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING);
        }
    }

    /** Starts a refresh from the end, as a pull up does. */
    protected void refreshFromEnd() {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_END;
            setState(State.REFRESHING);
        }
    }

    /**
     * This stub resets from any state other than RESET, including a pull still in progress; the
     * library's onRefreshComplete resets only while refreshing.
     */
    public void onRefreshComplete() {
        if (state != State.RESET) {
            setState(State.RESET);
        }
    }

    protected void setState(State newState) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        // Header and footer appear by switching visibility, not by being scrolled into view as in
        // the library, so the inner view does not follow the finger.
        headerLayout.setVisibility(layout == headerLayout && newState != State.RESET ? VISIBLE : GONE);
        footerLayout.setVisibility(layout == footerLayout && newState != State.RESET ? VISIBLE : GONE);
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
        layout.show(newState);
        if (newState == State.REFRESHING) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null) {
                if (currentMode == Mode.PULL_FROM_END) {
                    onRefreshListener2.onPullUpToRefresh(this);
                } else {
                    onRefreshListener2.onPullDownToRefresh(this);
                }
            }
        }
    }

    /** Starts a drag once the finger moved past the slop away from an edge the view is resting on. */
    private void checkDragStart(float y) {
        float dy = y - initialY;
        if (beingDragged || isRefreshing()) {
            return;
        }
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            currentMode = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
            currentMode = Mode.PULL_FROM_END;
            beingDragged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            beingDragged = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event.getY());
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event.getY());
                if (beingDragged) {
                    float distance = Math.abs(event.getY() - initialY) / 2;
                    State pulled = distance > pullThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (pulled != state) {
                        setState(pulled);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    /** Header or footer: the state's label and the last-updated line. */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final TextView label;
        private final TextView subLabel;
        private CharSequence pullLabel;
        private CharSequence releaseLabel = "松开刷新";
        private CharSequence refreshingLabel = "正在刷新...";

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            setOrientation(VERTICAL);
            setGravity(android.view.Gravity.CENTER);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            label = new TextView(context);
            subLabel = new TextView(context);
            addView(label);
            addView(subLabel);
            subLabel.setVisibility(GONE);
            setVisibility(GONE);
        }

        void show(State state) {
            label.setText(state == State.REFRESHING ? refreshingLabel
                    : state == State.RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence text) {
            pullLabel = text;
        }

        @Override
        public void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
        }

        @Override
        public void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
        }
    }
}
