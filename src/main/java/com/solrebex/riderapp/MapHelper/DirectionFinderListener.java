package com.solrebex.riderapp.MapHelper;

import java.util.List;

/**
 * Told by DirectionFinder when a route request starts and when its routes arrive.
 */
public interface DirectionFinderListener {
    void onDirectionFinderStart();

    void onDirectionFinderSuccess(List<Route> routes);
}
