/*
 * Shows a user's patients as a vertical list of row buttons that grows as the list is scrolled,
 * and opens the add-patient screen. getInstatance must run before the view is created, because it
 * stores the activity, user GUID and database handler and loads the patient array that
 * onCreateView reads. The first batch stops at AppParameters.ListMaxLimitOfPatient rows. A scroll
 * listener, attached on the first touch, then adds one row each time the bottom is reached. The
 * counter increm is shared by all these paths, and returning from the add or details screens
 * reloads the list from the database.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PatientsFragment extends Fragment implements View.OnClickListener {


    ScrollView ScrollViewList;
    LinearLayout ListOfPatientsLayout;
    View AppFragmentView_Patients;
    Activity activity;
    Button  AddnewPatient;
    /**
     * Index of the next patient to turn into a row; it matches the number of rows already in
     * ListOfPatientsLayout.
     */
    int increm = 0;
    String USERGUID = "";
    PatientData[] patientDatas;
    DBHandler dbHandler;
    private String TAG = "MedicalAPP_PatientsFrag";
    int Lang = AppParameters.Lang;

    /**
     * Returns the same instance, so creation and setup fit in one expression. The patient query
     * runs on the calling thread.
     */
    public PatientsFragment getInstatance(Activity ac, String GUID, DBHandler handler)
    {
        activity = ac;
        USERGUID = GUID;
        Log.v(TAG, USERGUID);
        dbHandler = handler;
        patientDatas = dbHandler.Select_Data_Of_Patient_With_UserGUID(USERGUID);
        return this;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppFragmentView_Patients = inflater.inflate(R.layout.patients_app_fragment, container, false);

        AddnewPatient = AppFragmentView_Patients.findViewById(R.id.AddPatient_Button);
        AddnewPatient.setText(getResources().getStringArray(R.array.AddNewPatient)[Lang]);
        AddnewPatient.setOnClickListener(this);

        ListOfPatientsLayout = AppFragmentView_Patients.findViewById(R.id.layoutAllPatients);
        ScrollViewList = AppFragmentView_Patients.findViewById(R.id.ScrollViewListAllPatient);

        // Attach the scroll listener lazily and re-attach it when the observer is no longer alive
        ScrollViewList.setOnTouchListener(new View.OnTouchListener() {
            private ViewTreeObserver observer;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(observer == null) {
                    observer = ScrollViewList.getViewTreeObserver();
                    observer.addOnScrollChangedListener(onScrollChangedListener);
                }else if(!observer.isAlive()){
                    // A dead observer throws on any call and its listener moved to the live one: taken off there, it is added once
                    observer = ScrollViewList.getViewTreeObserver();
                    observer.removeOnScrollChangedListener(onScrollChangedListener);
                    observer.addOnScrollChangedListener(onScrollChangedListener);
                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works.
                return false;
            }
        });

        LoadPatientsAndViews();

        return AppFragmentView_Patients;
    }

    private void LoadPatientsAndViews()
    {
        if(patientDatas != null)
        {
            // Stops at whichever comes first, the end of the array or the limit. For example, with
            // 25 patients and a limit of 10, rows 0 to 9 are added and increm ends at 10.
            while(patientDatas.length > increm && increm < AppParameters.ListMaxLimitOfPatient)
            {
                PatientViewForAllPatientsFragment patientView = new PatientViewForAllPatientsFragment(this,patientDatas[increm],dbHandler);
                ListOfPatientsLayout.addView(patientView.getPatientViewButton());
                increm++;
            }
        }
    }

    @Override
    public void onClick(View v) {
         switch(v.getId()){
             case R.id.AddPatient_Button:
                try{Intent AddnewPatient = new Intent(activity, AddNewPatient.class);
                // The user GUID goes along as an extra under the AppParameters.UserGUID key, and
                // the request code lets onActivityResult recognise the return.
                AddnewPatient.putExtra(AppParameters.UserGUID,USERGUID);
                startActivityForResult(AddnewPatient,AppParameters.AddNewPatient_forActivityResult);
                break;}catch (Error e){break;}

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are not read, so any return from these two screens, including a
        // cancel, triggers a full reload.
        if(requestCode == AppParameters.AddNewPatient_forActivityResult || requestCode == AppParameters.OpenPatientDetails_forActivityResult)
        {
            LoadAllPatientViews();
        }
    }

    public void LoadAllPatientViews()
    {
        // The body runs on the UI thread because it clears and refills views. With a null or empty
        // user GUID nothing is reloaded.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(USERGUID!=null && !USERGUID.equalsIgnoreCase("")){patientDatas = dbHandler.Select_Data_Of_Patient_With_UserGUID(USERGUID);
                // Resetting increm together with clearing the layout keeps it equal to the row
                // count, so the scroll listener continues from the right patient.
                increm = 0;
                ListOfPatientsLayout.removeAllViews();
                while(patientDatas.length > increm && increm < AppParameters.ListMaxLimitOfPatient)
                {
                    PatientViewForAllPatientsFragment patientView = new PatientViewForAllPatientsFragment(PatientsFragment.this,patientDatas[increm],dbHandler);
                    ListOfPatientsLayout.addView(patientView.getPatientViewButton());
                    increm++;
                }}
            }
        });



    }

    // Adds the next patient view once the list is scrolled to the bottom
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (ScrollViewList != null) {
                View view = ScrollViewList.getChildAt(0);

                // diff is how far the content's bottom edge lies below the visible window. For
                // example, content bottom 1200, height 800 and scrollY 400 give 0, so the bottom
                // is reached and one more row is added.
                int diff = (view.getBottom() - (ScrollViewList.getHeight() + ScrollViewList.getScrollY()));

                if (diff <= 0) {

                    try {
                        // Unlike the batch loops, this path is bounded only by the array length.
                        // Repeated bottom hits therefore show every patient, one per scroll event.
                        if(increm < patientDatas.length){
                            Log.v(TAG, "Yes in the bottom");
                            PatientViewForAllPatientsFragment patientView = new PatientViewForAllPatientsFragment(PatientsFragment.this,patientDatas[increm],dbHandler);
                            ListOfPatientsLayout.addView(patientView.getPatientViewButton());
                            increm++;}

                    }
                    catch (Error e)
                    {

                    }
                }
            }
        }
    };
}
