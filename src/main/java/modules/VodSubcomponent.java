/*
 * Dagger subcomponent that injects VodActivity; its Builder receives the activity and builds the
 * injector.
 */
package modules;

import com.melmeren.strong4k.activities.VodActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VodSubcomponent extends AndroidInjector<VodActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VodActivity> {}
}
