// Stand-in for the SimpleRatingBar library (com.iarcuschin:simpleratingbar), which is not served here.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars drawn as shapes. A tap on star i (counted from the side the gravity names) sets
 * the rating to i and tells the listener with fromUser true; setRating tells it with fromUser
 * false. Layouts may set srb_numberOfStars, srb_rating, srb_starSize, srb_starsSeparation,
 * srb_fillColor, srb_borderColor and srb_isIndicator when those attributes are declared.
 */
public class SimpleRatingBar extends View {

    public enum Gravity {
        Left, Right
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int DEFAULT_BORDER_COLOR = 0xFFDBA400;

    private int numberOfStars = 5;
    private float rating;
    private float starSize;
    private float starsSeparation;
    private int fillColor = DEFAULT_BORDER_COLOR;
    private int borderColor = DEFAULT_BORDER_COLOR;
    private boolean isIndicator;
    private Gravity gravity = Gravity.Left;
    private OnRatingBarChangeListener ratingListener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = dp(24);
        starsSeparation = dp(4);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1.5f));
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = clamp(rating);
        invalidate();
        if (ratingListener != null) {
            ratingListener.onRatingChanged(this, this.rating, false);
        }
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.ratingListener = listener;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = Math.round(getPaddingLeft() + getPaddingRight()
                + numberOfStars * starSize + (numberOfStars - 1) * starsSeparation);
        int wantedHeight = Math.round(getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = currentStarSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        fillPaint.setColor(fillColor);
        borderPaint.setColor(borderColor);
        for (int i = 0; i < numberOfStars; i++) {
            float left = starLeft(i, size);
            buildStar(left, top, size);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                if (gravity == Gravity.Right) {
                    canvas.clipRect(left + size * (1f - filled), top, left + size, top + size);
                } else {
                    canvas.clipRect(left, top, left + size * filled, top + size);
                }
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /**
     * A tap only sets a whole star, and only when the finger lifts. The library also updates the
     * rating while the finger moves and rounds it to srb_stepSize, which this stub never reads.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                int star = starAt(event.getX());
                if (star > 0) {
                    rating = star;
                    invalidate();
                    if (ratingListener != null) {
                        ratingListener.onRatingChanged(this, rating, true);
                    }
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The 1-based number of the star under x, or 0 when x is on no star. */
    private int starAt(float x) {
        float size = currentStarSize();
        for (int i = 0; i < numberOfStars; i++) {
            float left = starLeft(i, size);
            if (x >= left - starsSeparation / 2f && x <= left + size + starsSeparation / 2f) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Left edge of the i-th star; with Gravity.Right the first star is the rightmost one. */
    private float starLeft(int index, float size) {
        float step = size + starsSeparation;
        if (gravity == Gravity.Right) {
            return getWidth() - getPaddingRight() - size - index * step;
        }
        return getPaddingLeft() + index * step;
    }

    /** The star size, shrunk when the view is smaller than the stars need. */
    private float currentStarSize() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = starSize;
        if (availableWidth > 0) {
            size = Math.min(size, (availableWidth - (numberOfStars - 1) * starsSeparation) / numberOfStars);
        }
        if (availableHeight > 0) {
            size = Math.min(size, availableHeight);
        }
        return Math.max(size, 0f);
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float centerX = left + size / 2f;
        float centerY = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = point % 2 == 0 ? outer : inner;
            float x = centerX + (float) (radius * Math.cos(angle));
            float y = centerY + (float) (radius * Math.sin(angle));
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(numberOfStars, value));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Reads the srb_* attributes the app declares; an undeclared or unset one keeps its default. */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray values = attribute(context, attrs, "srb_numberOfStars");
        if (values != null) {
            numberOfStars = Math.max(1, values.getInt(0, numberOfStars));
            values.recycle();
        }
        values = attribute(context, attrs, "srb_starSize");
        if (values != null) {
            starSize = values.getDimension(0, starSize);
            values.recycle();
        }
        values = attribute(context, attrs, "srb_starsSeparation");
        if (values != null) {
            starsSeparation = values.getDimension(0, starsSeparation);
            values.recycle();
        }
        values = attribute(context, attrs, "srb_fillColor");
        if (values != null) {
            fillColor = values.getColor(0, fillColor);
            values.recycle();
        }
        values = attribute(context, attrs, "srb_borderColor");
        if (values != null) {
            borderColor = values.getColor(0, borderColor);
            values.recycle();
        }
        values = attribute(context, attrs, "srb_isIndicator");
        if (values != null) {
            isIndicator = values.getBoolean(0, isIndicator);
            values.recycle();
        }
        values = attribute(context, attrs, "srb_rating");
        if (values != null) {
            rating = clamp(values.getFloat(0, rating));
            values.recycle();
        }
    }

    /** The value of one res-auto attribute given in the layout, or null when it is not there. */
    private static TypedArray attribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!values.hasValue(0)) {
            values.recycle();
            return null;
        }
        return values;
    }
}
