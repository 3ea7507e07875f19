/*
 * Settings screen with four spinners that choose the player for live, movies, series and on-demand
 * playback. All four show one shared list of three player names, so the stored value is the
 * selected position: 0, 1 or 2. onCreateView binds the views, fills the spinners and restores each
 * one from its preference key, defaulting to 1. It then attaches listeners that save every new
 * selection.
 */
package com.melmeren.strong4k.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmeren.strong4k.R;

import utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class PlayerFragment extends Fragment {

    @BindView(R.id.spinner_live)
    Spinner mLiveSpinner;
    @BindView(R.id.spinner_movies)
    Spinner mMoviesSpinner;
    @BindView(R.id.spinner_series)
    Spinner mSeriesSpinner;

    @BindView(R.id.spinner_ondemand)
    Spinner mOnDemandSpinner;

    /**
     * One label list backs all four adapters. Its order defines what each stored number means to
     * the screens that read these preferences.
     */
    private List<String> sourceNames = new ArrayList<>();

    private void setupSpinners() {
        // Cleared first so that rebuilding the view does not append the three labels again.
        sourceNames.clear();
        sourceNames.add(NPStringFog.decode("VLC"));
        sourceNames.add(NPStringFog.decode("ExoPlayer"));
        sourceNames.add(NPStringFog.decode("MX Player"));

        // Set Live Spinner

        ArrayAdapter<String> liveAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, sourceNames);
        mLiveSpinner.setAdapter(liveAdapter);

        // Set Movies Spinner
        ArrayAdapter<String> moviesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, sourceNames);
        mMoviesSpinner.setAdapter(moviesAdapter);

        // Set Series Spinner
        ArrayAdapter<String> seriesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, sourceNames);
        mSeriesSpinner.setAdapter(seriesAdapter);

        // Set Ondemand Spinner
        ArrayAdapter<String> ondemandAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, sourceNames);
       mOnDemandSpinner.setAdapter(ondemandAdapter);

       // Selections are restored only after the adapters are set, because setSelection needs items
       // to select.
       restoreSelections();


    }

    private void restoreSelections(){
        // Each key defaults to 1, matching the default OnDemandFragment uses when reading
        // "ondemand_player".
        int liveSelection = Prefs.preferences.getInt(NPStringFog.decode("live_player"),1);
        int movieSelection = Prefs.preferences.getInt(NPStringFog.decode("movies_player"),1);
        int seriesSelection = Prefs.preferences.getInt(NPStringFog.decode("series_player"),1);
        int ondemandSelection = Prefs.preferences.getInt(NPStringFog.decode("ondemand_player"),1);

        // Selections are set before the listeners are attached. If a listener later fires for the
        // initial selection, it only writes back the value just read.
        mLiveSpinner.setSelection(liveSelection);
        mMoviesSpinner.setSelection(movieSelection);
        mSeriesSpinner.setSelection(seriesSelection);
        mOnDemandSpinner.setSelection(ondemandSelection);

        mLiveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i is stored as-is. For example, picking the third label saves 2,
                // which OnDemandFragment routes to an external player.
                Prefs.putSelection(NPStringFog.decode("live_player"),i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mMoviesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putSelection(NPStringFog.decode("movies_player"),i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putSelection(NPStringFog.decode("series_player"),i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mOnDemandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putSelection(NPStringFog.decode("ondemand_player"),i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        // Gives the first spinner initial focus when the screen opens.
        mLiveSpinner.requestFocus();
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // Binding must come before setupSpinners, which uses the bound spinner fields.
        ButterKnife.bind(this, view);
        setupSpinners();
        return view;
    }



}
