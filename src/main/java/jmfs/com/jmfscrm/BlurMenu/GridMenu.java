package jmfs.com.jmfscrm.BlurMenu;

/**
 * One item of the floating grid menu: its title (which Constant.handleClick routes by) and its
 * icon drawable id.
 */
public class GridMenu {
    private String title;
    private int icon;

    public GridMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
