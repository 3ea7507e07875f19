/*
 * Dagger component that builds its graph from AppModule and the Application bound through the
 * builder, then injects the fields of QuickPlayerApp.
 */
package app.di;

import android.app.Application;

import com.melmeren.strong4k.QuickPlayerApp;

import dagger.BindsInstance;
import dagger.Component;

import modules.AppModule;

@Component(modules = AppModule.class)
public interface AppComponent {
  void inject(QuickPlayerApp app);

  @Component.Builder
  interface Builder {
    @BindsInstance
    Builder application(Application application);

    Builder appModule(AppModule module);

    AppComponent build();
  }
}
