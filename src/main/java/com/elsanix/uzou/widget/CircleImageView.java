/*
 * Image view drawn as a circle. onSizeChanged() computes the largest circle inside the padding and
 * stores it as a clip path. onDraw() clips the normal image drawing to that path and then strokes
 * an optional border over it, so the size must be known before drawing.
 */
package com.elsanix.uzou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elsanix.uzou.R;

/**
 * 圆形图片：图片按视图内容区的内切圆裁剪，可选描边。
 * XML属性（R.styleable.CircleImageView）：borderWidths 描边宽度（dimension，默认0即无描边），
 * borderColors 描边颜色（color，默认白色）。
 */
public class CircleImageView extends ImageView {

	private final Path mClipPath = new Path();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBorderWidth;
	/**
	 * Cached circle geometry, updated only in onSizeChanged.
	 */
	private float mCenterX;
	private float mCenterY;
	private float mRadius;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int borderColor = Color.WHITE;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
		try {
			mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_borderWidths, 0);
			borderColor = a.getColor(R.styleable.CircleImageView_borderColors, borderColor);
		} finally {
			a.recycle();
		}
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// The stroke width in pixels is also the test for whether a border is drawn.
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mBorderPaint.setColor(borderColor);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int contentWidth = w - getPaddingLeft() - getPaddingRight();
		int contentHeight = h - getPaddingTop() - getPaddingBottom();
		mCenterX = getPaddingLeft() + contentWidth / 2f;
		mCenterY = getPaddingTop() + contentHeight / 2f;
		// For example, 100x80 with no padding gives centre (50,40) and radius 40. Padding larger
		// than the view gives a negative value, which is clamped to 0 so nothing is drawn.
		mRadius = Math.max(0, Math.min(contentWidth, contentHeight) / 2f);
		mClipPath.reset();
		mClipPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mRadius <= 0) {
			return;
		}
		// The clip is undone before the border is drawn, so only the image is cut to the circle.
		int saveCount = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
		if (mBorderWidth > 0) {
			// The stroke is centred on its path, so it is drawn half a width inside the edge.
			canvas.drawCircle(mCenterX, mCenterY, mRadius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
