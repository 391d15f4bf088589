package com.solrebex.driverapp.bidModule;

import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.merged.common.models.BaseOffer;

/**
 * An offer together with the trip it belongs to. The trip may be null until it is set.
 */
public class TripOffer extends BaseOffer
{
    private TripModel tripModel;

    public TripModel getTrip()
    {
        return tripModel;
    }

    public void setTrip(TripModel tripModel)
    {
        this.tripModel = tripModel;
    }
}
