/*
 * Builds one row of the patients list from the patient's data and the DBHandler. If the database
 * has no next alarm time for that patient, the row shows a NoReminder text. Otherwise it appends a
 * TimerShowDisplay for that time.
 */
package tellanor.dakror.com.mymedicine5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One row of the patients list: the patient's name, relationship and next reminder.
 */
public class PatientViewForAllPatientsFragment {
    View PatientViewButton;
    int Lang = AppParameters.Lang;

    public PatientViewForAllPatientsFragment(PatientsFragment fragment, PatientData patientData, DBHandler dbHandler) {
        // Inflating with a null root means the layout params of the row's root element are not
        // applied here.
        PatientViewButton = fragment.getLayoutInflater().inflate(R.layout.patient_view_for_all_patients, null);
        ((TextView) PatientViewButton.findViewById(R.id.PatientName)).setText(patientData.getP_Name());
        ((TextView) PatientViewButton.findViewById(R.id.PatientRelationShip)).setText(patientData.getP_RelationShip());
        Calendar calendar = Calendar.getInstance();
        // The current time is passed as a string of milliseconds, so only alarms after this moment
        // count.
        long NextAlarm = dbHandler.Select_nextTimerAlarm_Of_PatientMedicines_With_UserGUIDAndPatientGUID(patientData.getRUD_GUID(),
                patientData.getP_GUID(), String.valueOf(calendar.getTimeInMillis()));
        TextView NextReminder = PatientViewButton.findViewById(R.id.NextReminder);
        // 0 means the patient has no reminder to come.
        if (NextAlarm == 0) {
            NextReminder.setText(fragment.getResources().getStringArray(R.array.NoReminder)[Lang]);
        } else {
            // The same Calendar object is reused, now moved from the present to the alarm time.
            calendar.setTimeInMillis(NextAlarm);
            ((LinearLayout) PatientViewButton).addView(new TimerShowDisplay(calendar, fragment.getLayoutInflater()).getTimerShowView());
        }
    }

    public View getPatientViewButton() {
        return PatientViewButton;
    }
}
