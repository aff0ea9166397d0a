/*
 * Prints, as plain text, what the app's launcher screen shows when it is started under
 * Robolectric. The start test looks up the activity that the manifest registers for the launcher
 * action in the app's package and builds it with that intent. It then hands the window's root view
 * to print, which walks the view tree and appends one line for each visible view that shows text.
 * The result goes to standard output in tree order.
 */
package com.example.muzickaaplikacija;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.muzickaaplikacija.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app: the activity that the manifest names as launcher runs under Robolectric, and the
 * text its screen shows is printed in order. Not part of the test run (pom.xml excludes it); run
 * it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // MATCH_ALL returns every matching activity; only the first one is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, PackageManager.MATCH_ALL);
        // If the manifest resolves no activity, the sign-in activity is started instead.
        String name = found.isEmpty() ? LoginActivity.class.getName() : found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // Setting the class on the launcher intent gives the activity the same intent a real
        // launch would.
        Activity activity = Robolectric.buildActivity(cls, launcher.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();

        StringBuilder screen = new StringBuilder();
        screen.append("=== ").append(cls.getSimpleName()).append(" ===\n");
        print(activity.getWindow().getDecorView(), screen);
        System.out.print(screen);
        System.out.flush();
    }

    private static void print(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button are both TextView subclasses, so they are checked first; otherwise
        // they would print as plain text.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // A field shows its text in brackets. An empty field shows its hint and a blank, for
            // example "[Username ____]", and an empty field without a hint prints nothing.
            if (edit.getText().length() > 0) out.append("[").append(edit.getText()).append("]\n");
            else if (edit.getHint() != null) out.append("[").append(edit.getHint()).append(" ____]\n");
        } else if (view instanceof Button) {
            out.append("(").append(((Button) view).getText()).append(")\n");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) out.append(text).append("\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, depth first, so the lines follow the order of the
            // layout.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
