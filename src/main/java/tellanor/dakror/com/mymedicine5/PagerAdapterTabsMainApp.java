/*
 * Supplies the view pager with two fragments built elsewhere: position 0 gets the patients
 * fragment and position 1 the reminders fragment. The page count is whatever tab count the
 * constructor received.
 */
package tellanor.dakror.com.mymedicine5;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterTabsMainApp extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    PatientsFragment patientsFragment;
    RemindersFragment remindersFragment;

    public PagerAdapterTabsMainApp(FragmentManager fm, int NumOfTabs, PatientsFragment pf, RemindersFragment rf)
    {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        patientsFragment = pf;
        remindersFragment = rf;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 or 1 falls through the switch and returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
              fragment = patientsFragment;
                break;
            case 1:
               fragment = remindersFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
