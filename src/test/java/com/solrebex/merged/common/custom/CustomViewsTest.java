/*
 * Builds each of the app's custom views in a plain Activity themed with AppTheme and drives it as
 * a user or caller would, checking the callback the view raises: OtpView's completion listener,
 * XListView's load-more listener, the chosen date from SingleDateAndTimePickerDialog, and
 * LabeledSwitch's toggle listener. Views are created in code, not from a layout, and attached only
 * where a test needs scrolling or a dialog.
 */
package com.solrebex.merged.common.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.XListView.XListView;
import com.solrebex.merged.common.custom.dateTimePicker.SingleDateAndTimePicker;
import com.solrebex.merged.common.custom.dateTimePicker.dailog.SingleDateAndTimePickerDialog;
import com.solrebex.merged.common.custom.dateTimePicker.widget.WheelDayPicker;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.solrebex.merged.common.custom.toggle.widget.LabeledSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The rules the app's own views add to the jobs that use them. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme goes on before setup() creates the activity, so views built in the tests
        // resolve the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void otpViewTellsTheCodeWhenTheLastDigitIsInTypedOrSet() {
        OtpView otpView = new OtpView(activity);
        List<String> codes = new ArrayList<>();
        otpView.setOtpCompletionListener(codes::add);

        // Three digits raise nothing; the fourth completes the code "1234".
        otpView.append("123");
        assertTrue(codes.isEmpty());
        otpView.append("4");
        assertEquals(Collections.singletonList("1234"), codes);

        // Clearing first lets the next text raise a fresh completion.
        otpView.setText("");
        // Five characters are set, but the listener gets only the first four, "9009".
        otpView.setText("90091");
        assertEquals(List.of("1234", "9009"), codes);
    }

    @Test
    public void xListViewLoadsMoreWhenTheEndOfTheListShows() {
        XListView list = new XListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // A one-element array lets the anonymous listener count loads.
        int[] loads = new int[1];
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setPullLoadEnable(true);
        activity.setContentView(list);
        // The list opens at row 0 of 60, so after 100 ms of looper time no load has been asked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, loads[0]);

        // Selecting index 60, one past the last row, scrolls to the end and asks for one load.
        list.setSelection(rows.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, loads[0]);

        // Still loading, or the load brought no rows: showing the end again asks for nothing more.
        showTopThenEnd(list, rows.size());
        list.stopLoadMore();
        showTopThenEnd(list, rows.size());
        assertEquals(1, loads[0]);

        // The next page came: its end loads the page after.
        adapter.addAll("row 60", "row 61");
        showTopThenEnd(list, rows.size());
        assertEquals(2, loads[0]);
    }

    private static void showTopThenEnd(XListView list, int lastRow) {
        // Going to the top first makes the end come into view anew, which is what the list reacts
        // to.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.setSelection(lastRow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void datePickerRefusesADayBeforeItsMinimum() {
        Calendar calendar = Calendar.getInstance();
        // Both the minimum and the default date are three days ahead.
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        Date min = calendar.getTime();
        SingleDateAndTimePicker[] shown = new SingleDateAndTimePicker[1];
        Date[] picked = new Date[1];
        SingleDateAndTimePickerDialog dialog = new SingleDateAndTimePickerDialog.Builder(activity)
                .minDateRange(min)
                .defaultDate(min)
                .displayListener(picker -> shown[0] = picker)
                .listener(date -> picked[0] = date)
                .build();
        dialog.display();
        assertTrue(dialog.isDisplaying());

        // The user turns the day wheel one day back, as NumberPicker reports a scroll.
        WheelDayPicker days = find(shown[0], WheelDayPicker.class);
        // Moves the wheel one day back and reports that scroll as NumberPicker would, old value 3,
        // new value 2; the picker puts the wheel back on 3.
        days.setValue(2);
        shown[0].onValueChange(days, 3, 2);
        assertEquals(3, days.getValue());

        // button1 is the dialog's positive button; the listener gets the minimum date and the
        // dialog closes.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(min, picked[0]);
        assertFalse(dialog.isDisplaying());
    }

    @Test
    public void labeledSwitchReportsItsState() {
        LabeledSwitch labeledSwitch = new LabeledSwitch(activity);
        List<Boolean> reported = new ArrayList<>();
        labeledSwitch.setOnToggledListener((view, isOn) -> reported.add(isOn));

        // setOn(true) reports true, and the click then toggles off and reports false, in that
        // order.
        labeledSwitch.setOn(true);
        assertTrue(labeledSwitch.isOn());
        labeledSwitch.performClick();
        assertFalse(labeledSwitch.isOn());
        assertEquals(List.of(true, false), reported);
    }

    /**
     * Searches direct children only and fails the test when none is of the type.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
