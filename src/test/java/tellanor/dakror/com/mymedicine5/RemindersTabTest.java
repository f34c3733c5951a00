/*
 * Robolectric tests for the reminders tab, which lists the doses for all of a user's patients. The
 * list shows a first page, loads one more row for each scroll to the bottom, and can be narrowed
 * to one patient with a spinner. A row shows its day as a date, Today or Tomorrow, and its time in
 * 12-hour or 24-hour form according to the system setting. Past rows are shaded, and an icon marks
 * each dose as taken or not. The data comes from the helpers in RemindersTest. The 24-hour setting
 * is static Robolectric state, so it is reset after each test.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** J17: the Reminders tab of BaseApp. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTabTest {

    @After
    public void reset() {
        // Restores 12-hour form, which the first test's "11 : 59 pm" check expects.
        ShadowSettings.set24HourTimeFormat(false);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // The resource the icon was created from; this is how the test tells the taken icon from
        // the not-taken one.
        return shadowOf(((ImageView) row.findViewById(R.id.ImageShowingTakeOrNot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEveryPatientsRemindersThenOnePatientsWithDayTimeShadeAndIcon() {
        DBHandler db = RemindersTest.withOneMedicine(RuntimeEnvironment.getApplication());
        // A second patient of the same user with its own medicine, so the spinner has a second
        // patient to filter to.
        db.addPatient(new PatientData("p2", "u1", "Omar", "", "Egypt", "0123456789", "01/01/2012", "Single", "Male", ""));
        db.addMedicine(new MedicineData("m2", "p2", "u1", "Vitamin", "Morning", "", "r2"));
        // A dose one day ago, saved with one shot and marked DoseTakeN.
        Calendar yesterday = RemindersTest.in(-24 * 60);
        RemindersTest.addDose(db, "past", yesterday, 1, AppParameters.DoseTakeN);
        Calendar tonight = Calendar.getInstance();
        // 23:59:59 of today stays today whatever hour the test runs, and shows as 11 : 59 pm.
        tonight.set(Calendar.HOUR_OF_DAY, 23);
        tonight.set(Calendar.MINUTE, 59);
        tonight.set(Calendar.SECOND, 59);
        RemindersTest.addDose(db, "tonight", tonight, 0, 0);
        RemindersTest.addDose(db, "tomorrow", RemindersTest.in(24 * 60), 0, 0);
        Calendar later = RemindersTest.in(3 * 24 * 60);
        // With past, tonight and tomorrow, this makes ten doses for the first patient. The checks
        // at index ListMaxLimitOfPatient rely on these ten filling the first page.
        for (int i = 0; i < 7; i++) {
            RemindersTest.addDose(db, "later" + i, later, 0, 0);
        }
        Calendar omar = RemindersTest.in(5 * 24 * 60);
        // Five days ahead, this dose of the other patient is the latest of all, so it is the row
        // that the scroll adds.
        db.addTimerForExecution(new TimerData("omar", "u1", "p2", "m2", "t2", "", omar.getTimeInMillis(), 1, 0, 0, 0, 0, 0));

        Intent intent = new Intent().putExtra(AppParameters.EmailForLoging, "ann@mail.com").putExtra(AppParameters.PasswordForLoging, "pw");
        BaseApp app = Robolectric.buildActivity(BaseApp.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = app.findViewById(R.id.LayoutOfAllTimers);
        assertEquals(AppParameters.ListMaxLimitOfPatient, rows.getChildCount());
        View past = rows.getChildAt(0);
        assertEquals("Aspirin", text(past, R.id.MedicineName));
        assertEquals("Sara", text(past, R.id.PatientName));
        assertEquals("After food", text(past, R.id.DescriptionOfMedicine));
        String[] months = app.getResources().getStringArray(R.array.MonthEn);
        // Days other than today and tomorrow show the day of the month, then the month name from
        // MonthEn, indexed by Calendar's 0-based month.
        assertEquals(yesterday.get(Calendar.DAY_OF_MONTH) + " " + months[yesterday.get(Calendar.MONTH)], text(past, R.id.dayofMedicine));
        // Past rows get the colorwhiteBlack background; rows not yet due get none, as the today
        // row shows.
        assertEquals(app.getResources().getColor(R.color.colorwhiteBlack), ((ColorDrawable) past.getBackground()).getColor());
        assertEquals(R.drawable.taken_24dp, icon(past));
        View today = rows.getChildAt(1);
        assertEquals("Today", text(today, R.id.dayofMedicine));
        assertEquals("11 : 59 pm", text(today, R.id.timerofMedicine));
        assertNull(today.getBackground());
        assertEquals(R.drawable.nottaken_24dp, icon(today));
        assertEquals("Tomorrow", text(rows.getChildAt(2), R.id.dayofMedicine));
        assertEquals(later.get(Calendar.DAY_OF_MONTH) + " " + months[later.get(Calendar.MONTH)], text(rows.getChildAt(3), R.id.dayofMedicine));

        View scroller = app.findViewById(R.id.ScrollOfAllReminders);
        // A touch down before the scroll, as a user's drag would send.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        scroller.scrollTo(0, rows.getBottom());
        // what the window does on its next draw after a scroll
        ReflectionHelpers.callInstanceMethod(scroller.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Scrolling to the list's bottom adds exactly one row.
        assertEquals(AppParameters.ListMaxLimitOfPatient + 1, rows.getChildCount());
        assertEquals("Vitamin", text(rows.getChildAt(AppParameters.ListMaxLimitOfPatient), R.id.MedicineName));

        // Set before the spinner change, so the rows reloaded for the selection read 23 : 59.
        ShadowSettings.set24HourTimeFormat(true);
        ((Spinner) app.findViewById(R.id.spinnerOfAllPatients)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppParameters.ListMaxLimitOfPatient, rows.getChildCount());
        assertEquals("23 : 59", text(rows.getChildAt(1), R.id.timerofMedicine));
        ((Spinner) app.findViewById(R.id.spinnerOfAllPatients)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Omar", text(rows.getChildAt(0), R.id.PatientName));
    }

    @Test
    public void theListLoadsWithoutAProgressDialog() {
        DBHandler db = RemindersTest.withOneMedicine(RuntimeEnvironment.getApplication());
        RemindersTest.addDose(db, "tomorrow", RemindersTest.in(24 * 60), 0, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is added to a bare FragmentActivity with null as getInstatance's last
        // argument, and its single row still loads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RemindersFragment().getInstatance(db, "u1", null)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((LinearLayout) host.findViewById(R.id.LayoutOfAllTimers)).getChildCount());
    }
}
