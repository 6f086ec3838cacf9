/*
 * Opens PostContentActivity for a tapped news row, passing the post id as "tid" and headline as
 * true.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

        class NewsItemClickListener implements AdapterView.OnItemClickListener {
            final NewsListFragment fragment;

            NewsItemClickListener(NewsListFragment f) {
                this.fragment = f;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View anchor, int pos,
                                    long arg3) {

                // Positions count the list's header views, so pos - 1 indexes newsItems. For
                // example, pos 1 opens newsItems[0], the headline in the header, and pos 0 is
                // ignored.
                if (pos - 1 < 0)
                    return;
                try {
                    Intent intent = new Intent(fragment.getActivity(),
                            PostContentActivity.class);
                    intent.putExtra("tid", fragment.newsItems.get(pos - 1).id);
                    intent.putExtra("headline", true);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
