/*
 * Sign-in screen that sends a user to BaseApp by one of four routes: email and password checked
 * against the local database, a Facebook account, a guest account, or a full restore of the
 * account's records from the server. Facebook and guest sign-in build a user record and a patient
 * record, POST the user to the registration link on a worker thread, store both locally when the
 * server answers Allowed, then run the same local login. Worker threads drive one shared progress
 * dialog through runOnUiThread, and all visible text comes from string arrays indexed by the
 * language field Lang.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener itself, so one onTouch switch on the view id serves all seven plain
 * buttons, while the Facebook LoginButton reports through mFacebookCallback instead.
 */
public class Login extends AppCompatActivity implements View.OnTouchListener {

    private String TAG = "MedicalApp_Login";
    EditText Email_f, Password_f;
    Button Submit_Button, Registeration_Button, ForgetAccount_Button, RecoverAccount_Button, LoginAsGuest_Button, English_But, Arabic_But;
    /**
     * Language index copied from AppParameters.Lang when the activity object is built. It picks
     * the entry of every localized string array: 0 as stored by the English button, 1 as stored by
     * the Arabic button. A change made on this screen is written back to AppParameters.Lang.
     */
    int Lang = AppParameters.Lang;
    /**
     * Last values read from the two text fields by GetTheUserEmailAndPassword; Submit and Recover
     * act on them only after that call returns true.
     */
    String Email = "", Password = "";
    /**
     * Set by SetUserForRegisteration or RegisterAsGuest before their worker thread starts, then
     * read on that thread by registerUser and addUserForDataBaseInternal, so both records must be
     * assigned before start() is called.
     */
    UserData userdata;
    PatientData patientData;

    /**
     * Created in onCreate before any touch handler can fire; every local read and write of users,
     * patients, medicines, timers and family members on this screen goes through it, from the main
     * thread and from worker threads alike.
     */
    public DBHandler dbHandler;
    /**
     * Created in ActionForViewsSetting; onActivityResult hands each Facebook login result to it so
     * it can reach mFacebookCallback.
     */
    CallbackManager callbackManager;
    private AdView mAdView;
    LoginButton loginButton;
    /**
     * Default shared preferences of the app, holding the language index as a string; editor2
     * writes into the same store. The saved login state goes to a separate named file instead.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor2;
    /**
     * One progress dialog reused by every worker thread. It is shown, retitled and dismissed only
     * inside runOnUiThread runnables, which the main thread runs in the order they were posted.
     */
    ProgressDialog dialog;

