/*
 * On each broadcast, finds today's timers that are due and opens the alarm screen for them. It
 * builds a day key from the current date, loads that day's TimerData rows through DBHandler, and
 * takes each row whose time lies within AppParameters.Accuracy_Of_Timer of now and has not fired
 * yet. For such a row it starts StartingForeground, then AlarmShowing with the row's five
 * identifiers, then sets the row's shot counter to 1 and saves it, so later broadcasts inside the
 * same window skip that row.
 */
package tellanor.dakror.com.mymedicine5;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.util.Calendar;

public class TimerBroadcastRec extends WakefulBroadcastReceiver
{
    String TAG = "MedicalApp_TimerBroadca";
    Context context;
    DBHandler dbHandler;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        // A new DBHandler is opened on every broadcast, using the app's database path and version.
        dbHandler = new DBHandler(context,AppParameters.PathDataBase,null,AppParameters.DataBaseVersion);
        Calendar TodayCalender = Calendar.getInstance();
        String calenderToday_String = Create_Date(TodayCalender.get(Calendar.YEAR), TodayCalender.get(Calendar.MONTH), TodayCalender.get(Calendar.DAY_OF_MONTH));
        try
        {
            TimerData[] AllTimersInThisDay = dbHandler.Select_Data_Of_Timer_With_Day(calenderToday_String);
            Long TimerNow = Calendar.getInstance().getTimeInMillis();
            // A null result means there are no rows for the day, and the loop is skipped.
            if (AllTimersInThisDay != null)
            {
            for (int i = 0; i < AllTimersInThisDay.length; i++)
            {
                Long timerFromTable = AllTimersInThisDay[i].getCalender();
                boolean Trigger_Alarm = Check_If_Calender_Within_This_Value(TimerNow,timerFromTable);
                // Number_Of_shots_Until_Now works as a fired flag here: only rows still at 0 raise
                // the alarm.
                if (Trigger_Alarm && AllTimersInThisDay[i].getNumber_Of_shots_Until_Now() == 0)
                {
                    Log.v(TAG,"Done : Shoot Trigger "+AllTimersInThisDay[i].getAlready_Doses());
                    Intent foreground = new Intent(context, StartingForeground.class);
                    foreground.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(foreground);
                    Intent OpenTimerContent = new Intent(context,AlarmShowing.class);
                    OpenTimerContent.putExtra(AppParameters.UserGUID,AllTimersInThisDay[i].getRUD_GUID());
                    OpenTimerContent.putExtra(AppParameters.PatientGUID,AllTimersInThisDay[i].getPatient_GUID());
                    OpenTimerContent.putExtra(AppParameters.MedicineGUID,AllTimersInThisDay[i].getMed_GUID());
                    OpenTimerContent.putExtra(AppParameters.TimerRelGUID,AllTimersInThisDay[i].getTimer_Rel_GUID());
                    OpenTimerContent.putExtra(AppParameters.TimerGUID,AllTimersInThisDay[i].getTimer_GUID());
                    OpenTimerContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    OpenTimerContent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(OpenTimerContent);
                    // Saving right after the launch keeps a row from firing twice when the next
                    // broadcast still falls inside the accuracy window.
                    AllTimersInThisDay[i].setNumber_Of_shots_Until_Now(1);
                    dbHandler.modifyTimer(AllTimersInThisDay[i]);
                }
            }
            }
        } catch (Exception e)
        {
            // Any failure in the query, the launches or the save is logged and ends this
            // broadcast; rows saved before it keep their new state.
            Log.e(TAG, "The alarm check failed", e);
        }
    }

    boolean Check_If_Calender_Within_This_Value(Long time_Now, Long time_From_Table)
    {
        boolean state = false;
        // Inclusive at both ends: with an accuracy of 1000 ms and now at 50000, stored times from
        // 49000 to 51000 pass and 51001 does not.
        if (time_From_Table >= time_Now - AppParameters.Accuracy_Of_Timer && time_From_Table <= time_Now + AppParameters.Accuracy_Of_Timer)
        {
            state = true;
        }

        return state;
    }

    private String Create_Date(int year, int month, int day)
    {
        // The month is Calendar's 0-based value and nothing is padded, so the fifth of January
        // gives the year followed by "-0-5"; the day query only finds rows stored under this exact
        // form.
        return year + "-" + month + "-" + day;

    }
}
