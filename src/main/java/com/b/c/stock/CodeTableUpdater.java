/*
 * Background thread that downloads the code table, trying up to six times while the result is null
 * or empty, then merges it into the shared table and rewrites the cache.
 */
package com.b.c.stock;

import android.util.Log;

import com.market.quote.common.ServerUrls;

class CodeTableUpdater extends Thread {

	final CodeTable table;

	CodeTableUpdater(CodeTable table) {
		this.table = table;
	}

	@Override
	public void run() {

		try {

			byte[] data = null;
			int retry = 0;
			do {
				data = table.download(ServerUrls.CODE_INDEX_URL);
				if (data != null && data.length > 0) {
					break;
				}
			} while (++retry <= 5);


			// An empty array passes here, but setBackup then drops it and the merge changes
			// nothing.
			if (data != null) {
				CodeTable.getInstance().setBackup(data);
				CodeTable.getInstance().mergeBackup();
				table.save();
			}


			System.out.println("======combine end.======");

		} catch (Exception e) {
			if (e != null) {
				String info = e.getMessage();
				if (info != null) {
					Log.w("update codetable err: ", info);
				}
			} else {
				Log.w("CodeTable warn:", "update codetable err");
			}
		}

	}

}
