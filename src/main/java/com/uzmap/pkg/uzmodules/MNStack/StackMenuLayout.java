/*
 * Lays out its children as a vertical stack menu anchored at a start point read from the shared
 * Constans.mConfig, and animates it open and closed. While collapsed, every child sits on the
 * anchor row. While expanded, child i moves i item heights up or down, depending on the configured
 * direction. Every child is also stepped 15dp sideways per index. switchState flips mExpanded and,
 * when asked to animate, first binds staggered slide-and-fade animations to each child. While
 * expanded, a touch release picks the child under the finger, collapses the menu and reports the
 * index to the OnItemClickListener.
 */
package com.uzmap.pkg.uzmodules.MNStack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.uzmap.pkg.uzkit.UZUtility;

public class StackMenuLayout extends ViewGroup {
    /**
     * Called from onTouchEvent whenever a release lands on a child, with no null check, so it must
     * be set before an expanded menu can be tapped.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Starts false, so the first layout places all children on the anchor row; only switchState
     * changes it.
     */
    private boolean mExpanded = false;
    /**
     * True for the two "down" directions. It picks the sign of the vertical translation in
     * bindChildAnimation, so children slide away from the anchor when opening and back toward it
     * when closing; an unknown direction leaves it false.
     */
    private boolean isIncrease;
    private int centerX;
    private int centerY;
    private int itemSize;
    private String direction;
    /**
     * Scratch rectangle reused for every hit test in onTouchEvent.
     */
    private Rect rect = new Rect();
    private Config mConfig;
    private ShapeDrawable bgDrawable;
    private ShapeDrawable translateDrawable;
    private static final int VERTICAL_SPACE = 5;
    private static final int HORIZENTAL_SPACE = 15;

    /**
     * initialize reads Constans.mConfig, so that config must be filled before any constructor
     * runs.
     */
    public StackMenuLayout(Context context) {
        super(context);

        initialize();
    }

    public StackMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public StackMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * x moves 15dp per index, to the right for right_* or the left for left_*. y stays at centerY
     * when collapsed; otherwise it moves index item heights up for *_up or down for *_down.
     * Example: right_up, expanded, centerX 100, centerY 500, itemSize 80, density 2, index 2 gives
     * x 160, y 340, so the rect is (160, 350, 160 + width, 420). An unrecognised direction keeps x
     * and y at 0.
     */
    private Rect computeChildFrame(int index, int actualWidth) {
        int x = 0;
        int y = 0;
        if ("right_up".equals(direction)) {
            x = centerX + UZUtility.dipToPix(HORIZENTAL_SPACE) * index;
            if (!mExpanded) {
                y = centerY;
            } else {
                y = centerY - index * itemSize;
            }
        } else if ("right_down".equals(direction)) {
            x = centerX + UZUtility.dipToPix(HORIZENTAL_SPACE) * index;
            if (!mExpanded) {
                y = centerY;
            } else {
                y = centerY + index * itemSize;
            }
        } else if ("left_up".equals(direction)) {
            x = centerX - UZUtility.dipToPix(HORIZENTAL_SPACE) * index;
            if (mExpanded) {
                y = centerY - index * itemSize;
            } else {
                y = centerY;
            }
        } else if ("left_down".equals(direction)) {
            x = centerX - UZUtility.dipToPix(HORIZENTAL_SPACE) * index;
            if (!mExpanded) {
                y = centerY;
            } else {
                y = centerY + index * itemSize;
            }
        }
        // Only the top edge is shifted by the vertical space; the bottom stays at y + itemSize
        int top = y + UZUtility.dipToPix(VERTICAL_SPACE);
        return new Rect(x, top, x + actualWidth, y + itemSize);
    }

