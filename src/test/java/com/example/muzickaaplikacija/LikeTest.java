/*
 * Robolectric test that likes two songs for a new user through the app's LikeSender, opens the
 * Library's liked-songs page, and checks that unliking one removes it from the list. It then
 * checks that the song is still gone after going back to the Library and reopening the page. It
 * uses LibraryTest's static helpers to open the Library, run the main looper, confirm dialogs and
 * read row names. It reads LikeFragment's static adapter field to detect each reload: a different
 * adapter instance means the list was rebuilt.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.newUser;
import static com.example.muzickaaplikacija.LibraryTest.confirm;
import static com.example.muzickaaplikacija.LibraryTest.idle;
import static com.example.muzickaaplikacija.LibraryTest.names;
import static com.example.muzickaaplikacija.LibraryTest.openLibrary;
import static com.example.muzickaaplikacija.LibraryTest.row;
import static com.example.muzickaaplikacija.LibraryTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.fragments.LibraryFragment;
import com.example.muzickaaplikacija.fragments.LikeFragment;
import com.example.muzickaaplikacija.insert_database.LikeSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The liked songs of the signed-in user, and unliking one from that list. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
    }

    @Test
    public void likedSongsAreListedAndUnlikeRemovesOne() throws Exception {
        int user = newUser();
        // Ids 2 and 5 are the songs that the assertions below expect to see as Paper Hearts and
        // Thunder Valley.
        like(user, 2);
        like(user, 5);
        HomeActivity activity = openLibrary(user);
        activity.findViewById(R.id.liked_songs_layout).performClick();
        // Runs the fragment transaction that the tap posted, so the liked-songs list view exists
        // before it is looked up.
        idle();
        ListView list = activity.findViewById(R.id.list_liked_songs);
        // The rows arrive from a network load, so the names are polled until they match, in this
        // order.
        AppTestSupport.waitFor("the liked songs", () -> names(list).equals(Arrays.asList("Paper Hearts", "Thunder Valley")));

        // This is the adapter from before the unlike; a different, non-null instance shows that
        // the list was loaded again.
        BaseAdapter before = LikeFragment.adapter;
        row(list, "Paper Hearts").findViewById(R.id.imageButtonLike).performClick();
        // The unlike button asks for confirmation first, and the song is removed only after the
        // dialog is answered.
        confirm();
        AppTestSupport.waitFor("the reloaded list", () -> LikeFragment.adapter != null && LikeFragment.adapter != before);
        // The list is looked up again by id, so the check sees the view that is on screen after
        // the reload.
        assertEquals(Collections.singletonList("Thunder Valley"), names(activity.findViewById(R.id.list_liked_songs)));

        // reopened from the Library, the song is still gone
        activity.getSupportFragmentManager().popBackStack();
        idle();
        assertTrue(shown(activity) instanceof LibraryFragment);
        // Recorded before reopening, so the wait below passes only after the reopened page sets
        // its own adapter.
        BaseAdapter reloaded = LikeFragment.adapter;
        activity.findViewById(R.id.liked_songs_layout).performClick();
        idle();
        AppTestSupport.waitFor("the reopened list", () -> LikeFragment.adapter != reloaded);
        assertEquals(Collections.singletonList("Thunder Valley"), names(activity.findViewById(R.id.list_liked_songs)));
    }

    /** Likes a song as the player does, through the app's LikeSender. */
    private static void like(int user, int song) throws Exception {
        // The arguments are the song id, then the user id, both as strings. get() blocks until the
        // send completes, so the likes exist on the server before the Library opens.
        new LikeSender(RuntimeEnvironment.getApplication(), "https://music-host.example/muzickaAplikacija/android/insert_song_into_user_song.php",
                String.valueOf(song), String.valueOf(user)).execute().get();
    }
}
