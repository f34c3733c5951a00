/*
 * Robolectric tests for the logged-in main screen. They cover the titles of its two tabs in the
 * chosen language, and the patients list, which shows a first page and adds one row for each
 * scroll to the bottom. They also cover a row's next-reminder text and the add-patient form's
 * checks. Each test writes rows through store, then builds the activity with the login extras in
 * openBaseApp, so the activity reads what the test stored. AppParameters.Lang is static and shared
 * by all tests, so the @After method sets it back after each one.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** J14, J15, J16 and J24: BaseApp's tabs, the patients list, AddNewPatient and the reminder time. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    @After
    public void english() {
        // Lang outlives the test; one test sets it to 1, and without this reset later tests would
        // read their strings at that index.
        AppParameters.Lang = 0;
    }

    /** The app's database, with the user u1 and the given number of patients p0.. (P0..). */
    static DBHandler store(int patients) {
        // Uses the same path and version constants as the app, which is what lets the activities
        // built later read these rows.
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        // The user whose email and password openBaseApp sends as login extras; its GUID u1 owns
        // every patient added below.
        db.addReg_User(new UserData("u1", "Ann", "ann@mail.com", "pw", "0", "0", "0", "Female", "0123456789", "Single", "", "Egypt", "01/01/1990"));
        for (int i = 0; i < patients; i++) {
            // GUIDs and names follow the loop index, so store(3) gives p0/P0, p1/P1 and p2/P2,
            // each with relationship Son and no timer.
            db.addPatient(new PatientData("p" + i, "u1", "P" + i, "", "Egypt", "0123456789", "01/01/1990", "Son", "Male", ""));
        }
        return db;
    }

    static BaseApp openBaseApp() {
        // These extras match the user written by store, so BaseApp opens as that user.
        Intent intent = new Intent().putExtra(AppParameters.EmailForLoging, "ann@mail.com").putExtra(AppParameters.PasswordForLoging, "pw");
        BaseApp app = Robolectric.buildActivity(BaseApp.class, intent).setup().get();
        // Runs what the activity posted to the main looper during setup, so the views are filled
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** Robolectric draws no frames, so the scroll is told to the view tree as the host's next frame would. */
    static void scrollTo(ScrollView scroll, int y) {
        scroll.scrollTo(0, y);
        // The method is not public, hence the reflective call; listeners on the view tree hear of
        // the scroll only through it.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void baseAppShowsThePatientsAndRemindersTabsInTheCurrentLanguage() {
        store(0);
        // Set after store but before the activity is built, so the tab titles come from index 1 of
        // each array.
        AppParameters.Lang = 1;
        TabLayout tabs = openBaseApp().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(tabs.getResources().getStringArray(R.array.Patients)[1], tabs.getTabAt(0).getText().toString());
        assertEquals(tabs.getResources().getStringArray(R.array.Reminders)[1], tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void thePatientsListShowsTheFirstRowsThenOneAScrollAndReloadsAfterAddNewPatient() {
        // One more patient than the first page holds, so the last one appears only after a scroll
        // to the bottom.
        DBHandler db = store(AppParameters.ListMaxLimitOfPatient + 1);
        BaseApp app = openBaseApp();
        LinearLayout list = app.findViewById(R.id.layoutAllPatients);
        assertEquals(AppParameters.ListMaxLimitOfPatient, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("P1", ((TextView) row.findViewById(R.id.PatientName)).getText().toString());
        assertEquals("Son", ((TextView) row.findViewById(R.id.PatientRelationShip)).getText().toString());
        // No timer exists for any patient, so the row shows the first NoReminder string.
        assertEquals(app.getResources().getStringArray(R.array.NoReminder)[0], ((TextView) row.findViewById(R.id.NextReminder)).getText().toString());

        ScrollView scroll = app.findViewById(R.id.ScrollViewListAllPatient);
        // The scrolls follow a touch down on the view, as a user's drag would.
        LoginTest.touch(scroll, MotionEvent.ACTION_DOWN);
        // A small scroll that stays short of the bottom must add no row.
        scrollTo(scroll, 10);
        assertEquals(AppParameters.ListMaxLimitOfPatient, list.getChildCount());
        // Scrolling by the list's full height reaches the bottom, and exactly one row is added.
        scrollTo(scroll, list.getHeight());
        assertEquals(AppParameters.ListMaxLimitOfPatient + 1, list.getChildCount());

        app.findViewById(R.id.AddPatient_Button).performClick();
        // Started for a result, carrying the user's GUID so the form stores the new patient under
        // u1.
        Intent add = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(AddNewPatient.class.getName(), add.getComponent().getClassName());
        assertEquals("u1", add.getStringExtra(AppParameters.UserGUID));
        // Written directly, in place of filling the form, before RESULT_OK is delivered back.
        db.addPatient(new PatientData("new", "u1", "New", "", "Egypt", "0123456789", "01/01/1990", "Son", "Male", ""));
        shadowOf(app).receiveResult(add, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the result the list is rebuilt from its first page, so it holds the limit again
        // rather than limit + 1.
        assertEquals(AppParameters.ListMaxLimitOfPatient, list.getChildCount());
        scrollTo(scroll, list.getHeight());
        scrollTo(scroll, list.getHeight());
        // Two bottom scrolls load two more rows, limit + 2 in all, and the newest patient sits
        // last at index limit + 1.
        assertEquals("New", ((TextView) list.getChildAt(AppParameters.ListMaxLimitOfPatient + 1).findViewById(R.id.PatientName)).getText().toString());
    }

    @Test
    public void aPatientsNextReminderShowsAsYearMonthDayOverHourMinute() {
        // The timer for p0 is due at 9:05 on a far-off day, so it is that patient's next reminder.
        store(1).addTimerForExecution(new TimerData("t1", "u1", "p0", "m1", "d1", "2099-0-2",
                new Calendar.Builder().setDate(2099, 0, 2).setTimeOfDay(9, 5, 0).build().getTimeInMillis(), 1, 0, 0, 0, 0, 0));
        View row = ((LinearLayout) openBaseApp().findViewById(R.id.layoutAllPatients)).getChildAt(0);
        // The stored month 0 shows as 1, and minutes are not padded, so 9:05 shows as 9 : 5 on its
        // own line.
        assertEquals("2099 / 1 / 2\n9 : 5", ((Button) row.findViewById(R.id.Timer_Display)).getText().toString());
    }

    @Test
    public void addNewPatientStoresThePatientForTheUserOrMarksAnEmptyNameAndARefusedPhone() {
        AddNewPatient add = Robolectric.buildActivity(AddNewPatient.class, new Intent().putExtra(AppParameters.UserGUID, "u1")).setup().get();
        EditText name = add.findViewById(R.id.UserName_fieldR), phone = add.findViewById(R.id.Phone_fieldR);
        // The empty name and the dash in the phone number both fail, so one click sets the first
        // message of each check array.
        phone.setText("12-345");
        add.findViewById(R.id.RegisterTheDetailsOfUser).performClick();
        assertEquals(add.getResources().getStringArray(R.array.UserName_Check)[0], name.getError().toString());
        assertEquals(add.getResources().getStringArray(R.array.Phone_V_Check)[0], phone.getError().toString());
        // A refused submit stores nothing and leaves the form open.
        assertEquals(0, add.dbHandler.Select_Data_Of_Patient_With_UserGUID("u1").length);
        assertFalse(add.isFinishing());

        name.setText("Bob");
        // A leading plus and a space pass the phone check.
        phone.setText("+20 123456");
        add.findViewById(R.id.RegisterTheDetailsOfUser).performClick();
        PatientData[] stored = add.dbHandler.Select_Data_Of_Patient_With_UserGUID("u1");
        assertEquals("Bob", stored[0].getP_Name());
        assertEquals("+20 123456", stored[0].getP_PhoneNumber());
        // RESULT_OK is what the previous test's list reload follows.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }
}
