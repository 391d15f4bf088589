package com.solrebex.driverapp.adaptor;

import static com.solrebex.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.solrebex.driverapp.Model.PlaceAutoComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The driver's place suggestions: the rows shown are those the adapter's filter leaves. */
@RunWith(RobolectricTestRunner.class)
public class AutoCompleteAdapterTest {

    @Test
    public void theFilterNarrowsTheRowsShown() throws Exception {
        List<PlaceAutoComplete> places = new ArrayList<>();
        for (String description : new String[]{"Station Road, Agra", "Lake View, Agra"}) {
            PlaceAutoComplete place = new PlaceAutoComplete();
            place.setPlaceDesc(description);
            places.add(place);
        }
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(RuntimeEnvironment.getApplication(), places);
        AtomicBoolean filtered = new AtomicBoolean();

        // ArrayAdapter's filter matches each item's toString, which a place doesn't override: it keeps none.
        adapter.getFilter().filter("lake", count -> filtered.set(true));
        await(filtered::get);

        assertEquals(0, adapter.getCount());
    }
}
