/*
 * Dagger subcomponent that injects LiveActivity; its Builder receives the activity and builds the
 * injector.
 */
package modules;

import com.melmeren.strong4k.activities.LiveActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LiveSubcomponent extends AndroidInjector<LiveActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<LiveActivity> {}
}
