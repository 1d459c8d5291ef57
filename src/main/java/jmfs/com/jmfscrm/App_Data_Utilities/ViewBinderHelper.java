package jmfs.com.jmfscrm.App_Data_Utilities;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps which list rows are swiped open, by row id, across the recycling of row views. A recycled
 * SwipeRevealLayout bound to another id shows that id's state. With open-only-one, opening a row
 * closes every other open row.
 */
public class ViewBinderHelper {
    private static final String KEY_OPEN_IDS = "ViewBinderHelper_openIds";

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne = false;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /**
     * Links the layout to the row id and shows the row's state at once, without sliding.
     */
    public void bind(SwipeRevealLayout swipeLayout, final String id) {
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        swipeLayout.setStateListener(null);
        swipeLayout.setOpened(openIds.contains(id), false);
        swipeLayout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout layout, boolean opened) {
                if (opened) {
                    openIds.add(id);
                    if (openOnlyOne) {
                        closeOthers(id);
                    }
                } else {
                    openIds.remove(id);
                }
            }
        });
    }

    /** Closes the row; its layout, if one shows it, slides shut. */
    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.setOpened(false, true);
        }
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(KEY_OPEN_IDS, new ArrayList<>(openIds));
    }

    /** Takes back the open rows saved by saveStates; rows bound afterwards show them. */
    public void restoreStates(Bundle inState) {
        if (inState == null) {
            return;
        }
        ArrayList<String> saved = inState.getStringArrayList(KEY_OPEN_IDS);
        if (saved != null) {
            openIds.clear();
            openIds.addAll(saved);
        }
    }

    private void closeOthers(String id) {
        for (String other : new ArrayList<>(openIds)) {
            if (!other.equals(id)) {
                closeLayout(other);
            }
        }
    }
}
