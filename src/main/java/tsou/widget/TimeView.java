/*
 * A TextView with no added behaviour, usable under its own name in layouts.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeView extends TextView {
    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
