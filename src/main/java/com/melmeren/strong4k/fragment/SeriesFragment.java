/*
 * Shows a grid of series that can be narrowed by a category picked in a radio group or by a
 * submitted search query, and opens a details screen with a shared poster animation when an item
 * is tapped. onCreate injects dependencies before onViewCreated creates both view models from
 * viewModelFactory. onViewCreated then builds the grid and adapter, sets up the search box, loads
 * the full list and loads the categories, in that order. Each data path ends in an Observer owned
 * by the fragment that passes the list to the one SeriesAdapter, so the grid shows whichever
 * source delivered last. Category buttons take their list index as view id, and the checked-change
 * listener uses that id to find the category again.
 */
package com.melmeren.strong4k.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.activities.SeriesDetailsActivity;
import com.melmeren.strong4k.adapter.SeriesAdapter;
import com.melmeren.strong4k.utils.GridLayoutManager;

import viewmodel.ViewModelFactory;

import utils.DeviceChecker;
import utils.Prefs;

import injection.FragmentInjector;

import java.util.List;

import model.OnDemand;
import model.Series;

import obfuse.NPStringFog;

import epg.OnDemandViewModel;

import category.SeriesViewModel;

/**
 * Receives item taps from SeriesAdapter through SeriesItemClickListener; setupRecyclerView passes
 * this fragment to the adapter for that.
 */
public class SeriesFragment extends BaseFragment implements SeriesAdapter.SeriesItemClickListener {

    /**
     * Set from the layout by SeriesFragment_ViewBinding, which looks the view up by this id and
     * throws if it is absent or of another type.
     */
    @BindView(R.id.rv_movies)
    RecyclerView mSeriesRV;
    @BindView(R.id.pac_content)
    RadioGroup radioGroup;
    @BindView(R.id.search_view)
    SearchView searchView;
    /**
     * Read in onViewCreated to create both view models, so it has to be non-null by then;
     * onCreate, which the lifecycle runs earlier, is where FragmentInjector.inject(this) is
     * called.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Supplies the full list, category lists and search results as LiveData that the observers
     * below watch.
     */
    private SeriesViewModel seriesViewModel;
    /**
     * Supplies the categories that become the radio buttons.
     */
    private OnDemandViewModel categoryViewModel;
    /**
     * The single adapter behind the grid; every observer calls setSeries on it, so it must exist
     * before any list is loaded.
     */
    private SeriesAdapter seriesAdapter;

    public SeriesFragment() {
        // Required empty public constructor
    }

