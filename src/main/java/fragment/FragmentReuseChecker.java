/*
 * Handles an attempt to reuse a fragment under a previous ID. onFragmentReuse checks both
 * arguments and builds a FragmentReuseException that carries the fragment and a message naming
 * both. It then passes the fragment to notifyParentFragments. That walk calls j() on each fragment
 * in the chain for which m() returns true.
 */
package fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

import checks.Assert;

public abstract class FragmentReuseChecker {
    public static final ReuseResult EMPTY_RESULT = ReuseResult.DEFAULT;

    // Walks up the chain of parent fragments.
    public static ReuseResult notifyParentFragments(Fragment fragment) {
        while (fragment != null) {
            if (fragment.m()) {
                fragment.j();
            }
            // The starting fragment is checked first, then each one reached through v, until v is
            // null.
            fragment = fragment.v;
        }
        return EMPTY_RESULT;
    }

    public static final void onFragmentReuse(Fragment fragment, String previousFragmentId) {
        Assert.checkParam("fragment", fragment);
        Assert.checkParam("previousFragmentId", previousFragmentId);
        FragmentReuseException fragmentReuseException = new FragmentReuseException(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        if (Log.isLoggable("FragmentManager", 3)) {
            fragmentReuseException.fragment.getClass();
        }
        notifyParentFragments(fragment).getClass();
    }
}
