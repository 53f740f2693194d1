/*
 * Draws five stars, each grey with a gold part clipped to its share of the mark, so 3.5 shows
 * three full stars and a half. The mark is kept in mStarMark and set through setStarMark, which
 * clamps it and rounds it up when integer marks are on. With touch enabled the mark follows the
 * finger's x position. The measured width follows from the height, so the stars keep their
 * spacing.
 */
package com.gartevel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 星级评分 (5颗星，可显示，也可触摸打分)
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;
    private static final int COLOR_FULL = 0xFFFFB400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStarMark;
    /**
     * Only setStarMark reads this flag, so changing it does not round a mark that is already set.
     */
    private boolean mIntegerMark;
    private boolean mTouch;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mark is kept within 0..5; with integer marks a part star counts as a whole one.
     */
    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        mStarMark = mIntegerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    /**
     * 0 means no star is chosen.
     */
    public float getStarMark() {
        return mStarMark;
    }

    public void setIntegerMark(boolean integerMark) {
        this.mIntegerMark = integerMark;
    }

    public void setTouch(boolean touch) {
        this.mTouch = touch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default star is 18 dp. At density 2 with no padding and a wrap height, the height is
        // 36 px and the width is 36*5*6/5 = 216 px.
        int starSize = (int) (18 * getResources().getDisplayMetrics().density);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = height - getPaddingTop() - getPaddingBottom();
        // each star gets a slot a fifth wider than itself
        int width = star * STAR_COUNT * 6 / 5 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        // The star size is the smaller of the slot width and the content height, so a wide view
        // keeps its stars square and centred in their slots.
        float size = Math.min(slot, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * slot + (slot - size) / 2;
            // The fill for star i is the mark minus i, clamped to 0..1; a mark of 3.5 gives 1, 1,
            // 1, 0.5 and 0.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            canvas.save();
            canvas.translate(left, top);
            mPaint.setColor(COLOR_EMPTY);
            canvas.drawPath(mStarPath, mPaint);
            if (fill > 0) {
                // The clip keeps only the left fill share of the star for the gold pass. restore
                // undoes both the clip and the translate before the next star.
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(COLOR_FULL);
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    /**
     * A five-pointed star filling a size x size square.
     */
    private void buildStar(float size) {
        mStarPath.reset();
        float center = size / 2;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            // Ten points 36 degrees apart, starting at the top, alternate between the outer radius
            // and 0.4 of it for the inner corners.
            float radius = i % 2 == 0 ? center : center * 0.4f;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    /**
     * With touch on, pressing or dragging sets the mark from the x position: the star under the
     * finger and those left of it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouch) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            int content = getWidth() - getPaddingLeft() - getPaddingRight();
            if (content > 0) {
                // The mark is the x share of the content width times five, clamped in setStarMark.
                // For example, x 90 in a 200 px content width gives 2.25, or 3 with integer marks.
                setStarMark((event.getX() - getPaddingLeft()) * STAR_COUNT / content);
            }
        }
        // Returning true keeps the MOVE and UP events coming after DOWN.
        return true;
    }
}
