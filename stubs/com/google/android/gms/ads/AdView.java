/*
 * Stand-in for the ad service's banner view, which no registry here serves. It is an empty view
 * that the layout inflates; loadAd shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: this stand-in never shows an ad. */
    public void loadAd(AdRequest request) {
    }
}
