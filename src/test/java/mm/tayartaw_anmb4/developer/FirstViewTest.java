/*
 * Robolectric tests that launch FirstView through the manifest's launcher intent and drive it the
 * way a user would: tapping list rows, pressing back, letting time pass on the paused main looper,
 * and opening MainActivity from the intent FirstView starts. Each one-second track is registered
 * with ShadowMediaPlayer first, so playback, track ends and seek bar positions follow simulated
 * time. FirstView keeps its player and current index in static fields, so start resets them before
 * each test.
 */
package mm.tayartaw_anmb4.developer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FirstViewTest {
    ActivityController<FirstView> controller;
    FirstView activity;
    ListView list;

    @Before
    public void start() {
        // The host's stand-in for decoding: each track lasts one second.
        for (int track : FirstView.Tayartaw) {
            // A duration of 1000 ms and a preparation delay of 0, so each track is ready at once
            // and ends after one second of idle time.
            ShadowMediaPlayer.addMediaInfo(source(track), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // These statics outlive each test's activity, so without this reset a test would start
        // with the previous test's track and highlight.
        FirstView.currentSongIndex = 0;
        FirstView.mp = null;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mm.tayartaw_anmb4.developer");
        // Fails early if the manifest's launcher is not FirstView, since every test depends on
        // that.
        assertEquals(FirstView.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(FirstView.class, launch).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.listView);
    }

    static DataSource source(int track) {
        // Tests compare the players' data sources with this resource URI built from the track's
        // id.
        return DataSource.toDataSource("android.resource://mm.tayartaw_anmb4.developer/" + track);
    }

    View row(int position) {
        // Passing null as the recycled view makes the adapter build a fresh row, so it shows the
        // adapter's current state.
        return list.getAdapter().getView(position, null, list);
    }

    static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    void tap(int position) {
        // The clicked view is null, so the click listener must work from the position alone.
        list.performItemClick(null, position, 0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsFullScreenTitlesAndTenRows() {
        assertNotNull(activity.fontface);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("\u1021\u101b\u103d\u1004\u1039\u1014\u108f\u1075\u1019\u102c\u101c\u102c\u1018\u102d\u101d\u1036\u101e \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1044",
                activity.getSupportActionBar().getTitle().toString());
        assertEquals("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1044 - \u1041\u1040 \u1015\u102f\u1012\u1039",
                activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(R.mipmap.sayartaw, shadowOf(((android.widget.ImageView) row(9).findViewById(R.id.imageView))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowsAreStripedWithThePlayingRowHighlighted() {
        // Row 0 is highlighted only because start set the index to 0; no track is playing yet.
        // Rows 1 and 2 show the two stripe colours.
        assertEquals(0xFFF2F006, background(row(0)));
        assertEquals(0xFFF2FF93, background(row(1)));
        assertEquals(0xFFF6FFB5, background(row(2)));
        TextView title = row(3).findViewById(R.id.textView);
        assertEquals(0xFFE30CEE, title.getCurrentTextColor());
        assertEquals(activity.smalltext(activity.Title[3]), title.getText().toString());
    }

    @Test
    public void tapPlaysThatTrackHighlightsItAndOpensThePlayer() {
        tap(3);
        assertEquals(source(R.raw.t4), shadowOf(FirstView.mp).getDataSource());
        assertTrue(FirstView.mp.isPlaying());
        assertEquals(0xFFF2F006, background(row(3)));
        // Once row 3 takes the highlight, row 0 gets the same stripe colour as row 2.
        assertEquals(0xFFF6FFB5, background(row(0)));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(activity.Title[3], player.getStringExtra("title"));
        assertEquals(3, player.getIntExtra("song", -1));
    }

    @Test
    public void anotherTapStopsThePlayingTrack() {
        tap(1);
        MediaPlayer first = FirstView.mp;
        tap(2);
        assertFalse(first.isPlaying());
        // END means the first player was released, not only paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(source(R.raw.t3), shadowOf(FirstView.mp).getDataSource());
    }

    @Test
    public void endOfTrackPlaysTheNextFromTheFirstTapAndWrapsAfterTheTenth() {
        tap(8);
        // Track 8 ends after 1000 ms and the next one starts; a second 1000 ms takes it past the
        // tenth track, back to index 0.
        idle(1000);
        assertEquals(9, FirstView.currentSongIndex);
        idle(1000);
        assertEquals(0, FirstView.currentSongIndex);
        assertEquals(source(R.raw.t1), shadowOf(FirstView.mp).getDataSource());
        assertTrue(FirstView.mp.isPlaying());
        assertEquals(0xFFF2F006, background(row(0)));
    }

    @Test
    public void playerShowsTitleAndItsSeekBarResetsFollowsAndSeeks() {
        tap(2);
        ActivityController<MainActivity> player =
                Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(activity.Title[2], ((TextView) player.get().findViewById(R.id.title)).getText().toString());
        SeekBar bar = player.get().findViewById(R.id.seekBar);
        idle(400);
        // Within 2, because the bar updates only every 200 ms: 400 ms of a 1000 ms track is 40.
        assertEquals(40, bar.getProgress(), 2);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 70, true);
        idle(0);
        // 70 on the bar is 70*1000/100 = 700 ms.
        assertEquals(700, FirstView.mp.getCurrentPosition());
        idle(400);
        // the track ended at 1000 ms and the next one restarted the bar
        assertEquals(3, FirstView.currentSongIndex);
        // From 700 ms, the track ends after 300 ms and the next runs about 100 ms, so 10.
        assertEquals(10, bar.getProgress(), 2);
        bar.setMax(50);
        tap(5);
        // A tap resets both the progress and a changed maximum.
        assertEquals(0, bar.getProgress());
        assertEquals(100, bar.getMax());
        player.get().onBackPressed();
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        idle(1000);
        // Playback goes on after the player screen is destroyed and its static bar is cleared.
        assertTrue(FirstView.mp.isPlaying());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Back Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2001 ms is past the two-second window, so this press only shows the toast again; 1999 ms
        // below is within it and finishes.
        idle(2001);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        idle(1999);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingStopsAndReleasesThePlayer() {
        tap(0);
        MediaPlayer playing = FirstView.mp;
        controller.pause().stop().destroy();
        // Destroying FirstView releases the player and clears the shared field.
        assertNull(FirstView.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
