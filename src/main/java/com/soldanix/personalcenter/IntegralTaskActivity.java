/*
 * Shows the points task list and sends each task's button to the matching action. loadTasks
 * requests the task list for the signed-in user through the loading helper, with a callback built
 * around this activity; it runs in onCreate and again in onRestart. TaskAdapter draws grouped rows
 * from the shared tasks list and gives each button an IntegralTaskItemClickListener with that
 * row's position. dispatchTask is the package-visible way into the private handleTaskType: type
 * "1" submits through submitTask, and other known types open another screen. The styled attributes
 * are read once in onCreate and recycled in onDestroy.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.bbs.BBSActivity;
import com.soldanix.bbs.HeadlineActivity;
import com.soldanix.blog.BlogListTabActivity;
import com.soldanix.live.LRListTabActivity;
import com.soldanix.market.MarketActivity;
import com.soldanix.simulatetrade.MncgActivity;
import com.soldanix.simulatetrade.TraderRankActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class IntegralTaskActivity extends BaseActivity {

    TextView pointsView ;
    XListView listView;
    TaskAdapter adapter;
    List<String[]> tasks = new ArrayList<String[]>();
    View loadingView;
    /**
     * The indexes follow the order given to obtainStyledAttributes: 0 and 1 are button
     * backgrounds, 2 and 3 are colors. The array must stay usable until onDestroy recycles it.
     */
    private TypedArray styles;

    // Lets the task button listener open the page for a task type
    static void dispatchTask(IntegralTaskActivity activity, String type) {
        activity.handleTaskType(type);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_task);
        styles = obtainStyledAttributes(new int[]{
                R.attr.btn_yuanbianxian,
                R.attr.btn_yuanbian_2,
                R.attr.col_mainColor,
                R.attr.col_gray});
        setHeadTitle("积分任务");
        pointsView = (TextView) findViewById(R.id.jifen);
        setHeadButtonText("积分明细");
        listView = (XListView) findViewById(R.id.xlv);
        adapter = new TaskAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new IntegralTaskRefreshListener(this));
        loadTasks();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is reloaded each time the screen comes back from being stopped, for example
        // after a task screen opened from here is closed.
        loadTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The array is recycled only on destroy, after which the adapter must not read it.
        styles.recycle();
    }

    @Override
    public void customBtn(View v) {
        Intent i = new Intent(this, IntegralDetailActivity.class);
        startActivity(i);
    }

    final void loadTasks() {
        String url = String.format(ApiUrls.USER_0703_URL, AccountManager.getInstance().getProfile().getServerUid());
        getLoadingHelper().request(url, new IntegralTaskLoadCallback(this));
    }

    private void handleTaskType(String type) {
        Bundle b = null;
        Class<?> clazz = null;
        // A switch on a String compares with equals, so a null type throws a NullPointerException;
        // a type with no case leaves clazz null, and nothing is started.
        switch (type) {

            case "1":
                // Type "1" is completed in place by a request rather than by opening a screen, so
                // it returns before the intent code.
                submitTask();
                return;
            case "2":
            case "7":
                clazz = MncgActivity.class;
                break;
            case "3":
                clazz = BBSActivity.class;
                break;
            case "4":
                clazz = MyInvitationActivity.class;
                break;
            case "5":
            case "6":
                clazz = PersonalInformationActivity.class;
                break;
            case "8":
            case "9":
                clazz = LRListTabActivity.class;
                break;
            case "10":
                clazz = BlogListTabActivity.class;
                break;
            case "11":
                clazz = TraderRankActivity.class;
                // Only the rank screen gets an extra: "t" set to 3.
                b = new Bundle();
                b.putInt("t", 3);
                break;
            case "12":
                clazz = MarketActivity.class;
                break;
            case "13":
                clazz = HeadlineActivity.class;
                break;
        }
        if (clazz != null) {
            Intent i = new Intent(this, clazz);
            if (b != null) {
                i.putExtras(b);
            }
            // If the target already runs in this task, the activities above it are closed instead
            // of a second copy being stacked on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    private void submitTask() {
        // The progress dialog is shown first, and then the completion request for the signed-in
        // user is sent.
        DialogUtils.showProgressDialog(this, "正在提交，请稍后...");
        String url = String.format(ApiUrls.USER_0716_URL, AccountManager.getInstance().getProfile().getServerUid());
        getLoadingHelper().request(url, new IntegralTaskActionCallback(this));
    }

    class TaskAdapter extends BaseAdapter {
        // outer activity, used by IntegralTaskItemClickListener
        final IntegralTaskActivity activity = IntegralTaskActivity.this;

        private TaskAdapter() {
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        /**
         * getItem and getItemId return fixed values; the rows and the click listener work from the
         * position into tasks instead.
         */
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
            TaskViewHolder holder;
            if (convertView == null) {
                holder = new TaskViewHolder();
                convertView = LayoutInflater.from(IntegralTaskActivity.this).inflate(R.layout.item_task, null);
                holder.typeView = (TextView) convertView.findViewById(R.id.task_type);
                holder.nameView = (TextView) convertView.findViewById(R.id.task_name);
                holder.infoView = (TextView) convertView.findViewById(R.id.task_info);
                holder.buttonView = (TextView) convertView.findViewById(R.id.task_btn);
                holder.logoView = (ImageView) convertView.findViewById(R.id.task_logo);
                holder.headView = convertView.findViewById(R.id.task_head);
                convertView.setTag(holder);
            } else {
                holder = (TaskViewHolder) convertView.getTag();
            }
            // Row fields are index 1 for the group name, 2 for the logo URL, 3 for the task name,
            // 4 for the text in brackets after the name, 5 for the info and 6 for the done flag.
            String[] item = tasks.get(position);

            // The group header is shown only when the group differs from the previous row
            if (position == 0) {
                holder.headView.setVisibility(View.VISIBLE);
                holder.typeView.setText(item[1]);
            } else if (item[1].equals(tasks.get(position - 1)[1])) {
                holder.headView.setVisibility(View.GONE);
            } else {
                holder.headView.setVisibility(View.VISIBLE);
                holder.typeView.setText(item[1]);
            }
            ImageLoader.getInstance().displayImage(item[2], holder.logoView);
            holder.nameView.setText(item[3] + "(" + item[4] + ")");
            holder.infoView.setText(item[5]);
            // setOnClickListener makes the view clickable again, so the setClickable call below
            // has to come after it to disable finished tasks.
            holder.buttonView.setOnClickListener(new IntegralTaskItemClickListener(this, position));

            // A flag of "1" means done and uses the grey style from indexes 1 and 3; any other
            // value uses the active style from 0 and 2. The second argument to getColor is the
            // value returned when the attribute is unset.
            if (item[6].equals("1")) {
                holder.buttonView.setText("已完成");
                holder.buttonView.setBackgroundResource(styles.getResourceId(1, 0));
                holder.buttonView.setTextColor(styles.getColor(3, 2));
                holder.buttonView.setClickable(false);
            } else {
                holder.buttonView.setText("立即完成");
                holder.buttonView.setBackgroundResource(styles.getResourceId(0, 0));
                holder.buttonView.setTextColor(styles.getColor(2, 2));
                holder.buttonView.setClickable(true);
            }
            return convertView;
        }

        private class TaskViewHolder {
            TextView typeView;
            TextView nameView;
            TextView infoView;
            TextView buttonView;
            ImageView logoView;
            View headView;
        }
    }
}
