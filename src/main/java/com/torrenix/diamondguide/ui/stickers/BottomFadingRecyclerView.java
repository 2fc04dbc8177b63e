/*
 * RecyclerView that turns off its top fading edge by reporting zero strength. The bottom edge
 * keeps the strength RecyclerView computes by default.
 */
package com.torrenix.diamondguide.ui.stickers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView extends RecyclerView {
    /**
     * These constructors match View's, so the list can be created in code or inflated from XML
     * with attributes and a style.
     */
    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // No fade at the top, so only the bottom edge fades.
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
