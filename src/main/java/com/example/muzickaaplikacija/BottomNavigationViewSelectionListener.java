/*
 * Makes a BottomNavigationView swap the matching fragment into the HomeActivity content frame and
 * wipe a shared-preferences file whenever a tab is picked. The constructor only stores the view
 * and context, so setBottomNavViewListener must be called afterwards to attach anything. The
 * listener compares the tapped item with the currently selected one, builds a fragment only when
 * they differ, commits a back-stacked replace, then clears the preferences.
 */
package com.example.muzickaaplikacija;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.fragments.DeviceMusicFragment;
import com.example.muzickaaplikacija.fragments.HomeFragment;
import com.example.muzickaaplikacija.fragments.LibraryFragment;
import com.example.muzickaaplikacija.fragments.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewSelectionListener {
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    BottomNavigationView navigationView;
    Context context;

    public BottomNavigationViewSelectionListener(Context c, BottomNavigationView navigationView){
        this.navigationView = navigationView;
        this.context = c;
    }

    public void setBottomNavViewListener(){
        // The cast requires the stored context to be a HomeActivity; any other context throws
        // ClassCastException here, when the listener is attached rather than on a tap.
        HomeActivity homeActivity = (HomeActivity) context;
        BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListenerBottom = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                Fragment fragment = null;
                // Only create a new fragment when switching to a different tab
                switch (itemId) {
                    case R.id.navbottom_search:
                        // Re-tapping the tab already shown leaves fragment null, so no transaction
                        // runs and no duplicate entry lands on the back stack.
                        if (navigationView.getSelectedItemId() != R.id.navbottom_search)
                            fragment = new SearchFragment();
                        break;
                    case R.id.navbottom_library:
                        if (navigationView.getSelectedItemId() != R.id.navbottom_library)
                            fragment = new LibraryFragment();
                        break;
                    case R.id.navbottom_device_music:
                        if(navigationView.getSelectedItemId() != R.id.navbottom_device_music){
                            fragment = new DeviceMusicFragment();
                        }
                        break;
                    // Home and any other unknown item id both fall here and show HomeFragment.
                    default:
                        if (navigationView.getSelectedItemId() != R.id.navbottom_home)
                            fragment = new HomeFragment();
                        break;
                }

                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = homeActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.contentFrame, fragment);
                    // With a null name, pressing back pops this entry and restores the previous
                    // fragment.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                // Clear the stored fragment state on every navigation selection
                SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // This runs even when no fragment changed, so re-tapping the current tab also
                // clears the preferences.
                editor.clear();
                editor.apply();
                // Returning true tells the view to show the tapped item as selected.
                return true;
            }
        };
        navigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListenerBottom);
    }
}
