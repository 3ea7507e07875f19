/*
 * Shows movies in a grid, filtered by a row of category radio buttons and by a search box. On view
 * creation it gets two fragment-scoped view models from the injected factory, sets up the grid and
 * the search box, then requests categories. When the categories arrive it inflates one button per
 * category and checks the first, and the check listener loads that category's movies. Each load or
 * search observes a view-model LiveData and pushes the list into the adapter. Tapping a poster
 * opens the details screen with the item's stream id and a shared poster transition.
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

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;

import series.UserViewModel;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.activities.MovieDetailsActivity;
import com.melmeren.strong4k.adapter.MovieAdapter;
import com.melmeren.strong4k.utils.GridLayoutManager;

import viewmodel.ViewModelFactory;

import utils.DeviceChecker;
import utils.Prefs;

import live.MovieViewModel;

import injection.FragmentInjector;

import java.util.List;

import javax.inject.Inject;

import model.Movie;
import model.Movie2;

import obfuse.NPStringFog;

public class MoviesFragment extends BaseFragment implements MovieAdapter.MovieItemClickListener{
    @BindView(R.id.rv_movies)
    RecyclerView mMoviesRV;
    @BindView(R.id.pac_content)
    RadioGroup radioGroup;
    @BindView(R.id.search_view)
    SearchView searchView;
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Supplies the movie lists for every path: the whole catalogue, one category and search
     * results.
     */
    private UserViewModel movieViewModel;
    private MovieViewModel categoryViewModel;
    private MovieAdapter movieAdapter;



    /**
     * Id of the checked category. An empty search submit reloads this category, so it must be set
     * before the user can search with an empty query.
     */
    private String selectedCategory;

    /**
     * Styles the support SearchView's inner text field and icons, looked up by their ids. It then
     * expands the view without focus, so the keyboard does not open when the screen appears.
     */
    private void setupSearchView(){
        EditText searchEditText = ((EditText)searchView.findViewById(R.id.search_src_text));
        searchEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        ImageView closeIcon = ((ImageView)searchView.findViewById(R.id.search_close_btn));
        closeIcon.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchIcon = ((ImageView)searchView.findViewById(R.id.search_button));
        searchIcon.setImageResource(R.drawable.ic_search_white_24dp);
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty query drops the previous search observer, starts a new search and
                // shows its results. An empty query restores the selected category's list.
                if (!query.isEmpty()) {

                    // one search observed at a time, for as long as the fragment lives
                    if (movieViewModel.getSearchResults() != null) movieViewModel.getSearchResults().removeObservers(MoviesFragment.this);
                    movieViewModel.searchMovies(query);
                    movieViewModel.getSearchResults().observe(MoviesFragment.this, new Observer<List<Movie2>>() {
                        @Override
                        public void onChanged(List<Movie2> movies) {
                            movieAdapter.setMovies(movies);
                        }
                    });

                }else{
                    loadMovies(selectedCategory);
                }
                // Returning false leaves the SearchView to run its own default handling of the
                // submit as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * An id equal to the "all" key from NPStringFog loads the whole catalogue through loadInitial.
     * Any other id goes to filterByCategory. A null id would throw here, before either path runs.
     */
    private void loadMovies(String selectedCategory){

        if(selectedCategory.equals(NPStringFog.decode("all"))){

            try{
                movieViewModel.loadInitial();
                // The observer is bound to this fragment's lifecycle. Each update replaces the
                // adapter's list and scrolls the grid back to the first item.
                movieViewModel.getAllMovies().observe(this, new Observer<List<Movie2>>() {
                    @Override
                    public void onChanged(List<Movie2> movies) {
                        movieAdapter.setMovies(movies);
                        mMoviesRV.smoothScrollToPosition(0);
                    }
                });

            }catch (Exception e){

            }



        }else{

            movieViewModel.filterByCategory(selectedCategory);
            movieViewModel.getFilteredMovies().observe(this, new Observer<List<Movie2>>() {
                @Override
                public void onChanged(List<Movie2> movies) {
                    movieAdapter.setMovies(movies);
                    mMoviesRV.smoothScrollToPosition(0);

                }
            });


        }


    }

    /**
     * Starts the category fetch. Buttons are built only when a non-null list arrives.
     */
    private void loadCategories() {
        categoryViewModel.loadCategories();
        categoryViewModel.getCategories().observe(this, new Observer<List<Movie>>() {
            @Override
            public void onChanged(List<Movie> categories) {
                if (categories != null) {
                    populateCategoryButtons(categories);
                }
            }
        });
    }

    /**
     * Each button's id is its list index, 0 to n-1, so the check listener can fetch its category
     * with categories.get(checkedId). For example, three categories get ids 0, 1 and 2, and
     * checking id 1 selects categories.get(1).getId().
     */
    private void populateCategoryButtons(List<Movie> categories) {

        for (int i = 0; i < categories.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.package_item, radioGroup, false);
            rb.setText(categories.get(i).getName());
            rb.setId(i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins of 3dp on the left, top and right, converted to pixels for the current
            // screen density.
            params.setMargins(Prefs.convertDpToPx(getActivity(), 3.0F), Prefs.convertDpToPx(getActivity(), 3.0F), Prefs.convertDpToPx(getActivity(), 3.0F), 0);
            radioGroup.addView(rb, params);
        }

        // The listener is attached before check(0) below, so that first check fires it and loads
        // the first category.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Movie category = categories.get(checkedId);
                selectedCategory = category.getId();
                loadMovies(selectedCategory);
            }
        });
        // With an empty category list nothing is checked, selectedCategory stays unset and no
        // movies load.
        if (categories.size() > 0) {
            radioGroup.check(0);
            radioGroup.requestFocus();
        }
    }

    private void showKeyboard(View v) {
        // The input method service is looked up by its name string. The null check skips showing
        // the keyboard if the service is not returned.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(NPStringFog.decode("input_method"));
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_movies;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models come from the same injected factory and are scoped to this fragment, so
        // they survive configuration changes of its host.
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        // The adapter must exist before loadCategories, because checking the first button calls
        // loadMovies, whose observers call movieAdapter.setMovies.
        setupRecyclerView();
        setupSearchView();
        loadCategories();

    }

    public void setupRecyclerView(){

        // The column count comes from DeviceChecker for the current device, so the number of grid
        // columns varies by screen.
        int spanCount = DeviceChecker.getColumnCount(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),spanCount,LinearLayoutManager.VERTICAL,false);
        mMoviesRV.setLayoutManager(gridLayoutManager);
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip a
        // full relayout.
        mMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(getActivity(),this);
        mMoviesRV.setAdapter(movieAdapter);

    }

    @Override
    public void onMovieItemClick(View view, int clickedItemIndex) {

        // The index points into the adapter's current list, which may be search results rather
        // than a category.
        Movie2 movie = movieAdapter.getMovie(clickedItemIndex);

        Intent intent = new Intent(getActivity(), MovieDetailsActivity.class);

        String streamId = movie.getStreamId().toString();
        intent.putExtra(NPStringFog.decode("movie_id"), streamId);

        // The poster view inside the tapped item becomes the shared element, paired with the
        // transition name from resources, so the details screen must use the same name.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.iv_poster), getString(R.string.transition_poster));
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so viewModelFactory is set before onViewCreated uses it.
        FragmentInjector.inject(this);
    }
}
