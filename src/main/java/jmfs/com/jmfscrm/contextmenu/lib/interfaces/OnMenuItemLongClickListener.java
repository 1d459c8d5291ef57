package jmfs.com.jmfscrm.contextmenu.lib.interfaces;

import android.view.View;

/**
 * Told which item of the context menu was long-pressed; position indexes the menu's MenuObject
 * list.
 */
public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
