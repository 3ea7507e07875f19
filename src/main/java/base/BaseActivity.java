/*
 * Activity base that holds the fragment injector Dagger sets and hands it to fragments.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class BaseActivity extends AppCompatActivity {
    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Returns null until BaseActivityInjector has assigned the field.
     */
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }
}
