/*
 * Dagger subcomponent that injects ExternalActivity; its Builder takes the activity instance and
 * builds the injector.
 */
package modules;

import com.melmeren.strong4k.activities.ExternalActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExternalSubcomponent extends AndroidInjector<ExternalActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ExternalActivity> {}
}
