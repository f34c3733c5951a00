/*
 * Checks the launch screen. The `launch` helper answers the permission request the screen made,
 * then pumps the main looper until the screen starts another one, finishes, or the splash time
 * plus five seconds runs out. With all permissions granted, Login opens and an alarm aimed at
 * TimerLoadedatRestart is scheduled. One denied permission shows a toast and finishes the screen.
 * A saved login that matches a stored user opens BaseApp, and one that no longer matches is logged
 * out.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J1: the launch screen, its permissions, the splash and the saved login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Answers the nine permissions, then waits out the splash: the screen that opens, or null. */
    static Intent launch(MainActivity activity, int denied) throws InterruptedException {
        // The permissions are taken from the request the screen actually made, so the answer lines
        // up with them.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission is granted unless one is denied below.
        int[] grants = new int[asked.length];
        // Passing -1 grants everything; for example, passing 8 denies the ninth permission.
        if (denied >= 0) grants[denied] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1, asked, grants);
        // The wait allows the full splash time plus five seconds of slack.
        long end = System.currentTimeMillis() + AppParameters.TimeForSplash + 5000;
        Intent next = null;
        // The loop stops as soon as a screen starts or the activity finishes. If the deadline
        // passes first, `next` stays null.
        while (next == null && !activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Idling runs the callbacks the splash has posted by now, without which no screen
            // would start.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void allPermissionsGrantedOpensLoginAfterTheSplashAndSetsTheReminderAlarm() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        Intent next = launch(activity, -1);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Reads the saved intent of the next scheduled alarm's PendingIntent to see which
        // component it targets.
        Intent alarm = shadowOf(shadowOf(activity.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(TimerLoadedatRestart.class.getName(), alarm.getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionShowsPermissionisNotDoneAndFinishes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        launch(activity, 8);
        assertEquals(activity.getResources().getStringArray(R.array.PermissionisNotDone)[0], ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedLoginOpensBaseAppOrIsLoggedOutWhenItNoLongerMatches() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user and the saved login must exist before `launch`, since the screen checks them
        // once the splash ends.
        new DBHandler(activity, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion).addReg_User(new UserData("u1", "Ann",
                "ann@mail.com", "pw", "0", "0", "0", "Female", "0123456789", "Single", "", "Egypt", "01/01/1990"));
        activity.getSharedPreferences(AppParameters.PreferenceFile, 0).edit().putInt(AppParameters.StateOfLoging, AppParameters.StateOfLoging_Login)
                .putString(AppParameters.EmailForLoging, "ann@mail.com").putString(AppParameters.PasswordForLoging, "pw").commit();
        Intent next = launch(activity, -1);
        assertEquals(BaseApp.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@mail.com", next.getStringExtra(AppParameters.EmailForLoging));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second screen shares the preferences saved above, so only the password changes to
        // "old". That no longer matches the stored user, so the login-error toast appears and the
        // state becomes logged out.
        again.getSharedPreferences(AppParameters.PreferenceFile, 0).edit().putString(AppParameters.PasswordForLoging, "old").commit();
        launch(again, -1);
        assertEquals(again.getResources().getStringArray(R.array.DataEnteredForLogingError)[0], ShadowToast.getTextOfLatestToast());
        assertEquals(AppParameters.StateOfLoging_Logout, again.getSharedPreferences(AppParameters.PreferenceFile, 0).getInt(AppParameters.StateOfLoging, 0));
    }
}