    /**
     * Copies anchor, item height and direction from the shared config, then builds two
     * rounded-rect drawables that share one shape, one filled with a fixed color and one
     * transparent.
     */
    private void initialize() {
        mConfig = Constans.mConfig;
        centerX = mConfig.startX;
        centerY = mConfig.startY;
        itemSize = mConfig.itemHeight;
        direction = mConfig.direction;
        if ("right_up".equals(direction)) {
            isIncrease = false;
        } else if ("right_down".equals(direction)) {
            isIncrease = true;
        } else if ("left_up".equals(direction)) {
            isIncrease = false;
        } else if ("left_down".equals(direction)) {
            isIncrease = true;
        }

        int cornerRadiusPx = UZUtility.dipToPix(8);

        // Eight values are x/y radius pairs for the four corners, so every corner gets the same
        // 8dp radius.
        float[] radii = new float[]{
                cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx
        };

        RoundRectShape shape = new RoundRectShape(radii, null, null);
        bgDrawable = new ShapeDrawable(shape);
        Paint bgPaint = bgDrawable.getPaint();

        int color = UZUtility.parseCssColor("#763f3f");
        bgPaint.setColor(color);
        translateDrawable = new ShapeDrawable(shape);
        Paint translatePaint = translateDrawable.getPaint();
        translatePaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Each child gets the frame for its index under the current mExpanded, so a relayout after
     * switchState snaps children to their collapsed or expanded positions; the l/t/r/b bounds are
     * not used.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Rect frame = computeChildFrame(i, child.getMeasuredWidth());
            child.layout(frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Takes the sizes from the parent's specs as its own and passes the width and itemSize values
     * straight to each child's measure call.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(width, itemSize);
        }
        setMeasuredDimension(width, height);

    }

