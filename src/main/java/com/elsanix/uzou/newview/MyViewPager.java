/*
 * View pager that pages by itself. start() queues mScrollTask on the main-thread Handler. Each run
 * moves one page in mDirection, wrapping at either end, then queues itself again INTERVAL ms
 * later. The task keeps repeating until stop() removes it.
 */
package com.elsanix.uzou.newview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：start()之后每隔几秒翻到下一页（或上一页），stop()停止。
 */
public class MyViewPager extends ViewPager {

	/**
	 * 翻页方向。LEFT：页面向左滑走，显示下一页；RIGHT：页面向右滑走，显示上一页。
	 */
	public enum Direction {
		LEFT, RIGHT
	}

	/** 翻页间隔（毫秒） */
	private static final long INTERVAL = 3000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Direction mDirection = Direction.LEFT;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				int count = adapter.getCount();
				// With 3 pages on page 2 and LEFT, item becomes 3, which wraps to 0.
				int item = getCurrentItem() + (mDirection == Direction.LEFT ? 1 : -1);
				// At either end the pager wraps round; with a huge count this is never reached.
				if (item >= count) {
					item = 0;
				} else if (item < 0) {
					item = count - 1;
				}
				setCurrentItem(item, true);
			}
			// Re-queued even when there is no adapter or only one page, so paging starts once
			// pages appear.
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDirection(Direction direction) {
		mDirection = direction == null ? Direction.LEFT : direction;
	}

	/**
	 * 开始轮播。重复调用只保留一个定时任务。
	 */
	public void start() {
		// Removing first keeps at most one queued task, however often start() is called.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, INTERVAL);
	}

	/**
	 * 停止轮播，移除尚未执行的翻页。
	 */
	public void stop() {
		mHandler.removeCallbacks(mScrollTask);
	}
}
