/*
 * Passes the five identifier extras of an incoming broadcast on to a new AlarmShowing launch,
 * without checking the database or the time. FLAG_ACTIVITY_NEW_TASK is needed because the activity
 * is started from a receiver's context, not from an activity.
 */
package tellanor.dakror.com.mymedicine5;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class TimerBroadcastRecForOpenSnoozing extends WakefulBroadcastReceiver
{
    String TAG = "MedicalApp_TimerBroadca";
    Context context;
    DBHandler dbHandler;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        // A missing extra comes back as null and is passed on to AlarmShowing as null.
        String UserGuid= intent.getStringExtra(AppParameters.UserGUID);
        String PatientGuid= intent.getStringExtra(AppParameters.PatientGUID);
        String MedicineGuid= intent.getStringExtra(AppParameters.MedicineGUID);
        String TimerGuid= intent.getStringExtra(AppParameters.TimerGUID);
        String TimerRelGuid= intent.getStringExtra(AppParameters.TimerRelGUID);
        Intent OpenTimerContent = new Intent(context, AlarmShowing.class);
        OpenTimerContent.putExtra(AppParameters.UserGUID, UserGuid);
        OpenTimerContent.putExtra(AppParameters.PatientGUID, PatientGuid);
        OpenTimerContent.putExtra(AppParameters.MedicineGUID, MedicineGuid);
        OpenTimerContent.putExtra(AppParameters.TimerRelGUID, TimerRelGuid);
        OpenTimerContent.putExtra(AppParameters.TimerGUID, TimerGuid);
        OpenTimerContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(OpenTimerContent);

    }


}
