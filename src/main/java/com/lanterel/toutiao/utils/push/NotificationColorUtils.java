/*
 * Finds the text color used by the system's default notification layout, so callers can tell
 * whether notification text is dark. getNotificationTextColor builds an empty notification,
 * inflates its content layout and reads the title's color. When there is no title view it falls
 * back to a breadth-first scan for any TextView. isDarkNotification compares the resulting color
 * with black.
 */
package com.lanterel.toutiao.utils.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.LinkedList;

public class NotificationColorUtils {

    public static boolean isDarkNotification(Context c) {
        // Returns true when the template's text color lies within an RGB distance of 180 from
        // opaque black.
        return isSimilarColor(0xff000000, getNotificationTextColor(c));
    }

    public static int getNotificationTextColor(Context c) {
        Notification notification = new NotificationCompat.Builder(c).build();
        // From Android 7.0 a built notification carries no content view; its builder makes one.
        RemoteViews contentView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Notification.Builder.recoverBuilder(c, notification).createContentView() : notification.contentView;
        int layoutId = contentView.getLayoutId();

        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(c);
        // The inflated layout is never attached to anything; it is only read for its text colors.
        ViewGroup layout = (ViewGroup) inflater.inflate(layoutId, null, false);
        // The platform title view gives the answer directly whenever the layout has one.
        if (layout.findViewById(android.R.id.title) != null) {
            return ((TextView) layout.findViewById(android.R.id.title))
                    .getCurrentTextColor();
        }

        return NotificationColorUtils.findTextColor(layout);
    }

    private static boolean isSimilarColor(int baseColor, int color) {
        // Alpha is forced to opaque, so only the red, green and blue parts count.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int rd = baseRed - Color.red(simpleColor);
        int gd = baseGreen - Color.green(simpleColor);
        int bd = baseBlue - Color.blue(simpleColor);

        // Euclidean RGB distance, at most about 441.7: gray 0x333333 against black gives sqrt(3 *
        // 51 * 51) ≈ 88.3 and counts as similar, while 0x757575 gives about 202.6 and does not.
        double distance = Math.sqrt((rd * rd + gd * gd + bd * bd));
        return distance < 180;
    }


    /**
     * breadth-first search
     */

    private static int findTextColor(ViewGroup rootLayout) {


        LinkedList<ViewGroup> queue = new LinkedList<>();
        queue.add(rootLayout);
        // Stays 0 when the tree holds no TextView.
        int view_color = 0;

        while (queue.size() > 0) {

            ViewGroup viewTree = queue.getFirst();

            for (int i = 0; i < viewTree.getChildCount(); i++) {

                if (viewTree.getChildAt(i) instanceof ViewGroup) {
                    queue.add((ViewGroup) viewTree.getChildAt(i));
                } else if (viewTree.getChildAt(i) instanceof TextView) {
                    // Later TextViews overwrite earlier ones, so the result is the last qualifying
                    // color in breadth-first order; a color of -1 is skipped.
                    if (((TextView) viewTree.getChildAt(i)).getCurrentTextColor() != -1)
                        view_color = ((TextView) viewTree.getChildAt(i)).getCurrentTextColor();
                }

            }
            // The head is removed only after its child groups are queued, so the loop ends once
            // every group has been visited.
            queue.remove(viewTree);

        }

        return view_color;
    }
}
