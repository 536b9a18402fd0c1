/*
 * Static helpers that set a TextView's font to a TTF bundled under the app's assets folder,
 * loading a new Typeface from the file on every call.
 */
package com.pelvovex.muntakhabHadis;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Utils {
    public static void setTypeFaceLight(Context context, TextView tv) {
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/kalpurush.ttf");
        tv.setTypeface(myFont);
    }

    /**
     * Despite the name, this loads the HindSiliguri-Light file.
     */
    public static void setTypeFaceStylish(Context context, TextView tv) {
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/HindSiliguri-Light.ttf");
        tv.setTypeface(myFont);
    }
}
