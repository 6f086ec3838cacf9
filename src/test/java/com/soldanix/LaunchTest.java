/*
 * Copies every file under stubs/data/home into the backend rule's folder, keeping the subfolder
 * layout, then launches the app as its launcher intent would. It checks that the home screen's
 * list shows three names in order, and that the backend saw exactly one request for the feed path.
 */
package com.soldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.HomeActivity;

/** Job 1: the launcher's splash hands over to the home screen, which shows the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Rule
	public Backend backend = new Backend();

	@Test
	public void launcherOpensHomeWithItsLiveFeed() throws Exception {
		// The path is relative, so the test must run from the directory that holds
		// stubs/data/home.
		Path data = new File("stubs/data/home").toPath();
		try (Stream<Path> files = Files.walk(data)) {
			// Files.walk yields each directory before its contents, so a target's parent exists
			// before a file is copied into it. The first path is data itself: it relativizes to ""
			// and resolves to the folder, which createDirectories accepts when it already exists.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = backend.folder().toPath().resolve(data.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// StartApp.launchToHome starts the launcher activity, idles one second, starts the
		// activity it asked for, then lets it load for about five seconds.
		Activity home = StartApp.launchToHome();

		assertTrue(home instanceof HomeActivity);
		ListAdapter rows = ((ListView) home.findViewById(R.id.home_lv)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Only String[] rows are counted, and index 2 holds the name, so rows of any other
			// type are skipped.
			if (rows.getItem(i) instanceof String[]) {
				names.add(((String[]) rows.getItem(i))[2]);
			}
		}
		assertEquals("[股市老王, 短线阿明, 价值投资者]", names.toString());
		// asked counts requests that match this path, so a second load of the feed would fail
		// here.
		assertEquals(1, backend.asked("oth/i_oth_0901_v1&type=1"));
	}
}
