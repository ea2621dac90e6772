/*
 * Resolves the launcher class by name from the launch intent, so it works for whichever activity
 * the manifest names, then builds that activity through create, start and resume. It prints the
 * action bar title and subtitle, then one numbered line for each list row's title text.
 */
package mm.tayartaw_anmb4.developer;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: Robolectric launches the manifest's launcher activity as Android
 * does and this prints what its first screen shows. Not part of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mm.tayartaw_anmb4.developer");
        // The cast to Activity fails at once if the manifest's launcher is not an activity.
        Class<? extends android.app.Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(android.app.Activity.class);
        android.support.v7.app.AppCompatActivity screen =
                (android.support.v7.app.AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(screen.getSupportActionBar().getTitle());
        System.out.println(screen.getSupportActionBar().getSubtitle());
        ListView list = screen.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView title = rows.getView(i, null, list).findViewById(R.id.textView);
            // Rows are numbered from 1 while adapter positions start at 0.
            System.out.println((i + 1) + ". " + title.getText());
        }
    }
}
