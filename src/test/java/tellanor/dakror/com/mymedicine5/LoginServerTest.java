/*
 * Runs the Login screen's jobs that talk to the server, with the Server helper started before
 * every test. The `press` method fills in email and password and sends both touch phases to a
 * button. The `opens` method waits until Login starts a screen, checks its class and keeps the
 * intent in `next`, and `register` builds the registration form from that intent, so `opens` must
 * run before `register`. After each test, the static language index and the Facebook profile are
 * reset so no test inherits them.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** J9, J10, J12, J13: the Login screen's jobs that go through the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginServerTest {
    /**
     * Rebuilt in the guest test, so later calls act on the newest Login screen.
     */
    Login login;
    /**
     * Set only inside `opens`. It carries the email extra that is checked, and it is the intent
     * `register` starts the form with.
     */
    Intent next;

    @Before
    public void serverAndLogin() throws Exception {
        // The server must be up before the Login screen is built.
        Server.start();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void english() {
        AppParameters.Lang = 0;
        // The current Facebook profile is static, so it is cleared before the next test.
        Profile.setCurrentProfile(null);
    }

    String text(int array) {
        // Index 0 is the English text, which matches the language index of 0 set after each test.
        return login.getResources().getStringArray(array)[0];
    }

    void press(int button, String email, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.Email_field)).setText(email);
        ((EditText) login.findViewById(R.id.Password_field)).setText(password);
        // Both down and up are sent, so a button that reacts to either phase fires.
        LoginTest.touch(login.findViewById(button), MotionEvent.ACTION_DOWN);
        LoginTest.touch(login.findViewById(button), MotionEvent.ACTION_UP);
    }

    void opens(Class<?> screen) throws InterruptedException {
        // Polls until Login has started a screen, capturing that intent into `next` inside the
        // condition.
        Server.until(() -> (next = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    Registeration register(String email, String password, String phone) {
        Registeration form = Robolectric.buildActivity(Registeration.class, next).setup().get();
        ((EditText) form.findViewById(R.id.UserName_fieldR)).setText("Nour");
        ((EditText) form.findViewById(R.id.Email_fieldR)).setText(email);
        ((EditText) form.findViewById(R.id.Password_fieldR)).setText(password);
        ((EditText) form.findViewById(R.id.Phone_fieldR)).setText(phone);
        // The date is set by calling the picker callback directly with year 1990, month 4 and day
        // 20, instead of opening a dialog.
        form.onDateSet(null, 1990, 4, 20);
        form.findViewById(R.id.RegisterTheDetailsOfUser).performClick();
        return form;
    }

    @Test
    public void registerStoresANewAccountOnTheServerAndLocallyAndRefusesATakenEmail() throws Exception {
        // A random suffix keeps the email new on the server across runs, so the first registration
        // is not refused.
        String email = "nour" + UUID.randomUUID().toString().substring(0, 8) + "@mail.com";
        LoginTest.touch(login.findViewById(R.id.Registeration), MotionEvent.ACTION_UP);
        opens(Registeration.class);

        // a wrong phone is marked and nothing is sent: else the email would be taken below
        Registeration invalid = register(email, "pw1", "12");
        assertEquals(text(R.array.Phone_V_Check), ((EditText) invalid.findViewById(R.id.Phone_fieldR)).getError().toString());

        Registeration form = register(email, "pw1", "0123456789");
        // The form finishing is taken as the sign that the server accepted the registration.
        Server.until(form::isFinishing);
        assertEquals(text(R.array.SuccesfulReg), ShadowToast.getTextOfLatestToast());
        UserData user = login.dbHandler.GetTheUserCorrespondingToEmailAndPassword(email, "pw1");
        // Registration also stores a patient under the user's name for the new account.
        assertEquals("Nour", login.dbHandler.Select_Data_Of_Patient_With_UserGUID(user.getRUD_GUID())[0].getP_Name());
        // Logging in with the new credentials must open BaseApp.
        press(R.id.Submit, email, "pw1");
        opens(BaseApp.class);

        // A second registration with the same email must be refused: the form stays open and no
        // local user with the new password is stored.
        Registeration taken = register(email, "pw2", "0123456789");
        Server.until(() -> text(R.array.Internet_Error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        assertNull(login.dbHandler.GetTheUserCorrespondingToEmailAndPassword(email, "pw2"));
    }

    @Test
    public void aGuestIsRegisteredTheFirstTimeAndReusedTheSecond() throws Exception {
        LoginTest.touch(login.findViewById(R.id.LoginAsGuest), MotionEvent.ACTION_UP);
        Thread.sleep(2000); // the main thread busy meanwhile: the new guest is stored before it is looked up
        opens(BaseApp.class);
        String email = next.getStringExtra(AppParameters.EmailForLoging);
        UserData guest = login.dbHandler.GetTheLastGuestLogin();
        assertEquals(email, guest.getRUD_UserEmailAddress());
        // A new guest gets exactly one patient.
        assertEquals(1, login.dbHandler.Select_Data_Of_Patient_With_UserGUID(guest.getRUD_GUID()).length);
        // RetrieveData with the default Facebook password returns text containing the guest's
        // GUID, which shows the guest was stored on the server.
        assertTrue(login.RetrieveData(email, AppParameters.DefaultPasswordFacebook, AppParameters.RetrieveUserData_Link).contains(guest.getRUD_GUID()));

        // A fresh Login screen must reuse the stored guest: the same email is passed on, and
        // RegisterUserDetails still holds one row.
        login = Robolectric.buildActivity(Login.class).setup().get();
        LoginTest.touch(login.findViewById(R.id.LoginAsGuest), MotionEvent.ACTION_UP);
        opens(BaseApp.class);
        assertEquals(email, next.getStringExtra(AppParameters.EmailForLoging));
        assertEquals(1, DatabaseUtils.queryNumEntries(login.dbHandler.getReadableDatabase(), "RegisterUserDetails"));
    }

    @Test
    public void recoverFillsTheSixTablesAndBaseAppListsThePatientsAndReminders() throws Exception {
        // These credentials match recovery data on the test server, whose rows all carry "rec-"
        // GUIDs.
        press(R.id.RecoverUserData, "rana@mail.com", "rana-pw");
        opens(BaseApp.class);
        DBHandler db = login.dbHandler;
        assertEquals("rec-user", db.GetTheUserCorrespondingToEmailAndPassword("rana@mail.com", "rana-pw").getRUD_GUID());
        assertEquals(2, db.Select_Data_Of_Patient_With_UserGUID("rec-user").length);
        assertEquals("Panadol", db.Select_Data_Of_Medicine_WithExact_GUID("rec-m1", "rec-user").getMedicine_Name());
        assertEquals("With water", db.Select_Data_Of_Timer_WithExact_GUID("rec-t1", "rec-p2", "rec-m1", "rec-user").getMedicineTimerHint());
        assertEquals("Hoda", db.Select_Data_Of_FamilyWiTh_Exact_Guid_With_GUID("rec-user", "rec-f1").getF_Name());
        assertEquals(4070941200000L, db.Select_TimerWithExactGuid("rec-e1").getCalender());

        BaseApp base = Robolectric.buildActivity(BaseApp.class, next).setup().get();
        // BaseApp is started with the recovery's intent and must list both patients and the single
        // reminder from the recovered tables.
        ViewGroup patients = base.findViewById(R.id.layoutAllPatients), reminders = base.findViewById(R.id.LayoutOfAllTimers);
        assertEquals(2, patients.getChildCount());
        assertEquals(1, reminders.getChildCount());
        assertEquals("Panadol", ((TextView) reminders.getChildAt(0).findViewById(R.id.MedicineName)).getText().toString());
        assertEquals("Omar", ((TextView) reminders.getChildAt(0).findViewById(R.id.PatientName)).getText().toString());

        // A wrong password on recovery must give the login-error toast.
        press(R.id.RecoverUserData, "rana@mail.com", "wrong");
        Server.until(() -> text(R.array.DataEnteredForLogingError).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookRegistersTheProfileOnTheServerAndLocallyAndOpensBaseApp() throws Exception {
        // A time-based id keeps the Facebook account new on the server.
        String id = String.valueOf(System.currentTimeMillis());
        Profile.setCurrentProfile(new Profile(id, "Fady", "fady@mail.com", "male", "fady.png"));
        login.findViewById(R.id.login_button).performClick();
        opens(BaseApp.class);
        // The login email is derived from the profile id with an "@fb.com" suffix, and that id is
        // also the local user GUID.
        assertEquals(id + "@fb.com", next.getStringExtra(AppParameters.EmailForLoging));
        assertEquals("Fady", login.dbHandler.Select_Data_Of_Patient_With_UserGUID(id)[0].getP_Name());
        assertTrue(login.RetrieveData(id + "@fb.com", AppParameters.DefaultPasswordFacebook, AppParameters.RetrieveUserData_Link).contains("Fady"));
    }

    @Test
    public void facebookTellsWhenTheServerRefusesTheProfileOrTheProfileLacksAField() throws Exception {
        String id = String.valueOf(System.currentTimeMillis());
        // Another account is first registered directly on the server with the email this profile
        // will derive, so the Facebook registration is refused.
        Login.registerUser(new UserData("other" + id, "Other", id + "@fb.com", "pw", "0", "0", "0", "male", "0123456789", "Single", "", "Egypt", "01/01/1980"));
        Profile.setCurrentProfile(new Profile(id, "Fady", "fady@mail.com", "male", "fady.png"));
        login.findViewById(R.id.login_button).performClick();
        ServerScreensTest.toast(R.array.Internet_Error);
        // After the refusal the dialog is no longer showing, and no screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A profile with a null gender (the fourth argument) must give the Error toast instead,
        // and again no screen is started.
        Profile.setCurrentProfile(new Profile(id + "1", "Fady", "fady@mail.com", null, "fady.png"));
        login.findViewById(R.id.login_button).performClick();
        ServerScreensTest.toast(R.array.Error);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
