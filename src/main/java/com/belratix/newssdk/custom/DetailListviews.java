package com.belratix.newssdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of comments under a content page.
 */
public class DetailListviews extends ListView {
    public DetailListviews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
