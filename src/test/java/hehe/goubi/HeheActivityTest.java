/*
 * Drives HeheActivity under Robolectric against a DictSvc server that is started once for the
 * class on a free port. Each test opens a fresh activity with open, acts through search or menu,
 * and checks the list, web view, toasts, speech or dialogs. search waits on the query's dialog and
 * idles the main looper so the reply reaches the screen.
 */
package hehe.goubi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;
import dictsvc.DictSvc;
import ixrodex.dict.R;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeheActivityTest {
	static HttpServer server;
	static String host;

	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 takes any free port, and host is built from the port actually bound.
		server = DictSvc.start(0);
		host = "127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopService() {
		server.stop(0);
	}

	/**
	 * The property is set before setupActivity so it is in place while the activity is created; it
	 * stays set afterwards, so each test passes its own host.
	 */
	static HeheActivity open(String dictHost) {
		System.setProperty("dict.host", dictHost);
		return Robolectric.setupActivity(HeheActivity.class);
	}

	/**
	 * Selects every item whose title matches; with no match nothing happens.
	 */
	static void menu(HeheActivity act, String title) {
		Menu menu = shadowOf(act).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(menu.getItem(i).getTitle()))
				act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
	}

	static void search(HeheActivity act, String word) throws InterruptedException {
		act.m_edit.setText(word);
		act.findViewById(R.id.button1).performClick();
		// Polls at most 200 times at 50 ms, about 10 s, until the dialog the search shows closes,
		// idling the main looper each round so that what the query posted there runs.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void opensMainScreen() {
		HeheActivity act = open(host);
		assertEquals("服装英语词汇通", act.getTitle());
		assertEquals("查询", ((Button) act.findViewById(R.id.button1)).getText().toString());
		assertEquals(View.VISIBLE, act.lstView1.getVisibility());
		assertEquals("http://" + host + "/dict/dict_ce.aspx", shadowOf(act.mWeb).getLastLoadedUrl());
	}

	@Test
	public void looksWordUp() throws Exception {
		HeheActivity act = open(host);
		search(act, "衣");
		ListAdapter list = act.lstView1.getAdapter();
		// The stub table has four meanings containing 衣, in table order 大衣, 雨衣, 毛衣 and 连衣裙, so
		// overcoat comes first.
		assertEquals(4, list.getCount());
		assertEquals("overcoat", ((Map) list.getItem(0)).get("name"));
		assertEquals("大衣", ((Map) list.getItem(0)).get("meaning"));
		assertEquals(View.GONE, act.mWeb.getVisibility());
	}

	@Test
	public void speaksTappedWord() throws Exception {
		HeheActivity act = open(host);
		search(act, "coat");
		// coat matches coat, overcoat and raincoat by name, so position 2 is raincoat.
		shadowOf(act.lstView1).performItemClick(2);
		assertEquals("raincoat", shadowOf(act.tts).getLastSpokenText());

		// a tap while the next query runs still speaks the listed word
		act.m_edit.setText("衣");
		act.findViewById(R.id.button1).performClick();
		// The main looper isn't idled, so nothing the 衣 query posts to it has run; in the 衣 list,
		// position 2 would be sweater.
		Thread.sleep(1000);
		shadowOf(act.lstView1).performItemClick(2);
		assertEquals("raincoat", shadowOf(act.tts).getLastSpokenText());
	}

	@Test
	public void asksForWordWhenFieldIsEmpty() {
		HeheActivity act = open(host);
		act.findViewById(R.id.button1).performClick();
		assertEquals("请输入要查询的词汇", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void saysWhenNoWordIsFound() throws Exception {
		HeheActivity act = open(host);
		// Searching coat first leaves three rows, so the 0 below shows that the list is cleared.
		search(act, "coat");
		search(act, "umbrella");
		assertEquals("没有查到相关词汇", ShadowToast.getTextOfLatestToast());
		assertEquals(0, act.lstView1.getAdapter().getCount());
	}

	@Test
	public void saysWhenServiceIsUnreachable() throws Exception {
		// Relies on nothing listening on loopback port 1.
		HeheActivity act = open("127.0.0.1:1");
		search(act, "coat");
		assertEquals("服务暂时不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuShowsSite() {
		HeheActivity act = open(host);
		menu(act, "访问网站");
		assertEquals(View.GONE, act.lstView1.getVisibility());
		assertEquals(View.VISIBLE, act.mWeb.getVisibility());
		assertEquals("http://" + host, shadowOf(act.mWeb).getLastLoadedUrl());
	}

	@Test
	public void menuAsksQuestion() {
		HeheActivity act = open(host);
		menu(act, "百事通提问");
		assertEquals("该功能正在开发之中...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuShowsAboutBox() {
		HeheActivity act = open(host);
		menu(act, "关于...");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("服装英语词汇通 1.0", shadowOf(about).getTitle());
		assertEquals(R.id.aboutboxLayout1, shadowOf(about).getView().getId());
		assertEquals(R.drawable.icon, shadowOf(about).getIconId());
		assertEquals("确定", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
