/*
 * Checks sign in, sign up and sign out under Robolectric against the running stub server. Text is
 * put into fields and buttons are clicked. Outcomes are read from three places: the latest toast,
 * the signed-in id the app keeps under "id_key" in the "shared_prefs" preferences, and the intents
 * the activities start, taken one at a time from the application's shadow. Server answers arrive
 * asynchronously, so any check that depends on them first waits for the id or the toast to appear.
 * Sign-up uses a username unique to each run, so the test can be repeated against the same server.
 */
package com.example.muzickaaplikacija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.LoginActivity;
import com.example.muzickaaplikacija.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in (the launcher), sign up and sign out, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
    }

    /**
     * Robolectric gives each test a fresh application, so these preferences are empty unless the
     * test itself stores an id.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Sets the text without running the main looper; the click that follows reads the fields
     * directly.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent nextStarted() {
        // Each call removes the oldest recorded start from the queue, so the next call returns the
        // start after it, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherSignsInAndOpensHome() {
        // With no id stored, the form stays on screen with both fields visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
        type(login, R.id.username, "marko");
        type(login, R.id.password, "marko123");
        login.findViewById(R.id.btnsignin).performClick();

        // The sign-in answer comes back from the server later, so the test waits until an id has
        // been stored before checking it.
        AppTestSupport.waitFor("the signed-in id", () -> prefs().getString("id_key", null) != null);
        // marko is user 1 in the server's data.
        assertEquals("1", prefs().getString("id_key", null));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // the next launch skips the form
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyFieldOrWrongPasswordShowsMessageAndStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "marko");
        // With the password still empty, the check is made on the spot, before any request, so the
        // toast can be read at once.
        login.findViewById(R.id.btnsignin).performClick();
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.btnsignin).performClick();
        // This is the message the server returns when no user matches; it arrives later, so the
        // test waits for it.
        AppTestSupport.waitFor("the server's refusal", () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("id_key", null));
        assertNull(nextStarted());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void signUpChecksFieldsCreatesUserAndRefusesTakenUsername() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register button opens the sign-up screen, MainActivity; the intent it starts is then
        // used to build that activity.
        login.findViewById(R.id.btnregister).performClick();
        Intent toSignUp = nextStarted();
        assertEquals(MainActivity.class.getName(), toSignUp.getComponent().getClassName());

        // No earlier run can have taken this name, so the server does not answer "Username already
        // exists".
        String username = "shell" + System.nanoTime();
        MainActivity signUp = Robolectric.buildActivity(MainActivity.class, toSignUp).setup().get();
        type(signUp, R.id.firstname, "Iva");
        type(signUp, R.id.lastname, "Ivic");
        type(signUp, R.id.username1, username);
        type(signUp, R.id.password1, "secret1");
        type(signUp, R.id.repassword, "secret1");
        // The email field is still empty at this point.
        signUp.findViewById(R.id.btnsignup).performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        type(signUp, R.id.email, "iva@example.com");
        // All fields are now filled, but the repeated password differs from the first one.
        type(signUp, R.id.repassword, "secret2");
        signUp.findViewById(R.id.btnsignup).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt started an activity.
        assertNull(nextStarted());

        type(signUp, R.id.repassword, "secret1");
        signUp.findViewById(R.id.btnsignup).performClick();
        AppTestSupport.waitFor("the new user's id", () -> prefs().getString("id_key", null) != null);
        int newId = Integer.parseInt(prefs().getString("id_key", null));
        // Ids 1 and 2 belong to users the tests already use, so a new account must get a higher
        // id.
        assertTrue(newId > 2);
        Intent toHome = nextStarted();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // These flags make home the only screen in a new task, so going back cannot return to
        // sign-up.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toHome.getFlags());

        // the same username again is refused, and nothing is stored
        prefs().edit().clear().commit();
        // Built without an intent, as a second sign-up screen opened directly.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(second, R.id.firstname, "Ana");
        type(second, R.id.lastname, "Anic");
        type(second, R.id.email, "ana@example.com");
        type(second, R.id.username1, username);
        type(second, R.id.password1, "other");
        type(second, R.id.repassword, "other");
        second.findViewById(R.id.btnsignup).performClick();
        AppTestSupport.waitFor("the taken-username message", () -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("id_key", null));

        // btnsignin1 leads back to sign in by finishing the sign-up screen.
        second.findViewById(R.id.btnsignin1).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void signOutForgetsTheIdAndReturnsToSignIn() {
        // Starts home as user 1, as if that user had signed in earlier.
        AppTestSupport.storeUserId(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer is reached through HomeActivity's static drawerLayout field and is opened
        // before its menu item is run.
        HomeActivity.drawerLayout.openDrawer(GravityCompat.START);
        NavigationView navView = home.findViewById(R.id.navView);
        // performIdentifierAction runs the logout item the same way a tap on it would.
        navView.getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertNull(prefs().getString("id_key", null));
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());
        assertTrue(home.isFinishing());
        // Building sign in from that intent shows the form again, since the stored id is gone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnsignin).getVisibility());
    }
}
