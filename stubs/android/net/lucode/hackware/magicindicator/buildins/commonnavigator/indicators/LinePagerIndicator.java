// Stand-in for MagicIndicator (not served by any registry): the line under the current title (settings kept, nothing drawn).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * This is the only mode constant here. The library also has MODE_MATCH_EDGE and MODE_EXACTLY.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode;
    private List<Integer> mColors;
    private float mRoundRadius;
    private float mLineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }
}