    //initialize SearchView widget
    private void initSearchView() {
        // The text field and icons are found through the SearchView's own child ids, so the
        // colours and icons change without a custom layout.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));

        // A tap on the text field opens the soft keyboard explicitly through showKeyboard.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        ImageView searchButton = searchView.findViewById(R.id.search_button);

        // Close btn Icon
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        // Change search icon
        searchButton.setImageResource(R.drawable.ic_search_white_24dp);

        // setIconified(false) shows the field already expanded, and clearFocus right after keeps
        // it from taking focus and raising the keyboard when the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false with no other work means typing does not filter; results change
                // only on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                // A non-empty query starts a search, and an empty one brings back the full list
                // through loadAllSeries.
                if (!text.isEmpty()) {
                    // one search observed at a time, for as long as the fragment lives
                    if (seriesViewModel.getSearchResults() != null) seriesViewModel.getSearchResults().removeObservers(SeriesFragment.this);
                    // getSearchResults() is called again after search(text), so the new observer
                    // attaches to whatever LiveData the view model holds once the query has
                    // started.
                    seriesViewModel.search(text);
                    //observe for changes
                    seriesViewModel.getSearchResults().observe(SeriesFragment.this, new Observer<List<Series>>() {
                        @Override
                        public void onChanged(@Nullable List<Series> series) {
                            seriesAdapter.setSeries(series);
                        }
                    });
                } else {
                    loadAllSeries();
                }
                // Returning false lets the SearchView carry on with its default submit handling.
                return false;
            }
        });
    }

    /**
     * Used at startup and when an empty query is submitted; the observer is bound to the
     * fragment's lifecycle, so updates arrive only while the fragment is started, and LiveData
     * drops the observer when the fragment is destroyed.
     */
    private void loadAllSeries() {
        seriesViewModel.loadAll();
        seriesViewModel.getAllSeries().observe(this, new Observer<List<Series>>() {
            @Override
            public void onChanged(@Nullable List<Series> series) {
                seriesAdapter.setSeries(series);
            }
        });
    }

    /**
     * Called with the id of the checked category; an id equal to the value
     * NPStringFog.decode("all") returns selects the whole list, and any other id goes to
     * loadSeriesByCategory.
     */
    private void filterSeries(String id) {
        if (id.equals(NPStringFog.decode("all"))) {
            try {
                seriesViewModel.loadAll();
                seriesViewModel.getAllSeries().observe(this, new Observer<List<Series>>() {
                    @Override
                    public void onChanged(@Nullable List<Series> series) {
                        seriesAdapter.setSeries(series);
                        // Scrolling back to position 0 makes the new list start at its top instead
                        // of keeping the scroll position of the previous list.
                        mSeriesRV.smoothScrollToPosition(0);
                    }
                });
            } catch (Exception e) {

            }
        } else {
            seriesViewModel.loadSeriesByCategory(id);
            seriesViewModel.getSeriesByCategory().observe(this, new Observer<List<Series>>() {
                @Override
                public void onChanged(@Nullable List<Series> series) {
                    seriesAdapter.setSeries(series);
                    mSeriesRV.smoothScrollToPosition(0);
                }
            });
        }
    }

    private void loadCategories() {
        categoryViewModel.loadCategories();
        //check for changes in LiveData.
        categoryViewModel.getCategories().observe(this, new Observer<List<OnDemand>>() {
            @Override
            public void onChanged(@Nullable List<OnDemand> categories) {
                // A null delivery is ignored, so showCategories is only ever called with a real
                // list.
                if (categories != null) {
                    showCategories(categories);
                }
            }
        });
    }

    /**
     * Inflating with attachToRoot false returns the RadioButton itself, so the cast holds and
     * addView can apply the margins set below.
     */
    private void showCategories(final List<OnDemand> categories) {
        for (int i = 0; i < categories.size(); i++) {
            RadioButton btn = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.package_item, radioGroup, false);
            btn.setText(categories.get(i).getName());
            // The id is the list index, for example 2 for the third category, which is what lets
            // onCheckedChanged call categories.get(checkedId).
            btn.setId(i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Sets 3 dp margins on the left, top and right, converted to pixels for the device,
            // and no bottom margin.
            params.setMargins(Prefs.convertDpToPx(getActivity(), 3), Prefs.convertDpToPx(getActivity(), 3), Prefs.convertDpToPx(getActivity(), 3), 0);
            radioGroup.addView(btn, params);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the index set by setId(i) above, so it maps straight back to its
                // category.
                OnDemand category = categories.get(checkedId);
                filterSeries(category.getId());
            }
        });

        // The listener is attached before check(0), so checking the first button fires it and
        // loads that category at once; with an empty list nothing is checked.
        if (categories.size() > 0) {
            radioGroup.check(0);
            radioGroup.requestFocus();
        }
    }

    /**
     * The service name is passed through NPStringFog.decode, and the keyboard is shown only when
     * the manager lookup returned non-null.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(NPStringFog.decode("input_method"));
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain rv_movies, pac_content and search_view, the three ids the view
        // binding looks up.
        return R.layout.fragmen_movies;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // View models come first because every later step uses them, and setupRecyclerView runs
        // before loadAllSeries so the adapter exists when the first observer fires.
        super.onViewCreated(view, savedInstanceState);
        //create a view model
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(OnDemandViewModel.class);
        setupRecyclerView();
        initSearchView();
        loadAllSeries();
        loadCategories();
    }

    public void setupRecyclerView() {

        // The column count comes from DeviceChecker for the current screen; the layout manager is
        // the app's own GridLayoutManager from its utils package.
        int spanCount = DeviceChecker.getColumnCount(getActivity());
        //setup layout manager and  span count for grid layout (1 = vertical)
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager.VERTICAL, false);
        mSeriesRV.setLayoutManager(manager);
        // Tells the RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size, so it need not re-measure itself on each update.
        mSeriesRV.setHasFixedSize(true);
        //initialize adapter
        seriesAdapter = new SeriesAdapter(getActivity(), this);
        mSeriesRV.setAdapter(seriesAdapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position reported by the adapter indexes the adapter's current list, whichever
        // source set it last.
        Series series = seriesAdapter.getSeries(position);
        Intent intent;
        intent = new Intent(getActivity(), SeriesDetailsActivity.class);
        String id = series.getId().toString();
        // The series id is sent as a string extra under a key passed through NPStringFog.decode.
        intent.putExtra(NPStringFog.decode("series_id"), id);

        //create view element for transition animation
        View poster = v.findViewById(R.id.iv_poster);

        // Pairs the poster with the transition_poster name so it can animate into the details
        // screen while it opens.
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(getActivity(), poster,
                getString(R.string.transition_poster)).toBundle();
        startActivity(intent, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onViewCreated reads viewModelFactory.
        FragmentInjector.inject(this);
    }
}
