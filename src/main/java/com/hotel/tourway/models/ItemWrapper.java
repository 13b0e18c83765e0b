/*
 * Wraps an arbitrary payload Object with a label, a count and selected and enabled flags, none of
 * them tied to the others.
 */
package com.hotel.tourway.models;

public class ItemWrapper {

    private boolean selected;
    private int count;
    private String label;
    private Object payload;
    /**
     * Defaults to false, so a new wrapper is disabled until setEnabled(true) is called.
     */
    private boolean enabled;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the Object as stored. Callers cast it to the type they put in, and a wrong cast
     * throws ClassCastException.
     */
    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
