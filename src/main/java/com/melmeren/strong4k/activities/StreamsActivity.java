package com.melmeren.strong4k.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.w_2;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.fragment.MoviesFragment;
import com.melmeren.strong4k.fragment.OnDemandFragment;
import com.melmeren.strong4k.fragment.SeriesFragment;

import h5.BaseActivity;

import obfuse.NPStringFog;

@SuppressWarnings("ALL")
public class StreamsActivity extends BaseActivity {
    b6.c_2<Fragment> contentRegistry;
    private String streamType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b6.a_2.a(this);
        setContentView(R.layout.activity_streams);
        loadStreamFragment();
    }

    @Override
    public b6.c_2<Fragment> o() {
        return contentRegistry;
    }


    private void loadStreamFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(obfuse.NPStringFog.decode(""))) {
                streamType = extras.getString(obfuse.NPStringFog.decode(""));
            }
        }

        showFragment(streamType.equals(obfuse.NPStringFog.decode("")) ? new MoviesFragment() : streamType.equals(obfuse.NPStringFog.decode("")) ? new SeriesFragment() : new OnDemandFragment());
    }

    private void showFragment(Fragment fragment) {
        w_2 transaction = B().m();
        transaction.b(R.id.content, fragment);
        transaction.h();
    }
}
