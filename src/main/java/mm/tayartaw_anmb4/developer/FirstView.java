/*
 * Lists ten titles and plays the matching raw audio track when a row is tapped, then opens
 * MainActivity with the title and position as extras. The player, the playing index and the
 * adapter are static, so they persist while the process lives and CustomAdapter reads the index to
 * highlight the playing row. playSong releases any existing player before creating the next one,
 * and its completion listener advances the index with wrap-around, so tracks play in sequence
 * without end. Leaving needs two back presses within two seconds.
 */
package mm.tayartaw_anmb4.developer;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class FirstView extends AppCompatActivity {
    Typeface fontface;
    /**
     * Title, Photo and Tayartaw are parallel ten-entry arrays; one list position indexes all
     * three, so they must stay the same length.
     */
    String[] Title = {"\u1000\u102d\u102f\u1038\u1015\u102b\u1038\u101e\u102e\u101c\u103b\u1016\u1004\u1039\u1037\u1025\u1015\u102f\u101e\u1039\u1031\u1005\u102c\u1004\u1039\u1037\u101e\u1036\u102f\u1038\u103b\u1001\u1004\u1039\u1038",
            "\u1001\u103a\u1033\u1015\u1039\u1031\u108f\u103d\u102c\u1004\u1039\u1011\u102c\u1038\u1031\u101e\u102c\u1005\u102d\u1010\u1039\u101b\u103d\u102d\u101e\u1030",
            "\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u107e\u1000\u102e\u1038\u1015\u103c\u102c\u1038\u1005\u102d\u1010\u1039(\u1044)\u1015\u102b\u1038",
            "\u1019\u101c\u102d\u1000\u1060\u102c\u1031\u1012\u101d\u102e\u1021\u1031\u1019\u1038\u1015\u102f\u1005\u102c\u1066",
            "\u1019\u1031\u1000\u102c\u1004\u1039\u1038\u1019\u1088\u1019\u103d\u1005\u102d\u1010\u1039\u1000\u102d\u102f\u1010\u102c\u1038\u103b\u1019\u1005\u1039\u101b\u1019\u100a\u1039\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038",
            "\u101e\u1036\u1031\u101d\u1002\u101d\u1010\u1073\u1033(\u1048)\u1015\u102b\u1038\u108f\u103d\u1004\u1039\u1037\u101e\u1036\u1031\u101d\u1002\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038",
            "\u101e\u1030\u101c\u102f\u102d\u101c\u1030\u1005\u102c\u1038\u1010\u101b\u102c\u1038\u1019\u101b\u103d\u102d",
            "\u1021\u101b\u103d\u1004\u1039\u1021\u102c\u1014\u108f\u1075\u102c\u1031\u101f\u102c\u107e\u1000\u102c\u1038\u101e\u100a\u1039\u1037\u1031\u101e\u1001\u1015\u100b\u102d\u1015\u1012\u102b",
            "\u101e\u1036\u1031\u101a\u102c\u1007\u1025\u1039\u1000\u102d\u102f\u101b\u103d\u102c\u1031\u1016\u103c\u103b\u1001\u1004\u1039\u1038",
            "\u1031\u1014\u1094\u1010\u102f\u102d\u1004\u1039\u1038\u1006\u1004\u1039\u103b\u1001\u1004\u1039\u1005\u102d\u1010\u1039\u1000\u102d\u102f\u103b\u1015\u1004\u1039"
    };

    int[] Photo = {R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,
            R.mipmap.sayartaw,

    };
    public static MediaPlayer mp;
    public static int currentSongIndex = 0;
    public static int[] Tayartaw = { R.raw.t1,R.raw.t2,R.raw.t3,R.raw.t4,R.raw.t5,
                            R.raw.t6,R.raw.t7,R.raw.t8,R.raw.t9,R.raw.t10};
    public static CustomAdapter customAdapter;
    MainActivity mainActivity;
    ListView mainList;
    String str_title;
    int mSelectedItem;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_view);
        fontface = Typeface.createFromAsset(getAssets(),"fonts/zawgyi.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainList = findViewById(R.id.listView);
        mainActivity = new MainActivity();

        // If getActionBar returns null, the call throws NullPointerException and the empty catch
        // swallows it, leaving the support action bar block below to set the title.
        try{
            getActionBar().setTitle(smalltext("\u1021\u101b\u103d\u1004\u1039\u1014\u108f\u1075\u1019\u102c\u101c\u102c\u1018\u102d\u101d\u1036\u101e \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1044"));
            getActionBar().setSubtitle(smalltext("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1044 - \u1041\u1040 \u1015\u102f\u1012\u1039"));
        }catch (Exception e){}

        try{
            getSupportActionBar().setTitle(smalltext("\u1021\u101b\u103d\u1004\u1039\u1014\u108f\u1075\u1019\u102c\u101c\u102c\u1018\u102d\u101d\u1036\u101e \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1044"));
            getSupportActionBar().setSubtitle(smalltext("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1044 - \u1041\u1040 \u1015\u102f\u1012\u1039"));
        }catch (Exception e){}

        customAdapter = new CustomAdapter(this, Title, Photo);
        mainList.setAdapter(customAdapter);

        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                customAdapter.notifyDataSetChanged();
                // The index is stored before playSong so that the notifyDataSetChanged inside
                // playSong redraws the highlight on the new row.
                currentSongIndex =position;
                playSong(position);
                // MainActivity gets the title text under "title" and the list position under
                // "song".
                Intent intent = new Intent(FirstView.this,MainActivity.class);
                intent.putExtra("title", Title[position]);
                intent.putExtra("song",position);
                startActivity(intent);
            }
        });
    }
    /**
     * Creates a player for Tayartaw[position], starts it and resets the seek bar when one is
     * present. Any failure, including an index outside 0..9, is caught and printed, and because
     * the old player was already released, nothing plays.
     */
    public void playSong(int position){
        customAdapter.notifyDataSetChanged();
        try {

            // The previous player is stopped and released first so that only one track plays at a
            // time.
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
            if (mp == null) {
                // MediaPlayer.create returns null when it cannot prepare the resource. The call on
                // it then throws, the last catch prints the exception, and nothing plays.
                mp = MediaPlayer.create(this, Tayartaw[position]);
                mp.start();

                // The seek bar is set to progress 0 of 100 only when mainActivity's seekBar field
                // is non-null.
                if (mainActivity.seekBar != null) {
                    mainActivity.seekBar.setProgress(0);
                    mainActivity.seekBar.setMax(100);
                }
                // when a track ends, play the next one, wrapping around to the first
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The listener follows the static index, not the original position. When
                        // index 9 ends, the index becomes 10, which equals Tayartaw.length, so it
                        // wraps to 0.
                        currentSongIndex = currentSongIndex + 1;
                        if (currentSongIndex >= Tayartaw.length) {
                            currentSongIndex = 0;
                        }
                        // playSong stops and releases the player that fired this callback and
                        // installs a fresh listener on the next one, so the chain continues track
                        // by track.
                        playSong(currentSongIndex);
                    }
                });
            }
        }
        catch(IllegalArgumentException iae ){
            iae.printStackTrace();
        }
        catch(IllegalStateException ise ){
            ise.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mp !=null){
            mp.stop();
            mp.release();
            mp = null;
        }
    }
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Back Again to Exit", Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so only two presses inside that window finish the
        // activity.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
    /**
     * Same conversion as CustomAdapter.smalltext: the parsed result becomes a plain String, so the
     * action bar gets the text without the small styling.
     */
    public String smalltext(String txt){
        String text = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = String.valueOf(Html.fromHtml("<small>"+txt+"</small>",Html.FROM_HTML_MODE_COMPACT));

        } else {

            text = String.valueOf(Html.fromHtml("<small>"+txt+"</small>"));
        }
        return text;
    }
}
