/*
 * Shows a list of home items that alternates between two pages of up to three rows each. The
 * constructor fills the pages from the cached "homedata" text, and later network results go
 * through parseHomeData, which caches valid text and splits it into topItems and bottomItems. The
 * first valid parse starts HomeDataPollTask, which copies one page into displayList on each tick
 * and refreshes the adapter. stop() ends that loop through the shared running flag.
 */
package com.soldanix.simulatetrade;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class HomeDataPanel {
    HomeDataAdapter adapter;
    /**
     * Read by the poll task on each pass. Only stop() changes it here, and nothing in this class
     * sets it back to true.
     */
    boolean running = true;
    private Context context;
    /**
     * Rows currently shown. It holds a copy of one of the two pages and is rebuilt only by the
     * poll task's progress update.
     */
    List<String[]> displayList = new ArrayList();
    XListView listView;
    /**
     * Non-null from the first valid parse until stop(), so later parses do not start a second
     * loop.
     */
    private AsyncTask pollTask = null;
    List<String[]> topItems = new ArrayList();
    List<String[]> bottomItems = new ArrayList();


    class HomeDataAdapter extends BaseAdapter {
        private HomeDataViewHolder viewHolder;

        private HomeDataAdapter() {
        }

        public int getCount() {
            return displayList.size();
        }

        public Object getItem(int i) {
            return displayList.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate;
            // A recycled row already carries its holder as its tag, so findViewById runs only for
            // newly inflated rows.
            if (view != null) {
                inflate = view;
                this.viewHolder = (HomeDataViewHolder) view.getTag();
            } else {
                this.viewHolder = new HomeDataViewHolder();
                inflate = LayoutInflater.from(context).inflate(R.layout
                        .item_live_dongtai, null);
                this.viewHolder.avatar = (ImageView) inflate.findViewById(R.id.dt_tx);
                this.viewHolder.content = (TextView) inflate.findViewById(R.id.dt_con);
                this.viewHolder.name = (TextView) inflate.findViewById(R.id.dt_name);
                this.viewHolder.date = (TextView) inflate.findViewById(R.id.dt_rq);
                this.viewHolder.time = (TextView) inflate.findViewById(R.id.dt_time);
                inflate.setTag(this.viewHolder);
            }
            String[] strArr = displayList.get(i);
            // Field 1 is the avatar URL, field 2 goes to the name view, 3 to the date view, 4 to
            // the time view and 5 to the content view. Missing fields show as empty text through
            // field(), and any exception leaves the row partly filled.
            try {
                ImageLoader.getInstance().displayImage(strArr[1], this.viewHolder.avatar, ImageOptions.getDefaultOptions());
                this.viewHolder.name.setText(field(strArr, 2));
                this.viewHolder.time.setText(field(strArr, 4));
                this.viewHolder.date.setText(field(strArr, 3));
                this.viewHolder.content.setText(field(strArr, 5));
            } catch (Exception e) {
            }
            return inflate;
        }

        private class HomeDataViewHolder {
            ImageView avatar;
            TextView name;
            TextView time;
            TextView date;
            TextView content;

            HomeDataViewHolder() {
            }
        }
    }

    public HomeDataPanel(Context context, XListView xListView) {
        this.context = context;
        this.listView = xListView;
        this.adapter = new HomeDataAdapter();
        xListView.setAdapter(this.adapter);
        // With nothing cached the default is empty, which parseHomeData ignores, so the list stays
        // empty until a network result arrives.
        parseHomeData(SharedPrefs.getInstance().getCachePrefs().getString("homedata", ""));
    }

    private static String field(String[] strArr, int i) {
        // An index past the end gives "" instead of throwing; for example, a 4-field row asked for
        // field 5 yields "".
        return i < strArr.length ? strArr[i] : "";
    }

    /**
     * Reads fields [1], [2] and [6]; a missing room id is left unset.
     */
    public LiveRoomInfo getItemInfo(int i) {
        String[] strArr = (String[]) this.adapter.getItem(i);
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        if (strArr.length > 6) {
            liveRoomInfo.roomId = Utils.parseInt(strArr[6]);
        }
        liveRoomInfo.roomName = field(strArr, 2);
        // Field 1 is read without a length check. Every stored row has at least two fields,
        // because parseHomeData drops shorter rows.
        liveRoomInfo.avatarUrl = strArr[1];
        return liveRoomInfo;
    }

    public void loadHomeData(NetworkRequester networkRequester) {
        networkRequester.request(ApiUrls.ROOM_INDEX_DT_URL, new HomeDataCallback(this));
    }

    // "|"-separated rows of "~"-separated fields; rows 0-2 and 3-5 form the two alternating pages
    void parseHomeData(String str) {
        // Text with fewer than two rows is neither cached nor parsed, which leaves the previous
        // pages in place.
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("\\|");
            if (split.length >= 2) {
                SharedPrefs.getInstance().putCacheData("homedata", str);
                // The pages are replaced here, but displayList keeps the old rows until the poll
                // task's next tick copies a page in.
                this.topItems.clear();
                this.bottomItems.clear();
                // i counts raw rows, including dropped ones, so a dropped row still uses up a
                // slot. For "a~b|c|d~e|f~g", row 1 is dropped, topItems gets rows 0 and 2, and
                // bottomItems gets row 3. Rows past index 5 are ignored.
                for (int i = 0; i < split.length; i++) {
                    String[] split2 = split[i].split("~");
                    if (split2.length >= 2) {
                        if (i < 3) {
                            this.topItems.add(split2);
                        } else if (i < 6) {
                            this.bottomItems.add(split2);
                        }
                    }
                }
                // After stop(), running stays false, so a task started here leaves its loop at
                // once without showing anything.
                // The loop never ends while the screen lives, so it gets a pool thread: on the
                // default serial executor it would hold up every other AsyncTask of the app.
                if (this.pollTask == null) {
                    this.pollTask = new HomeDataPollTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }
            }
        }
    }

    public void stop() {
        // Clearing pollTask does not cancel the task. Its loop ends when it next reads running,
        // which can be up to one sleep later.
        this.running = false;
        this.pollTask = null;
    }
}
