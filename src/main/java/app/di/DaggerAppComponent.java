/*
 * Wires the app's object graph by hand: one component holds the application, a single memoized
 * database, one memoized DAO per data area, a repository over each DAO and one memoized view-model
 * factory built from a class-keyed map of seven providers. Each activity and fragment has a
 * builder and an implementation pair: the builder receives the instance, refuses to build without
 * it, and the implementation writes dependencies into it through the matching Injector helper. The
 * application receives a dispatcher that picks the activity builder by class. Most activity
 * implementations also receive a fragment dispatcher that routes three fragment classes to their
 * builders. All sub-implementations read this outer component's fields, so initialize must finish
 * before any injection runs.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import base.BaseActivityInjector;

import category.CategoryDao;
import category.CategoryRepository;
import category.SeriesViewModel;

import com.melmeren.strong4k.QuickPlayerApp;
import com.melmeren.strong4k.QuickPlayerAppInjector;
import com.melmeren.strong4k.activities.ExternalActivity;
import com.melmeren.strong4k.activities.ExternalActivityInjector;
import com.melmeren.strong4k.activities.IntroActivity;
import com.melmeren.strong4k.activities.LiveActivity;
import com.melmeren.strong4k.activities.LiveActivityInjector;
import com.melmeren.strong4k.activities.LiveActivityVlc;
import com.melmeren.strong4k.activities.LiveActivityVlcInjector;
import com.melmeren.strong4k.activities.MainActivity;
import com.melmeren.strong4k.activities.MainActivityInjector;
import com.melmeren.strong4k.activities.MovieDetailsActivity;
import com.melmeren.strong4k.activities.MovieDetailsActivityInjector;
import com.melmeren.strong4k.activities.SeriesDetailsActivity;
import com.melmeren.strong4k.activities.SeriesDetailsActivityInjector;
import com.melmeren.strong4k.activities.SettingsActivity;
import com.melmeren.strong4k.activities.SplashScreen;
import com.melmeren.strong4k.activities.SplashScreenInjector;
import com.melmeren.strong4k.activities.StreamsActivity;
import com.melmeren.strong4k.activities.StreamsActivityInjector;
import com.melmeren.strong4k.activities.VodActivity;
import com.melmeren.strong4k.activities.VodVlcActivity;
import com.melmeren.strong4k.database.AppDatabase;
import com.melmeren.strong4k.fragment.MoviesFragment;
import com.melmeren.strong4k.fragment.MoviesFragmentInjector;
import com.melmeren.strong4k.fragment.OnDemandFragment;
import com.melmeren.strong4k.fragment.OnDemandFragmentInjector;
import com.melmeren.strong4k.fragment.SeriesFragment;
import com.melmeren.strong4k.fragment.SeriesFragmentInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import epg.EpgDao;
import epg.EpgRepository;
import epg.OnDemandViewModel;

import javax.inject.Provider;

import live.LiveDao;
import live.LiveRepository;
import live.MovieViewModel;

import modules.AppModule;
import modules.AppDatabaseFactory;
import modules.CategoryDaoFactory;
import modules.EpgDaoFactory;
import modules.ExternalSubcomponent;
import modules.IntroSubcomponent;
import modules.LiveDaoFactory;
import modules.LiveSubcomponent;
import modules.LiveVlcSubcomponent;
import modules.MainSubcomponent;
import modules.MovieDetailsSubcomponent;
import modules.MoviesFragmentSubcomponent;
import modules.OnDemandFragmentSubcomponent;
import modules.SeriesDaoFactory;
import modules.SeriesDetailsSubcomponent;
import modules.SeriesFragmentSubcomponent;
import modules.SettingsSubcomponent;
import modules.SplashSubcomponent;
import modules.StreamDaoFactory;
import modules.StreamsSubcomponent;
import modules.UserDaoFactory;
import modules.VodDaoFactory;
import modules.VodSubcomponent;
import modules.VodVlcSubcomponent;

import series.SeriesDao;
import series.SeriesRepository;
import series.UserViewModel;

import stream.ChannelViewModel;
import stream.StreamDao;
import stream.StreamRepository;

import user.ChannelOrderViewModel;
import user.UserDao;
import user.UserRepository;

import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactoryFactory;

import vod.CategoryViewModel;
import vod.VodDao;
import vod.VodRepository;

import java.util.Collections;
import java.util.Map;

/**
 * Created only through builder() and AppComponentBuilder.build(). The constructor runs initialize
 * at once, so every field below is assigned before the instance is returned. The fields are never
 * reassigned afterwards, and the inner classes read them directly.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Twelve per-activity builder providers, in the order of the fields below. Each get() returns a
   * new builder, so two activities of the same class never share a builder or its seeded instance.
   * They are the values of the activity map in activityInjectorMapOfClassOfAndProviderOfFactoryOf.
   */
  private Provider<MainSubcomponent.Builder> mainActivitySubcomponentBuilder;

  private Provider<SplashSubcomponent.Builder> splashScreenSubcomponentBuilder;

  private Provider<StreamsSubcomponent.Builder> streamsActivitySubcomponentBuilder;

  private Provider<MovieDetailsSubcomponent.Builder> movieDetailsActivitySubcomponentBuilder;

  private Provider<SeriesDetailsSubcomponent.Builder> seriesDetailsActivitySubcomponentBuilder;

  private Provider<VodSubcomponent.Builder> vodActivitySubcomponentBuilder;

  private Provider<VodVlcSubcomponent.Builder> vodVlcActivitySubcomponentBuilder;

  private Provider<LiveSubcomponent.Builder> liveActivitySubcomponentBuilder;

  private Provider<LiveVlcSubcomponent.Builder> liveVlcActivitySubcomponentBuilder;

  private Provider<SettingsSubcomponent.Builder> settingsActivitySubcomponentBuilder;

  private Provider<ExternalSubcomponent.Builder> externalActivitySubcomponentBuilder;

  private Provider<IntroSubcomponent.Builder> introActivitySubcomponentBuilder;

  /**
   * Wraps the Application handed to AppComponentBuilder.application. It is the only outside input
   * that reaches the database factory.
   */
  private Provider<Application> applicationProvider;

  /**
   * Memoized with DoubleCheck, so the database object is created on the first get() and that same
   * instance is returned on later calls. All seven DAO providers below draw from it.
   */
  private Provider<AppDatabase> bindAppDatabaseProvider;

  /**
   * Like the other six DAO providers, it is memoized. The first get() also forces
   * bindAppDatabaseProvider, so the database is opened lazily when the first DAO is needed, not
   * when the component is built.
   */
  private Provider<StreamDao> streamDaoProvider;

  /**
   * Assigned once in initialize from its DAO provider. It is also stored, cast to a Provider, as a
   * value in the view-model map, as are the six repository fields after it.
   */
  private StreamRepository streamRepository;

  private Provider<VodDao> vodDaoProvider;

  private VodRepository vodRepository;

  private Provider<SeriesDao> seriesDaoProvider;

  private SeriesRepository seriesRepository;

  private Provider<LiveDao> liveDaoProvider;

  private LiveRepository liveRepository;

  private Provider<CategoryDao> categoryDaoProvider;

  private CategoryRepository categoryRepository;

  private Provider<EpgDao> epgDaoProvider;

  private EpgRepository epgRepository;

  private Provider<UserDao> userDaoProvider;

  private UserRepository userRepository;

  /**
   * Class-keyed map of seven entries, filled in initialize. It is the only input to
   * ViewModelFactoryFactory, so a view-model class missing from it has no entry for the factory to
   * look up.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapMapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Memoized, so every activity and fragment that asks for a ViewModelFactory receives the same
   * object over the life of this component.
   */
  private Provider<ViewModelFactory> bindViewModelFactoryProvider;

  /**
   * Builder providers for the three fragment types. They live on the outer component so that every
   * activity's fragment map can point at the same three providers.
   */
  private Provider<MoviesFragmentSubcomponent.Builder> moviesFragmentSubcomponentBuilderProvider;

  private Provider<SeriesFragmentSubcomponent.Builder> seriesFragmentSubcomponentBuilderProvider;

  private Provider<OnDemandFragmentSubcomponent.Builder> onDemandFragmentSubcomponentBuilderProvider;

  /**
   * Private: instances come only from AppComponentBuilder.build(), which has already checked the
   * application and the module.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Entry point. The caller must supply both application(...) and appModule(...) before build(),
   * or build throws IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new dispatcher on each call from a freshly built class map and an empty string-keyed
   * map. For example, when a LiveActivity is injected, the dispatcher looks up LiveActivity.class,
   * takes liveActivitySubcomponentBuilder, seeds the activity and runs
   * LiveSubcomponentImpl.inject.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Maps each of the twelve activity classes to its builder provider. The map size of 12 matches
   * the number of put calls. The raw Provider casts are needed because the map's value type is the
   * generic factory type, while the fields use the concrete builder types.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMapOfClassOfAndProviderOfFactoryOf(
      ) {
    // The dispatcher looks entries up by the activity's runtime class, so a subclass of one of
    // these activities has no entry of its own and is not matched through its parent's key.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(12).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilder).put(SplashScreen.class, (Provider) splashScreenSubcomponentBuilder).put(StreamsActivity.class, (Provider) streamsActivitySubcomponentBuilder).put(MovieDetailsActivity.class, (Provider) movieDetailsActivitySubcomponentBuilder).put(SeriesDetailsActivity.class, (Provider) seriesDetailsActivitySubcomponentBuilder).put(VodActivity.class, (Provider) vodActivitySubcomponentBuilder).put(VodVlcActivity.class, (Provider) vodVlcActivitySubcomponentBuilder).put(LiveActivity.class, (Provider) liveActivitySubcomponentBuilder).put(LiveActivityVlc.class, (Provider) liveVlcActivitySubcomponentBuilder).put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilder).put(ExternalActivity.class, (Provider) externalActivitySubcomponentBuilder).put(IntroActivity.class, (Provider) introActivitySubcomponentBuilder).build();
  }

  /**
   * The order is significant: applicationProvider must exist before the database provider, the
   * database provider before each DAO provider, each DAO provider before its repository, and all
   * seven repositories before the view-model map and factory. The fragment builder providers are
   * assigned last, but they are only read later during activity injection, so that is safe.
   */
  private void initialize(final AppComponentBuilder builder) {
    // Anonymous provider: get() returns a new MainSubcomponentBuilder with no seeded activity. The
    // builder is an inner class, so it can reach this component's fields. The same pattern is used
    // for the next eleven activity providers.
    this.mainActivitySubcomponentBuilder = new Provider<MainSubcomponent.Builder>() {
      @Override
      public MainSubcomponent.Builder get() {
        return new MainSubcomponentBuilder();
      }
    };
    this.splashScreenSubcomponentBuilder = new Provider<SplashSubcomponent.Builder>() {
      @Override
      public SplashSubcomponent.Builder get() {
        return new SplashSubcomponentBuilder();
      }
    };
    this.streamsActivitySubcomponentBuilder = new Provider<StreamsSubcomponent.Builder>() {
      @Override
      public StreamsSubcomponent.Builder get() {
        return new StreamsSubcomponentBuilder();
      }
    };
    this.movieDetailsActivitySubcomponentBuilder = new Provider<MovieDetailsSubcomponent.Builder>() {
      @Override
      public MovieDetailsSubcomponent.Builder get() {
        return new MovieDetailsSubcomponentBuilder();
      }
    };
    this.seriesDetailsActivitySubcomponentBuilder = new Provider<SeriesDetailsSubcomponent.Builder>() {
      @Override
      public SeriesDetailsSubcomponent.Builder get() {
        return new SeriesDetailsSubcomponentBuilder();
      }
    };
    this.vodActivitySubcomponentBuilder = new Provider<VodSubcomponent.Builder>() {
      @Override
      public VodSubcomponent.Builder get() {
        return new VodSubcomponentBuilder();
      }
    };
    this.vodVlcActivitySubcomponentBuilder = new Provider<VodVlcSubcomponent.Builder>() {
      @Override
      public VodVlcSubcomponent.Builder get() {
        return new VodVlcSubcomponentBuilder();
      }
    };
    this.liveActivitySubcomponentBuilder = new Provider<LiveSubcomponent.Builder>() {
      @Override
      public LiveSubcomponent.Builder get() {
        return new LiveSubcomponentBuilder();
      }
    };
    this.liveVlcActivitySubcomponentBuilder = new Provider<LiveVlcSubcomponent.Builder>() {
      @Override
      public LiveVlcSubcomponent.Builder get() {
        return new LiveVlcSubcomponentBuilder();
      }
    };
    this.settingsActivitySubcomponentBuilder = new Provider<SettingsSubcomponent.Builder>() {
      @Override
      public SettingsSubcomponent.Builder get() {
        return new SettingsSubcomponentBuilder();
      }
    };
    this.externalActivitySubcomponentBuilder = new Provider<ExternalSubcomponent.Builder>() {
      @Override
      public ExternalSubcomponent.Builder get() {
        return new ExternalSubcomponentBuilder();
      }
    };
    this.introActivitySubcomponentBuilder = new Provider<IntroSubcomponent.Builder>() {
      @Override
      public IntroSubcomponent.Builder get() {
        return new IntroSubcomponentBuilder();
      }
    };
    // Holds the instance given to the builder; build() has already rejected a null application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Passes the builder's module and the application provider to the database factory, then wraps
    // the result so the database is created at most once.
    this.bindAppDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(builder.dataModule, applicationProvider));
    // Each DAO factory takes the same module and the shared database provider. Wrapping in
    // DoubleCheck means every DAO is one instance per component.
    this.streamDaoProvider = DoubleCheck.provider(StreamDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    // The repository receives the DAO provider, not a DAO, so no database work happens here. The
    // same holds for the six repository lines that follow.
    this.streamRepository = StreamRepository.create(streamDaoProvider);
    this.vodDaoProvider = DoubleCheck.provider(VodDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    this.vodRepository = VodRepository.create(vodDaoProvider);
    this.seriesDaoProvider = DoubleCheck.provider(SeriesDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    this.seriesRepository = SeriesRepository.create(seriesDaoProvider);
    this.liveDaoProvider = DoubleCheck.provider(LiveDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    this.liveRepository = LiveRepository.create(liveDaoProvider);
    this.categoryDaoProvider = DoubleCheck.provider(CategoryDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    this.categoryRepository = CategoryRepository.create(categoryDaoProvider);
    this.epgDaoProvider = DoubleCheck.provider(EpgDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    this.epgRepository = EpgRepository.create(epgDaoProvider);
    this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(builder.dataModule, bindAppDatabaseProvider));
    this.userRepository = UserRepository.create(userDaoProvider);
    // Builds the class-keyed provider map with room for 7 entries, one per repository. For
    // example, ChannelViewModel.class maps to streamRepository and ChannelOrderViewModel.class
    // maps to userRepository. These keys are what the view-model factory receives.
    this.mapMapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7).put(ChannelViewModel.class, (Provider) streamRepository).put(CategoryViewModel.class, (Provider) vodRepository).put(UserViewModel.class, (Provider) seriesRepository).put(MovieViewModel.class, (Provider) liveRepository).put(SeriesViewModel.class, (Provider) categoryRepository).put(OnDemandViewModel.class, (Provider) epgRepository).put(ChannelOrderViewModel.class, (Provider) userRepository).build();
    // The factory is memoized over the map provider. The first get() from any activity or fragment
    // creates it, and later callers share that instance.
    this.bindViewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(mapMapOfClassOfAndProviderOfViewModelProvider));
    // get() returns a new fragment builder each time, so each fragment instance gets its own
    // builder and its own implementation object. The same applies to the two fragment providers
    // that follow.
    this.moviesFragmentSubcomponentBuilderProvider = new Provider<MoviesFragmentSubcomponent.Builder>() {
      @Override
      public MoviesFragmentSubcomponent.Builder get() {
        return new MoviesFragmentSubcomponentBuilder();
      }
    };
    this.seriesFragmentSubcomponentBuilderProvider = new Provider<SeriesFragmentSubcomponent.Builder>() {
      @Override
      public SeriesFragmentSubcomponent.Builder get() {
        return new SeriesFragmentSubcomponentBuilder();
      }
    };
    this.onDemandFragmentSubcomponentBuilderProvider = new Provider<OnDemandFragmentSubcomponent.Builder>() {
      @Override
      public OnDemandFragmentSubcomponent.Builder get() {
        return new OnDemandFragmentSubcomponentBuilder();
      }
    };
  }

  /**
   * The only injection point for the application itself. It should run before any activity needs
   * the activity dispatcher, since that dispatcher reaches the app only through this call.
   */
  @Override
  public void inject(QuickPlayerApp app) {
    injectQuickPlayerApp(app);
  }

  /**
   * Hands a newly built activity dispatcher to the application. Each call builds a separate
   * dispatcher over the same builder providers.
   */
  private QuickPlayerApp injectQuickPlayerApp(QuickPlayerApp instance) {
    QuickPlayerAppInjector.injectDependency(instance, activityInjector());
    return instance;
  }

  /**
   * Holds the MainActivity until build(). The dispatcher obtains this builder through
   * mainActivitySubcomponentBuilder and supplies the activity before build is called.
   */
  private final class MainSubcomponentBuilder extends MainSubcomponent.Builder {
    private MainActivity mainActivity;

    /**
     * Refuses to build without a seeded activity and throws IllegalStateException naming the
     * class, rather than returning an implementation with nothing to inject.
     */
    @Override
    public MainSubcomponent build() {
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainSubcomponentImpl(this);
    }

    /**
     * Rejects null immediately through Preconditions.checkNotNull, so the null check in build only
     * fires when seedInstance was never called.
     */
    @Override
    public void seedInstance(MainActivity activity) {
      this.mainActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same seed-then-build contract as MainSubcomponentBuilder, for SplashScreen. Its build yields
   * SplashSubcomponentImpl.
   */
  private final class SplashSubcomponentBuilder extends SplashSubcomponent.Builder {
    private SplashScreen splashScreen;

    @Override
    public SplashSubcomponent build() {
      if (splashScreen == null) {
        throw new IllegalStateException(SplashScreen.class.getCanonicalName() + " must be set");
      }
      return new SplashSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashScreen activity) {
      this.splashScreen = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a StreamsActivity; build throws if none was given and otherwise yields
   * StreamsSubcomponentImpl.
   */
  private final class StreamsSubcomponentBuilder extends StreamsSubcomponent.Builder {
    private StreamsActivity streamsActivity;

    @Override
    public StreamsSubcomponent build() {
      if (streamsActivity == null) {
        throw new IllegalStateException(StreamsActivity.class.getCanonicalName() + " must be set");
      }
      return new StreamsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StreamsActivity activity) {
      this.streamsActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a MovieDetailsActivity; build fails with IllegalStateException when seedInstance was
   * skipped.
   */
  private final class MovieDetailsSubcomponentBuilder extends MovieDetailsSubcomponent.Builder {
    private MovieDetailsActivity movieDetailsActivity;

    @Override
    public MovieDetailsSubcomponent build() {
      if (movieDetailsActivity == null) {
        throw new IllegalStateException(MovieDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new MovieDetailsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MovieDetailsActivity activity) {
      this.movieDetailsActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a SeriesDetailsActivity; a null argument to seedInstance fails at once, and a missing
   * one fails in build.
   */
  private final class SeriesDetailsSubcomponentBuilder extends SeriesDetailsSubcomponent.Builder {
    private SeriesDetailsActivity seriesDetailsActivity;

    @Override
    public SeriesDetailsSubcomponent build() {
      if (seriesDetailsActivity == null) {
        throw new IllegalStateException(SeriesDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new SeriesDetailsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SeriesDetailsActivity activity) {
      this.seriesDetailsActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a VodActivity for VodSubcomponentImpl.
   */
  private final class VodSubcomponentBuilder extends VodSubcomponent.Builder {
    private VodActivity vodActivity;

    @Override
    public VodSubcomponent build() {
      if (vodActivity == null) {
        throw new IllegalStateException(VodActivity.class.getCanonicalName() + " must be set");
      }
      return new VodSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VodActivity activity) {
      this.vodActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a VodVlcActivity for VodVlcSubcomponentImpl.
   */
  private final class VodVlcSubcomponentBuilder extends VodVlcSubcomponent.Builder {
    private VodVlcActivity vodVlcActivity;

    @Override
    public VodVlcSubcomponent build() {
      if (vodVlcActivity == null) {
        throw new IllegalStateException(VodVlcActivity.class.getCanonicalName() + " must be set");
      }
      return new VodVlcSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VodVlcActivity activity) {
      this.vodVlcActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a LiveActivity; build must come after seedInstance.
   */
  private final class LiveSubcomponentBuilder extends LiveSubcomponent.Builder {
    private LiveActivity liveActivity;

    @Override
    public LiveSubcomponent build() {
      if (liveActivity == null) {
        throw new IllegalStateException(LiveActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveActivity activity) {
      this.liveActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * The seeded type is LiveActivityVlc, the key used for this builder in the activity map.
   */
  private final class LiveVlcSubcomponentBuilder extends LiveVlcSubcomponent.Builder {
    private LiveActivityVlc liveActivityVlc;

    @Override
    public LiveVlcSubcomponent build() {
      if (liveActivityVlc == null) {
        throw new IllegalStateException(LiveActivityVlc.class.getCanonicalName() + " must be set");
      }
      return new LiveVlcSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveActivityVlc activity) {
      this.liveActivityVlc = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a SettingsActivity for SettingsSubcomponentImpl.
   */
  private final class SettingsSubcomponentBuilder extends SettingsSubcomponent.Builder {
    private SettingsActivity settingsActivity;

    @Override
    public SettingsSubcomponent build() {
      if (settingsActivity == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity activity) {
      this.settingsActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds an ExternalActivity for ExternalSubcomponentImpl.
   */
  private final class ExternalSubcomponentBuilder extends ExternalSubcomponent.Builder {
    private ExternalActivity externalActivity;

    @Override
    public ExternalSubcomponent build() {
      if (externalActivity == null) {
        throw new IllegalStateException(ExternalActivity.class.getCanonicalName() + " must be set");
      }
      return new ExternalSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExternalActivity activity) {
      this.externalActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds an IntroActivity; this is the last of the twelve activity builders.
   */
  private final class IntroSubcomponentBuilder extends IntroSubcomponent.Builder {
    private IntroActivity introActivity;

    @Override
    public IntroSubcomponent build() {
      if (introActivity == null) {
        throw new IllegalStateException(IntroActivity.class.getCanonicalName() + " must be set");
      }
      return new IntroSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IntroActivity activity) {
      this.introActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Keeps no state of its own; the builder argument is accepted but not read. Injection draws only
   * on the outer component's memoized view-model factory.
   */
  private final class MainSubcomponentImpl implements MainSubcomponent {
    private MainSubcomponentImpl(MainSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Gives MainActivity only the shared ViewModelFactory. Unlike the other activity
     * implementations, it passes no fragment dispatcher.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivityInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds its own fragment dispatcher on demand. The fragment map points at the outer component's
   * three fragment builder providers.
   */
  private final class SplashSubcomponentImpl implements SplashSubcomponent {
    private SplashSubcomponentImpl(SplashSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SplashScreen activity) {
      injectSplashScreen(activity);
    }

    /**
     * Two writes: first the fragment dispatcher through BaseActivityInjector, then the shared
     * view-model factory through SplashScreenInjector.
     */
    private SplashScreen injectSplashScreen(SplashScreen instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      SplashScreenInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Each call returns a new dispatcher over a new map. The string-keyed map is empty, so
     * fragments are matched only by class.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Three entries: MoviesFragment, SeriesFragment and OnDemandFragment. A fragment of any other
     * class has no entry here. The other activity implementations build the same map.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Like SplashSubcomponentImpl, it routes the same three fragment classes, but it gives its
   * activity no view-model factory.
   */
  private final class StreamsSubcomponentImpl implements StreamsSubcomponent {
    private StreamsSubcomponentImpl(StreamsSubcomponentBuilder builder) {
    }

    @Override
    public void inject(StreamsActivity activity) {
      injectStreamsActivity(activity);
    }

    /**
     * fragmentInjector() runs twice here, so the two injector calls receive two distinct
     * dispatcher objects built over the same three builder providers.
     */
    private StreamsActivity injectStreamsActivity(StreamsActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      // The second argument is a fragment dispatcher, not the view-model factory that the other
      // Injector helpers receive.
      StreamsActivityInjector.injectDependency(instance, fragmentInjector());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Injects a MovieDetailsActivity with a fragment dispatcher and the shared view-model factory.
   */
  private final class MovieDetailsSubcomponentImpl implements MovieDetailsSubcomponent {
    private MovieDetailsSubcomponentImpl(MovieDetailsSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MovieDetailsActivity activity) {
      injectMovieDetailsActivity(activity);
    }

    /**
     * The fragment dispatcher is written before the view-model factory; neither write depends on
     * the other.
     */
    private MovieDetailsActivity injectMovieDetailsActivity(MovieDetailsActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      MovieDetailsActivityInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Same two writes as MovieDetailsSubcomponentImpl, applied to SeriesDetailsActivity.
   */
  private final class SeriesDetailsSubcomponentImpl implements SeriesDetailsSubcomponent {
    private SeriesDetailsSubcomponentImpl(SeriesDetailsSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SeriesDetailsActivity activity) {
      injectSeriesDetailsActivity(activity);
    }

    private SeriesDetailsActivity injectSeriesDetailsActivity(SeriesDetailsActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      SeriesDetailsActivityInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Gives VodActivity only the fragment dispatcher. No Injector helper specific to VodActivity is
   * called.
   */
  private final class VodSubcomponentImpl implements VodSubcomponent {
    private VodSubcomponentImpl(VodSubcomponentBuilder builder) {
    }

    @Override
    public void inject(VodActivity activity) {
      injectVodActivity(activity);
    }

    /**
     * Single write through BaseActivityInjector; the activity receives no view-model factory from
     * this component.
     */
    private VodActivity injectVodActivity(VodActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Same as VodSubcomponentImpl: VodVlcActivity receives only the fragment dispatcher.
   */
  private final class VodVlcSubcomponentImpl implements VodVlcSubcomponent {
    private VodVlcSubcomponentImpl(VodVlcSubcomponentBuilder builder) {
    }

    @Override
    public void inject(VodVlcActivity activity) {
      injectVodVlcActivity(activity);
    }

    private VodVlcActivity injectVodVlcActivity(VodVlcActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Injects a LiveActivity with the fragment dispatcher and the memoized view-model factory.
   */
  private final class LiveSubcomponentImpl implements LiveSubcomponent {
    private LiveSubcomponentImpl(LiveSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LiveActivity activity) {
      injectLiveActivity(activity);
    }

    /**
     * bindViewModelFactoryProvider.get() may be the first request for the factory, which in turn
     * first builds the seven-entry view-model map.
     */
    private LiveActivity injectLiveActivity(LiveActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      LiveActivityInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Mirrors LiveSubcomponentImpl but calls LiveActivityVlcInjector for the LiveActivityVlc class.
   */
  private final class LiveVlcSubcomponentImpl implements LiveVlcSubcomponent {
    private LiveVlcSubcomponentImpl(LiveVlcSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LiveActivityVlc activity) {
      injectLiveActivityVlc(activity);
    }

    private LiveActivityVlc injectLiveActivityVlc(LiveActivityVlc instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      LiveActivityVlcInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * SettingsActivity receives only the fragment dispatcher.
   */
  private final class SettingsSubcomponentImpl implements SettingsSubcomponent {
    private SettingsSubcomponentImpl(SettingsSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * ExternalActivity receives the fragment dispatcher followed by the shared view-model factory.
   */
  private final class ExternalSubcomponentImpl implements ExternalSubcomponent {
    private ExternalSubcomponentImpl(ExternalSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ExternalActivity activity) {
      injectExternalActivity(activity);
    }

    private ExternalActivity injectExternalActivity(ExternalActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      ExternalActivityInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * IntroActivity receives only the fragment dispatcher, like the Vod, VodVlc and Settings
   * implementations.
   */
  private final class IntroSubcomponentImpl implements IntroSubcomponent {
    private IntroSubcomponentImpl(IntroSubcomponentBuilder builder) {
    }

    @Override
    public void inject(IntroActivity activity) {
      injectIntroActivity(activity);
    }

    private IntroActivity injectIntroActivity(IntroActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(MoviesFragment.class, (Provider) moviesFragmentSubcomponentBuilderProvider).put(SeriesFragment.class, (Provider) seriesFragmentSubcomponentBuilderProvider).put(OnDemandFragment.class, (Provider) onDemandFragmentSubcomponentBuilderProvider).build();
    }
  }

  /**
   * Holds the MoviesFragment handed over by an activity's fragment dispatcher. build throws
   * IllegalStateException if none was seeded.
   */
  private final class MoviesFragmentSubcomponentBuilder extends MoviesFragmentSubcomponent.Builder {
    private MoviesFragment moviesFragment;

    @Override
    public MoviesFragmentSubcomponent build() {
      if (moviesFragment == null) {
        throw new IllegalStateException(MoviesFragment.class.getCanonicalName() + " must be set");
      }
      return new MoviesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MoviesFragment fragment) {
      this.moviesFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Seed-then-build contract for SeriesFragment; it yields SeriesFragmentSubcomponentImpl.
   */
  private final class SeriesFragmentSubcomponentBuilder extends SeriesFragmentSubcomponent.Builder {
    private SeriesFragment seriesFragment;

    @Override
    public SeriesFragmentSubcomponent build() {
      if (seriesFragment == null) {
        throw new IllegalStateException(SeriesFragment.class.getCanonicalName() + " must be set");
      }
      return new SeriesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SeriesFragment fragment) {
      this.seriesFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Seed-then-build contract for OnDemandFragment; a null seed fails in checkNotNull.
   */
  private final class OnDemandFragmentSubcomponentBuilder extends OnDemandFragmentSubcomponent.Builder {
    private OnDemandFragment onDemandFragment;

    @Override
    public OnDemandFragmentSubcomponent build() {
      if (onDemandFragment == null) {
        throw new IllegalStateException(OnDemandFragment.class.getCanonicalName() + " must be set");
      }
      return new OnDemandFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OnDemandFragment fragment) {
      this.onDemandFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Collects the application and the module before the component exists. It is static because it
   * needs nothing from an outer instance.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Module passed to every DAO and database factory in initialize. It is set together with
     * appModule by appModule(...).
     */
    private AppModule dataModule;

    private AppModule appModule;

    private Application application;

    /**
     * Checks run in a fixed order: default the data module, then require the application, then
     * require appModule. The first missing value decides which exception is thrown.
     */
    @Override
    public AppComponent build() {
      // Since appModule(...) also fills dataModule, this branch is reached only when
      // appModule(...) was never called. The check two steps later then throws anyway.
      if (dataModule == null) {
        this.dataModule = new AppModule();
      }
      // An application is required because applicationProvider feeds the database factory.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // appModule is mandatory; the fallback module created above does not satisfy this check.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Returns this, so calls can be chained as builder().application(app).appModule(m).build().
     */
    @Override
    public AppComponentBuilder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * One module serves both roles. For example, appModule(m) leaves appModule == m and dataModule
     * == m, so every DAO factory in initialize receives m.
     */
    @Override
    public AppComponentBuilder appModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      this.dataModule = module;
      return this;
    }
  }

  /**
   * Fragment-level implementation with no state; it reads the outer component's memoized
   * view-model factory at injection time.
   */
  private final class MoviesFragmentSubcomponentImpl implements MoviesFragmentSubcomponent {
    private MoviesFragmentSubcomponentImpl(MoviesFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MoviesFragment fragment) {
      injectMoviesFragment(fragment);
    }

    /**
     * MoviesFragment receives only the shared ViewModelFactory, the same instance given to the
     * activities.
     */
    private MoviesFragment injectMoviesFragment(MoviesFragment instance) {
      MoviesFragmentInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects SeriesFragment with the shared view-model factory.
   */
  private final class SeriesFragmentSubcomponentImpl implements SeriesFragmentSubcomponent {
    private SeriesFragmentSubcomponentImpl(SeriesFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SeriesFragment fragment) {
      injectSeriesFragment(fragment);
    }

    private SeriesFragment injectSeriesFragment(SeriesFragment instance) {
      SeriesFragmentInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects OnDemandFragment with the shared view-model factory; this is the third and last
   * fragment type in each activity's fragment map.
   */
  private final class OnDemandFragmentSubcomponentImpl implements OnDemandFragmentSubcomponent {
    private OnDemandFragmentSubcomponentImpl(OnDemandFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(OnDemandFragment fragment) {
      injectOnDemandFragment(fragment);
    }

    private OnDemandFragment injectOnDemandFragment(OnDemandFragment instance) {
      OnDemandFragmentInjector.injectDependency(instance, bindViewModelFactoryProvider.get());
      return instance;
    }
  }
}
