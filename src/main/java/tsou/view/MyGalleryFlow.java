package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * The banner's gallery; once auto scroll is open it steps to the next item on a timer.
 */
public class MyGalleryFlow extends Gallery {
    private static final long PERIOD = 4000;
    private boolean mAutoScroll;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            postDelayed(this, PERIOD);
        }
    };

    public MyGalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openAutoScroll() {
        if (!mAutoScroll) {
            mAutoScroll = true;
            postDelayed(mNext, PERIOD);
        }
    }
}
