package com.hotel.tagview;

import android.graphics.Color;

/**
 * One chip of a TagView: its text and how it is drawn. A tag has either a background drawable or
 * a fill colour.
 */
public class Tag {
    public int id;
    public String text;
    public int tagTextColor = Color.WHITE;
    /** Background drawable resource, or 0 to fill with layoutColor. */
    public int background;
    public int layoutColor = Color.GRAY;
    /** Corner radius in pixels. */
    public float radius;
    public boolean deletable;
    public int type;

    public Tag(int id, String text, int tagTextColor, int background) {
        this.id = id;
        this.text = text;
        this.tagTextColor = tagTextColor;
        this.background = background;
    }

    public Tag(String text, String color) {
        this.text = text;
        this.layoutColor = Color.parseColor(color);
    }
}
