/*
 * Builds each view model the way the app does: the shared Room database, a DAO getter and a
 * repository's create factory. Each test fills the model, then reads its LiveData back through
 * assertList or value. Each test pairs a repository with a DAO, e.g. StreamRepository with
 * getChannelDao for ChannelViewModel; the pairing is read from each create call, not from the
 * names. Tables are cleared before each test because the database instance is shared.
 */
package com.melmeren.strong4k.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import category.CategoryRepository;
import category.SeriesViewModel;
import epg.EpgRepository;
import epg.OnDemandViewModel;
import live.LiveRepository;
import live.MovieViewModel;
import model.Category;
import model.Channel;
import model.FavoriteEntry;
import model.Movie;
import model.Movie2;
import model.OnDemand;
import model.Series;
import series.SeriesRepository;
import series.UserViewModel;
import stream.ChannelViewModel;
import stream.StreamRepository;
import user.ChannelOrderViewModel;
import user.UserRepository;
import vod.CategoryViewModel;
import vod.VodRepository;

// Each view model as the app builds it: AppDatabase.getInstance → the Room DAO → its Dagger factory.
@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    /**
     * getInstance hands back the app-wide database, so rows from an earlier test would remain
     * without the clearing below.
     */
    private final AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void emptyDatabase() {
        db.clearAllTables();
    }

    @Test
    public void channelsAreSavedAndReadWholeByCategoryBySearchAndCatchUp() throws Exception {
        ChannelViewModel vm = StreamRepository.create(db::getChannelDao).get();
        // Saved out of position order; whole reads come back by position: News (1), Sport HD (2),
        // Sport 2 (3).
        vm.setChannels(List.of(channel(2, "Sport HD", "1", 1), channel(1, "News", "2", 0), channel(3, "Sport 2", "1", 0)));

        vm.loadAllChannels();
        assertList(vm.getAllChannels(), Channel::getName, "News", "Sport HD", "Sport 2");
        // Category "1" holds Sport HD and Sport 2, still in position order.
        vm.loadCategoryChannels("1");
        assertList(vm.getCategoryChannels(), Channel::getName, "Sport HD", "Sport 2");
        // "news" finds "News", so the channel search ignores case.
        vm.setSearchQuery("news");
        List<Channel> found = assertList(vm.getSearchResults(), Channel::getName, "News");
        // Only Sport HD has tvArchive 1.
        vm.loadArchiveChannels();
        assertList(vm.getArchiveChannels(), Channel::getName, "Sport HD");

        // The flag set on a channel read back, then updated, is stored; a fresh read shows only
        // News as a favourite.
        found.get(0).setFavorite(true);
        vm.updateChannel(found.get(0));
        vm.loadAllChannels();
        assertList(vm.getAllChannels(), c -> c.getName() + c.isFavorite(), "Newstrue", "Sport HDfalse", "Sport 2false");
    }

    @Test
    public void categoriesKeepTheirLockAndSavedOrder() throws Exception {
        CategoryViewModel vm = VodRepository.create(db::getCategoryDao).get();
        vm.setCategories(List.of(new Category("0", "All", 0, false, 0), new Category("5", "Kids", 0, false, 1), new Category("7", "News", 0, false, 2)));
        vm.loadCategories();
        List<Category> categories = assertList(vm.getCategories(), Category::getName, "All", "Kids", "News");

        // Kids and News swap positions through the list update and All alone is locked. The read
        // then follows the saved positions: All, News, Kids.
        categories.get(1).setPosition(2);
        categories.get(2).setPosition(1);
        vm.updateCategories(categories);
        categories.get(0).setLocked(true);
        vm.updateCategory(categories.get(0));
        assertList(vm.getCategories(), c -> c.getName() + c.isLocked(), "Alltrue", "Newsfalse", "Kidsfalse");
    }

    @Test
    public void moviesAreReadWholeLatestByCategoryAndBySearch() throws Exception {
        UserViewModel vm = SeriesRepository.create(db::getMovieDao).get();
        vm.setAllMovies(List.of(movie(1, "Alien", "10", "1500000000"), movie(2, "Brave", "11", "1600000000")));

        // getAllMovies lists Alien then Brave, while load fills getMovies newest added first:
        // Brave's 1600000000 above Alien's 1500000000.
        vm.loadInitial();
        assertList(vm.getAllMovies(), Movie2::getName, "Alien", "Brave");
        vm.load();
        assertList(vm.getMovies(), Movie2::getName, "Brave", "Alien");
        vm.loadLatestMovie();
        // The latest movie is the one with the largest added, stream id 2; the predicate waits
        // past the null that comes first.
        assertEquals(Integer.valueOf(2), value(vm.getLatestMovie(), m -> m != null).getStreamId());
        vm.filterByCategory("10");
        assertList(vm.getFilteredMovies(), Movie2::getName, "Alien");
        // The LATEST key is no category: it lists every movie, newest first.
        vm.filterByCategory(UserViewModel.LATEST);
        assertList(vm.getFilteredMovies(), Movie2::getName, "Brave", "Alien");
        // "RAV" finds Brave, so the movie search ignores case and matches inside names.
        vm.searchMovies("RAV");
        assertList(vm.getSearchResults(), Movie2::getName, "Brave");
    }

    @Test
    public void movieCategoriesOfASyncReplaceTheOldOnes() throws Exception {
        MovieViewModel vm = LiveRepository.create(db::getHistoryDao).get();
        vm.setMovies(List.of(new Movie("1", "Old", 0)));
        // The second call replaces the first list, so category "1" is gone.
        vm.setMovies(List.of(new Movie("all", "All", 0), new Movie("3", "Drama", 0)));
        vm.loadCategories();
        assertList(vm.getCategories(), Movie::getId, "all", "3");
    }

    @Test
    public void seriesAreReadWholeLatestByCategoryAndBySearch() throws Exception {
        SeriesViewModel vm = CategoryRepository.create(db::getSeriesDao).get();
        vm.setSeries(List.of(series(1, "Dark", "4", "1600000000"), series(2, "Lost", "5", "1700000000")));

        vm.loadAll();
        assertList(vm.getAllSeries(), Series::getName, "Dark", "Lost");
        vm.load();
        // load orders by lastModified, largest first: Lost (1700000000) before Dark.
        assertList(vm.getSeries(), Series::getName, "Lost", "Dark");
        vm.loadSeriesByCategory("4");
        assertList(vm.getSeriesByCategory(), Series::getName, "Dark");
        vm.search("os");
        // "os" matches only Lost, checked here by its id 2.
        assertList(vm.getSearchResults(), s -> s.getId().toString(), "2");
    }

    @Test
    public void seriesCategoriesOfASyncReplaceTheOldOnes() throws Exception {
        OnDemandViewModel vm = EpgRepository.create(db::getEpisodeDao).get();
        vm.setOnDemand(List.of(new OnDemand("1", "Old", 0)));
        // As with movie categories, the second list replaces the first.
        vm.setOnDemand(List.of(new OnDemand("all", "All", 0), new OnDemand("8", "Crime", 0)));
        vm.loadCategories();
        assertList(vm.getCategories(), OnDemand::getName, "All", "Crime");
    }

    @Test
    public void entriesReplaceTheirItemsOldOneAndCountFavourites() throws Exception {
        ChannelOrderViewModel vm = UserRepository.create(db::getFavoriteDao).get();
        FavoriteEntry movie = new FavoriteEntry("42", 0, true, true, 3);
        // Counts are per id and type: "42" saved with type 3 counts 1 for type 3 and 0 for type 4.
        vm.saveEntry(movie);
        assertEquals(1, vm.getFavoriteCount("42", 3));
        assertEquals(0, vm.getFavoriteCount("42", 4));
        movie.setFavorite(false);
        // Saving the same id and type again replaces the row, so clearing the favourite drops the
        // count to 0.
        vm.saveEntry(movie);
        assertEquals(0, vm.getFavoriteCount("42", 3));

        vm.saveEntries(List.of(new FavoriteEntry("5", 0, true, false, 2), new FavoriteEntry("7", 1, true, true, 2)));
        // The second batch replaces the first by id: 7 moves to position 0 and loses its lock, and
        // entries read back in position order.
        vm.saveEntries(List.of(new FavoriteEntry("7", 0, true, false, 2), new FavoriteEntry("5", 1, true, false, 2)));
        vm.setType(2);
        assertList(vm.getEntries(), e -> e.getId() + e.getPosition() + e.isLocked(), "70false", "51false");
        vm.setType(1);
        // The predicate accepts any value, so an empty list for type 1 is returned as soon as it
        // arrives.
        assertTrue(value(vm.getEntries(), e -> true).isEmpty());
    }

    private static Channel channel(int num, String name, String categoryId, int archive) {
        Channel channel = new Channel();
        channel.position = num;
        channel.streamId = num;
        channel.name = name;
        channel.categoryId = categoryId;
        channel.tvArchive = archive;
        return channel;
    }

    private static Movie2 movie(int num, String name, String categoryId, String added) {
        Movie2 movie = new Movie2();
        movie.num = num;
        movie.streamId = num;
        movie.name = name;
        movie.categoryId = categoryId;
        movie.added = added;
        return movie;
    }

    private static Series series(int num, String name, String categoryId, String lastModified) {
        Series series = new Series();
        series.num = num;
        series.seriesId = num;
        series.name = name;
        series.categoryId = categoryId;
        series.lastModified = lastModified;
        return series;
    }

    // Waits (idling the main looper, which Room's LiveData posts to) until the list reads as expected.
    private static <T> List<T> assertList(LiveData<List<T>> data, Function<T, String> text, String... expected) throws Exception {
        // The predicate compares the mapped strings, so the wait passes over stale or partial
        // emissions; the assert after it reports the last value if five seconds ran out.
        List<T> list = value(data, l -> l.stream().map(text).collect(Collectors.toList()).equals(List.of(expected)));
        assertEquals(List.of(expected), list.stream().map(text).collect(Collectors.toList()));
        return list;
    }

    private static <T> T value(LiveData<T> data, Predicate<T> ready) throws Exception {
        AtomicReference<T> last = new AtomicReference<>();
        Observer<T> observer = last::set;
        data.observeForever(observer);
        // Stops once a non-null value passes ready, or after 5 s of wall time. idle runs what
        // Room's LiveData posts to the main looper, and the sleep gives the background query time.
        // The last value seen is returned even if it never passed, or null if none came.
        for (long end = System.currentTimeMillis() + 5000; (last.get() == null || !ready.test(last.get())) && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without removal, the forever observer keeps the LiveData active and recording later
        // writes.
        data.removeObserver(observer);
        return last.get();
    }
}
