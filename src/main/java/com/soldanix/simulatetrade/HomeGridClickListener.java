/*
 * Maps a tap in the home grid to a screen. Position 3 tries to launch another app by package name;
 * every other position starts the Activity stored as target in menuItems at that same index.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.ui.AppLauncher;

/** Grid index -> navigate to the menu item's Activity; index 3 opens the school app instead. */
class HomeGridClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeGridClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the AppLauncher constructor throws, a market VIEW intent for the package is tried. If
        // starting that also throws, a VIEW intent for a direct download address is started, and a
        // failure there is not caught.
        if (position == 3) {
            try {
                new AppLauncher(activity, "cn.com.cf8.school");
            } catch (Exception e) {
                // Not launchable: try the market, then fall back to a direct download
                try {
                    Uri uri = Uri.parse("market://details?id=" + "cn.com.cf8.school");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://download.example/app.apk"));
                    activity.startActivity(intent);
                }
            }
        } else {
            // The position indexes menuItems without a shift, so the grid and the list must line
            // up from index 0.
            Intent intent = new Intent(activity, activity.menuItems.get(position).target);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
