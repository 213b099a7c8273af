/*
 * Reads a view's vertical scroll range, extent and offset by reflectively calling View's protected
 * compute methods. When the view is the imported WebView, the view returned by its getView() is
 * used instead. Each getter finds the method through findMethod, invokes it with no arguments,
 * unboxes the Integer result and passes any error on through throws Exception.
 */
package com.belvenix.widget.detail;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class ScrollReflection {
    public static int getScrollRange(View view) throws Exception {
        if (view instanceof WebView) {
            view = ((WebView) view).getView();
        }

        Method scroll = findMethod(view.getClass(), "computeVerticalScrollRange");
        scroll.setAccessible(true);
        return (int) scroll.invoke(view);
    }

    public static int getScrollExtent(View view) throws Exception {
        if (view instanceof WebView) {
            view = ((WebView) view).getView();
        }

        Method scroll = findMethod(view.getClass(), "computeVerticalScrollExtent");
        return (int) scroll.invoke(view);
    }

    public static int getScrollOffset(View view) throws Exception {
        if (view instanceof WebView) {
            view = ((WebView) view).getView();
        }

        Method scroll = findMethod(view.getClass(), "computeVerticalScrollOffset");
        return (int) scroll.invoke(view);
    }

    /**
     * getDeclaredMethod only sees methods declared on that exact class, so the search walks up the
     * superclass chain to the nearest class that declares the name and makes that method
     * accessible; it returns null when no class in the chain declares it.
     */
    private static Method findMethod(Class scrollView, String name, Class<?>... parameterTypes) {
        Method ret = null;
        try {
            ret = scrollView.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
        }
        if (ret == null && scrollView.getSuperclass() != null) {
            return findMethod(scrollView.getSuperclass(), name, parameterTypes);
        }
        if (ret != null) {
            ret.setAccessible(true);
        }
        return ret;
    }
}