    /**
     * Chooses open or close by mExpanded before switchState flips it. Collapsed children all share
     * the anchor row, so the slide distance is index * itemSize. The interpolator only shapes the
     * stagger delay and is never set on the animation. When needAlpha is true and index equals
     * pickedIndex, the delay is a fixed 300ms instead.
     */
    private void bindChildAnimation(final View child, final int index, final long duration, boolean needAlpha, int pickedIndex) {
        final boolean expanded = this.mExpanded;
        final int count = getChildCount();
        final int translation = index * itemSize;
        // getTransformedIndex reverses the index, so this holds only for child 0, which gets the
        // longest computed delay; its end triggers the final cleanup.
        final boolean isLast = getTransformedIndex(expanded, count, index) == count - 1;
        Interpolator interpolator = expanded ? new AccelerateInterpolator() : new OvershootInterpolator(1.5f);
        long startDelay = computeStartOffset(count, expanded, index, 0.1f, duration, interpolator);
        if (pickedIndex == index && needAlpha) {
            startDelay = 300;
        }

        Animation animation = null;
        // Closing slides back toward the anchor while fading out; opening slides away while fading
        // in. Fill-after keeps the end state until onAllAnimationsEnd clears it.
        if (expanded) {
            animation = createShrinkAnimation(
                    0.0f, 0.0f, 0.0f, isIncrease ? -translation : translation, startDelay, duration);
        } else {
            animation = createExpandAnimation(
                    0.0f, 0.0f, 0.0f, isIncrease ? translation : -translation, startDelay, duration);
        }

        child.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isLast) {
                    // Posted, so the visibility changes and clearAnimation run on a later pass of
                    // the message queue, outside this animation callback.
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            onAllAnimationsEnd();
                        }
                    }, 0);
                }
                // switchState has already flipped mExpanded, so false here means a close animation
                // ended; each closing child's end hides this layout and its parent.
                if (!mExpanded) {
                    letViewGone();
                }
            }
        });
    }

    /**
     * Shows every child if now expanded or hides it if collapsed, drops the fill-after transforms,
     * and relayouts so onLayout puts children at their real frames for the new state.
     */
    private void onAllAnimationsEnd() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (mExpanded) {
                getChildAt(i).setVisibility(VISIBLE);
            } else {
                getChildAt(i).setVisibility(GONE);
            }
            getChildAt(i).clearAnimation();
        }

        requestLayout();
    }

    /**
     * Animations are bound before the flip because bindChildAnimation reads the old state. With
     * needAlpha no layout is requested, so children keep their old frames, moved only by the
     * animation, until onAllAnimationsEnd relayouts. Without it, children jump straight to their
     * new frames.
     */
    public void switchState(boolean needAlpha, boolean picked, int pickedIndex) {
        if (needAlpha) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                bindChildAnimation(getChildAt(i), i, 300, picked, pickedIndex);
            }
        }
        mExpanded = !mExpanded;
        if (!needAlpha) {
            requestLayout();
        }
        invalidate();
    }

    public void letViewGone() {
        setVisibility(View.GONE);
        if (getParent() != null) {
            ((View) (getParent())).setVisibility(View.GONE);
        }
    }
    
    /**
     * Maps index 0..count-1 to count-1..0; expanded does not affect the result.
     */
    private static int getTransformedIndex(boolean expanded, int count, int index) {
        return count - 1 - index;
    }

    /**
     * Each child's share of the total delay is its reversed position, reshaped by the interpolator
     * and scaled back. With duration 300, factor 0.1 and count 3, delayAfter is 30 and totalDelay
     * 90. Under AccelerateInterpolator, index 0 gets (60/90)^2 * 90 = 40ms, index 1 10ms and index
     * 2 0ms.
     */
    private static long computeStartOffset(int count, boolean expanded, int index, float delayShrink, long duration,
                                           Interpolator interpolator) {
        float delayAfter = duration * delayShrink;
        long normalizedDelay = (long) (getTransformedIndex(expanded, count, index) * delayAfter);

        float totalDelay = delayAfter * count;

        return (long) (interpolator.getInterpolation(normalizedDelay / totalDelay) * totalDelay);
    }

    private static Animation createExpandAnimation(float fromXDelta, float toXDelta, float fromYDelta,
                                                   float toYDelta, long startOffset, long duration) {
        // With false, the child animations keep their own default interpolators. Translation
        // starts at 0, that is, from the child's laid-out position.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);
        animationSet.setStartOffset(startOffset);

        TranslateAnimation translateAnimation = new TranslateAnimation(0f, toXDelta, 0f, toYDelta);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    private static Animation createShrinkAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
                                                   long startOffset, long duration) {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0f, toXDelta, 0f, toYDelta);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        animationSet.setStartOffset(startOffset);
        animationSet.setDuration(duration);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Collapsed, it returns false so the touch passes on. Expanded, down and move fall out of the
     * switch, block parent interception, replay a cancel copy through the default branch to super,
     * and return true. That keeps the rest of the gesture, including the release, coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mExpanded) {
            return false;
        }

        int totalCount = getChildCount();
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN: {
                for (int i = 0; i < totalCount; i++) {
                    getChildAt(i).getHitRect(rect);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                final int curX = (int) ev.getX();
                final int curY = (int) ev.getY();
                boolean achieved = false;
                int pickedIndex = 0;
                // If hit rects overlap, the last matching child wins, and the listener is told.
                // Any release, inside a child or not, collapses the menu.
                for (int i = 0; i < totalCount; i++) {
                    // Hit rects are in this view's coordinates, the same space as ev.getX/getY,
                    // and reflect the expanded frames from the last layout.
                    getChildAt(i).getHitRect(rect);
                    if (rect.contains(curX, curY)) {
                        achieved = true;
                        pickedIndex = i;
                    }
                }
                if (achieved) {
                    // switchState runs first, so when the listener fires mExpanded is already
                    // false and the closing animations are bound, with the picked child's fade
                    // delayed to 300ms.
                    switchState(true, true, pickedIndex);
                    mOnItemClickListener.onItemClick(pickedIndex);
                } else {
                    switchState(true, false, 0);
                }
                return super.onTouchEvent(ev);
            }

            default:
                return super.onTouchEvent(ev);
        }

        for (int i = 0; i < totalCount; i++) {
            getChildAt(i).getHitRect(rect);

        }
        requestDisallowInterceptTouchEvent(true);
        MotionEvent hooked = MotionEvent.obtain(ev);
        // Puts the action index in the pointer-index bits (shift 8), with ACTION_CANCEL as the
        // masked action.
        hooked.setAction(MotionEventCompat.getActionIndex(ev) << 8 | MotionEvent.ACTION_CANCEL);
        onTouchEvent(hooked);
        return mExpanded;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
