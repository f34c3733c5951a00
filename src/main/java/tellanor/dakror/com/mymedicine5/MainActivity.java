/*
 * Launch screen that installs a crash handler, loads the stored language index and asks for a
 * fixed set of nine permissions before anything else runs. Only when onRequestPermissionsResult
 * sees request code 1 with every grant does it schedule the TimerLoadedatRestart broadcast, open
 * the DBHandler and show the full-screen splash. A background thread then waits, checks the saved
 * login state through LoginAutoMatically, and either looks the user up and opens BaseApp or opens
 * Login. Then it finishes this activity. The prefs, Lang, Email and Password fields carry state
 * between these steps.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    public DBHandler dbHandler;
    SharedPreferences prefs;
    /**
     * Index used to pick the localized entry from string arrays. onCreate replaces it with the
     * stored setting.
     */
    int Lang = AppParameters.Lang;
    /**
     * Set by LoginAutoMatically and read right afterwards on the same splash thread.
     */
    String Email = "";
    String Password = "";
    private String TAG = "MedicalApp_Main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof test installs CustomExceptionHandler only when it is not already the
        // default, so a later onCreate keeps the existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)){
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AppParameters.PathLogFile
                    , AppParameters.upload_Link));
        }
        prefs = getSharedPreferences(AppParameters.PreferenceFile, MODE_PRIVATE);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The setting is stored as a string with default "0" and then parsed; a non-numeric value
        // makes parseInt throw NumberFormatException.
        String Lang = settings.getString(AppParameters.Languageindex, "0");
        // Writes the parsed index both here and to the static AppParameters.Lang, so other screens
        // read the same language.
        this.Lang = AppParameters.Lang = Integer.parseInt(Lang);
        String[] PermissionString = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.VIBRATE,
                android.Manifest.permission.DISABLE_KEYGUARD,
                android.Manifest.permission.WAKE_LOCK};
        // The rest of startup waits for the result callback; request code 1 is the only code that
        // callback handles.
        ActivityCompat.requestPermissions(this, PermissionString, 1);
    }

    private void LoadTimerService() {

        // Construct an intent that will execute TimerLoadedatRestart
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, TimerLoadedatRestart.class);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each launch
        // replaces the earlier alarm instead of adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, AppParameters.Timer_Index_Trigger_Logining, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The trigger time is the current moment, so the broadcast fires as soon as AlarmManager
        // handles it, waking the device if needed.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), alarmIntent);
    }

    /**
     * Runs on the splash thread, so the database lookup stays off the UI thread. The failure
     * branch switches to the UI thread for the toast.
     */
    public void LoginForTheUserWithEmailAndPassword(final String Email, final String Password) {
        final UserData userData = dbHandler.GetTheUserCorrespondingToEmailAndPassword(Email, Password);
        if (userData != null) {
            // BaseApp receives only the matched user's email and password as extras.
            OpenTheBaseAppAndSendUserGUIDForIt(userData);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainActivity.this, getResources().getStringArray(R.array.DataEnteredForLogingError)[Lang], Toast.LENGTH_LONG).show();
                    SharedPreferences prefs = getSharedPreferences(AppParameters.PreferenceFile, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Resets the stored state to logged out, so on the next launch
                    // LoginAutoMatically returns false and the same failing credentials are not
                    // retried.
                    editor.putInt(AppParameters.StateOfLoging, AppParameters.StateOfLoging_Logout);
                    editor.commit();
                    startActivity(new Intent(MainActivity.this, Login.class));
                }
            });
        }
    }


    private boolean LoginAutoMatically() {
        boolean check = false;
        // Defaults to 0 when the key is missing. Auto-login needs the stored value to equal
        // StateOfLoging_Login and both credentials present; for example, a saved email with no
        // saved password returns false.
        int LoginState = prefs.getInt(AppParameters.StateOfLoging, 0);
        if (LoginState == AppParameters.StateOfLoging_Login) {
            Email = prefs.getString(AppParameters.EmailForLoging, null);
            Password = prefs.getString(AppParameters.PasswordForLoging, null);
            check = true;
            if (Email == null || Password == null)
                check = false;
        }
        return check;
    }

    private void OpenTheBaseAppAndSendUserGUIDForIt(UserData userData) {
        Intent OpentheBaseAppAndSendUserGuid = new Intent(this, BaseApp.class);
        OpentheBaseAppAndSendUserGuid.putExtra(AppParameters.EmailForLoging, userData.getRUD_UserEmailAddress());
        OpentheBaseAppAndSendUserGuid.putExtra(AppParameters.PasswordForLoging, userData.getRUD_Password());
        startActivity(OpentheBaseAppAndSendUserGuid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // All nine results must be PERMISSION_GRANTED; a refusal of any one takes the else
                // branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED
                        && grantResults[4] == PackageManager.PERMISSION_GRANTED
                        && grantResults[5] == PackageManager.PERMISSION_GRANTED
                        && grantResults[6] == PackageManager.PERMISSION_GRANTED
                        && grantResults[7] == PackageManager.PERMISSION_GRANTED
                        && grantResults[8] == PackageManager.PERMISSION_GRANTED) {
                    LoadTimerService();
                    // Created before the splash thread starts because
                    // LoginForTheUserWithEmailAndPassword reads dbHandler on that thread.
                    dbHandler = new DBHandler(MainActivity.this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setContentView(R.layout.activity_main);
                    //Start Timer to open the next Activity either login if user isn't Loging or Base if he is
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Holds the splash for AppParameters.TimeForSplash milliseconds
                                // before choosing the next screen.
                                Thread.sleep(AppParameters.TimeForSplash);
                                boolean LoginAutomatically = LoginAutoMatically();
                                if (LoginAutomatically)
                                    LoginForTheUserWithEmailAndPassword(Email, Password);
                                else {
                                    Intent OpenLoginScreen = new Intent(MainActivity.this, Login.class);
                                    startActivity(OpenLoginScreen);
                                }
                                // Runs after either branch, so the splash is finished whichever
                                // screen opens, including the failed-login path that posts its own
                                // Login start.
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                MainActivity.this.finish();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Shows the refusal message for the current Lang, then closes this screen
                    // without opening the database or scheduling the alarm.
                    Toast.makeText(this, getResources().getStringArray(R.array.PermissionisNotDone)[Lang],
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
        }
    }


}
