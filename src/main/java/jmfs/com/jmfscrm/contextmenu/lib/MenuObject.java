package jmfs.com.jmfscrm.contextmenu.lib;

/**
 * One item of the context menu: an icon tile, with its title shown beside it. An item without a
 * title (the close item) shows the tile alone. Without a colour of its own the tile is white.
 */
public class MenuObject {
    private String title;
    private int resource;
    private int bgColor;
    private boolean hasBgColor = false;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.hasBgColor = true;
    }

    int getResource() {
        return resource;
    }

    boolean hasBgColor() {
        return hasBgColor;
    }

    int getBgColor() {
        return bgColor;
    }
}
