package com.soldanix.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;

import com.b.c.stock.CodeTable;
import com.market.quote.common.ServerUrls;
import com.soldanix.Backend;
import com.soldanix.other.SplashActivity;

/** At start the splash loads the shipped code table and updates it from the quote server's code index, so a search finds a newly listed stock. */
@RunWith(RobolectricTestRunner.class)
public class StartupHelperTest {

	@Rule
	public Backend backend = new Backend();

	/** What runs once per process (the start-up work, the code table) and its state before the test. */
	private final Map<Field, Object> once = new LinkedHashMap<Field, Object>();

	/** A new process: the start-up work and the code table have not run yet. */
	@Before
	public void newProcess() throws Exception {
		for (Field field : new Field[] { StartupHelper.class.getDeclaredField("initialized"), CodeTable.class.getDeclaredField("instance") }) {
			field.setAccessible(true);
			once.put(field, field.get(null));
			field.set(null, field.getType() == boolean.class ? (Object) false : null);
		}
	}

	/** The other tests keep the process they had. */
	@After
	public void sameProcessAsBefore() throws Exception {
		for (Map.Entry<Field, Object> field : once.entrySet()) {
			field.getKey().set(null, field.getValue());
		}
	}

	@Test
	public void startUpdatesTheCodeTableFromTheServer() throws Exception {
		ByteBuffer index = ByteBuffer.allocate(4 + 2 * 25).order(ByteOrder.LITTLE_ENDIAN).putInt(2);
		record(index, 600000, "浦发新名", "PFXM");
		record(index, 688981, "中芯国际", "ZXGJ");
		backend.answer(ServerUrls.CODE_INDEX_URL, index.array());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Backend.await(() -> CodeTable.getInstance().search("688", 0) != null && CodeTable.getInstance().search("688", 0).size() == 1);

		assertEquals(Arrays.asList("688981  中芯国际"), CodeTable.getInstance().search("ZXGJ", 1));
		assertEquals(Arrays.asList("600000  浦发新名"), CodeTable.getInstance().search("600000", 0));
	}

	private static void record(ByteBuffer out, int id, String title, String abbr) {
		out.putInt(id).put(Arrays.copyOf(title.getBytes(Charset.forName("GBK")), 9))
				.put(Arrays.copyOf(abbr.getBytes(Charset.forName("GBK")), 11)).put((byte) 10);
	}
}
