/*
 * Dagger subcomponent that injects SeriesFragment; its Builder receives the fragment and builds
 * the injector.
 */
package modules;

import com.melmeren.strong4k.fragment.SeriesFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SeriesFragmentSubcomponent extends AndroidInjector<SeriesFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SeriesFragment> {}
}
