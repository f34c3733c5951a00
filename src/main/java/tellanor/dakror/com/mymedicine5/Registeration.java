/*
 * The registration form. onCreate fills the hints and the gender and relationship spinners in the
 * current language and prepares a birth-date picker. The Register button runs FieldsAreValid and,
 * if every check passes, calls Register with a new random UUID. The default Register posts the
 * user through Login.registerUser on a worker thread and stores the user and patient rows only
 * when the server answers "Allowed". Subclasses such as AddNewPatient override FieldsAreValid and
 * Register to reuse the same form.
 */
package tellanor.dakror.com.mymedicine5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.UUID;

/**
 * Registers a new account on the server; once the server allows it, stores the user and the
 * user's own patient locally.
 */
public class Registeration extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    EditText Username_f, Email_f, Password_f, Phone_f;
    Spinner Country_f, Gender_f, RelationShip_F;
    Button BirthDay_f, Register_Button;
    DatePickerDialog datePickerDialog;
    boolean Birth_Selected = false;
    public DBHandler dbHandler;
    int Lang = AppParameters.Lang;
    /**
     * Each array is indexed by Lang, so 0 picks the English entries and 1 the Arabic ones.
     */
    int[] Genders_Lang = {R.array.Genders_En_R, R.array.Genders_Ar_R};
    int[] RelationShip_Lang = {R.array.RelationShips_En_R, R.array.RelationShips_Ar_R};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        dbHandler = new DBHandler(this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        Username_f = findViewById(R.id.UserName_fieldR);
        Email_f = findViewById(R.id.Email_fieldR);
        Password_f = findViewById(R.id.Password_fieldR);
        Phone_f = findViewById(R.id.Phone_fieldR);
        BirthDay_f = findViewById(R.id.Birth_fieldR);
        Country_f = findViewById(R.id.Counrty_fieldR);
        Gender_f = findViewById(R.id.Gender_fieldR);
        RelationShip_F = findViewById(R.id.RelationShip_fieldR);
        Register_Button = findViewById(R.id.RegisterTheDetailsOfUser);
        Username_f.setHint(getResources().getStringArray(R.array.Username_Hint_R)[Lang]);
        Email_f.setHint(getResources().getStringArray(R.array.Email_R)[Lang]);
        Password_f.setHint(getResources().getStringArray(R.array.Password_Hint)[Lang]);
        Phone_f.setHint(getResources().getStringArray(R.array.Telephone_R)[Lang]);
        BirthDay_f.setHint(getResources().getStringArray(R.array.BirthDay_Hint)[Lang]);
        Gender_f.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(Genders_Lang[Lang])));
        RelationShip_F.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(RelationShip_Lang[Lang])));
        Register_Button.setText(getResources().getStringArray(R.array.Register_R)[Lang]);
        BirthDay_f.setOnClickListener(this);
        Register_Button.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The selectable years run from 1903 to the current year, so no future year can be picked.
        datePickerDialog.setYearRange(1903, calendar.get(Calendar.YEAR));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Birth_fieldR:
                datePickerDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.RegisterTheDetailsOfUser:
                if (FieldsAreValid()) {
                    // Each press that passes validation gets a fresh UUID, so a retry after a
                    // refusal uses a new GUID.
                    Register(UUID.randomUUID().toString());
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // FieldsAreValid checks this flag, not the button text, to know whether a date was picked.
        Birth_Selected = true;
        // The picker's month is zero-based, hence the +1. For example day 5 with month 0 gives
        // "05/01/" followed by the year.
        BirthDay_f.setText(AppParameters.leftPad(day, 2) + "/" + AppParameters.leftPad(month + 1, 2) + "/" + year);
    }

    /**
     * Every check runs, so each wrong field is marked in the same pass.
     */
    boolean FieldsAreValid() {
        // Starting from the name and phone result means those fields are marked in the same pass
        // as the others.
        boolean check = NameAndPhoneAreValid();
        if (!Email_f.getText().toString().matches(AppParameters.emailPattern)) {
            Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);
            check = false;
        }
        // Only an empty password fails, so one made of spaces passes.
        if (Password_f.getText().toString().equals("")) {
            Password_f.setError(getResources().getStringArray(R.array.ErrorEmptyField)[Lang]);
            check = false;
        }
        if (!Birth_Selected) {
            Toast.makeText(this, getResources().getStringArray(R.array.BirthDay_Error)[Lang], Toast.LENGTH_LONG).show();
            check = false;
        }
        return check;
    }

    /**
     * The name must not be empty; the phone, stripped by AppParameters.Regex, holds 6 to 13
     * characters, as AddFamilyMember checks it.
     */
    boolean NameAndPhoneAreValid() {
        boolean check = true;
        if (Username_f.getText().toString().equals("")) {
            Username_f.setError(getResources().getStringArray(R.array.UserName_Check)[Lang]);
            check = false;
        }
        // A "+" is prepended and then every non-digit is removed, so the plus never counts.
        // "12-34-56" becomes "123456", length 6, which passes, while "12345" has length 5 and
        // fails.
        int phoneLength = ("+" + Phone_f.getText().toString()).replaceAll(AppParameters.Regex, "").length();
        if (phoneLength < 6 || phoneLength > 13) {
            Phone_f.setError(getResources().getStringArray(R.array.Phone_V_Check)[Lang]);
            check = false;
        }
        return check;
    }

    PatientData ReadThePatient(String guid, String userGuid) {
        // Reads the form as it stands at the call, with an empty picture field.
        return new PatientData(guid, userGuid, Username_f.getText().toString(), Email_f.getText().toString(),
                Country_f.getSelectedItem().toString(), Phone_f.getText().toString(), BirthDay_f.getText().toString(),
                RelationShip_F.getSelectedItem().toString(), Gender_f.getSelectedItem().toString(), "");
    }

    /**
     * Sends the user to the server off the UI thread, as Login sends its guests; the user and the
     * user's own patient (P_GUID = RUD_GUID) are stored only on "Allowed".
     */
    void Register(final String guid) {
        // Both objects are built on the UI thread before the worker starts, so the worker never
        // touches the views.
        final UserData userData = new UserData(guid, Username_f.getText().toString(), Email_f.getText().toString(),
                Password_f.getText().toString(), "0", "0", "0", Gender_f.getSelectedItem().toString(), Phone_f.getText().toString(),
                RelationShip_F.getSelectedItem().toString(), "", Country_f.getSelectedItem().toString(), BirthDay_f.getText().toString());
        final PatientData patientData = ReadThePatient(guid, guid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean allowed = false;
                try {
                    // Any failure leaves allowed false: no connection, an answer that isn't JSON,
                    // or a missing "Allowing" key. The "Allowed" comparison ignores case.
                    allowed = new JSONObject(Login.registerUser(userData)).getString("Allowing").equalsIgnoreCase("Allowed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean stored = allowed;
                // Database writes and toasts run back on the UI thread. The screen closes only on
                // success, so the user can correct the form and try again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stored) {
                            dbHandler.addReg_User(userData);
                            dbHandler.addPatient(patientData);
                            Toast.makeText(Registeration.this, getResources().getStringArray(R.array.SuccesfulReg)[Lang], Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // A refusal by the server and a network failure both show this
                            // message.
                            Toast.makeText(Registeration.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }
}
