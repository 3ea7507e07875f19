/*
 * Dagger subcomponent that injects StreamsActivity; its Builder receives the activity and builds
 * the injector.
 */
package modules;

import com.melmeren.strong4k.activities.StreamsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface StreamsSubcomponent extends AndroidInjector<StreamsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<StreamsActivity> {}
}
