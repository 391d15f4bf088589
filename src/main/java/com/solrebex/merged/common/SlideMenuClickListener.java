/*
 * A callback receiving the NavDrawerItem of a tapped drawer row.
 */
package com.solrebex.merged.common;

import com.solrebex.merged.common.models.NavDrawerItem;

public interface SlideMenuClickListener {
    void onItemClick(NavDrawerItem navDrawerItem);
}
