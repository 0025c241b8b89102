package com.elsanix.uzou.newui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** A finger that scrolls a pull-to-refresh list to its end and drags it up past the footer. */
final class ListPull {
    private ListPull() {
    }

    static void pullUp(Activity activity, PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        list.setSelection(list.getCount() - 2);
        layout(activity);
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        touch(ptr, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 12; i++) {
            touch(ptr, t, MotionEvent.ACTION_MOVE, x, y - i * 30);
        }
        touch(ptr, t, MotionEvent.ACTION_UP, x, y - 360);
    }

    /** Lays the screen out again at its size, so that lists show their rows at once. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
