package com.example.muzickaaplikacija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Robolectric starts no content providers; Picasso.get() needs its provider's context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.muzickaaplikacija.com.squareup.picasso");
    }

    private static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @Test
    public void homeShowsHomeFragmentInTheShell() {
        AppTestSupport.storeUserId(1);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(HomeActivity.drawerLayout);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigatin_view);
        assertEquals(R.id.navbottom_home, bar.getSelectedItemId());
        assertEquals(View.GONE, activity.findViewById(R.id.minimizedSong).getVisibility());
    }
}
