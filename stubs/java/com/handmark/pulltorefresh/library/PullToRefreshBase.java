/*
 * Stand-in for the pull-to-refresh library's base view: wraps one scrollable view, shows a text
 * row with the current label and tells a listener when the user pulls from the start or the end.
 * Tests act as the user's pull with pullDown() and pullUp(); a plain vertical drag also works.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        BOTH, PULL_FROM_START, PULL_FROM_END;

        boolean allowsStart() {
            return this != PULL_FROM_END;
        }

        boolean allowsEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Labels and icon of one side (start or end). */
    private static final class Labels {
        CharSequence pull;
        CharSequence refreshing;
        CharSequence release;
        Drawable drawable;

        Labels(CharSequence pull, CharSequence release) {
            this.pull = pull;
            this.release = release;
            this.refreshing = "Loading...";
        }
    }

    private static final int IDLE = 0, FROM_START = 1, FROM_END = 2;

    private final T mRefreshableView;
    private final TextView mLabelView;
    private final Labels mStart = new Labels("Pull down to refresh...", "Release to refresh...");
    private final Labels mEnd = new Labels("Pull up to load more...", "Release to load more...");
    private final float mPullDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private int mRefreshing = IDLE;
    private int mDragging = IDLE;
    private boolean mDragPastDistance;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull that triggers a refresh is a fixed 64 dp of finger travel in this stub; the
        // library measures it against the loading row's size instead.
        mPullDistance = 64 * context.getResources().getDisplayMetrics().density;
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLabelView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLabelView.setPadding(pad, pad, pad, pad);
        mLabelView.setGravity(android.view.Gravity.CENTER);
        addLabelView(mRefreshableView, mLabelView);
        updateLabel();
    }

    /** Makes the wrapped view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the label row into the wrapped view. */
    protected abstract void addLabelView(T refreshableView, TextView labelView);

    /** True when the wrapped view shows its first row, so a pull down refreshes. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last row, so a pull up loads more. */
    protected abstract boolean isReadyForPullEnd();

    protected final T getWrappedView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        updateLabel();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    /** Ends the running refresh; the label row goes back to its resting text. */
    public final void onRefreshComplete() {
        mRefreshing = IDLE;
        updateLabel();
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mStart.pull = label;
                if (includeEnd) mEnd.pull = label;
                updateLabel();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mStart.refreshing = label;
                if (includeEnd) mEnd.refreshing = label;
                updateLabel();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mStart.release = label;
                if (includeEnd) mEnd.release = label;
                updateLabel();
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) mStart.drawable = drawable;
                if (includeEnd) mEnd.drawable = drawable;
                updateLabel();
            }
        };
    }

    /**
     * Acts as the user pulling down from the first row: if the mode allows it and no refresh is
     * running, starts one and calls onPullDownToRefresh (or onRefresh). Returns whether it did.
     */
    public boolean pullDown() {
        if (!mMode.allowsStart() || mRefreshing != IDLE) {
            return false;
        }
        startRefresh(FROM_START);
        return true;
    }

    /**
     * Acts as the user pulling up from the last row: if the mode allows it and no refresh is
     * running, starts one and calls onPullUpToRefresh (or onRefresh). Returns whether it did.
     */
    public boolean pullUp() {
        if (!mMode.allowsEnd() || mRefreshing != IDLE) {
            return false;
        }
        startRefresh(FROM_END);
        return true;
    }

    private void startRefresh(int from) {
        mRefreshing = from;
        mDragging = IDLE;
        updateLabel();
        if (mListener2 != null) {
            if (from == FROM_START) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        } else if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void updateLabel() {
        Labels side;
        CharSequence text;
        if (mRefreshing != IDLE) {
            side = mRefreshing == FROM_START ? mStart : mEnd;
            text = side.refreshing;
        } else if (mDragging != IDLE) {
            side = mDragging == FROM_START ? mStart : mEnd;
            text = mDragPastDistance ? side.release : side.pull;
        } else {
            side = mMode.allowsStart() ? mStart : mEnd;
            text = side.pull;
        }
        mLabelView.setText(text);
        mLabelView.setCompoundDrawablesWithIntrinsicBounds(side.drawable, null, null, null);
    }

    /** A vertical drag from the first row (down) or the last row (up) counts as a pull. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = IDLE;
                mDragPastDistance = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing == IDLE) {
                    float dy = ev.getY() - mDownY;
                    int dragging = IDLE;
                    if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        dragging = FROM_START;
                    } else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        dragging = FROM_END;
                    }
                    mDragging = dragging;
                    mDragPastDistance = Math.abs(dy) >= mPullDistance;
                    updateLabel();
                }
                break;
            case MotionEvent.ACTION_UP:
                int dragged = mDragging;
                boolean past = mDragPastDistance;
                mDragging = IDLE;
                mDragPastDistance = false;
                if (mRefreshing == IDLE && dragged != IDLE && past) {
                    startRefresh(dragged);
                } else {
                    updateLabel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = IDLE;
                mDragPastDistance = false;
                updateLabel();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
