/*
 * Takes every look from styled attributes read once in the constructor; afterwards only max and
 * progress change, each followed by invalidate so onDraw paints again. onDraw fits the ring into
 * the smaller side of the view and paints in order: an optional filled disc, the unfinished arc,
 * the finished arc from the start angle, then the centred label. Both arcs share one rectangle and
 * one start angle, so together they always close the full circle.
 */
package com.solrebex.merged.common.custom.adprogressbarlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrebex.driverapp.R;

/**
 * A ring that fills clockwise from the starting degree in proportion to progress / max, with an
 * optional text in its centre.
 */
public class AdCircleProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * setMax ignores values of zero or less and keeps the old one.
     */
    private int max = 100;
    private int progress;
    private int startingDegree;
    private boolean showText;
    private String text;
    private String prefixText;
    private String suffixText;

    public AdCircleProgress(Context context) {
        this(context, null);
    }

    public AdCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdCircleProgress, defStyleAttr, 0);
        finishedPaint.setColor(a.getColor(R.styleable.AdCircleProgress_adpgb_finished_color, Color.rgb(66, 145, 241)));
        finishedPaint.setStrokeWidth(a.getDimension(R.styleable.AdCircleProgress_adpgb_finished_stroke_width, 4 * density));
        unfinishedPaint.setColor(a.getColor(R.styleable.AdCircleProgress_adpgb_unfinished_color, Color.rgb(204, 204, 204)));
        unfinishedPaint.setStrokeWidth(a.getDimension(R.styleable.AdCircleProgress_adpgb_unfinished_stroke_width, 4 * density));
        backgroundPaint.setColor(a.getColor(R.styleable.AdCircleProgress_adpgb_background_color, Color.TRANSPARENT));
        textPaint.setColor(a.getColor(R.styleable.AdCircleProgress_adpgb_text_color, Color.BLACK));
        textPaint.setTextSize(a.getDimension(R.styleable.AdCircleProgress_adpgb_text_size, 14 * density));
        max = a.getInt(R.styleable.AdCircleProgress_adpgb_max, 100);
        progress = a.getInt(R.styleable.AdCircleProgress_adpgb_progress, 0);
        // 270 degrees is straight up on the Android canvas, where 0 is three o'clock and angles
        // grow clockwise.
        startingDegree = a.getInt(R.styleable.AdCircleProgress_adpgb_circle_starting_degree, 270);
        showText = a.getBoolean(R.styleable.AdCircleProgress_adpgb_show_text, false);
        text = a.getString(R.styleable.AdCircleProgress_adpgb_text);
        prefixText = a.getString(R.styleable.AdCircleProgress_adpgb_prefix_text);
        suffixText = a.getString(R.styleable.AdCircleProgress_adpgb_suffix_text);
        a.recycle();
        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the thicker stroke keeps both arcs wholly inside the square.
        float stroke = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth());
        // Draws in the top-left square of the view, so a 200 by 100 view gets a 100 px ring at its
        // left.
        float size = Math.min(getWidth(), getHeight());
        ring.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // The disc's radius reaches the inner edge of the ring, filling the inside under the
        // stroke.
        canvas.drawCircle(size / 2, size / 2, size / 2 - stroke, backgroundPaint);
        // Example: progress 25 of 100 gives a 90 degree sweep; starting at 270, the finished arc
        // runs from the top to three o'clock.
        float sweep = 360f * progress / max;
        // The unfinished arc starts where the finished one ends and covers the rest, so the two
        // never overlap.
        canvas.drawArc(ring, startingDegree + sweep, 360f - sweep, false, unfinishedPaint);
        canvas.drawArc(ring, startingDegree, sweep, false, finishedPaint);
        if (showText) {
            // A fixed text wins over the numbers; otherwise, with no prefix and the suffix "%",
            // progress 40 shows 40%.
            String label = text != null ? text
                    : (prefixText != null ? prefixText : "") + progress + (suffixText != null ? suffixText : "");
            // ascent is negative, so taking away half of descent plus ascent moves the baseline
            // down until the glyphs sit centred.
            canvas.drawText(label, size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
