/*
 * Builds the whole menu in code from the MenuParams given to newInstance: onCreateView makes a
 * dimmed full-screen frame that catches taps outside, puts a right-aligned column under the
 * toolbar and fills it with one row per MenuObject from createItem. Each row captures its index
 * for the click and long-click listeners. The listeners are read only when a tap happens, so they
 * may be set at any time before the first tap.
 */
package jmfs.com.jmfscrm.contextmenu.lib;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemClickListener;
import jmfs.com.jmfscrm.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

/**
 * The "+" menu of a screen: a column of icon tiles, each with its title to its left, against the
 * right edge below the toolbar, over a dimmed screen. Tapping an item tells the click listener its
 * position and closes the menu; a long press tells the long-click listener. With closable-outside,
 * a tap beside the items closes the menu.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams menuParams;
    private OnMenuItemClickListener itemClickListener;
    private OnMenuItemLongClickListener itemLongClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        // Params live only in this field, not in the arguments bundle, so an instance the system
        // recreates has null here; onCreate and onCreateView both check for that.
        fragment.menuParams = menuParams;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a translucent theme lets the dimmed root fill the screen instead of
        // sitting in a dialog box.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        if (menuParams == null) {
            // Brought back by the system after the screen was rebuilt: the items and listeners
            // were not kept, and the screen builds a new menu, so this one closes.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This matches the dismiss in onCreate; the menuParams calls below would otherwise throw a
        // NullPointerException.
        if (menuParams == null) {
            return null;
        }
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(0x88000000);
        // Rows set their own click listeners and take the taps that land on them, so only taps
        // that miss every row reach this listener.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuParams.isClosableOutside()) {
                    dismiss();
                }
            }
        });

        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.END);
        column.setClipToPadding(menuParams.isClipToPadding());
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // One action-bar height of top margin puts the column just under the toolbar; with a size
        // of 0 it starts at the top.
        columnParams.topMargin = menuParams.getActionBarSize();
        root.addView(column, columnParams);

        List<MenuObject> menuObjects = menuParams.getMenuObjects();
        // position is the index in getMenuObjects, so listener positions follow the list order the
        // screen passed in; neighbouring rows get a 1dp gap and the first row gets none.
        for (int position = 0; position < menuObjects.size(); position++) {
            View item = createItem(menuObjects.get(position), position);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.gravity = Gravity.END;
            if (position > 0) {
                itemParams.topMargin = dp(1);
            }
            column.addView(item, itemParams);
        }
        return root;
    }

    private View createItem(MenuObject menuObject, final int position) {
        // Tiles are square, with the action-bar height as their side, and 56dp when that height is
        // 0 or negative; for example, a height of 168px gives 168x168 tiles.
        int tileSize = menuParams.getActionBarSize() > 0 ? menuParams.getActionBarSize() : dp(56);

        LinearLayout item = new LinearLayout(getActivity());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);

        // The title is added before the tile, so in the horizontal row it lands left of the tile;
        // a null or empty title leaves the tile alone.
        if (!TextUtils.isEmpty(menuObject.getTitle())) {
            TextView title = new TextView(getActivity());
            title.setText(menuObject.getTitle());
            title.setTextColor(getResources().getColor(R.color.widget_menu_title_text));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable titleBackground = new GradientDrawable();
            titleBackground.setColor(getResources().getColor(R.color.widget_menu_title_bg));
            titleBackground.setCornerRadius(dp(4));
            title.setBackground(titleBackground);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.rightMargin = dp(8);
            item.addView(title, titleParams);
        }

        ImageView tile = new ImageView(getActivity());
        tile.setScaleType(ImageView.ScaleType.CENTER);
        tile.setBackgroundColor(menuObject.hasBgColor() ? menuObject.getBgColor() : getResources().getColor(R.color.widget_menu_item_bg));
        // 0 is MenuObject's default for resource and means no icon, so the tile then shows only
        // its colour.
        if (menuObject.getResource() != 0) {
            tile.setImageResource(menuObject.getResource());
        }
        item.addView(tile, new LinearLayout.LayoutParams(tileSize, tileSize));

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured once per row, so each row reports its own index;
                // the menu closes even when no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(v, position);
                }
                dismiss();
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onMenuItemLongClick(v, position);
                }
                // Returning true consumes the long press, so the click listener does not fire as
                // well and the menu stays open.
                return true;
            }
        });
        return item;
    }

    /**
     * Converts dp to pixels at the display density and truncates the result; for example, dp(56)
     * at a density of 2.75 gives 154.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
