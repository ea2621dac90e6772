/*
 * Feeds a ListView from two parallel arrays, titles and drawable resource ids, inflating a new
 * list_item row for each position. Each row shows the image and the title from smalltext. Rows
 * alternate between two background colours by position parity. A row whose position equals
 * FirstView.currentSongIndex takes a third colour instead, so the list must be refreshed whenever
 * that static index changes.
 */
package mm.tayartaw_anmb4.developer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {
    Typeface fontface;
    LayoutInflater inflater;
    String[] Title;
    int[]Photo;
    Context context;

    public CustomAdapter(Context context,String[]Title,int[]Photo){
        this.context = this.context;
        this.Title = Title;
        this.Photo = Photo;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The row count comes from Title alone, so Photo must have at least as many entries or
        // getView throws ArrayIndexOutOfBoundsException.
        return Title.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = inflater.inflate(R.layout.list_item,null);
        ImageView imageView = v.findViewById(R.id.imageView);
        TextView textView = v.findViewById(R.id.textView);
        imageView.setImageResource(Photo[position]);
        textView.setText(smalltext(Title[position]));

        // Position 3 gives 3 % 2 == 1 and takes the first colour; position 0 or 2 takes the
        // second.
        if(position %2 == 1){
            v.setBackgroundColor(Color.parseColor("#F2FF93"));
        }
        else{
            v.setBackgroundColor(Color.parseColor("#F6FFB5"));
        }
        // highlight the row of the track that is playing
        if(position == FirstView.currentSongIndex) {
            v.setBackgroundColor(Color.parseColor("#F2F006"));
        }
        textView.setTextColor(Color.parseColor("#E30CEE"));
       return v;
    }
    /**
     * Wraps txt in a small tag and parses it with Html.fromHtml, using compact mode from API 24
     * on. String.valueOf then keeps only the plain text, so the tag is stripped and no size
     * styling survives.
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
