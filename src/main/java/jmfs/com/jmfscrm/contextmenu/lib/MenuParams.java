package jmfs.com.jmfscrm.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a context menu: its items, the toolbar height in pixels (the menu opens below the
 * toolbar and each icon tile is that tall and wide), whether a tap beside the items closes it, and
 * whether the item column clips its content to its padding.
 */
public class MenuParams {
    private int actionBarSize = 0;
    private List<MenuObject> menuObjects = new ArrayList<>();
    private boolean clipToPadding = true;
    private boolean closableOutside = false;

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public void setClipToPadding(boolean clipToPadding) {
        this.clipToPadding = clipToPadding;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    int getActionBarSize() {
        return actionBarSize;
    }

    List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    boolean isClipToPadding() {
        return clipToPadding;
    }

    boolean isClosableOutside() {
        return closableOutside;
    }
}
