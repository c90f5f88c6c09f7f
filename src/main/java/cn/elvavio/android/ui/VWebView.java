/*
 * WebView subclass whose three constructors only forward to the parent, so it behaves exactly like
 * the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VWebView extends WebView{
    public VWebView(Context context) {
        super(context);
    }

    public VWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
