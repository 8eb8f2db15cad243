/*
 * Draws a row of dots for a ViewPager and keeps the filled dot on the pager's current page.
 * setViewPager must be called before setCurrentItem. It makes this view the pager's page-change
 * listener and a global-layout listener, and a listener given to setOnPageChangeListener receives
 * the pager's events forwarded from here. mCurrentPage is updated by onPageSelected,
 * setCurrentItem and onGlobalLayout, and each change calls invalidate so the dots redraw.
 */
package com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One circle per page of its ViewPager, drawn in the page colour with a stroke; the current page's
 * circle is filled with the fill colour. It follows the pager and passes its events on.
 */
public class CirclePageIndicator extends View implements PageIndicator,
		ViewTreeObserver.OnGlobalLayoutListener {
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default radius is 5 dp in pixels: on a screen of density 2 that is 10 px.
		mRadius = 5 * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(Color.GRAY);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		// The stroke paint keeps Paint's default width of 0 until setStrokeWidth is called, and
		// onDraw skips the outline at that width.
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	public void setRadius(float radius) {
		mRadius = radius;
		// The radius changes the measured height, so a new layout is requested, not just a redraw.
		requestLayout();
	}

	public void setPageColor(int pageColor) {
		mPaintPage.setColor(pageColor);
		invalidate();
	}

	public void setFillColor(int fillColor) {
		mPaintFill.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		mPaintStroke.setColor(strokeColor);
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		mPaintStroke.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits one circle plus its stroke and padding, plus one pixel: radius 10 with
		// stroke 0 and no padding gives 21. The width takes what the parent offers.
		int height = (int) (2 * mRadius + mPaintStroke.getStrokeWidth()) + getPaddingTop()
				+ getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		float spacing = 3 * mRadius;
		// Circles are placed 3 radii apart and centred as a group. For 3 pages on a view 300 px
		// wide with radius 10, the spacing is 30, left is (300 - 60) / 2 = 120, and the centres
		// are at 120, 150 and 180.
		float left = (getWidth() - (count - 1) * spacing) / 2;
		float centerY = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float centerX = left + i * spacing;
			canvas.drawCircle(centerX, centerY, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
			if (mPaintStroke.getStrokeWidth() > 0) {
				canvas.drawCircle(centerX, centerY, mRadius, mPaintStroke);
			}
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// The pager holds one listener set this way, so this replaces any earlier one; callers who
		// need the events pass their own listener to setOnPageChangeListener here instead.
		mViewPager.setOnPageChangeListener(this);
		// A new adapter puts the pager on its first page without onPageSelected, so the page is
		// also read after each layout.
		mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
		invalidate();
	}

	@Override
	public void onGlobalLayout() {
		// Redraws only when the page differs, so ordinary layout passes do not trigger extra
		// draws.
		if (mCurrentPage != mViewPager.getCurrentItem()) {
			mCurrentPage = mViewPager.getCurrentItem();
			invalidate();
		}
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Moves the pager and sets mCurrentPage at the same time, so the dot is right even before
		// the pager's onPageSelected arrives; the pager must already be set.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only redraws, because onDraw reads the page count from the adapter again on each draw.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
