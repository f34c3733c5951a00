/*
 * Shows a due dose over the lock screen and keeps ringing and vibrating until the user answers.
 * onCreate reads five GUIDs from the intent, loads the execution record, the medicine, the timer
 * details and the patient through DBHandler, fills the labels and starts the tone and the
 * vibration. onClick records Taken or one more snooze in the shared timerData, saves it with
 * modifyTimer and calls finish(), which leads to onDestroy stopping the sound. A snooze also
 * schedules a broadcast to TimerBroadcastRecForOpenSnoozing that carries the same extras.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The alarm screen of one due timer: shows the dose, rings on the alarm stream and vibrates until the
 * dose is taken or snoozed, or the screen is left.
 */
public class AlarmShowing extends AppCompatActivity implements View.OnClickListener {
    public DBHandler dbHandler;
    int Lang = AppParameters.Lang;
    String UserGuid, PatientGuid, MedicineGuid, TimerRelGuid, TimerGuid;
    TimerData timerData;
    Ringtone ringtone;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags wake the screen, show this activity over the keyguard and keep the display
        // on while the alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm_showing);
        Intent thisActivity = getIntent();
        UserGuid = thisActivity.getStringExtra(AppParameters.UserGUID);
        PatientGuid = thisActivity.getStringExtra(AppParameters.PatientGUID);
        MedicineGuid = thisActivity.getStringExtra(AppParameters.MedicineGUID);
        TimerRelGuid = thisActivity.getStringExtra(AppParameters.TimerRelGUID);
        TimerGuid = thisActivity.getStringExtra(AppParameters.TimerGUID);
        dbHandler = new DBHandler(this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        // timerData is the execution record, found by TimerGuid, that onClick changes and saves.
        // The timer definition that supplies the hint and the sound is loaded by TimerRelGuid
        // below.
        timerData = dbHandler.Select_TimerWithExactGuid(TimerGuid);
        MedicineData medicineData = dbHandler.Select_Data_Of_Medicine_WithExact_GUID(MedicineGuid, UserGuid);
        TimerData_ForModification_And_Adding timerDetails = dbHandler.Select_Data_Of_Timer_WithExact_GUID(TimerRelGuid, PatientGuid, MedicineGuid, UserGuid);

        ((TextView) findViewById(R.id.PatientName)).setText(dbHandler.Select_Data_Of_PatientWiTh_Exact_Guid_With_GUID(UserGuid, PatientGuid).getP_Name());
        ((TextView) findViewById(R.id.MedicineName)).setText(medicineData.getMedicine_Name());
        ((TextView) findViewById(R.id.DescriptionOfMedicine)).setText(medicineData.getMedicine_Descritpion());
        ((TextView) findViewById(R.id.DosesOfMedicine)).setText(getResources().getStringArray(R.array.Doses)[Lang] + " " + timerData.getN_Of_Doses());
        ((TextView) findViewById(R.id.HintOfMedicine)).setText(timerDetails.getMedicineTimerHint());
        Button Taken_Button = findViewById(R.id.TakenButton);
        Button Snooze_Button = findViewById(R.id.SnoozeButton);
        Taken_Button.setText(getResources().getStringArray(R.array.Taken)[Lang]);
        Snooze_Button.setText(getResources().getStringArray(R.array.Snooze)[Lang]);
        Taken_Button.setOnClickListener(this);
        Snooze_Button.setOnClickListener(this);

        // The timer's sound is a ringtone address; without one the default alarm tone rings.
        String Sound = timerDetails.getSound();
        Uri SoundUri = (Sound == null || Sound.equals("")) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(Sound);
        ringtone = RingtoneManager.getRingtone(this, SoundUri);
        if (ringtone != null) {
            ringtone.setStreamType(AudioManager.STREAM_ALARM);
            ringtone.play();
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern is no delay, 1000 ms of vibration, then a 1000 ms pause. Repeat index 0
        // loops the whole pattern until cancel() runs in onDestroy.
        vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TakenButton:
                timerData.setTakenOrNot(AppParameters.DoseTakeN);
                break;
            case R.id.SnoozeButton:
                // Each Snooze press adds 1 to the stored count, so two snoozes of one dose leave
                // 2.
                timerData.setNofSnoozing(timerData.getNofSnoozing() + 1);
                SetTheSnoozeAlarm();
                break;
        }
        // Both buttons reach this point, so the record is flagged and saved before the screen
        // closes.
        timerData.setIsThereUpdate(1);
        dbHandler.modifyTimer(timerData);
        finish();
    }

    /**
     * However the screen goes away, Taken, Snooze or Back, the tone and the vibration stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ringtone != null) {
            ringtone.stop();
        }
        vibrator.cancel();
    }

    /**
     * One PendingIntent per timer, so snoozing one timer does not replace another's alarm.
     */
    private void SetTheSnoozeAlarm() {
        // The five GUID extras of this screen go with it.
        Intent intent = new Intent(this, TimerBroadcastRecForOpenSnoozing.class).putExtras(getIntent());
        // A matching request code and intent reuse the existing PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras. The set() call below then replaces the earlier
        // snooze time instead of adding a second alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, TimerGuid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time now plus SnoozeTime. With 300000 ms,
        // that is five minutes from the press.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + AppParameters.SnoozeTime, alarmIntent);
    }
}
