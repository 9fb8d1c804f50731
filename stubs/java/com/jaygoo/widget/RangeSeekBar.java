// Stand-in for com.jaygoo RangeSeekBar (not served): a small working two-thumb range bar.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mR;
    private float mMin, mMax = 100, mLeft, mRight = 100;
    private boolean mIsLeft;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb radius and the colours are fixed here, and the AttributeSet is only handed up
        // to View, unlike the library, which reads these from its rsb_ XML attributes.
        mR = 10 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mR / 2);
    }

    public void setRange(float min, float max) {
        mMin = min;
        mMax = max;
        setProgress(mLeft, mRight);
    }

    public void setProgress(float leftValue, float rightValue) {
        mLeft = clamp(Math.min(leftValue, rightValue));
        mRight = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float scale() {
        return Math.max(1, getWidth() - 2 * mR) / (mMax > mMin ? mMax - mMin : 1);
    }

    private float toX(float v) {
        return mR + (v - mMin) * scale();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (4 * mR), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(mR, cy, getWidth() - mR, cy, mPaint);
        mPaint.setColor(0xFFFF5A8C);
        canvas.drawLine(toX(mLeft), cy, toX(mRight), cy, mPaint);
        canvas.drawCircle(toX(mLeft), cy, mR, mPaint);
        canvas.drawCircle(toX(mRight), cy, mR, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = clamp(mMin + (event.getX() - mR) / scale());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mIsLeft = Math.abs(v - mLeft) < Math.abs(v - mRight) || (mLeft == mRight && v < mLeft);
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mListener != null) {
                mListener.onStartTrackingTouch(this, mIsLeft);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mIsLeft) {
                mLeft = Math.min(v, mRight);
            } else {
                mRight = Math.max(v, mLeft);
            }
            invalidate();
            if (mListener != null) {
                mListener.onRangeChanged(this, mLeft, mRight, true);
            }
        } else if (mListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mListener.onStopTrackingTouch(this, mIsLeft);
        }
        return true;
    }
}
