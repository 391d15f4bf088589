package com.solrebex.merged.common.models;

/**
 * One row of a drawer menu: title, icon (-1 for none), the id the click handler switches on, an
 * optional counter and whether the row is drawn on its own (single mode).
 */
public class NavDrawerItem {

    private final String title;
    private final int icon;
    private final int id;
    private String count = "0";
    private boolean isSingleMode = false;

    public NavDrawerItem(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    public NavDrawerItem(String title, int icon, int id, String count) {
        this(title, icon, id);
        this.count = count;
    }

    public NavDrawerItem(String title, int icon, int id, boolean isSingleMode) {
        this(title, icon, id);
        this.isSingleMode = isSingleMode;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    /**
     * The counter as a number; text that is not a number counts as 0.
     */
    public int getCountInt() {
        try {
            return Integer.parseInt(count.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getIsSingleMode() {
        return isSingleMode;
    }
}
