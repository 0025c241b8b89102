/*
 * Flow layout for tags. setTags() builds one TagView per Tag. onMeasure() and onLayout() then
 * place the visible children left to right and start a new row when the next child would pass the
 * right padding edge. Both passes use the same wrap rule and the same spacing, so the height from
 * measuring matches the rows that are laid out.
 */
package com.elsanix.uzou.newview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.uzou.R;
import com.elsanix.uzou.utils.DisplayUtil;

import java.util.List;

/**
 * 流式标签布局：每个Tag显示为一个TagView，从左到右排列，一行放不下时换行。
 * 标签间距可在XML中用 FlowLayout 的 horizontalSpacing / verticalSpacing 属性设置，默认8dp。
 */
public class TagListView extends ViewGroup {

	/**
	 * 标签点击回调
	 */
	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	/**
	 * Pixel gaps between tags in a row and between rows, read once in the constructor.
	 */
	private final int mHorizontalSpacing;
	private final int mVerticalSpacing;
	private OnTagClickListener mOnTagClickListener;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 8dp converted to pixels, used when the XML does not set a spacing.
		int defSpacing = dp(8);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
		try {
			mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, defSpacing);
			mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, defSpacing);
		} finally {
			a.recycle();
		}
	}

	/**
	 * 设置标签，替换原有的全部TagView。每个TagView以对应的Tag对象作为view tag，
	 * 所以getViewByTag要传入同一个Tag对象。列表本身不被保存，调用者之后可以清空或重用它。
	 */
	public void setTags(List<Tag> tags) {
		removeAllViews();
		if (tags == null) {
			return;
		}
		// Each Tag must be non-null, since createTagView reads its fields.
		for (int i = 0; i < tags.size(); i++) {
			addView(createTagView(tags.get(i)));
		}
	}

	/**
	 * 找到显示该Tag的TagView，没有时返回null。
	 */
	public View getViewByTag(Tag tag) {
		return tag == null ? null : findViewWithTag(tag);
	}

	/**
	 * 点击时读取当前的监听，所以可以在setTags之后再设置。
	 */
	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	private TagView createTagView(final Tag tag) {
		TagView tagView = new TagView(getContext());
		tagView.setTag(tag);
		tagView.setText(tag.getTitle());
		// A background id of 0 falls back to the default tag background.
		tagView.setBackgroundResource(tag.getBackgroundResId() != 0 ? tag.getBackgroundResId() : R.drawable.tag_bg);
		// An id of 0 on either side means no drawable there.
		tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
		tagView.setCompoundDrawablePadding(dp(4));
		// Padding is set after the background, which may bring its own padding.
		tagView.setPadding(dp(10), dp(5), dp(10), dp(5));
		tagView.setGravity(Gravity.CENTER);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tagView.setTextColor(getResources().getColor(R.color.defaultTextColor));
		tagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTagClickListener != null) {
					mOnTagClickListener.onTagClick((TagView) v, tag);
				}
			}
		});
		return tagView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit every tag goes on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Uses the parent's specs, less this view's padding, for each tag.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The lineWidth > 0 test keeps a tag wider than the row on its own row instead of
			// making an empty one. Example: for a 300px row, 8px spacing and 140px tags, the
			// second fits (140+8+140=288) and the third wraps (288+8+140=436 > 300).
			if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxWidth) {
				// 换行
				top += lineHeight + mVerticalSpacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
			lineHeight = Math.max(lineHeight, h);
			// The widest row sets the wrapped content width.
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		// With no visible children, the height is just the top and bottom padding.
		int height = top + lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right limit in local coordinates, inside the padding.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x already includes the spacing after the previous tag, so this is the same test as
			// in onMeasure when the given width equals the measured width.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mVerticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Used by addView(View) in setTags, so the tags need no layout params of their own.
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	private int dp(float value) {
		return DisplayUtil.dip2px(getContext(), value);
	}
}
