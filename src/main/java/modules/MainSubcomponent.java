/*
 * Dagger subcomponent that injects MainActivity; its Builder receives the activity and builds the
 * injector.
 */
package modules;

import com.melmeren.strong4k.activities.MainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MainSubcomponent extends AndroidInjector<MainActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
}
