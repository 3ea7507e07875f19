/*
 * Shows one of three stream fragments in the R.id.content container, chosen by a string extra in
 * the launching intent, and gives those fragments the activity's injector. The injection and the
 * content view are set before the fragment is added, so the container exists when the transaction
 * runs.
 */
package com.melmeren.strong4k.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.fragment.MoviesFragment;
import com.melmeren.strong4k.fragment.OnDemandFragment;
import com.melmeren.strong4k.fragment.SeriesFragment;

import base.BaseActivity;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;

import obfuse.NPStringFog;

@SuppressWarnings("ALL")
public class StreamsActivity extends BaseActivity {
    /**
     * Returned unchanged by supportFragmentInjector, which is how fragments in this activity get
     * their dependencies.
     */
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    private String streamType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_streams);
        loadStreamFragment();
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }


    private void loadStreamFragment() {
        // If the intent has no extras or lacks the key, streamType stays null and the equals call
        // below throws NullPointerException.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(obfuse.NPStringFog.decode("stream_type"))) {
                streamType = extras.getString(obfuse.NPStringFog.decode("stream_type"));
            }
        }

        // A match on the first compared string gives MoviesFragment, a match on the second gives
        // SeriesFragment, and any other value gives OnDemandFragment.
        showFragment(streamType.equals(obfuse.NPStringFog.decode("movies")) ? new MoviesFragment() : streamType.equals(obfuse.NPStringFog.decode("series")) ? new SeriesFragment() : new OnDemandFragment());
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in the container. commit is carried out
        // later, and it would throw if called after the state is saved, which cannot happen here
        // because it runs from onCreate.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }
}
