/*
 * Robolectric tests for the screens that talk to the server: password retrieval, adding and
 * modifying a family member, and crash reporting. Before each test Server.start makes sure the
 * server process is running. Server.until then idles the main looper until the screens' worker
 * threads have posted their results. The helpers fill a form and press its submit button with a
 * touch down. Lang is static and is reset after each test.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

/** J2, J11, J18, J19: the crash log, RetrievePassword, AddFamilyMember and ModifyFamilyMember against the server. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * Opened with the app's database constants, so the test reads the rows the screens store.
     */
    DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);

    @Before
    public void server() throws Exception {
        // Returns at once while the server accepts connections, so one process serves the run; a
        // test that stops it gets it back here.
        Server.start();
    }

    @After
    public void english() {
        AppParameters.Lang = 0;
    }

    static String text(int array) {
        // Index 0 of the array, the entry that Lang 0 selects.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(array)[0];
    }

    static void toast(int array) throws InterruptedException {
        // Waits for a toast that begins with the message, so text after it still matches.
        Server.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text(array)));
    }

    static RetrievePassword retrieve(String email, int day) {
        RetrievePassword screen = Robolectric.buildActivity(RetrievePassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.Email_fieldR)).setText(email);
        // A day of 0 skips onDateSet and leaves the birthday unset, which the first case needs.
        if (day > 0) screen.onDateSet(null, 1985, 2, day);
        // The button is pressed with a touch down, through LoginTest's helper.
        LoginTest.touch(screen.findViewById(R.id.RegisterTheDetailsOfUser), MotionEvent.ACTION_DOWN);
        return screen;
    }

    static <T extends Activity> T member(Class<T> screen, String extra, String guid, String name) {
        // Every member belongs to user u-fam. The extra is PatientGUID when adding and
        // Family_F_GUID when modifying.
        T form = Robolectric.buildActivity(screen, new Intent().putExtra(AppParameters.UserGUID, "u-fam")
                .putExtra(extra, guid)).setup().get();
        ((EditText) form.findViewById(R.id.UserName_fieldR)).setText(name);
        ((EditText) form.findViewById(R.id.Phone_fieldR)).setText("0123456789");
        LoginTest.touch(form.findViewById(R.id.RegisterTheDetailsOfUser), MotionEvent.ACTION_DOWN);
        return form;
    }

    @Test
    public void retrievePasswordAnswersByEmailAndBirthdayAndChecksItsFieldsFirst() throws Exception {
        RetrievePassword screen = retrieve("rana@mail", 0);
        // A malformed email sets the field's error and a missing birthday toasts BirthDay_Error;
        // no dialog opens.
        assertEquals(text(R.array.Email_V_Check), ((EditText) screen.findViewById(R.id.Email_fieldR)).getError().toString());
        assertEquals(text(R.array.BirthDay_Error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        screen = retrieve("rana@mail.com", 15);
        // Day 15 gets CheckEmailOrBirthDay, and the form stays open.
        toast(R.array.CheckEmailOrBirthDay);
        assertFalse(screen.isFinishing());

        screen = retrieve("rana@mail.com", 14);
        // Day 14 gets YourPasswordRetrieved, and the form closes.
        toast(R.array.YourPasswordRetrieved);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAllowedMemberIsStoredAndAModifiedOneReplacesIt() throws Exception {
        AddFamilyMember add = member(AddFamilyMember.class, AppParameters.PatientGUID, "p-fam", "Laila");
        // The form closes only after the server's answer has arrived and the member has been
        // stored.
        Server.until(add::isFinishing);
        FamilyMemberData[] stored = db.Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID("u-fam", "p-fam");
        assertEquals("Laila", stored[0].getF_Name());

        // Modifies the stored member by its own F_GUID, changing only the name.
        ModifyFamilyMember modify = member(ModifyFamilyMember.class, AppParameters.Family_F_GUID, stored[0].getF_GUID(), "Layla");
        Server.until(modify::isFinishing);
        stored = db.Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID("u-fam", "p-fam");
        // Still one row: the modified member replaces the stored one instead of being added beside
        // it.
        assertEquals(1, stored.length);
        assertEquals("Layla", stored[0].getF_Name());
    }

    @Test
    public void withTheServerDownRetrieveGivesErrorAndNoMemberIsStored() throws Exception {
        // Stored locally first, so the end of the test can show that the failed modify left it
        // unchanged.
        db.addFamilyMember(new FamilyMemberData("p-down", "f-down", "u-fam", "Sami", "", "0123456789", "Single", "Egypt", "Male", ""));
        // Destroys the server process and waits for it to exit, so later connections fail.
        Server.stop();
        retrieve("rana@mail.com", 14);
        // Retrieval with no server answers Error, not Internet_Error.
        toast(R.array.Error);
        member(AddFamilyMember.class, AppParameters.PatientGUID, "p-down", "Nadia");
        toast(R.array.Internet_Error);
        // Clears the add form's toast, which has the same text, so the next wait matches only the
        // modify form's toast.
        ShadowToast.reset();
        Activity modify = member(ModifyFamilyMember.class, AppParameters.Family_F_GUID, "f-down", "Samir");
        toast(R.array.Internet_Error);
        assertFalse(modify.isFinishing());
        // The failed add stored nothing, and the failed modify kept the old name.
        FamilyMemberData[] stored = db.Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID("u-fam", "p-down");
        assertEquals(1, stored.length);
        assertEquals("Sami", stored[0].getF_Name());
    }

    @Test
    public void anUncaughtExceptionIsWrittenSentAndHandedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = new Throwable[1];
        // A recording handler, set before the screen is built so that the app's handler receives
        // it as the previous one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
        try {
            // Creating the screen installs the app's handler for uncaught exceptions.
            Robolectric.buildActivity(RetrievePassword.class).setup();
            // A random message makes the crash's log file and its upload line unique to this run.
            RuntimeException crash = new RuntimeException(UUID.randomUUID().toString());
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // Waiting for the thread to end ensures the handlers have finished.
            thread.join();
            assertSame(crash, handed[0]);
            String received = new String(new URL(AppParameters.upload_Link).openStream().readAllBytes(), "UTF-8");
            // The text before the crash's line is cut off, and its last line is taken as the log
            // file's name.
            String name = received.substring(0, received.indexOf("\n" + crash));
            name = name.substring(name.lastIndexOf('\n') + 1);
            // The named file under PathLogFile begins with the exception's toString.
            assertTrue(new String(Files.readAllBytes(new File(AppParameters.PathLogFile, name).toPath()), "UTF-8").startsWith(crash.toString()));
        } finally {
            // Puts back the handler that was set before the test, even on failure.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
