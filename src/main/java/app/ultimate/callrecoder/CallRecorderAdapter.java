/*
 * Turns a Vector of RecordModel objects into list rows for the call recording screens. Callers
 * assign values directly and then set the adapter. getCount reports zero while values is null, and
 * getView reads entries from it by index. Each row shows the caller's name or "(Unknown)", the
 * number, the call date, an incoming or outgoing icon, and the duration as hh:mm:ss.
 */
package app.ultimate.callrecoder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class CallRecorderAdapter extends BaseAdapter {
    /**
     * Public so the pages can swap in a newly loaded list, and they also read recordings from it
     * by tap position.
     */
    public Vector<RecordModel> values;
    private Context context;

    public CallRecorderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return (values == null) ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned here; callers index values directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordModel entity = values.get(position);

        // Get an inflater to get the correct view for current entry.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.activity_callerdetail, null);
        TextView txtDuration = (TextView) view.findViewById(R.id.callDurationText);
        TextView txtName = (TextView) view.findViewById(R.id.callerNameText);
        TextView txtNumber = (TextView) view.findViewById(R.id.callerNumberText);
        TextView txtTime = (TextView) view.findViewById(R.id.callTimeText);
        ImageView image = (ImageView) view.findViewById(R.id.imageViewCallingType);
        txtName.setText(entity.getName_caller() == null ? "(Unknown)" : entity.getName_caller());
        txtNumber.setText(entity.getContactNo_caller());
        txtTime.setText(entity.getDate_call().toString());

        // Any call type other than "Incoming" (compared without regard to case) gets the outgoing
        // icon.
        if (entity.getCallType().equalsIgnoreCase("Incoming")) {
            image.setImageResource(R.drawable.incoming);

        } else {
            image.setImageResource(R.drawable.outgoing);
        }

        Log.e("", "Duartion " + entity.getDuration_call());

        // The duration is a millisecond count stored as a string. For example, "3725000" gives
        // 3725 seconds, so seconds is 5, minutes is 62 % 60 = 2 and hours is 1, shown as 01:02:05.
        // Hours wrap at 24, so 25 hours shows as 01, and a non-numeric value makes parseLong
        // throw.
        long seconds = (Long.parseLong(entity.getDuration_call()) / 1000) % 60;
        long minutes = (Long.parseLong(entity.getDuration_call()) / (60 * 1000)) % 60;
        long hours = (Long.parseLong(entity.getDuration_call()) / (60 * 60 * 1000)) % 24;
        System.out.print(hours + " hours days \n  ");
        System.out.print(minutes + " minutes days \n  ");
        System.out.print(seconds + " seconds days \n ");
        txtDuration.setText(pad(hours) + ":" + pad(minutes) + ":" + pad(seconds));

        return view;
    }

    /**
     * Pads on the left to two digits: 7 becomes "07", and 10 stays "10".
     */
    private static String pad(long c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }


    /**
     * Formats epoch milliseconds as a calendar date in the default time zone. getTime below does
     * the same for the time of day on a 24-hour clock.
     */
    public static String getDate(long milliSeconds) {
        Format formatter = new SimpleDateFormat("yyyy-MM-dd");
        String cDate = formatter.format(milliSeconds);
        return cDate;
    }

    public static String getTime(long milliSeconds) {
        Format formatter = new SimpleDateFormat("HH:mm:ss");
        String cTime = formatter.format(milliSeconds);
        return cTime;
    }


}
