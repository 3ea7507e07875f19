package injection;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

/** Injects a fragment through the fragment injector of the BaseActivity that hosts it. */
public final class FragmentInjector {
    public static void inject(Fragment fragment) {
        ((BaseActivity) fragment.requireActivity()).supportFragmentInjector().inject(fragment);
    }
}
