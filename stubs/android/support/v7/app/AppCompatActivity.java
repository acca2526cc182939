// Stand-in for the support library's AppCompatActivity.
package android.support.v7.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * An activity with a fragment manager, that shows the night mode set with
 * AppCompatDelegate.setDefaultNightMode.
 */
public class AppCompatActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private Fragment resultFragment;
    private int themeResId;

    /** The screen's fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** Starts an activity whose result, request code 0, goes to the fragment's onActivityResult. */
    public void onStartActivityFromFragment(Fragment fragment, Intent intent) {
        resultFragment = fragment;
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = resultFragment;
        resultFragment = null;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        themeResId = resid;
    }

    /**
     * Once AppCompatDelegate.setDefaultNightMode has set day or night, the resources and the theme follow it, so what is read or
     * inflated after the call uses the values of that mode.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        int mode = AppCompatDelegate.sDefaultNightMode;
        int night = mode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES
                : mode == AppCompatDelegate.MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_NO : 0;
        Configuration current = resources.getConfiguration();
        if (night != 0 && (current.uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
            Configuration config = new Configuration(current);
            config.uiMode = night | (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            if (themeResId != 0) {
                // The theme was applied under the old mode: apply it again under the new one.
                getTheme().applyStyle(themeResId, true);
            }
        }
        return resources;
    }
}
