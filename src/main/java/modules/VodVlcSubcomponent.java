/*
 * Dagger subcomponent that injects the activity named as its AndroidInjector type argument; the
 * Builder takes that instance.
 */
package modules;

import com.melmeren.strong4k.activities.VodVlcActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VodVlcSubcomponent extends AndroidInjector<VodVlcActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VodVlcActivity> {}
}
