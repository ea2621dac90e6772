/*
 * Shows the title passed in the launching intent and a 0–100 seek bar tied to FirstView's shared
 * static player. A runnable that reposts itself moves the bar to match the player, and drags by
 * the user seek the player. The runnable starts in onCreate and is cancelled in onDestroy, which
 * also clears the static bar.
 */
package mm.tayartaw_anmb4.developer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    /**
     * The open player screen's seek bar, static so that FirstView.playSong reaches it; null while
     * no player screen is open.
     */
    public static SeekBar seekBar;
    Handler handler = new Handler();
    // Moves the seek bar along with the playing track, as a share of its duration on 0–100.
    Runnable follow = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = FirstView.mp;
            if (mp != null && mp.getDuration() > 0) {
                // For example, 400 ms into a 1000 ms track gives 400*100/1000 = 40. The duration
                // check avoids dividing by zero before a track has a duration.
                seekBar.setProgress(mp.getCurrentPosition() * 100 / mp.getDuration());
            }
            // Reposts itself every 200 ms until onDestroy removes it, so the bar can lag the track
            // by up to one interval.
            handler.postDelayed(this, 200);
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                MediaPlayer mp = FirstView.mp;
                // Only drags by the user seek, so the follow runnable's own setProgress calls
                // don't pull the player back; a drag to 70 on a 1000 ms track seeks to 700 ms.
                if (fromUser && mp != null) {
                    mp.seekTo(progress * mp.getDuration() / 100);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        handler.post(follow);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(follow);
        seekBar = null;
    }
}
