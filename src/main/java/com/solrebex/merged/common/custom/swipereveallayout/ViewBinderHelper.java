package com.solrebex.merged.common.custom.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each row's open or closed state by the row's id, so a recycled SwipeRevealLayout shows the
 * state of the item it is bound to.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        layout.setOnStateChangeListener(opened -> openStates.put(id, opened));
        if (Boolean.TRUE.equals(openStates.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
