package com.prolificinteractive.materialcalendarview;

/**
 * Interface definition for a callback to be invoked when a title in calendar is clicked.
 */
public interface OnTitleListener{
    /**
     *
     * This method will be invoked when a title in calendar is clicked.
     */
    void onTitleClick();
}
