// Stand-in for ShowcaseView's view target: points the help overlay at one view of an activity.
package com.github.amlcurran.showcaseview.targets;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public class ViewTarget {
    private final int viewId;
    private final Activity activity;

    public ViewTarget(int viewId, Activity activity) {
        this.viewId = viewId;
        this.activity = activity;
    }

    /** The centre of the target view in window coordinates, or null if the view is not there. */
    public Point getPoint() {
        View view = activity.findViewById(viewId);
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }
}
