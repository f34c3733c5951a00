/*
 * Checks login against users stored in the local database, and the Arabic language button. `touch`
 * dispatches one motion event at the origin. The tests use it instead of `performClick` because
 * these buttons act on touch events, and the other test classes call it too. After each test the
 * static language index goes back to 0, because the Arabic test sets it to 1.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7 and J8: logging in against the local database, and the language buttons. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static void touch(View view, int action) {
        // The arguments are MotionEvent.obtain's downTime and eventTime (both 0), the action, x
        // and y of 0, and a meta state of 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @After
    public void english() {
        // AppParameters.Lang is static and outlives the screen, so it is reset to keep later tests
        // in English.
        AppParameters.Lang = 0;
    }

    @Test
    public void aStoredUserLogsInAndBaseAppOpensWithThatUser() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.dbHandler.addReg_User(new UserData("u1", "Ann", "ann@mail.com", "pw", "0", "0", "0", "Female", "0123456789", "Single", "", "Egypt", "01/01/1990"));
        ((EditText) login.findViewById(R.id.Email_field)).setText("ann@mail.com");
        ((EditText) login.findViewById(R.id.Password_field)).setText("pw");
        // ACTION_DOWN alone is enough to make Submit check the credentials.
        touch(login.findViewById(R.id.Submit), MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseApp.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@mail.com", next.getStringExtra(AppParameters.EmailForLoging));
        // A successful login records the logged-in state in the PreferenceFile preferences.
        assertEquals(AppParameters.StateOfLoging_Login, login.getSharedPreferences(AppParameters.PreferenceFile, 0).getInt(AppParameters.StateOfLoging, 0));
    }

    @Test
    public void anEmptyFieldIsMarkedAndAWrongPasswordIsRefused() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.dbHandler.addReg_User(new UserData("u1", "Ann", "ann@mail.com", "pw", "0", "0", "0", "Female", "0123456789", "Single", "", "Egypt", "01/01/1990"));
        EditText email = login.findViewById(R.id.Email_field);
        ((EditText) login.findViewById(R.id.Password_field)).setText("wrong");
        // With the email empty, only the field error is expected and no toast appears.
        touch(login.findViewById(R.id.Submit), MotionEvent.ACTION_DOWN);
        assertEquals(login.getResources().getStringArray(R.array.ErrorEmptyField)[0], email.getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        email.setText("ann@mail.com");
        // A known email with the wrong password shows the login-error toast and starts no screen.
        touch(login.findViewById(R.id.Submit), MotionEvent.ACTION_DOWN);
        assertEquals(login.getResources().getStringArray(R.array.DataEnteredForLogingError)[0], ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void arabicRelabelsTheScreenAndIsSaved() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The Arabic button acts on ACTION_UP. It switches the texts to index 1 of each string
        // array, saves "1" in the default preferences and sets the static index.
        touch(login.findViewById(R.id.Arabic), MotionEvent.ACTION_UP);
        assertEquals(login.getResources().getStringArray(R.array.Login)[1], ((Button) login.findViewById(R.id.Submit)).getText().toString());
        assertEquals(login.getResources().getStringArray(R.array.Password_Hint)[1], ((EditText) login.findViewById(R.id.Password_field)).getHint().toString());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(login).getString(AppParameters.Languageindex, "0"));
        assertEquals(1, AppParameters.Lang);
    }
}
