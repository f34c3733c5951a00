/*
 * Schedules a repeating wake-up broadcast to TimerBroadcastRec, first due now and then roughly
 * every AppParameters.IntervalOfRepeating seconds, since the value is multiplied by 1000 into
 * milliseconds.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmTimer {
    String TAG = "Medical_AlarmTimer";
    public PendingIntent alarmIntent;
    public AlarmManager alarmManager;
    Context activity;
    Intent intent;

    public AlarmTimer(Context ac) {
        activity = ac;
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }


    public void CreateRepeatedAlarm() {
        intent = new Intent(activity, TimerBroadcastRec.class);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so calling
        // this again replaces the earlier alarm rather than adding another.
        alarmIntent = PendingIntent.getBroadcast(activity, AppParameters.Timer_Index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),
                AppParameters.IntervalOfRepeating * 1000, alarmIntent);
    }
}
