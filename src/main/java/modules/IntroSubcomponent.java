/*
 * Dagger subcomponent that injects IntroActivity; its Builder receives the activity and builds the
 * injector.
 */
package modules;

import com.melmeren.strong4k.activities.IntroActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface IntroSubcomponent extends AndroidInjector<IntroActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<IntroActivity> {}
}
