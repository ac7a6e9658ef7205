/*
 * Wheel picker showing five rows, with the selection in the middle row between two grey lines. A
 * drag shifts the drawn rows by offset. On release the selection moves by the drag rounded to
 * whole rows, or to the tapped row for a near-still touch. Indices wrap around the list unless
 * setNotLoop was called. Then they are clamped, and rows past either end stay blank.
 */
package com.calrenor.norsatia.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动后停在最近的一项，点击某行即选中该行；中间一行为选中项
 */
public class LoopView extends View {
    private static final int ITEMS_VISIBLE = 5;

    private List<String> items = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemHeight;
    private int maxTextWidth;
    private boolean loop = true;
    private int selectedItem;
    private float downY;
    private float offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selectedItem = 0;
        requestLayout();
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        // Rows are twice the text size tall. At scaled density 2, 16sp gives 32px text and 64px
        // rows, making the view 320px tall.
        itemHeight = paint.getTextSize() * 2;
        requestLayout();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setMaxTextWidth(int maxTextWidth) {
        this.maxTextWidth = maxTextWidth;
        requestLayout();
    }

    public void setInitPosition(int position) {
        // This is normalized against the current items, and setItems resets the selection to 0, so
        // call this after setItems.
        selectedItem = normalize(position);
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int normalize(int position) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        if (loop) {
            // The double modulo keeps negatives in range. With 10 items, -3 gives (-3 % 10 + 10) %
            // 10 = 7.
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = maxTextWidth > 0 ? maxTextWidth : getSuggestedMinimumWidth();
        // Height is always five rows, whatever the parent asks for. Width is maxTextWidth if set,
        // or the suggested minimum, resolved against the spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), (int) (itemHeight * ITEMS_VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = ITEMS_VISIBLE / 2;
        // The whole-row part of the drag picks which items are drawn, and rest shifts them by
        // pixels. With 64px rows, offset 100 gives shift 2 and rest -28.
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        // Rows -1 and 5 lie just outside the view and are drawn so that partly scrolled items show
        // at the edges during a drag.
        for (int row = -1; row <= ITEMS_VISIBLE; row++) {
            int index = selectedItem - shift + row - center;
            if (items.isEmpty() || (!loop && (index < 0 || index >= items.size()))) {
                continue;
            }
            paint.setColor(row == center ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text vertically in its row.
            float y = itemHeight * row + rest + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(items.get(normalize(index)), getWidth() / 2f, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, itemHeight * center, getWidth(), itemHeight * center, paint);
        canvas.drawLine(0, itemHeight * (center + 1), getWidth(), itemHeight * (center + 1), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag under a quarter row counts as a tap, and the tapped row minus the centre
                // row 2 moves the selection. With 64px rows, a tap at y 200 is row 3, one step
                // below the middle.
                if (Math.abs(offset) < itemHeight / 4) {
                    selectedItem = normalize(selectedItem + (int) (event.getY() / itemHeight) - ITEMS_VISIBLE / 2);
                } else {
                    // Dragging down gives a positive offset, which brings earlier items to the
                    // middle, so the selection decreases. Offset 100 with 64px rows moves it back
                    // by 2.
                    selectedItem = normalize(selectedItem - Math.round(offset / itemHeight));
                }
                offset = 0;
                break;
        }
        invalidate();
        return true;
    }
}
