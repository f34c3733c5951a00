/*
 * Collects an email address and a birthday picked from a date dialog, checks both on the device,
 * then posts them to a server link on a background thread and reports the JSON reply with toasts.
 * Touching down on the retrieve button reads the fields into Email and Birthday, runs the two
 * checks and, only if both pass, starts the network call. Birth_Selected is the shared flag that
 * links the picker callback to the birthday check, and Lang is the index into every localized
 * string array used here. The progress dialog opens on the UI thread, and each handled outcome of
 * the worker dismisses it through runOnUiThread.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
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
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePassword extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, DatePickerDialog.OnDateSetListener {
    DatePickerDialog datePickerDialog;
    String Email = "", Birthday = "";
    EditText Email_f;
    Button BirthDay_f, Retrieve_Button;
    /**
     * Set only in onDateSet, so the birthday button's text alone does not count as a picked date.
     */
    boolean Birth_Selected = false;
    /**
     * Read once when the activity object is created, so a later change to AppParameters.Lang does
     * not relabel this screen while it is open.
     */
    int Lang = AppParameters.Lang;
    ProgressDialog dialog;
    private String TAG = "MedicalApp_Retrieve";
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed only when the current default is not already a
        // CustomExceptionHandler, so reopening this screen does not replace one that is already in
        // place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AppParameters.PathLogFile, AppParameters.upload_Link));
        }
        setContentView(R.layout.activity_retrieve_password);
        // LoadBanner
        mAdView = findViewById(R.id.adView);
        // The banner stays hidden until onAdLoaded makes it visible, so a slow or failed ad leaves
        // no empty space on the screen.
        mAdView.setVisibility(View.GONE);
        AdRequest mAdRequestBanner = AppParameters.ReturnActionForAd();
        mAdView.loadAd(mAdRequestBanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        // Views must be found before listeners are attached to them; the date picker is built
        // last, and it is only shown on a later click.
        InitializingViewsOfRetrieiving();
        ActionForViewsSetting();
        Calendar calendar = Calendar.getInstance();
        CreateCalendarGetter(calendar);
    }

    private void CreateCalendarGetter(Calendar calendar) {
        // The picker opens on today's date, and its year range runs from 1903 up to the current
        // year, so no future year can be chosen.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setYearRange(1903, calendar.get(Calendar.YEAR));
        datePickerDialog.setVibrate(true);
        datePickerDialog.setCloseOnSingleTapDay(true);
    }

    private void ActionForViewsSetting() {
        Retrieve_Button.setOnTouchListener(this);
    }

    private void InitializingViewsOfRetrieiving() {
        Email_f = findViewById(R.id.Email_fieldR);
        BirthDay_f = findViewById(R.id.Birth_fieldR);
        Retrieve_Button = findViewById(R.id.RegisterTheDetailsOfUser);
        // Called here because it needs all three view fields already assigned; it also attaches
        // the click listener for the birthday button.
        SetLanguageForViews(Lang);

    }

    private void SetLanguageForViews(int lang) {
        Email_f.setHint(getResources().getStringArray(R.array.Email_R)[lang]);
        BirthDay_f.setHint(getResources().getStringArray(R.array.BirthDay_Hint)[lang]);
        Retrieve_Button.setText(getResources().getStringArray(R.array.RetrieveButton)[lang]);
        BirthDay_f.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the birthday button is registered for clicks; the retrieve button is handled in
        // onTouch instead.
        switch (v.getId()) {
            case R.id.Birth_fieldR:
                SelectTheBirthDay();
                break;
        }
    }

    private void checkValidationAndCheckThroughInternet() {
        // Both checks run before the test so that each can show its own error, the email one on
        // the field and the birthday one as a toast, even when both fail.
        boolean Check0 = EmailValidation(Email);
        boolean Check1 = birthdayValidation(Birth_Selected);

        if (Check0 && Check1) {
            CheckingThroughInternet();
        }
    }

    private void CheckingThroughInternet() {
        // The fourth argument makes the dialog indeterminate; it stays up until one of the
        // runOnUiThread blocks below dismisses it.
        dialog = ProgressDialog.show(RetrievePassword.this, "", getResources().getStringArray(R.array.Loading)[Lang], true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // On any failure RetrieveData returns an empty string, which new JSONObject
                    // rejects with a JSONException, so a network failure ends in the error toast
                    // below.
                    String Action = RetrieveData(Email, Birthday);
                    JSONObject actionJson = new JSONObject(Action);
                    // A reply without the Action key also throws JSONException; the value is
                    // compared with AppParameters.ActionOk ignoring case.
                    if (actionJson.getString(AppParameters.Action).equalsIgnoreCase(AppParameters.ActionOk)) {
                        RetrievePassword.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RetrievePassword.this, getResources().getStringArray(R.array.YourPasswordRetrieved)[Lang], Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                // The screen closes only on success; on a mismatch the user stays
                                // here to correct the email or birthday.
                                finish();
                            }
                        });
                    } else {
                        RetrievePassword.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RetrievePassword.this, getResources().getStringArray(R.array.CheckEmailOrBirthDay)[Lang], Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                    }
                    // Queued after either branch above, so the dialog gets a dismiss call
                    // whichever reply arrived.
                    RetrievePassword.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    RetrievePassword.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Toasts have to be shown on the UI thread, so each error is posted
                            // through runOnUiThread; the text is the localized error prefix
                            // followed by the exception's toString.
                            Toast.makeText(RetrievePassword.this, getResources().getStringArray(R.array.Error)[Lang]+e.toString(), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    RetrievePassword.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RetrievePassword.this, getResources().getStringArray(R.array.Error)[Lang]+e.toString(), Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    private boolean birthdayValidation(boolean birthdaySelected) {
        if (!birthdaySelected) {
            Toast.makeText(this, getResources().getStringArray(R.array.BirthDay_Error)[Lang], Toast.LENGTH_LONG).show();
            // Only the parameter is changed here, not the field Birth_Selected; the method returns
            // what it was given, after showing the toast when it is false.
            birthdaySelected = false;
        }

        return birthdaySelected;
    }

    private boolean EmailValidation(String email) {
        boolean state = false;
        // An empty string and a string that does not match AppParameters.emailPattern both set the
        // same error on the email field and leave state false.
        if (!(email.equalsIgnoreCase(""))) {
            if ((email.matches(AppParameters.emailPattern) && email.length() > 0)) {
                state = true;
            } else {
                Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);

            }
        } else {
            Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);
        }
        return state;
    }

    private void SelectTheBirthDay() {
        // The chosen date comes back through onDateSet, which this activity receives as the
        // picker's listener.
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.RegisterTheDetailsOfUser:

                // Validation and the network call start on touch down, not on release; the up
                // event only restores the text colour. Because onTouch returns false, the event is
                // not consumed and the button's own handling still runs.
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    Retrieve_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    // The fields are copied first because the checks and the worker thread read
                    // Email and Birthday, not the views.
                    getStringsFromFields();

                    checkValidationAndCheckThroughInternet();

                } else if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    Retrieve_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));

                }

                break;
        }
        return false;
    }

    private void getStringsFromFields() {
        Email = Email_f.getText().toString();
        // This is the text written by onDateSet, or whatever the button shows if no date was
        // picked; Birth_Selected keeps that second case from being sent.
        Birthday = BirthDay_f.getText().toString();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Birth_Selected = true;

        // The picker's month is 0-based like Calendar, so 1 is added: picking the fifth of March
        // gives day 5 and month 2, and the text joins leftPad(5, 2), leftPad(3, 2) and the year
        // with slashes.
        int Month = month + 1;
        String birthday = AppParameters.leftPad(day, 2) + "/" + AppParameters.leftPad(Month, 2) + "/" + year;
        Toast.makeText(this, birthday, Toast.LENGTH_LONG).show();
        BirthDay_f.setText(birthday);
    }

    /**
     * Blocking network call that returns the whole reply body; Android refuses network work on the
     * UI thread, so it runs on the worker thread from CheckingThroughInternet.
     */
    String RetrieveData(String email, String birthday) throws UnsupportedEncodingException {
        String DataOutPut = "";
        // Builds a form-encoded body with the two fields RUD_UserEmailAddress and U_BirthDay, each
        // name and value URL-encoded as UTF-8, so characters such as @ and / become percent
        // escapes.
        String data = URLEncoder.encode("RUD_UserEmailAddress", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
        data += "&" + URLEncoder.encode("U_BirthDay", "UTF-8") + "=" + URLEncoder.encode(birthday, "UTF-8");
        BufferedReader reader = null;
        try {
            URL url = new URL(AppParameters.RetrieivingPassword_Link);
            URLConnection conn = url.openConnection();
            // Turning on output makes the HTTP connection send the body as a POST request.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing newline, so the reply keeps its line breaks;
                // DataOutPut is refreshed after every line.
                sb.append(line + "\n");
                DataOutPut = sb.toString();
            }
            Log.v(TAG, "Your Action Output: " + DataOutPut);
        } catch (Exception e) {

        } finally {
            // Any exception in the request falls into the empty catch above and leaves DataOutPut
            // empty; the close has its own catch because reader is still null when the failure
            // came before the response was opened.
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
        return DataOutPut;
    }
}
