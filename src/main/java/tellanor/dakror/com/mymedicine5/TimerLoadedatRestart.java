/*
 * Handles any broadcast it receives, without looking at the intent's action, by creating an
 * AlarmTimer and calling CreateRepeatedAlarm.
 */
package tellanor.dakror.com.mymedicine5;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class TimerLoadedatRestart extends WakefulBroadcastReceiver
{
    String TAG = "MedicalApp_proCastTime";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LoadTimerService(context);
    }

    private void LoadTimerService
            (Context context)
    {
        // A new AlarmTimer is built for each broadcast from the receiver's context.
        AlarmTimer Timer = new AlarmTimer(context);
        Timer.CreateRepeatedAlarm();
    }
}
