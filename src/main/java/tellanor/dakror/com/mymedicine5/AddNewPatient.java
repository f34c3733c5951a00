package tellanor.dakror.com.mymedicine5;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * The registration form without a password, for a new patient of the user in the intent: stored
 * locally only, as no link names a server call for it.
 */
public class AddNewPatient extends Registeration {
    String User_GUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User_GUID = getIntent().getStringExtra(AppParameters.UserGUID);
        Password_f.setVisibility(View.GONE);
    }

    @Override
    boolean FieldsAreValid() {
        return NameAndPhoneAreValid();
    }

    @Override
    void Register(String guid) {
        dbHandler.addPatient(ReadThePatient(guid, User_GUID));
        Toast.makeText(this, getResources().getStringArray(R.array.SuccesfulReg)[Lang], Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }
}
