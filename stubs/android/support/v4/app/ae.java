/*
 * Stand-in for the support library's fragment manager (obfuscated name ae): hands on to the
 * platform's own android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class ae {

    private final FragmentManager manager;

    ae(FragmentManager manager) {
        this.manager = manager;
    }

    /** Finds a fragment by its tag. */
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    /** Begins a transaction. */
    public aq a() {
        return new aq(manager.beginTransaction());
    }
}
