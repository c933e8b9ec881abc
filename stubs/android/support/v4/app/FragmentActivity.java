/*
 * Stand-in for the support library's FragmentActivity: hands the platform's own fragment
 * manager on through ae.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public ae getSupportFragmentManager() {
        return new ae(getFragmentManager());
    }
}
