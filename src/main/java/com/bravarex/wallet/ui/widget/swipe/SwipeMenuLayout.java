/*
 * A swipeable list row that stacks the left menu, the right menu and then the content, so the
 * content is drawn on top and covers both menus. A sideways drag beyond the touch slop is
 * intercepted, and the content's translationX follows the finger within the menus' widths. On
 * release the content animates open or closed. translationX is the only open state: a negative
 * value shows the right menu and a positive one the left.
 */
package com.bravarex.wallet.ui.widget.swipe;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A row over its two menus: dragging the row sideways reveals the left or the right menu, and on release it
 * opens the menu when more than half of it shows, or closes.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View content;
    private final SwipeMenuView rightMenu;
    private final SwipeMenuView leftMenu;
    private final Interpolator closeInterpolator;
    private final Interpolator openInterpolator;
    private final int touchSlop;
    private float downX;
    /**
     * This is the content's offset when the finger went down, so a drag can start from a menu that
     * is already open.
     */
    private float downTranslation;

    public SwipeMenuLayout(View content, SwipeMenuView rightMenu, SwipeMenuView leftMenu,
                           Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(content.getContext());
        this.content = content;
        this.rightMenu = rightMenu;
        this.leftMenu = leftMenu;
        this.closeInterpolator = closeInterpolator;
        this.openInterpolator = openInterpolator;
        // Horizontal movement up to this many pixels is left to the children as a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The content keeps its own height when it has layout params, otherwise it wraps, and the
        // row's height follows it.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, params == null ? LayoutParams.WRAP_CONTENT : params.height));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // DOWN is recorded here because intercept sees every gesture, even when a child takes the
        // DOWN and onTouchEvent never gets it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downTranslation = content.getTranslationX();
        }
        // Only horizontal distance counts, so vertical scrolling of the list passes through. With
        // a slop of 8 px, a move of 10 px sideways takes over the gesture.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN makes later events of the gesture arrive here when no child took
                // them.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This stops the parent list from taking the gesture while the row is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = downTranslation + event.getX() - downX;
                // The offset is clamped between the menus' widths. With a right menu 200 px wide
                // and a left menu 150 px wide, -260 becomes -200 and 170 becomes 150.
                content.setTranslationX(Math.max(-rightMenu.getWidth(), Math.min(leftMenu.getWidth(), x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float shown = content.getTranslationX();
                // With a right menu 200 px wide, a release at -120 passes half (-100) and opens to
                // -200, while a release at -80 closes to 0.
                float target = shown < -rightMenu.getWidth() / 2f ? -rightMenu.getWidth()
                        : shown > leftMenu.getWidth() / 2f ? leftMenu.getWidth() : 0;
                // Closing to 0 uses the close interpolator, and opening either menu uses the open
                // one.
                content.animate().translationX(target).setInterpolator(target == 0 ? closeInterpolator : openInterpolator).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
