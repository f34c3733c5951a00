/*
 * Shows its layout and finishes at once; the alarm receiver starts it just before AlarmShowing.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.Activity;
import android.os.Bundle;

public class StartingForeground extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_foreground);
        finish();
    }


}
