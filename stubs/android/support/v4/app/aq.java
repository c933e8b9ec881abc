/*
 * Stand-in for the support library's fragment transaction (obfuscated name aq): hands on to the
 * platform's own android.app.FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class aq {

    private final FragmentTransaction transaction;

    aq(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds a fragment to a container. */
    public aq a(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** Hides a fragment. */
    public aq b(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** Shows a fragment. */
    public aq c(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
