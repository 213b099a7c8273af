// Stand-in for the Baidu map SDK (not served by any registry here): an image for a marker or info window, kept as a drawable resource or a view; the map is a host service, not rebuilt.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class BitmapDescriptor {
    private int resourceId;
    private View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The view that shows this image on the map. */
    View createView(Context context) {
        if (view != null) {
            return view;
        }
        ImageView image = new ImageView(context);
        if (resourceId != 0) {
            image.setImageResource(resourceId);
        }
        return image;
    }

    public void recycle() {
        resourceId = 0;
        view = null;
    }
}
