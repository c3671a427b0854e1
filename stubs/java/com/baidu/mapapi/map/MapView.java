package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain stand-in of the Baidu map SDK's MapView: the SDK's map renderer can't run here, so this
 * only shows a plain panel where the map would be.
 */
public class MapView extends TextView {
    public MapView(Context context) {
        super(context);
        setText("地图");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xCF, 0xE3, 0xC8));
    }
}
