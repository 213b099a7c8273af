/*
 * Holds one main-menu entry: title, int icon ids, string icon references, an unread count and a
 * selected flag.
 */
package com.belvenix.entity;

public class MainMenuItem {
    public String title;
    public int icon;
    public int iconSelected;
    public String selectedIcon;
    public String unselectedIcon;
    public String rawTitle;
    public int msgCount;
    /**
     * Starts false, so no entry is selected until set.
     */
    public boolean selected = false;
}
