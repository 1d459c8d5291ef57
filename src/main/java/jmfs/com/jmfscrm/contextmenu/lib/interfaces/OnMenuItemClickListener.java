package jmfs.com.jmfscrm.contextmenu.lib.interfaces;

import android.view.View;

/**
 * Told which item of the context menu was tapped; position indexes the menu's MenuObject list.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
