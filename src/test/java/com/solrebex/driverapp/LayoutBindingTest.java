package com.solrebex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    /**
     * Inflates every compiled binding class: a layout that lacks a bound id, or holds it as another view type,
     * fails here (the bindings look their views up by the checked-in R ids).
     */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        String pkg = "com.solrebex.driverapp.databinding";
        File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
        List<String> broken = new ArrayList<>();
        int inflated = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            try {
                // a fresh activity each: its inflater places <fragment> tags, one map per activity
                LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                        .getLayoutInflater();
                Class.forName(pkg + "." + name.replace(".class", ""))
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                inflated++;
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                broken.add(name + ": " + cause);
            }
        }
        assertEquals("broken layouts: " + broken, 0, broken.size());
        assertTrue(inflated > 0);
    }
}