    /**
     * Receives the outcome of the Facebook LoginButton once onActivityResult has passed it through
     * callbackManager. Only onSuccess carries the sign-in further, by querying the Graph API; a
     * cancelled or failed login is only written to the log and the screen stays as it is.
     */
    private FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Profile profile = Profile.getCurrentProfile();
            Log.v(TAG, "Shreks Fragment onSuccess" + profile);
            // Only starts the asynchronous Graph request; registration and login continue later
            // inside that request's callback, not here.
            FaceBookLogin();
        }

        @Override
        public void onCancel() {
            Log.v(TAG, "onCancel");
        }

        @Override
        public void onError(FacebookException e) {
            Log.v(TAG, "onError " + e);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language choice is read and written through this store in onTouch; the
        // automatic-login data written in SaveLogingDataToAutomaticallyEnter lives in a different,
        // named preference file.
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor2 = settings.edit();

        //------ this is a code for handel the uncaugth exceptions.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            // The instanceof check guards this line, so when the activity is created again the
            // existing CustomExceptionHandler is kept instead of a second one being installed over
            // it.
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AppParameters.PathLogFile, AppParameters.upload_Link));
        }

        //-------Initalize the data base---------
        dbHandler = new DBHandler(this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        //-------intialize the facebook -------
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Activates app-event logging of the Facebook SDK for this activity, right after the SDK
        // itself has been initialized on the line above.
        AppEventsLogger.activateApp(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        mAdView = findViewById(R.id.adView);
        // GONE takes no space in the layout, so until an ad actually loads the banner leaves no
        // empty strip; a failed load simply keeps it hidden.
        mAdView.setVisibility(View.GONE);
        AdRequest mAdRequestBanner = AppParameters.ReturnActionForAd();
        mAdView.loadAd(mAdRequestBanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner becomes visible only in this callback, which fires after an ad has
                // been received.
                mAdView.setVisibility(View.VISIBLE);
            }

        });
        //this is function for initializing the views.
        InitializingViewsOfLogin();
        //this is the action for the views.
        ActionForViewsSetting();
    }

    //This is the facebook handle here
    private JSONObject FaceBookLogin() {
        // Turns on the SDK's request logging, which stays switched on for any later Graph request
        // as well.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        // A one-element array lets the anonymous callback store into a variable of this method,
        // which a plain local could not do, because captured locals must be effectively final.
        final JSONObject[] data = new JSONObject[1];
        Bundle params = new Bundle();
        // Asks for id, name, email, birthday, gender, a large picture and location; the callback
        // uses only id, name, gender and the picture, and fills birthday, country and relationship
        // with fixed values.
        params.putString("fields", "id,name,email,birthday,gender,picture.type(large),location");
        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    // Everything below sits inside one try, so a field absent from the answer, for
                    // example gender when the account does not share it, throws, shows an error
                    // toast with the exception text and registers nothing.
                    public void onCompleted(GraphResponse response) {
                        Log.v(TAG, "OK its registered");
                        if (response != null) {
                            try {
                                data[0] = response.getJSONObject();
                                Log.v(TAG, "Json : " + data[0]);
                                // The picture value is a nested object; each getString returns it
                                // as JSON text that is parsed again, walking picture, then data,
                                // then url. For {"picture":{"data":{"url":"U"}}} the result is U.
                                String pictureUrl = new JSONObject(new JSONObject(data[0].getString("picture")).getString("data")).getString("url");
                                // The account id is used as the user id and, with a fixed suffix,
                                // as the email, so signing in again with the same account produces
                                // the same credentials each time.
                                SetUserForRegisteration(data[0].getString("id"),data[0].getString("name"),
                                        data[0].getString("gender"),"01/01/1980",pictureUrl,data[0].getString("id")+"@fb.com",
                                        "Egypt","Single");


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        ).executeAsync();
        return data[0];
    }

    /**
     * Builds the records for a Facebook sign-in and registers them on a worker thread; on an
     * Allowed answer the user is stored locally and logged in, any other answer or a parse error
     * shows a toast and dismisses the dialog.
     */
    private void SetUserForRegisteration(String id, String name, String gender, String birthDay, String image_url, String email, String country, String relatioship) {
        // Password and telephone take fixed defaults from AppParameters and the three last-login
        // and last-operation fields start at "0"; the local login that follows looks the user up
        // with this email and that default password.
        userdata = new UserData(id, name, email,
                AppParameters.DefaultPasswordFacebook, "0", "0", "0", gender, AppParameters.DefaultPhoneFacebook,
                relatioship, image_url, country, birthDay);
        // Patient id and owning user id are both the account id, so this patient row is the
        // account holder's own record.
        patientData=new PatientData(id,id,name,email,country, AppParameters.DefaultPhoneFacebook,
                birthDay,relatioship,gender,image_url);
        Log.v(TAG, "Here1 ");
        // Checking the network before the thread starts gives an offline user an immediate toast
        // instead of a dialog followed by a failed request.
        if (isNetworkAvailable()) {
            Log.v(TAG, "Here2 ");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog is posted to the main thread first; every later dismiss or
                        // retitle from this thread is posted the same way, so it is queued behind
                        // this one and finds the dialog already created.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog = ProgressDialog.show(Login.this, "", getResources().getStringArray(R.array.Loading)[Lang], true);
                            }
                        });

                        // Blocks this worker thread on the HTTP POST. registerUser returns an
                        // empty string on any failure, which makes the JSON parse on the next
                        // lines throw and ends in the JSONException branch.
                        String OutputFromTheServer = registerUser(userdata);
                        Log.v(TAG, "Error: New( " + OutputFromTheServer + ")");
                        JSONObject I = new JSONObject(OutputFromTheServer);
                        // The server's answer must be a JSON object whose Allowing field equals
                        // Allowed in any letter case; any other value is reported with the
                        // internet-error toast.
                        if (I.getString("Allowing").equalsIgnoreCase("Allowed")) {
                            // Saves both records, finishes this activity and runs the login, all
                            // from this worker thread, before the dismiss below is posted.
                            addUserForDataBaseInternal();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A refusal from the server is reported with the same message
                                    // as a missing connection.
                                    Toast.makeText(Login.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // only there because URLEncoder declares the checked exception; it still
                        // dismisses the dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                    } catch (JSONException e) {
                        // Reached when the answer is not JSON, including the empty string returned
                        // after a network failure, and when it lacks the Allowing field.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }).start();


        } else {
            // Already on the main thread here, so runOnUiThread runs the toast at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Login.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    //Adding the user to the data base;
    private void addUserForDataBaseInternal() {
        // Stored on this thread, as the restore stores its data: the lookup below finds it whatever the UI thread does.
        dbHandler.addReg_User(userdata);
        // The patient row is stored right after its user row, with the same id in both.
        dbHandler.addPatient(patientData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Login.this, getResources().getStringArray(R.array.SuccesfulReg)[Lang], Toast.LENGTH_LONG).show();
            }
        });
        // finish only marks this activity to close; the following line still runs and opens
        // BaseApp from this worker thread.
        finish();
        // Uses the credentials held in userdata, so after an allowed registration the user reaches
        // BaseApp without typing anything.
        LoginForTheUserWithEmailAndPassword(userdata.getRUD_UserEmailAddress(), userdata.getRUD_Password());
    }

    /**
     * Must run after InitializingViewsOfLogin, because every button field used here is assigned
     * there; onCreate calls the two in that order.
     */
    private void ActionForViewsSetting() {
        // The manager has to exist before the callback is registered on the button and before any
        // result can arrive in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, mFacebookCallback);
        // All seven buttons share this activity's onTouch, which tells them apart by view id.
        Submit_Button.setOnTouchListener(this);
        Registeration_Button.setOnTouchListener(this);
        ForgetAccount_Button.setOnTouchListener(this);
        RecoverAccount_Button.setOnTouchListener(this);
        LoginAsGuest_Button.setOnTouchListener(this);
        English_But.setOnTouchListener(this);
        Arabic_But.setOnTouchListener(this);
    }

    /**
     * Looks up every view, then applies the current language; the lookups must come first because
     * SetLanguageForViews writes into these fields.
     */
    private void InitializingViewsOfLogin() {
        English_But = findViewById(R.id.English);
        Arabic_But = findViewById(R.id.Arabic);
        loginButton = findViewById(R.id.login_button);
        // Read permissions the LoginButton requests when the user signs in with Facebook.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_location", "user_relationships"));
        Email_f = findViewById(R.id.Email_field);
        Password_f = findViewById(R.id.Password_field);
        Submit_Button = findViewById(R.id.Submit);
        Registeration_Button = findViewById(R.id.Registeration);
        ForgetAccount_Button = findViewById(R.id.ForgetAccountCredentials);
        RecoverAccount_Button = findViewById(R.id.RecoverUserData);
        LoginAsGuest_Button = findViewById(R.id.LoginAsGuest);

        SetLanguageForViews(Lang);
    }

    /**
     * Each localized array holds one entry per language, so lang picks the same position in all of
     * them: with lang 1 every hint and label here is element 1 of its array. The two language
     * buttons and the Facebook button are not relabelled.
     */
    private void SetLanguageForViews(int lang) {
        Email_f.setHint(getResources().getStringArray(R.array.Email_Hint)[lang]);
        Password_f.setHint(getResources().getStringArray(R.array.Password_Hint)[lang]);
        Submit_Button.setText(getResources().getStringArray(R.array.Login)[lang]);
        Registeration_Button.setText(getResources().getStringArray(R.array.Registeration)[lang]);
        ForgetAccount_Button.setText(getResources().getStringArray(R.array.ForgetAccountcredentials)[lang]);
        RecoverAccount_Button.setText(getResources().getStringArray(R.array.RecoverUserData)[lang]);
        LoginAsGuest_Button.setText(getResources().getStringArray(R.array.LoginAsGuest)[lang]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            // On release the index "0" is stored, read back as an int and used to relabel the
            // screen; pressing alone only changes the text color.
            case R.id.English:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    English_But.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    English_But.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    editor2.putString(AppParameters.Languageindex, "0");
                    editor2.commit();
                    // Reading back through settings keeps Lang equal to what is stored; commit
                    // writes synchronously, so the read already sees the new value. Storing "0"
                    // and parsing it gives 0.
                    Lang = Integer.parseInt(settings.getString(AppParameters.Languageindex, "0"));
                    // Writing the shared value lets other screens pick up the new language.
                    AppParameters.Lang = Lang;
                    SetLanguageForViews(Lang);
                }
                break;
            case R.id.Arabic:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Arabic_But.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Arabic_But.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    // Same steps as the English case with index "1", so after release every
                    // localized array is read at element 1.
                    editor2.putString(AppParameters.Languageindex, "1");
                    editor2.commit();
                    Lang = Integer.parseInt(settings.getString(AppParameters.Languageindex, "0"));
                    AppParameters.Lang = Lang;
                    SetLanguageForViews(Lang);
                }
                break;
            case R.id.Submit:
                // Login runs on press, not on release: if either field is empty it gets an error
                // mark and nothing else happens.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Submit_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    boolean check = GetTheUserEmailAndPassword();//read and validate the email and password
                    if (check) {
                        // Runs on the main thread, so the half-second wait inside
                        // LoginForTheUserWithEmailAndPassword holds the screen for that time.
                        LoginForTheUserWithEmailAndPassword(Email, Password);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Submit_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                }
                break;
            case R.id.Registeration:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Registeration_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Registeration_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                    // The registration screen only opens while a network is up; the check happens
                    // on release.
                    if (isNetworkAvailable()) {

                        OpenRegisterationActivity();
                    } else {
                        Toast.makeText(this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.LoginAsGuest:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LoginAsGuest_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LoginAsGuest_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    // A guest user already in the local database is reused, and its stored
                    // credentials log in without any network; only a null result leads to
                    // registering a new guest, which needs a connection.
                    UserData userData = dbHandler.GetTheLastGuestLogin();
                    if (userData != null) {
                        LoginForTheUserWithEmailAndPassword(userData.getRUD_UserEmailAddress(), userData.getRUD_Password());
                    } else {
                        if (isNetworkAvailable()) {
                            RegisterAsGuest();
                        } else {
                            Toast.makeText(this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case R.id.ForgetAccountCredentials:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ForgetAccount_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                    // The retrieve screen opens on press; release only sets the text color.
                    OpenTheRetrieveActivity();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ForgetAccount_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                }
                break;
            case R.id.RecoverUserData:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    RecoverAccount_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    RecoverAccount_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    // Restoring needs both a connection and two non-empty fields; the typed email
                    // and password are sent to the server unchanged.
                    if (isNetworkAvailable()) {
                        boolean CheckIsOk = GetTheUserEmailAndPassword();
                        if (CheckIsOk) {

                            RestoreUserDataFromTheServer(Email, Password);
                        }
                    } else {
                        Toast.makeText(this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                    }

                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs after this method.
        return false;
    }

    /**
     * Registers a new guest account along the same path as a Facebook sign-in: build the records,
     * POST the user, and on an Allowed answer store both locally and log in.
     */
    private void RegisterAsGuest() {
        String gender = "male";
        String birthday = "01/01/1980";
        String country = "Egypt";
        String relationship = "Single";
        // The guest's display name is taken from the current language's entry.
        String name = getResources().getStringArray(R.array.Guest)[Lang];
        // A random UUID gives each guest its own id, and the email is derived from it, so two
        // guests never share a login even though the password is the same default.
        String id = UUID.randomUUID().toString();
        String email = id + "@GUID.com";
        String url = "";
        userdata = new UserData(id, name, email,
                AppParameters.DefaultPasswordFacebook, "0", "0", "0", gender, AppParameters.DefaultPhoneFacebook,
                relationship, url, country, birthday);
        // As for Facebook users, the patient row uses the guest id for both patient and owner.
        patientData=new PatientData(id,id,name,email,country, AppParameters.DefaultPhoneFacebook,
                birthday,relationship,gender,url);

        // Repeats the network check onTouch made before calling here, so offline use still ends in
        // a toast.
        if (isNetworkAvailable()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog = ProgressDialog.show(Login.this, "", getResources().getStringArray(R.array.Loading)[Lang], true);
                            }
                        });
                        // Same server exchange as in SetUserForRegisteration; an empty answer
                        // after a failed request ends in the JSONException branch.
                        String OutputFromTheServer = registerUser(userdata);
                        Log.v(TAG, "Error: New( " + OutputFromTheServer + ")");
                        JSONObject I = new JSONObject(OutputFromTheServer);
                        // Only an Allowing value of Allowed, in any case, stores the guest locally
                        // and logs in.
                        if (I.getString("Allowing").equalsIgnoreCase("Allowed")) {
                            addUserForDataBaseInternal();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Login.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (UnsupportedEncodingException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }).start();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Login.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Opens the password-retrieval screen on top of this one; this activity is not finished.
     */
    private void OpenTheRetrieveActivity() {
        Intent OpenRetrieveActivity = new Intent(this, RetrievePassword.class);
        startActivity(OpenRetrieveActivity);
    }

    /**
     * Rebuilds the local database for one account on a worker thread. Six lists are fetched in a
     * fixed order, users first; an empty users list stops there with a wrong-credentials toast.
     * Each later list is saved before the next is requested, the dialog message changing between
     * steps, and the login runs only after all six are stored.
     */
    private void RestoreUserDataFromTheServer(final String Email, final String Password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray UsersJson;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog = ProgressDialog.show(Login.this, "", getResources().getStringArray(R.array.LoadingDialogeUser)[Lang], true);
                        }
                    });
                    // RetrieveData returns an empty string on failure; the JSONArray parse then
                    // throws, and the catch below dismisses the dialog and shows the error.
                    String DataOfUser = RetrieveData(Email, Password, AppParameters.RetrieveUserData_Link);
                    UsersJson = new JSONArray(DataOfUser);

                    // An empty array means the server matched no user for this email and password.
                    if (UsersJson.length() > 0) {
                        // Users are stored before any other list is requested.
                        SavethoseUsersToTheDatabase(UsersJson, UsersJson.length());
                        JSONArray PatientsJson;
                        String DataOfPatients = RetrieveData(Email, Password, AppParameters.RetrievePatientData_Link);
                        PatientsJson = new JSONArray(DataOfPatients);
                        //update the message
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage(getResources().getStringArray(R.array.LoadingDialogePatient)[Lang]);
                            }
                        });

                        // Patients are saved only after the dialog text change has been posted.
                        SavethosePatientsToTheDatabase(PatientsJson, PatientsJson.length());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage(getResources().getStringArray(R.array.LoadingDialogeMedicine)[Lang]);
                            }
                        });
                        JSONArray MedicinesJson;

                        String DataOfMedicines = RetrieveData(Email, Password, AppParameters.RetrieveMedicineData_Link);
                        MedicinesJson = new JSONArray(DataOfMedicines);

                        SavethoseMedicinesToTheDatabase(MedicinesJson, MedicinesJson.length());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage(getResources().getStringArray(R.array.LoadingDialogeTimers)[Lang]);
                            }
                        });
                        JSONArray TimerJson;
                        String DataOfTimers = RetrieveData(Email, Password, AppParameters.RetrieveMed_Timer_DetailsData_Link);
                        TimerJson = new JSONArray(DataOfTimers);

                        // Timer definitions go in before family members and the per-day timer
                        // execution rows.
                        SavethoseTimerToTheDatabase(TimerJson, TimerJson.length());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage(getResources().getStringArray(R.array.LoadingDialogeFamilyMembers)[Lang]);
                            }
                        });
                        JSONArray FamilyMemberJson;
                        String DataOfFamilyMembers = RetrieveData(Email, Password, AppParameters.RetrieveFamilyMemberData_Link);
                        FamilyMemberJson = new JSONArray(DataOfFamilyMembers);

                        SavethoseFamilyMembersToTheDatabase(FamilyMemberJson, FamilyMemberJson.length());

                        //Get the timers for the today's execution from the timer excution database
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The timer-execution step shows the same message as the timers
                                // step.
                                dialog.setMessage(getResources().getStringArray(R.array.LoadingDialogeTimers)[Lang]);
                            }
                        });
                        JSONArray TimerExcutionJson;
                        String DataOfTimerExcution = RetrieveData(Email, Password, AppParameters.RetrieveTimerForExcutionData_Link);
                        TimerExcutionJson = new JSONArray(DataOfTimerExcution);
                        // Last list saved; the login below then finds the restored user in the
                        // local database.
                        SavethoseTimersExcutionToTheDatabase(TimerExcutionJson, TimerExcutionJson.length());

                        // Runs on this worker thread: the lookup, the saving of the auto-login
                        // data and the start of BaseApp all happen before the dismiss and success
                        // toast below are posted.
                        LoginForTheUserWithEmailAndPassword(Email,Password);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(Login.this, getResources().getStringArray(R.array.dataSavedAndRetrieved)[Lang], Toast.LENGTH_LONG).show();

                            }
                        });

                    }//end of if statment
                    else
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // The server returned a valid but empty users array for these
                                // credentials.
                                Toast.makeText(Login.this,getResources().getStringArray(R.array.DataEnteredForLogingError)[Lang], Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Same error display as the JSONException branch; String.valueOf turns
                            // the exception into its text.
                            Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Parses each user object and adds it through DBHandler; Length is the array length passed by
     * the caller. A record missing any key throws, shows an error toast and is skipped, while the
     * loop goes on with the next index.
     */
    private void SavethoseUsersToTheDatabase(JSONArray usersJson, int Length) {
        for (int i = 0; i < Length; i++) {
            try {
                UserData userData;
                String UserR_GUID, UserName, Email, Password, LastLoginData, LastOperation, LastOperationDate,
                        Gender, Telephone, RelationShip, Image, Country, BirthDay;
                // Each element is turned back into text and parsed again as an object, so an
                // element that is not a JSON object also ends up in the catch.
                JSONObject I = new JSONObject(usersJson.get(i).toString());
                UserR_GUID = I.getString(AppParameters.UserR_UGUID);
                UserName = I.getString(AppParameters.UserR_UserName);
                Email = I.getString(AppParameters.USerR_Email);
                Password = I.getString(AppParameters.USerR_Password);
                LastLoginData = I.getString(AppParameters.USerR_LastLoginData);
                LastOperation = I.getString(AppParameters.USerR_LastOperation);
                LastOperationDate = I.getString(AppParameters.USerR_LastOperationDate);
                Gender = I.getString(AppParameters.USerR_Gender);
                Telephone = I.getString(AppParameters.USerR_Telephone);
                RelationShip = I.getString(AppParameters.USerR_RelationShip);
                Image = I.getString(AppParameters.USerR_Image);
                Country = I.getString(AppParameters.USerR_Country);
                BirthDay = I.getString(AppParameters.USerR_BirthDay);

                userData = new UserData(UserR_GUID, UserName, Email, Password, LastLoginData, LastOperation, LastOperationDate,
                        Gender, Telephone, RelationShip, Image, Country, BirthDay);
                dbHandler.addReg_User(userData);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the other save methods, a bad user record leaves the progress dialog
                // showing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Same per-record pattern for patients: one insert per valid record; a bad record dismisses
     * the dialog, shows a toast and the loop continues with the next one.
     */
    private void SavethosePatientsToTheDatabase(JSONArray patientsJson, int Length) {
        for (int i = 0; i < Length; i++) {
            try {
                PatientData patientData;
                String P_GUID, RUD_GUID, Name, mailAddress, Country, P_PhoneNumber, BirthDay, RelationShip,
                        Gender, Image;
                JSONObject I = new JSONObject(patientsJson.get(i).toString());
                P_GUID = I.getString(AppParameters.Patient_P_GUID);
                // The owning user id ties each patient to an account, stored next to its own
                // patient id.
                RUD_GUID = I.getString(AppParameters.Patient_UGUID);
                Name = I.getString(AppParameters.Patient_Name);
                mailAddress = I.getString(AppParameters.Patient_mailAddress);
                Country = I.getString(AppParameters.Patient_Country);
                P_PhoneNumber = I.getString(AppParameters.Patient_P_PhoneNumber);
                BirthDay = I.getString(AppParameters.Patient_BirthDay);
                RelationShip = I.getString(AppParameters.Patient_RelationShip);
                Gender = I.getString(AppParameters.Patient_Gender);
                Image = I.getString(AppParameters.Patient_Image);

                patientData = new PatientData(P_GUID, RUD_GUID, Name, mailAddress, Country, P_PhoneNumber,
                        BirthDay, RelationShip, Gender, Image);
                dbHandler.addPatient(patientData);
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Same per-record pattern for medicines, each carrying its own id plus the patient and user
     * ids it belongs to.
     */
    private void SavethoseMedicinesToTheDatabase(JSONArray medicinesJson, int Length) {
        for (int i = 0; i < Length; i++) {
            try {
                MedicineData medicineData;
                String MD_GUID, P_GUID, RUD_GUID, MD_Name, MD_Description, MD_ItemPicture, Real_GUID;
                JSONObject I = new JSONObject(medicinesJson.get(i).toString());
                MD_GUID = I.getString(AppParameters.Medicine_MD_GUID);
                P_GUID = I.getString(AppParameters.Medicine_P_GUID);
                RUD_GUID = I.getString(AppParameters.Medicine_RUD_GUID);
                MD_Name = I.getString(AppParameters.Medicine_MD_Name);
                MD_Description = I.getString(AppParameters.Medicine_MD_Description);
                MD_ItemPicture = I.getString(AppParameters.Medicine_MD_ItemPic);
                Real_GUID = I.getString(AppParameters.Medicine_Real_GUID);

                medicineData = new MedicineData(MD_GUID, P_GUID, RUD_GUID, MD_Name, MD_Description, MD_ItemPicture, Real_GUID);
                dbHandler.addMedicine(medicineData);
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Same per-record pattern for timer definitions. Integer fields are read with getInt, so a
     * value that is neither a number nor a numeric string throws and that timer is skipped.
     */
    private void SavethoseTimerToTheDatabase(JSONArray timersJson, int Length) {
        for (int i = 0; i < Length; i++) {
            try {
                TimerData_ForModification_And_Adding timerData;
                String Timer_GUID, RUD_GUID, MD_GUID, P_GUID, Image_Url, Sound, Hint;
                boolean[] allDays;
                int Every_Interval, Number_Of_Times, Type_InDetails, Type, FamilyMemberState, N_Doses;
                JSONObject I = new JSONObject(timersJson.get(i).toString());
                // the week days from sunday to saturday, stored as 1 (on) or 0 (off)
                allDays = new boolean[]{checkBool(I.getInt(AppParameters.MedTimer_Sun)),
                        checkBool(I.getInt(AppParameters.MedTimer_Mon)),
                        checkBool(I.getInt(AppParameters.MedTimer_Tues)),
                        checkBool(I.getInt(AppParameters.MedTimer_Wen)),
                        checkBool(I.getInt(AppParameters.MedTimer_Thurs)),
                        checkBool(I.getInt(AppParameters.MedTimer_Frid)),
                        checkBool(I.getInt(AppParameters.MedTimer_Sat))};
                // checkBool turns each stored day flag into a boolean: 1 gives true and any other
                // value, 0 or 2 alike, gives false.
                Timer_GUID = I.getString(AppParameters.MedTimer_Timer_GUID);
                RUD_GUID = I.getString(AppParameters.MedTimer_RUD_GUID);
                Every_Interval = I.getInt(AppParameters.MedTimer_Every_Interval);
                Number_Of_Times = I.getInt(AppParameters.MedTimer_Number_Of_Times);
                Type_InDetails = I.getInt(AppParameters.MedTimer_Type_InDetails);
                Type = I.getInt(AppParameters.MedTimer_Type);
                MD_GUID = I.getString(AppParameters.MedTimer_MD_GUID);
                P_GUID = I.getString(AppParameters.MedTimer_P_GUID);
                N_Doses = I.getInt(AppParameters.MedTimer_N_Doses);
                Image_Url = I.getString(AppParameters.MedTimer_Image_Url);
                Sound = I.getString(AppParameters.MedTimer_Sound);
                FamilyMemberState = I.getInt(AppParameters.MedTimer_FamilyMemberState);
                Hint = I.getString(AppParameters.MedTimer_Hint);

                // The seven-element day array is passed in the sunday-first order built above.
                timerData = new TimerData_ForModification_And_Adding(Timer_GUID, RUD_GUID, allDays,
                        Every_Interval, Number_Of_Times, Type_InDetails, Type, MD_GUID, P_GUID, N_Doses, Image_Url,
                        Sound, FamilyMemberState, Hint);
                dbHandler.addTimer(timerData);
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Same per-record pattern for family members, each holding a patient id, its own id and the
     * owning user id.
     */
    private void SavethoseFamilyMembersToTheDatabase(JSONArray familyMembersJson, int Length) {
        for (int i = 0; i < Length; i++) {
            try {
                FamilyMemberData familyMemberData;
                String P_GUID, F_GUID, RUD_GUID, Name, mailAddress, Country, P_PhoneNumber, RelationShip,
                        Gender, Image;
                JSONObject I = new JSONObject(familyMembersJson.get(i).toString());
                P_GUID = I.getString(AppParameters.Family_P_GUID);
                F_GUID = I.getString(AppParameters.Family_F_GUID);
                RUD_GUID = I.getString(AppParameters.Family_UGUID);
                Name = I.getString(AppParameters.Family_Name);
                mailAddress = I.getString(AppParameters.Family_mailAddress);
                P_PhoneNumber = I.getString(AppParameters.Family_P_PhoneNumber);
                RelationShip = I.getString(AppParameters.Family_RelationShip);
                Country = I.getString(AppParameters.Family_Country);
                Gender = I.getString(AppParameters.Family_Gender);
                Image = I.getString(AppParameters.Family_Image);

                familyMemberData = new FamilyMemberData(P_GUID, F_GUID, RUD_GUID, Name, mailAddress, P_PhoneNumber,
                        RelationShip, Country, Gender, Image);
                dbHandler.addFamilyMember(familyMemberData);
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Same per-record pattern for the timer execution rows, which carry dose counts, a taken flag,
     * an update flag, a snooze count and a calendar value.
     */
    private void SavethoseTimersExcutionToTheDatabase(JSONArray timerExcution, int Length) {
        for (int i = 0; i < Length; i++) {
            try {
                TimerData timerData;
                String Timer_GUID, RUD_GUID, P_GUID, MD_GUID, Timer_Rel_GUID, Day_Today;
                int IsThereUpdate, N_Doses, Already_Doses, NumberOfShotsUntilNow, TakenOrNot,NofSnoozing;
                long Calender;

                JSONObject I = new JSONObject(timerExcution.get(i).toString());
                Timer_GUID = I.getString(AppParameters.MedTimerExcution_Timer_GUID);
                RUD_GUID = I.getString(AppParameters.MedTimerExcution_RUD_GUID);
                P_GUID = I.getString(AppParameters.MedTimerExcution_P_GUID);
                MD_GUID = I.getString(AppParameters.MedTimerExcution_MD_GUID);
                Timer_Rel_GUID = I.getString(AppParameters.MedTimerExcution_Timer_Rel_GUID);
                Day_Today = I.getString(AppParameters.MedTimerExcution_Day_Today);
                // Read as a long, so a value beyond the int range, for example 3000000000, is kept
                // whole.
                Calender = I.getLong(AppParameters.MedTimerExcution_Calender);
                N_Doses = I.getInt(AppParameters.MedTimerExcution_N_Doses);
                Already_Doses = I.getInt(AppParameters.MedTimerExcution_Already_Doses);
                NumberOfShotsUntilNow = I.getInt(AppParameters.MedTimerExcution_Number_Of_shots_Until_Now);
                TakenOrNot = I.getInt(AppParameters.MedTimerExcution_TakenOrNot);
                IsThereUpdate = I.getInt(AppParameters.MedTimerExcution_IsThereUpdate);
                NofSnoozing = I.getInt(AppParameters.MedTimerExcution_NofSnoozing);

                timerData = new TimerData(Timer_GUID, RUD_GUID, P_GUID,
                        MD_GUID, Timer_Rel_GUID, Day_Today,
                        Calender,N_Doses, Already_Doses, NumberOfShotsUntilNow,
                        TakenOrNot, IsThereUpdate,NofSnoozing);
                dbHandler.addTimerForExecution(timerData);
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }


    /**
     * Looks up the user by email and password in the local database after a half-second pause; on
     * a match the credentials are saved for automatic sign-in and BaseApp is opened, otherwise a
     * wrong-credentials toast is posted. Called from the main thread and from worker threads,
     * hence the toast through runOnUiThread.
     */
    public void LoginForTheUserWithEmailAndPassword(String email, String password) {
        //1- ask the data base for the user corresponding to the email address and password we have.
        try {
            // The pause blocks whichever thread calls: the main thread for Submit and guest reuse,
            // a worker thread for the restore and registration paths.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        UserData userData = dbHandler.GetTheUserCorrespondingToEmailAndPassword(email, password);
        if (userData != null) {
            // The values saved are taken from the matched database row, not from the arguments.
            SaveLogingDataToAutomaticallyEnter(userData.getRUD_UserEmailAddress(), userData.getRUD_Password());

            OpenTheBaseAppAndSendUserGUIDForIt(userData);

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shown when no stored user matches the pair, including an email typed with
                    // different spelling.
                    Toast.makeText(Login.this, getResources().getStringArray(R.array.DataEnteredForLogingError)[Lang], Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Despite its name, passes the email and password as extras rather than a user id, under the
     * same keys used in the preference file.
     */
    private void OpenTheBaseAppAndSendUserGUIDForIt(UserData userData) {
        Intent OpentheBaseAppAndSendUserGuid = new Intent(this, BaseApp.class);
        OpentheBaseAppAndSendUserGuid.putExtra(AppParameters.EmailForLoging, userData.getRUD_UserEmailAddress());
        OpentheBaseAppAndSendUserGuid.putExtra(AppParameters.PasswordForLoging, userData.getRUD_Password());
        startActivity(OpentheBaseAppAndSendUserGuid);
    }

    /**
     * Writes to the named preference file, not the default store used for the language; commit
     * returns only after writing, so the state is stored before BaseApp starts.
     */
    private void SaveLogingDataToAutomaticallyEnter(String Email, String Password) {
        SharedPreferences.Editor editor = this.getSharedPreferences(AppParameters.PreferenceFile, this.MODE_PRIVATE).edit();
        editor.putInt(AppParameters.StateOfLoging, AppParameters.StateOfLoging_Login);
        editor.putString(AppParameters.EmailForLoging, Email);
        editor.putString(AppParameters.PasswordForLoging, Password);
        editor.commit();
    }

    /**
     * Reads both fields into Email and Password and reports whether neither is empty.
     */
    private boolean GetTheUserEmailAndPassword() {
        Email = Email_f.getText().toString();
        Password = Password_f.getText().toString();
        return ValidateEmailAndPassword(Email, Password, Email_f, Password_f);
    }

    /**
     * Both checks run before their results are combined, so when both fields are empty each one
     * gets its error mark at the same time.
     */
    private boolean ValidateEmailAndPassword(String email, String password, EditText Email_f, EditText Password_f) {
        boolean check = false;
        boolean check1, check2;
        check1 = CheckFieldIsNotEmpty(email, Email_f);
        check2 = CheckFieldIsNotEmpty(password, Password_f);
        if ((check1 == true) && (check2 == true)) {
            check = true;
        }
        return check;
    }

    /**
     * Comparing with the empty string ignoring case is a plain emptiness test; a field holding
     * only spaces counts as filled. An empty field shows the localized error on itself.
     */
    private boolean CheckFieldIsNotEmpty(String field, EditText editText) {
        boolean check = false;
        if (!field.equalsIgnoreCase("")) {
            check = true;
        } else {
            //in this case the field is empty
            editText.setError(getResources().getStringArray(R.array.ErrorEmptyField)[Lang]);
        }
        return check;

    }

    private void OpenRegisterationActivity() {
        // make intent and open the registration part
        Intent RegisterationActivity = new Intent(this, Registeration.class);
        startActivity(RegisterationActivity);
        // Must follow startActivity directly to apply to this launch: the registration screen
        // slides in while this screen keeps its place.
        overridePendingTransition(R.anim.up_in, R.anim.same_no_change);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null test comes first; a
     * network that exists but is not connected also counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * POSTs the email and password as a form to the given link and returns the whole response
     * text. Each line gets a trailing newline, so an answer of two lines, [ and ], returns
     * "[\n]\n". On failure a toast is posted and an empty string returned, which callers' JSON
     * parsing rejects. It blocks, so callers run it on worker threads.
     */
    String RetrieveData(String Email, String Password, String LinkofDataNeeded) throws UnsupportedEncodingException {
        String DataOutPut = "";
        // Keys and values are URL-encoded in UTF-8 and joined as key=value pairs with &, the
        // standard form-encoded body.
        String data = URLEncoder.encode("RUD_UserEmailAddress", "UTF-8") + "=" + URLEncoder.encode(Email, "UTF-8");
        data += "&" + URLEncoder.encode("RUD_Password", "UTF-8") + "=" + URLEncoder.encode(Password, "UTF-8");


        BufferedReader reader = null;

        // Send data
        try {

            // Defined URL  where to send data
            URL url = new URL(LinkofDataNeeded);

            // Send POST data request
            URLConnection conn = url.openConnection();
            // Enabling output makes the connection send a request body, which turns the HTTP
            // request into a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            // The body is written and closed before getInputStream, which sends the request and
            // waits for the reply.
            wr.close();

            // Get the server response

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line + "\n");
            }


            // Only a fully read response replaces the empty default; any exception before this
            // point leaves the method returning an empty string.
            DataOutPut = sb.toString();

        } catch (final Exception e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(e), Toast.LENGTH_LONG).show();
                }
            });

        } finally {
            try {
                reader.close();
            } catch (final Exception ex) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Login.this, getResources().getStringArray(R.array.Error)[Lang] + String.valueOf(ex), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return DataOutPut;
    }

    /**
     * Maps a stored day flag to a boolean where only 1 is true; the boxed Boolean result unboxes
     * into the boolean[] built in SavethoseTimerToTheDatabase.
     */
    Boolean checkBool(int value) {
        if (value == 1)
            return true;
        else
            return false;

    }

    /**
     * Forwards activity results to callbackManager; without it the Facebook LoginButton's result
     * would never reach mFacebookCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Posts all thirteen user fields as a form to the registration link and returns the response
     * text; any exception is swallowed and an empty string returned. Being static it shows nothing
     * on screen, and callers treat an empty answer as a JSON error.
     */
    static String registerUser(UserData userData) throws UnsupportedEncodingException {
        String DataOutPut = "";
        // The names encoded here are the form keys sent to the registration link; each value comes
        // from the matching UserData getter.
        String data = URLEncoder.encode("RUD_GUID", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_GUID(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_UserName", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_UserName(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_UserEmailAddress", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_UserEmailAddress(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_Password", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_Password(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_LastLoginDate", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_LastLoginDate(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_LastOperation", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_LastOperation(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_LastOperationDate", "UTF-8") + "=" + URLEncoder.encode(userData.getRUD_LastOperationDate(), "UTF-8");
        data += "&" + URLEncoder.encode("Gender", "UTF-8") + "=" + URLEncoder.encode(userData.getGender(), "UTF-8");
        data += "&" + URLEncoder.encode("Telephone", "UTF-8") + "=" + URLEncoder.encode(userData.getTelephone(), "UTF-8");
        data += "&" + URLEncoder.encode("U_RelationShip", "UTF-8") + "=" + URLEncoder.encode(userData.getU_RelationShip(), "UTF-8");
        data += "&" + URLEncoder.encode("U_BirthDay", "UTF-8") + "=" + URLEncoder.encode(userData.getU_BirthDay(), "UTF-8");
        data += "&" + URLEncoder.encode("U_Image", "UTF-8") + "=" + URLEncoder.encode(userData.getU_Image(), "UTF-8");
        data += "&" + URLEncoder.encode("Country", "UTF-8") + "=" + URLEncoder.encode(userData.getCountry(), "UTF-8");

        BufferedReader reader = null;

        // Send data
        try {

            // Defined URL  where to send data
            URL url = new URL(AppParameters.FB_Registeration_Link);

            // Send POST data request
            URLConnection conn = url.openConnection();
            // Same POST setup as in RetrieveData: the body is written and closed before the reply
            // is read.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            // Get the server response

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line + "\n");
            }


            DataOutPut = sb.toString();

        } catch (Exception e) {

        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
        // Holds the full response text with a newline after each line, or an empty string when the
        // exchange failed.
        return DataOutPut;
    }

}
