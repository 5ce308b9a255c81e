/*
 * Unchecked exception that pairs its message with a fragment, which it passes through
 * Assert.checkParam before storing it in a public field for callers to read.
 */
package fragment;

import androidx.fragment.app.Fragment;

import checks.Assert;

public final class FragmentReuseException extends RuntimeException {
    public final Fragment fragment;

    public FragmentReuseException(Fragment fragment, String message) {
        super(message);
        Assert.checkParam("fragment", fragment);
        this.fragment = fragment;
    }
}
