/*
 * Clips an ImageView's drawing to a rounded rectangle or an oval. The constructor reads
 * corner_radius and oval once from the XML attributes, and onDraw rebuilds the clip from the
 * current size on every draw, so the clip follows size changes.
 */
package com.belrino.history.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrino.history.R;

/**
 * 圆角或椭圆的图片：按 corner_radius 和 oval 裁剪后绘制
 */
public class RoundedImageView extends ImageView {

	private float mCornerRadius;
	private boolean mOval;
	private Path mPath = new Path();
	private RectF mRect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundedImageView);
		// Defaults to 0, which gives square corners when the attribute is missing.
		mCornerRadius = a.getDimension(
				R.styleable.RoundedImageView_corner_radius, 0);
		mOval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		// When oval is set it wins, and corner_radius is ignored.
		if (mOval) {
			mPath.addOval(mRect, Path.Direction.CW);
		} else {
			mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius,
					Path.Direction.CW);
		}
		// Saving before the clip and restoring to that count keeps the clip from reaching anything
		// drawn after this view.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
