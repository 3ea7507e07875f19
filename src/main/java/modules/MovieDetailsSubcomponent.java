/*
 * Dagger subcomponent that injects MovieDetailsActivity; its Builder takes the activity instance
 * and builds the injector.
 */
package modules;

import com.melmeren.strong4k.activities.MovieDetailsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MovieDetailsSubcomponent extends AndroidInjector<MovieDetailsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MovieDetailsActivity> {}
}
