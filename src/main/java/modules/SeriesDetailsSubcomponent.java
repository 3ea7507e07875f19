/*
 * Dagger subcomponent that injects SeriesDetailsActivity; its Builder takes the activity instance
 * and builds the injector.
 */
package modules;

import com.melmeren.strong4k.activities.SeriesDetailsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SeriesDetailsSubcomponent extends AndroidInjector<SeriesDetailsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SeriesDetailsActivity> {}
}
