// Stand-in for the ads SDK's banner AdView (not served here): no network; a loaded banner is a
// plain grey strip. The unit id comes from the layout's adUnitId attribute.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final String adUnitId;
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adUnitId = a.getString(R.styleable.AdView_adUnitId);
        a.recycle();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        setBackgroundColor(0xFF9E9E9E);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
        setBackground(null);
    }
}
