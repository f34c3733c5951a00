/*
 * After login, looks up the user by the intent's email and password, then builds the Patients and
 * Reminders tabs over a ViewPager. Both fragments receive the user's RUD_GUID and the same
 * DBHandler. Tab and pager listeners are linked in both directions.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The main screen after login: the tabs Patients and Reminders of the user that the intent's email
 * and password name.
 */
public class BaseApp extends AppCompatActivity {
    public DBHandler dbHandler;
    int Lang = AppParameters.Lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_app);
        dbHandler = new DBHandler(this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        Intent thisActivity = getIntent();
        // The lookup must find a user, because its RUD_GUID is read below without a check.
        UserData userData = dbHandler.GetTheUserCorrespondingToEmailAndPassword(thisActivity.getStringExtra(AppParameters.EmailForLoging),
                thisActivity.getStringExtra(AppParameters.PasswordForLoging));
        // The dialog is only created and given a message here. RemindersFragment receives it and
        // decides when to show it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getStringArray(R.array.Loading)[Lang]);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getStringArray(R.array.Patients)[Lang]));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getStringArray(R.array.Reminders)[Lang]));
        ViewPager viewPager = findViewById(R.id.pager);
        // The fragments are passed in the same order as the tabs were added, Patients first, so
        // the pager positions match the tab positions.
        viewPager.setAdapter(new PagerAdapterTabsMainApp(getSupportFragmentManager(), tabLayout.getTabCount(),
                new PatientsFragment().getInstatance(this, userData.getRUD_GUID(), dbHandler),
                new RemindersFragment().getInstatance(dbHandler, userData.getRUD_GUID(), dialog)));
        // Swiping the pager moves the tab indicator, and selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
