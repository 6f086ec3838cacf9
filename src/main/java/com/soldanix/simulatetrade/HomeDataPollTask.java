/*
 * Drives the alternating home list. The background loop publishes 0 and 1 in turn every six
 * seconds until the panel's running flag is false. Each published value is applied on the UI
 * thread by swapping the panel's displayList to the top or bottom page and notifying its adapter.
 */
package com.soldanix.simulatetrade;

import android.os.AsyncTask;

/** Periodically toggles which half of the home-data list is displayed. */
class HomeDataPollTask extends AsyncTask {
    final HomeDataPanel owner;

    HomeDataPollTask(HomeDataPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] x) {
        return pollLoop((String[]) x);
    }

    @Override
    protected void onPostExecute(Object x) {
        onPollFinished((String) x);
    }

    @Override
    protected void onProgressUpdate(Object[] x) {
        updateLists((Integer[]) x);
    }

    protected String pollLoop(String... params) {
        int position = 0;
        // The flag is checked only between sleeps, so after stop() the loop may run through one
        // more 6000 ms wait. An interrupt only cuts the current wait short.
        while (owner.running) {
            // The first value is 0, so the top page shows at once, then 1 at 6 s, 0 at 12 s, and
            // so on.
            publishProgress(new Integer[]{Integer.valueOf(position)});
            position = position == 0 ? 1 : 0;
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void updateLists(Integer... progress) {
        int f = progress[0].intValue();
        owner.displayList.clear();
        if (f == 0) {
            owner.displayList.addAll(owner.topItems);
        } else {
            owner.displayList.addAll(owner.bottomItems);
        }
        owner.adapter.notifyDataSetChanged();
        super.onProgressUpdate(progress);
    }

    protected void onPollFinished(String s) {
        super.onPostExecute(s);
    }
}
