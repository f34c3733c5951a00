/*
 * Robolectric tests for the dose reminder path. A boot broadcast sets a repeating alarm whose
 * receiver, TimerBroadcastRec, opens the alarm screen for each dose that is keyed to today, is
 * due, and has not fired yet. That screen rings on the alarm stream and vibrates. Its buttons save
 * the dose as taken, or snooze it with a one-shot alarm that reopens the same screen.
 * withOneMedicine, addDose and in build the rows and times, and RemindersTabTest uses them too.
 * setUp gives each test the application, a database filled by withOneMedicine and the alarm
 * shadow.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

/** J3 to J6: the repeating check, due timers opening the alarm screen, taking and snoozing a dose. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    Application app;
    DBHandler db;
    /**
     * Shadow of the system AlarmManager, used to read and fire the alarms the app schedules.
     */
    ShadowAlarmManager alarms;

    /** A user with one patient, one medicine and its timer details; see addDose for the doses. */
    static DBHandler withOneMedicine(Application app) {
        // Opened with the app's database constants, so the receiver and the screens read these
        // rows.
        DBHandler db = new DBHandler(app, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        db.addReg_User(new UserData("u1", "Ann", "ann@mail.com", "pw", "0", "0", "0", "Female", "0123456789", "Single", "", "Egypt", "01/01/1990"));
        db.addPatient(new PatientData("p1", "u1", "Sara", "sara@mail.com", "Egypt", "0123456789", "01/01/2010", "Single", "Female", ""));
        db.addMedicine(new MedicineData("m1", "p1", "u1", "Aspirin", "After food", "", "r1"));
        // Timer details t1 for the medicine; the alarm screen's hint text comes from here.
        db.addTimer(new TimerData_ForModification_And_Adding("t1", "u1", new boolean[7], 0, 1, 0, 0, "m1", "p1", 2, "", "", 1, "With water"));
        return db;
    }

    /** One dose of timer t1 at the given time, keyed by its day as TimerBroadcastRec keys today. */
    static void addDose(DBHandler db, String guid, Calendar at, int shots, int taken) {
        // The day key is year-month-day with Calendar's 0-based month and no padding, so day 3 of
        // the first month of year Y gives Y-0-3. shots and taken are passed through as given.
        db.addTimerForExecution(new TimerData(guid, "u1", "p1", "m1", "t1", at.get(Calendar.YEAR) + "-" + at.get(Calendar.MONTH) + "-"
                + at.get(Calendar.DAY_OF_MONTH), at.getTimeInMillis(), 2, 0, shots, taken, 0, 0));
    }

    /**
     * Now plus the given minutes; a negative count gives a past time, so in(-24 * 60) is one day
     * ago.
     */
    static Calendar in(int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        return at;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = withOneMedicine(app);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    private Intent openedActivity() {
        // Idles first so broadcasts and posted work have run; each call then takes one started
        // intent, and returns null when none are left.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertAlarmOfTheDueDose(Intent alarm) {
        assertEquals(AlarmShowing.class.getName(), alarm.getComponent().getClassName());
        assertEquals("u1", alarm.getStringExtra(AppParameters.UserGUID));
        assertEquals("p1", alarm.getStringExtra(AppParameters.PatientGUID));
        assertEquals("m1", alarm.getStringExtra(AppParameters.MedicineGUID));
        assertEquals("t1", alarm.getStringExtra(AppParameters.TimerRelGUID));
        assertEquals("due", alarm.getStringExtra(AppParameters.TimerGUID));
    }

    @Test
    public void bootSetsTheRepeatingCheckWhichOpensTheAlarmOfTheDueDoseOnce() {
        Calendar now = Calendar.getInstance();
        // Of these five doses only due should open: later is ten minutes ahead, fired already has
        // one shot, and yesterday is keyed to the day before.
        addDose(db, "due", now, 0, 0);
        addDose(db, "later", in(10), 0, 0);
        addDose(db, "fired", now, 1, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        addDose(db, "yesterday", yesterday, 0, 0);
        // Due now but keyed to another day, so it shows that the day key, not the time alone,
        // picks today's doses.
        db.addTimerForExecution(new TimerData("otherDay", "u1", "p1", "m1", "t1", "2000-0-1", now.getTimeInMillis(), 2, 0, 0, 0, 0, 0));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm check = alarms.peekNextScheduledAlarm();
        // The boot broadcast leaves a repeating alarm with an interval of IntervalOfRepeating
        // seconds, which fires TimerBroadcastRec.
        assertEquals(AppParameters.IntervalOfRepeating * 1000L, check.getIntervalMs());
        assertEquals(TimerBroadcastRec.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm runs one check.
        alarms.fireAlarm(check);
        Intent alarm = openedActivity(); // the last started comes first
        assertAlarmOfTheDueDose(alarm);
        // The check starts exactly two activities, the alarm screen and StartingForeground.
        assertEquals(StartingForeground.class.getName(), openedActivity().getComponent().getClassName());
        assertNull(openedActivity());
        // The opened dose's shot count goes from 0 to 1. That is what keeps the direct receiver
        // call below from opening it again.
        assertEquals(1, db.Select_TimerWithExactGuid("due").getNumber_Of_shots_Until_Now());

        new TimerBroadcastRec().onReceive(app, new Intent());
        assertNull(openedActivity());
    }

    private ActivityController<AlarmShowing> showAlarm() {
        Intent intent = new Intent(app, AlarmShowing.class).putExtra(AppParameters.UserGUID, "u1").putExtra(AppParameters.PatientGUID, "p1")
                .putExtra(AppParameters.MedicineGUID, "m1").putExtra(AppParameters.TimerRelGUID, "t1").putExtra(AppParameters.TimerGUID, "due");
        return Robolectric.buildActivity(AlarmShowing.class, intent).setup();
    }

    @Test
    public void theAlarmScreenShowsTheDoseRingsOnTheAlarmStreamStopsOnBackAndSavesItAsTaken() {
        // One shot already, as if the check had just opened this dose.
        addDose(db, "due", Calendar.getInstance(), 1, 0);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        // Ring volume is 0 and alarm volume is at its maximum, so the tone can be heard only on
        // the alarm stream.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        // Supplies media info for any source, so ShadowMediaPlayer can prepare and play the tone.
        ShadowMediaPlayer.setMediaInfoProvider(tone -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<AlarmShowing> left = showAlarm();
        assertTrue(left.get().ringtone.isPlaying());
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Back, then the usual teardown, stops the sound and the vibration.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertFalse(left.get().ringtone.isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());
        TimerData kept = db.Select_TimerWithExactGuid("due");
        // Back saves nothing: taken, snooze count and update flag are all still 0.
        assertEquals(0, kept.getTakenOrNot() + kept.getNofSnoozing() + kept.getIsThereUpdate());

        // A second screen for the same dose, whose labels come from the patient, medicine and
        // timer rows.
        ActivityController<AlarmShowing> shown = showAlarm();
        AlarmShowing screen = shown.get();
        assertEquals("Sara", ((TextView) screen.findViewById(R.id.PatientName)).getText().toString());
        assertEquals("Aspirin", ((TextView) screen.findViewById(R.id.MedicineName)).getText().toString());
        assertEquals("After food", ((TextView) screen.findViewById(R.id.DescriptionOfMedicine)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.DosesOfMedicine)).getText().toString().endsWith("2"));
        assertEquals("With water", ((TextView) screen.findViewById(R.id.HintOfMedicine)).getText().toString());
        assertTrue(shadowOf(vibrator).isVibrating());

        screen.findViewById(R.id.TakenButton).performClick();
        TimerData saved = db.Select_TimerWithExactGuid("due");
        // Taken stores DoseTakeN, raises the update flag to 1 and closes the screen.
        assertEquals(AppParameters.DoseTakeN, saved.getTakenOrNot());
        assertEquals(1, saved.getIsThereUpdate());
        assertTrue(screen.isFinishing());
        shown.pause().stop().destroy();
        assertFalse(screen.ringtone.isPlaying());
        assertTrue(shadowOf(vibrator).isCancelled());

        Intent login = new Intent().putExtra(AppParameters.EmailForLoging, "ann@mail.com").putExtra(AppParameters.PasswordForLoging, "pw");
        // The reminders tab then shows this dose in its first row with the taken icon.
        BaseApp tabs = Robolectric.buildActivity(BaseApp.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = ((LinearLayout) tabs.findViewById(R.id.LayoutOfAllTimers)).getChildAt(0).findViewById(R.id.ImageShowingTakeOrNot);
        assertEquals(R.drawable.taken_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void snoozeCountsAndReopensTheSameAlarmLater() {
        // One shot already, as the check leaves a dose it has opened.
        addDose(db, "due", Calendar.getInstance(), 1, 0);
        AlarmShowing screen = showAlarm().get();
        screen.findViewById(R.id.SnoozeButton).performClick();
        assertEquals(1, db.Select_TimerWithExactGuid("due").getNofSnoozing());
        // Snooze counts once and raises the update flag as Taken does, and also closes the screen.
        assertEquals(1, db.Select_TimerWithExactGuid("due").getIsThereUpdate());
        assertTrue(screen.isFinishing());
        ShadowAlarmManager.ScheduledAlarm snooze = alarms.peekNextScheduledAlarm();
        long wait = snooze.getTriggerAtMs() - System.currentTimeMillis();
        // Accepts a trigger up to a minute sooner than SnoozeTime from now, but never later.
        assertTrue(wait > AppParameters.SnoozeTime - 60000 && wait <= AppParameters.SnoozeTime);

        // Firing the snooze alarm reopens the screen with the same five extras.
        alarms.fireAlarm(snooze);
        Intent again = openedActivity();
        assertAlarmOfTheDueDose(again);
    }
}
