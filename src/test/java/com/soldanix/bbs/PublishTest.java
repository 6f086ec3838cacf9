/*
 * Covers posting from the forum's editor. Typing and picking an album picture lead via "下一步" to
 * the column chooser, which uploads the picture and then sends the post with the returned picture
 * URL. Other cases send nothing without a chosen column or after a failed upload. An editor opened
 * from a column sends straight away without the chooser, and a refused picture must also close the
 * progress dialog. Answers are keyed by URLs formatted with uid 4321.
 */
package com.soldanix.bbs;

import static com.soldanix.Backend.await;
import static com.soldanix.bbs.Shown.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cf8.live.R;
import com.soldanix.Backend;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;

/** Job 48: posting text with a picture: the column chosen, the picture uploaded, then the post sent. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@Rule
	public Backend backend = new Backend();

	/** Opens the editor from the forum's edit icon, types a post, picks an album picture and presses "next". */
	private EditPostActivity writeWithPicture() throws Exception {
		BBSActivity bbs = Robolectric.buildActivity(BBSActivity.class, new Intent()).setup().get();
		bbs.findViewById(R.id.head_img).performClick();
		EditPostActivity edit = Shown.next(bbs);
		((EditText) edit.findViewById(R.id.wpost_title)).setText("开户");
		((EditText) edit.findViewById(R.id.wpost_et)).setText("哪家券商好");

		edit.findViewById(R.id.wpost_getimg).performClick();
		Shown.inDialog("选择相册图片").performClick();
		// The picker intent is taken from the activity's started-for-result queue, so the result
		// can be returned against it.
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		Uri photo = Uri.parse("content://media/external/images/media/5");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 200 by 280 PNG is registered for the content URI, so the editor can read real image
		// bytes from the resolver.
		Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(edit.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// The picture is applied asynchronously after the result arrives.
		await(edit::hasImage);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.wpost_imglayout).getVisibility());

		// From the forum, the button reads "下一步" and leads to the column chooser rather than
		// sending.
		assertEquals("下一步", Shown.texts(edit.findViewById(R.id.head_btn)));
		edit.findViewById(R.id.head_btn).performClick();
		return edit;
	}

	private ChoseColumnActivity chooser(EditPostActivity edit) {
		backend.answer(ApiUrls.BBS_0603_URL, "1<|>ok<|>" + ForumTest.THEMES);
		// peekNext leaves the chooser's intent queued, so the later
		// getNextStartedActivityForResult can still return it with the chooser's result.
		ChoseColumnActivity chose = Robolectric.buildActivity(ChoseColumnActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
		await(() -> rows(chose.listView).size() == 2);
		return chose;
	}

	@Test
	public void postWithAPictureIntoAChosenColumn() throws Exception {
		backend.logIn("alice", 4321);
		EditPostActivity edit = writeWithPicture();
		ChoseColumnActivity chose = chooser(edit);
		// THEMES lists ids 7 and 8, so position 2 picks column 8, sent as type=8, and position 1
		// would pick 7.
		chose.listView.performItemClick(null, 2, 0);
		// The upload must be answered first, because the post is sent with the URL it returns as
		// picurl.
		backend.answer(String.format(ApiUrls.PUB_0001_URL, 4321, 1), "1<|>ok<|>http://pic.test/5.jpg");
		backend.answer(String.format(ApiUrls.BBS_0606_URL, 4321), "1<|>ok");
		chose.findViewById(R.id.head_btn).performClick();
		await(() -> Shown.inDialog("发送成功") != null);
		Backend.shown(Shown.inDialog("发送成功"));

		// The upload is multipart, with the picture in a part named pic and filename edtimg.jpg.
		assertTrue(Shown.sent(backend, "pub/i_pub_0001_v1").contains("name=\"pic\";filename=\"edtimg.jpg\""));
		String sent = Shown.sent(backend, "bbs/i_bbs_0606_v1");
		for (String field : new String[] { "type=8", "title=" + URLEncoder.encode("开户", "UTF-8"), "content=" + URLEncoder.encode("哪家券商好", "UTF-8"), "picurl=" + URLEncoder.encode("http://pic.test/5.jpg", "UTF-8") }) {
			assertTrue(sent, sent.contains(field));
		}
		Shown.inDialog("确定").performClick();
		assertTrue(chose.isFinishing());
		// Handing the chooser's result code back to the editor is what makes the editor finish
		// too.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, shadowOf(chose).getResultCode(), null);
		assertTrue(edit.isFinishing());
	}

	@Test
	public void noColumnOrAFailedUploadSendsNoPost() throws Exception {
		backend.logIn("alice", 4321);
		ChoseColumnActivity chose = chooser(writeWithPicture());
		// With no column chosen, only a toast appears and no request is made.
		chose.findViewById(R.id.head_btn).performClick();
		assertEquals("请选择主题吧", ShadowToast.getTextOfLatestToast());

		chose.listView.performItemClick(null, 1, 0);
		// No upload answer is set, so the upload fails: one upload attempt, no post, and the
		// chooser stays open.
		chose.findViewById(R.id.head_btn).performClick();
		await(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		Backend.shown(chose.listView);
		assertEquals("1 0", backend.asked("pub/i_pub_0001_v1") + " " + backend.asked("bbs/i_bbs_0606_v1"));
		assertFalse(chose.isFinishing());
	}

	@Test
	public void aColumnsEditorSendsStraightAndShowsARefusal() throws Exception {
		backend.logIn("alice", 4321);
		backend.answer(String.format(ApiUrls.BBS_0612_URL, 4321, 7, 0, 0, 20), "1<|>ok<|>0<|><|><|>0<|>0");
		// The column screen passes cid 7 and its bar name to the editor it opens.
		PostListActivity column = Robolectric.buildActivity(PostListActivity.class, new Intent().putExtra("cid", 7).putExtra("barname", "港股")).setup().get();
		column.findViewById(R.id.head_img).performClick();
		EditPostActivity edit = Shown.next(column);
		assertEquals("港股", ((EditText) edit.findViewById(R.id.wpost_title)).getText().toString());
		edit.findViewById(R.id.head_btn).performClick();
		// An empty text is refused locally before any request.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		backend.answer(String.format(ApiUrls.BBS_0606_URL, 4321), "0<|>内容含敏感词");
		((EditText) edit.findViewById(R.id.wpost_et)).setText("今天涨了");
		edit.findViewById(R.id.head_btn).performClick();
		await(() -> "内容含敏感词".equals(ShadowToast.getTextOfLatestToast()));
		String sent = Shown.sent(backend, "bbs/i_bbs_0606_v1");
		// The column's id is sent as type=7, and picurl is empty, whether in the middle of the
		// body or at its end.
		assertTrue(sent, sent.contains("type=7") && (sent.contains("picurl=&") || sent.endsWith("picurl=")));
		assertEquals(0, backend.asked("pub/i_pub_0001_v1"));
		assertFalse(edit.isFinishing());
		Backend.shown(edit.findViewById(R.id.wpost_et));
	}

	@Test
	public void aRefusedPictureClosesTheProgress() throws Exception {
		backend.logIn("alice", 4321);
		ChoseColumnActivity chose = chooser(writeWithPicture());
		chose.listView.performItemClick(null, 1, 0);
		// The refusal message starts the toast text, and the chooser's progress dialog must be
		// closed afterwards.
		backend.answer(String.format(ApiUrls.PUB_0001_URL, 4321, 1), "0<|>图片太大");
		chose.findViewById(R.id.head_btn).performClick();
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片太大"));
		assertFalse(DialogUtils.isShowing(chose));
	}
}
