package com.dortetro.uikit.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The top area of a product page. ProductScrollView reads its height to work out how far the page
 * has scrolled past the top images.
 */
public class ProductViewPager extends ViewPager {

    public ProductViewPager(Context context) {
        super(context);
    }

    public ProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
