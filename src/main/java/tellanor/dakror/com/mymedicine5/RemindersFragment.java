/*
 * Lists reminder timers for the user given by GUID, either all of them or only those of one
 * patient chosen in a spinner. getInstatance supplies the database handler, the user GUID and an
 * optional progress dialog, and it must run before onCreateView. onCreateView finds the views,
 * fills the spinner from the patient query and wires the touch and selection listeners. Choosing a
 * spinner entry queries the timers, clears the list and adds up to
 * AppParameters.ListMaxLimitOfPatient rows. After that, a scroll listener attached on the first
 * touch adds one row per bottom hit. timerReminderDatas and the counter increm are shared between
 * the loaders and that listener, so each reload resets both.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public class RemindersFragment extends Fragment{
    private String TAG = "MedicalApp_reminder";
    View AppFragmentView_Reminders;
    int Lang = AppParameters.Lang;
    Spinner PatientsSelector;
    String UserGUID = "";
    TextView FilteredByTextView;
    LinearLayout LayoutOfAllReminders;
    ScrollView ScrollerOfAllReminders;
    /**
     * Index of the next reminder to turn into a row; it is kept equal to the number of rows in
     * LayoutOfAllReminders.
     */
    int increm = 0;
    PatientData[] patientDatas;
    TimerReminderData[] timerReminderDatas;
    public DBHandler dbHandler;
    ArrayAdapter<String> spinnerAdapter;
    ProgressDialog dialog;
    /**
     * Only stores references, and nothing is queried until onCreateView. A null dialog is allowed,
     * since every use checks for null.
     */
    public RemindersFragment getInstatance(DBHandler Dbhandler,String userGUID,ProgressDialog diolog)
    {
        UserGUID = userGUID;
        dialog = diolog;
        dbHandler = Dbhandler;
        return this;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppFragmentView_Reminders = inflater.inflate(R.layout.reminders_app_fragment, container, false);

        InitializingTheViews();
        // The dialog shown here is dismissed only in the position-0 branch of the selector
        // listener.
        if(dialog!=null){dialog.show();}
        LoadAllPatientsDataAndTimers();

        // Attach the scroll listener lazily and re-attach it when the observer is no longer alive
        ScrollerOfAllReminders.setOnTouchListener(new View.OnTouchListener() {
            private ViewTreeObserver observer;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(observer == null) {
                    observer = ScrollerOfAllReminders.getViewTreeObserver();
                    observer.addOnScrollChangedListener(onScrollChangedListener);
                }else if(!observer.isAlive()){
                    // A dead observer throws on any call and its listener moved to the live one: taken off there, it is added once
                    observer = ScrollerOfAllReminders.getViewTreeObserver();
                    observer.removeOnScrollChangedListener(onScrollChangedListener);
                    observer.addOnScrollChangedListener(onScrollChangedListener);
                }
                // Returning false lets the ScrollView still handle the touch and scroll.
                return false;
            }
        });

        PatientsSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the "all patients" entry; the others map to patientDatas[position - 1]
                if(position!=0)
                {
                    // For example, with patients A and B the spinner holds the all-patients label,
                    // then A, then B, so position 2 reads patientDatas[1], which is B.
                    Log.v(TAG,"Your Position  = " + patientDatas[position-1].getP_Name());
                    LoadAllTimersViewsOfThisPatient(patientDatas[position-1].getP_GUID());
                }
                else
                {
                    if(dialog!=null){dialog.show();}
                    Log.v(TAG,"Your Position  = " + String.valueOf(position));
                    // This listener runs on the UI thread, so the runOnUiThread call inside runs
                    // the rebuild at once. The views therefore exist before the dialog is
                    // dismissed.
                    LoadAllTimersViews();
                    if(dialog!=null){dialog.dismiss();}

                }}
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return  AppFragmentView_Reminders;
    }

    public void LoadAllPatientsDataAndTimers()
    {
          // A null or empty user GUID, or a null patient array, leaves the spinner without an
          // adapter.
          if(UserGUID!=null && !UserGUID.equalsIgnoreCase(""))
          {
              patientDatas = dbHandler.Select_Data_Of_Patient_With_UserGUID(UserGUID);
              if(patientDatas != null){
                   spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item , android.R.id.text1);
                  spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                  // The localized all-patients label is added first, so each patient's name lands
                  // one position above its array index.
                  spinnerAdapter.add(getActivity().getResources().getStringArray(R.array.AllPatients)[Lang]);
                  for(int i=0;i<patientDatas.length;i++)
                  {
                      spinnerAdapter.add(patientDatas[i].getP_Name());
                  }
                  PatientsSelector.setAdapter(spinnerAdapter);
              }
          }
    }

    private void InitializingTheViews(){
        FilteredByTextView = AppFragmentView_Reminders.findViewById(R.id.HintOfFilterBy);
        FilteredByTextView.setText(getResources().getStringArray(R.array.FilteredBy)[Lang]);
        LayoutOfAllReminders = AppFragmentView_Reminders.findViewById(R.id.LayoutOfAllTimers);
        ScrollerOfAllReminders = AppFragmentView_Reminders.findViewById(R.id.ScrollOfAllReminders);
        PatientsSelector = AppFragmentView_Reminders.findViewById(R.id.spinnerOfAllPatients);
    }

    public void LoadAllTimersViews()
    {
        // The query runs on the calling thread; only the view rebuild is posted to the UI thread.
        timerReminderDatas = dbHandler.Select_Data_Of_MedicineTimer(UserGUID);
        Log.v(TAG,"Number Of Timers = " + String.valueOf(timerReminderDatas.length));

         getActivity().runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 increm = 0;
                 LayoutOfAllReminders.removeAllViews();
                 // The patient limit also caps the reminder rows here, and further rows come from
                 // the scroll listener.
                 while(timerReminderDatas.length > increm && increm < AppParameters.ListMaxLimitOfPatient)
                 {
                     TimerViewForAddingInReminder timerViewForAddingInReminder = new TimerViewForAddingInReminder(getActivity(),timerReminderDatas[increm]);
                     LayoutOfAllReminders.addView(timerViewForAddingInReminder.getTimerViewButton());
                     increm++;
                 }
             }
         });
    }

    public void LoadAllTimersViewsOfThisPatient(String P_GUID)
    {
        // Same rebuild as LoadAllTimersViews, but the query is narrowed to one patient by its
        // P_GUID.
        timerReminderDatas = dbHandler.Select_Data_Of_MedicineTimerForSpecificPatient(UserGUID,P_GUID);
        Log.v(TAG,"Number Of Timers = " + String.valueOf(timerReminderDatas.length));

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                increm = 0;
                LayoutOfAllReminders.removeAllViews();
                while(timerReminderDatas.length > increm && increm < AppParameters.ListMaxLimitOfPatient)
                {
                    TimerViewForAddingInReminder timerViewForAddingInReminder = new TimerViewForAddingInReminder(getActivity(),timerReminderDatas[increm]);
                    LayoutOfAllReminders.addView(timerViewForAddingInReminder.getTimerViewButton());
                    increm++;
                }
            }
        });
    }

    // Adds the next reminder view once the list is scrolled to the bottom
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (ScrollerOfAllReminders != null) {
                View view = ScrollerOfAllReminders.getChildAt(0);

                // A diff of zero or less means the bottom of the content is visible. For example,
                // content bottom 900, view height 600 and scrollY 300 give 0, which adds one row.
                int diff = (view.getBottom() - (ScrollerOfAllReminders.getHeight() + ScrollerOfAllReminders.getScrollY()));

                if (diff <= 0) {
                    // Bounded only by the array length, not the limit, so each bottom hit after
                    // the first batch shows one more reminder until all are shown.
                    if(increm < timerReminderDatas.length){
                        TimerViewForAddingInReminder timerViewForAddingInReminder = new TimerViewForAddingInReminder(getActivity(),timerReminderDatas[increm]);
                        LayoutOfAllReminders.addView(timerViewForAddingInReminder.getTimerViewButton());
                        increm++;}
                }
            }
        }
    };
}
