/*
 * Dagger subcomponent that injects the activity named as its AndroidInjector type argument; the
 * Builder takes that instance.
 */
package modules;

import com.melmeren.strong4k.activities.LiveActivityVlc;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LiveVlcSubcomponent extends AndroidInjector<LiveActivityVlc> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<LiveActivityVlc> {}
}
