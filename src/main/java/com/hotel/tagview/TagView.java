/*
 * Shows a list of Tag objects as a wrapping row of chips. The tags list holds the data, and
 * refreshUI rebuilds one TextView child per tag, so child i always stands for tags.get(i).
 * Selection is kept as positions in that list, and paintChip reads both the tag and the selection
 * to pick each chip's background. onMeasure and onLayout apply the same wrap rule, so chips are
 * placed where they were measured.
 */
package com.hotel.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out left to right, wrapping to a new line when a row is full. Tags are added with
 * add and shown by refreshUI; a tap reports the tag to the OnTagClickListener. A tag can be
 * selected with changeBackgroundColor, which draws it in the given colour until it is deselected.
 */
public class TagView extends ViewGroup {
    /**
     * Tags added here are not drawn until refreshUI builds their chips.
     */
    private final List<Tag> tags = new ArrayList<Tag>();
    /**
     * Holds positions in tags, not ids. No position appears twice, because a toggle removes before
     * it adds and single mode clears first.
     */
    private final ArrayList<Integer> selected = new ArrayList<Integer>();
    /**
     * Pixels per dp. With a density of 2.0, the 8 dp padding becomes 16 px.
     */
    private final float density;
    /**
     * These paddings are in dp and are only converted in refreshUI, so a change reaches only chips
     * built by a later refreshUI.
     */
    private float textPaddingLeft = 8;
    private float textPaddingRight = 8;
    /**
     * The same pixel gap is used between chips in a row and between rows: 6 dp, which is 12 px at
     * density 2.
     */
    private final int spacing;
    private OnTagClickListener listener;
    /**
     * There is a single colour for all selected chips, and each changeBackgroundColor call
     * replaces it, so every selected chip repaints in the latest colour.
     */
    private String selectedColor;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so a density of 1.5 gives 9 px.
        spacing = (int) (6 * density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Left padding of each tag's text, in dp. */
    public void setTextPaddingLeft(float padding) {
        this.textPaddingLeft = padding;
    }

    /** Right padding of each tag's text, in dp. */
    public void setTextPaddingRight(float padding) {
        this.textPaddingRight = padding;
    }

    public void add(Tag tag) {
        // There is no duplicate check, and nothing is shown until refreshUI.
        tags.add(tag);
    }

    public void removeAll() {
        tags.clear();
        // Selection is cleared too, so old positions cannot paint chips built later for different
        // tags.
        selected.clear();
        removeAllViews();
    }

    /**
     * Builds a chip for every tag added so far.
     */
    public void refreshUI() {
        // Old chips are dropped so that repeated calls do not stack duplicates. The selection is
        // kept, and paintChip reapplies it to the new chips.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            // The index is captured when the chip is built, and it is what the listener receives
            // on a tap.
            final int position = i;
            TextView chip = new TextView(getContext());
            chip.setText(tag.text);
            chip.setTextColor(tag.tagTextColor);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setSingleLine(true);
            // The dp paddings are converted and truncated: 8 dp at density 1.5 is 12 px.
            chip.setPadding((int) (textPaddingLeft * density), (int) (4 * density),
                    (int) (textPaddingRight * density), (int) (4 * density));
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setting it after refreshUI still takes
                    // effect.
                    if (listener != null) {
                        listener.onTagClick(tag, position);
                    }
                }
            });
            addView(chip);
            // This must follow addView, because paintChip looks the chip up with
            // getChildAt(position) and does nothing if that child does not exist yet.
            paintChip(position);
        }
    }

    /**
     * Selects or deselects the tag at position; a selected tag is drawn in color. With single
     * true the tag becomes the only selected one, otherwise its selection is toggled.
     */
    public void changeBackgroundColor(int position, String color, boolean single) {
        // Out-of-range positions change nothing, not even selectedColor. The bound is the tag
        // count, not the chip count.
        if (position < 0 || position >= tags.size()) {
            return;
        }
        selectedColor = color;
        // Boxing the position makes selected.remove call remove(Object), which removes by value;
        // an int would call remove(int) and drop the element at that index.
        Integer key = Integer.valueOf(position);
        // In single mode the selection becomes exactly [position], even if that position was
        // already selected, so this branch never deselects.
        if (single) {
            selected.clear();
            selected.add(key);
        } else if (!selected.remove(key)) {
            selected.add(key);
        }
        // Every chip is repainted, because single mode can deselect chips other than position.
        for (int i = 0; i < getChildCount(); i++) {
            paintChip(i);
        }
    }

    /**
     * Positions of the selected tags, in the order they were selected.
     */
    public ArrayList<Integer> getSelected() {
        return new ArrayList<Integer>(selected);
    }

    private void paintChip(int position) {
        // Tags added since the last refreshUI have no chip yet, so they are skipped.
        if (position >= getChildCount()) {
            return;
        }
        Tag tag = tags.get(position);
        View chip = getChildAt(position);
        // A selected chip always gets a fill, even if its tag has a background resource. An
        // unselected chip uses its resource, or its layoutColor when the resource is 0.
        if (selected.contains(position) || tag.background == 0) {
            GradientDrawable fill = new GradientDrawable();
            fill.setCornerRadius(tag.radius);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // selectedColor must hold a valid colour string.
            fill.setColor(selected.contains(position) ? Color.parseColor(selectedColor) : tag.layoutColor);
            chip.setBackgroundDrawable(fill);
        } else {
            chip.setBackgroundResource(tag.background);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so all chips stay on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each chip is capped at the inner line width, and its height is left free.
            child.measure(MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps the first chip of a row from wrapping, so a chip as wide as the
            // line still takes a row of its own.
            if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
                x = 0;
                // The next row starts below the tallest chip of the current row, plus the spacing.
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x includes a trailing gap, which usedWidth leaves out. With lineWidth 300, spacing
            // 12 and three 100 px chips, x goes to 112 and then 224, the third chip wraps (224 +
            // 100 > 300), and usedWidth stays 212.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the content size within an AT_MOST limit and uses the given size for
        // EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The line width here comes from the final bounds, so rows match the measurement only when
        // the final width is the measured one.
        int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same break rule as in onMeasure.
            if (x > 0 && x + w > lineWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Positions are offset by the padding, and chips are top-aligned within their row.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
