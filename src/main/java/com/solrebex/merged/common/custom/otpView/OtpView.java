/*
 * Draws its own boxes or underlines, one per allowed character, and the typed digits (or a mask)
 * centered in them, in place of the usual EditText text and background. init reads the look from
 * attributes and caps the text at itemCount characters; onMeasure sizes the view from the same
 * values. onTextChanged calls the completion listener each time the length reaches itemCount.
 */
package com.solrebex.merged.common.custom.otpView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solrebex.driverapp.R;

/**
 * A code field drawn as OtpItemCount boxes (or lines), one digit in each. The completion listener
 * is told the code as soon as the last box is filled, whether typed or set by setText.
 */
public class OtpView extends AppCompatEditText {
    /**
     * Values of the OtpViewType attribute; any other value draws no outline, only the digits.
     */
    private static final int VIEW_TYPE_RECTANGLE = 0;
    private static final int VIEW_TYPE_LINE = 1;

    /**
     * Holds until init reads the OtpItemCount attribute, which also defaults to 4.
     */
    private int itemCount = 4;
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;
    private int itemRadius;
    private int viewType = VIEW_TYPE_RECTANGLE;
    /**
     * Null shows the digits themselves; otherwise this string is drawn in every filled box.
     */
    private String maskingChar;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnOtpCompletionListener otpCompletionListener;

    public OtpView(Context context) {
        super(context);
        init(null, 0);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView, defStyleAttr, 0);
        itemCount = a.getInt(R.styleable.OtpView_OtpItemCount, 4);
        // Boxes default to 48 by 48 dp with 8 dp gaps, turned into pixels by density.
        itemWidth = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemWidth, (int) (48 * density));
        itemHeight = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemHeight, (int) (48 * density));
        itemSpacing = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemSpacing, (int) (8 * density));
        itemRadius = a.getDimensionPixelSize(R.styleable.OtpView_OtpItemRadius, 0);
        viewType = a.getInt(R.styleable.OtpView_OtpViewType, VIEW_TYPE_RECTANGLE);
        maskingChar = a.getString(R.styleable.OtpView_OtpMaskingChar);
        // The outline color defaults to the text color at init time.
        linePaint.setColor(a.getColor(R.styleable.OtpView_OtpLineColor, getCurrentTextColor()));
        linePaint.setStrokeWidth(a.getDimension(R.styleable.OtpView_OtpLineWidth, 2 * density));
        a.recycle();
        linePaint.setStyle(Paint.Style.STROKE);
        // Caps both typing and setText at itemCount characters, so the completion check sees at
        // most itemCount and fires when the text reaches it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // No cursor or background, because onDraw paints everything itself and never calls
        // super.onDraw.
        setCursorVisible(false);
        setBackground(null);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener otpCompletionListener) {
        this.otpCompletionListener = otpCompletionListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets text before this class's fields are set: the listener is null then.
        if (otpCompletionListener != null && text.length() == itemCount) {
            otpCompletionListener.onOtpCompleted(text.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 boxes 48 dp wide with 8 dp gaps at density 2 give 4 × 96 + 3 × 16 = 432 px,
        // plus the horizontal padding.
        int width = itemCount * itemWidth + (itemCount - 1) * itemSpacing + getPaddingLeft() + getPaddingRight();
        int height = itemHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint textPaint = getPaint();
        // Uses the TextView's own paint, so the view's font and size stay and only the color and
        // centered alignment change.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        CharSequence text = getText() == null ? "" : getText();
        float top = getPaddingTop();
        for (int i = 0; i < itemCount; i++) {
            // Box i starts i box widths and gaps right of the left padding: with 96 px boxes and
            // 16 px gaps, box 2 starts 224 px in.
            float left = getPaddingLeft() + i * (itemWidth + itemSpacing);
            box.set(left, top, left + itemWidth, top + itemHeight);
            if (viewType == VIEW_TYPE_RECTANGLE) {
                canvas.drawRoundRect(box, itemRadius, itemRadius, linePaint);
            } else if (viewType == VIEW_TYPE_LINE) {
                canvas.drawLine(box.left, box.bottom, box.right, box.bottom, linePaint);
            }
            // Boxes past the end of the text get only their outline.
            if (i < text.length()) {
                String digit = maskingChar != null ? maskingChar : String.valueOf(text.charAt(i));
                // Puts the text's vertical middle on the box center: the ascent is negative, so
                // with ascent -28 and descent 8 the baseline sits 10 px below center.
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(digit, box.centerX(), baseline, textPaint);
            }
        }
    }
}
