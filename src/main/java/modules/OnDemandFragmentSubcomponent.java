/*
 * Dagger subcomponent that injects OnDemandFragment; its Builder takes the fragment instance and
 * builds the injector for it.
 */
package modules;

import com.melmeren.strong4k.fragment.OnDemandFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OnDemandFragmentSubcomponent extends AndroidInjector<OnDemandFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<OnDemandFragment> {}
}
