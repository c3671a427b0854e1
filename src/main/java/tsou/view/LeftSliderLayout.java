/*
 * Slides a main panel sideways by the width of this layout's first child to uncover that child,
 * and records whether it is open. init must be called before open or close, which otherwise fail
 * on a null panel.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the left menu under the main panel; opening slides the main panel aside to show the menu.
 */
public class LeftSliderLayout extends FrameLayout {
    private View mMainPanel;
    private boolean mOpen;

    public LeftSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(View mainPanel) {
        mMainPanel = mainPanel;
    }

    public void open() {
        // The first child's width is read at call time; before layout it is 0 and the panel does
        // not move.
        mMainPanel.setTranslationX(getChildAt(0).getWidth());
        mOpen = true;
    }

    public void close() {
        mMainPanel.setTranslationX(0);
        mOpen = false;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public interface OnLeftSliderLayoutStateListener {
        void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

        boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
    }
}
