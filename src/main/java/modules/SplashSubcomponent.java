/*
 * Dagger subcomponent that injects SplashScreen; its Builder receives the activity and builds the
 * injector.
 */
package modules;

import com.melmeren.strong4k.activities.SplashScreen;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashSubcomponent extends AndroidInjector<SplashScreen> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SplashScreen> {}
}
