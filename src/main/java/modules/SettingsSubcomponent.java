/*
 * Dagger subcomponent that injects SettingsActivity; its Builder takes the activity instance and
 * builds the injector.
 */
package modules;

import com.melmeren.strong4k.activities.SettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SettingsSubcomponent extends AndroidInjector<SettingsActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {}
}
