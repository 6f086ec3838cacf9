/*
 * Opens BlogActivity for the tapped blog row and passes the row's id field as the "blogid" extra.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class BlogItemClickListener implements AdapterView.OnItemClickListener {
   final BlogListFragment fragment;

   BlogItemClickListener(BlogListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The header row at position 0 gives index -1, which makes ArrayList.get throw; the catch
      // logs it, so tapping the header opens nothing.
      try {
         // Position is offset by the list header
         String[] blog = this.fragment.blogs.get(position - 1);
         Intent intent = new Intent(this.fragment.getActivity(), BlogActivity.class);
         intent.putExtra("blogid", Utils.parseInt(blog[0]));
         this.fragment.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
