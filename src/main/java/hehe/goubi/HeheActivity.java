/*
 * Looks up words on a remote dictionary service and lists the results, with a WebView showing the
 * site otherwise. Search stores the input in wd, then processThread shows a progress dialog and
 * runs Query on a worker thread. Query's Message, and any failure message it posts, reach handler
 * on the activity's thread. Handler swaps m_dictRet, rebinds the list and closes the dialog.
 * Tapping a row speaks its name; the menu opens the site or an about box.
 */
package hehe.goubi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import ixrodex.dict.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HeheActivity extends Activity {
	private String wd;
	/**
	 * Host for every URL built here; the dict.host system property overrides the default.
	 */
	private String host = System.getProperty("dict.host", "www.worddict.example");
	private ProgressDialog pd;
	EditText m_edit;
	WebView mWeb;
	ListView lstView1;
	TextToSpeech tts;
	
	WebChromeClient m_ChromeClient;
	/**
	 * Rows for the list, each a Map with "name" and "meaning" keys; handler replaces it after each
	 * lookup.
	 */
	ArrayList m_dictRet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		m_edit = (EditText) findViewById(R.id.editText1);

		tts = new TextToSpeech(this, null);

		lstView1 = (ListView) findViewById(R.id.listView1);
		Button oBtn = (Button) findViewById(R.id.button1);
		oBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Search();
			}

		});
		
		m_dictRet = new ArrayList();

		BindDict();

		lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes m_dictRet directly, which holds because BindDict bound the
				// adapter to this same list object.
				tts.speak((String) ((Map) m_dictRet.get(position)).get("name"),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		});

		setTitle("服装英语词汇通");
		m_ChromeClient = new WebChromeClient() {

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(HeheActivity.this, "异常：" + description,
						Toast.LENGTH_SHORT).show();

			}

		};
		mWeb = (WebView) findViewById(R.id.webView1);
		mWeb.getSettings().setSupportZoom(true);
		mWeb.getSettings().setBuiltInZoomControls(true);

		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setLightTouchEnabled(true);
		mWeb.setWebChromeClient(m_ChromeClient);
		mWeb.loadUrl("http://" + host + "/dict/dict_ce.aspx");
	}

	// 查询
	public void Search() {
		// An empty box only shows a prompt, so no request starts without a word.
		if(m_edit.getText().length()==0){
			Toast.makeText(this, "请输入要查询的词汇", Toast.LENGTH_SHORT).show();
		}else{
			wd = m_edit.getText().toString();
			processThread();
		}
	}

	@SuppressWarnings("unchecked")
	private void BindDict() {
		// SimpleAdapter keeps the list it is given, so this must run again whenever m_dictRet is
		// replaced, or the old rows stay on screen.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, m_dictRet,
				android.R.layout.simple_list_item_2, new String[] { "name",
						"meaning" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		lstView1.setAdapter(simpleAdapter);

	}

	// 开启查询工作线程
	private void processThread() {
		// pd must exist before the thread starts, because every handler branch dismisses it.
		pd = ProgressDialog.show(HeheActivity.this, "正在查询", "请等待....");
		new Thread() {
			public void run() {
				Message msg = Query(handler);
				handler.sendMessage(msg);

			}
		}.start();

	}

	// 真实的查询
	private Message Query(Handler oHandler) {
		Message mRet = new Message();
		// No handler case matches 2, so on HTTP or I/O failure, which posts 5 itself, the later
		// post of this message does nothing.
		mRet.what = 2;
		String sKey = MD5.getDigestStr("SALT_PLACEHOLDER" + wd);
		String sQuery = "";

		// If gb2312 is unavailable, sQuery stays empty and the request goes out with no
		// parameters.
		try {
			sQuery = "t=1&ver=100&k=" + sKey + "&wd="
					+ URLEncoder.encode(wd, "gb2312");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpGet oGet = new HttpGet("http://" + host + "/dict/dictSvc.aspx?"
				+ sQuery);

		DefaultHttpClient oClient = new DefaultHttpClient();
		try {

			HttpResponse response = oClient.execute(oGet);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity());
				// 检查返回结果
				String[] sRows = strResult.split("\n");
				String[] parm;
				parm = sRows[0].split("=");
				if (sRows.length > 1 && parm.length > 1
						&& parm[1].toLowerCase().equals("ok")) {
					if (!sRows[1].equals("msg=norecord") && sRows.length > 2
							&& sRows[2].length() >= 4) {
						ArrayList list = new ArrayList();
						sRows[2]=sRows[2].substring(4);//去掉结果前面的4个字符的前缀
						String[] sDicts = sRows[2].split(";;;;;");
						String[] sKeyAndVal;
						Map map;
						for (int i = 0; i < sDicts.length; i++) {
							// Empty pieces, as from a trailing ;;;;; separator, and pieces lacking
							// === are skipped, so a bad entry drops only itself.
							if (sDicts[i].length() == 0)
								continue;

							sKeyAndVal = sDicts[i].split("===");
							if (sKeyAndVal.length < 2)
								continue;
							map = new HashMap();
							map.put("name", sKeyAndVal[0]);
							map.put("meaning", sKeyAndVal[1]);
							list.add(map);
						}
						// The list may be empty if every piece was skipped; the handler then
						// reports no match.
						mRet.obj = list;
						mRet.what = 1;
						return mRet;
					} else {
						// A norecord reply or a non-ok status becomes what 0 with obj left null.
						mRet.what = 0;
					}

				} else {
					mRet.what = 0;
				}
			} else {
				handler.sendEmptyMessage(5);//失败
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(5);
		} catch (IOException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early success return, so each lookup's client is
			// shut down.
			oClient.getConnectionManager().shutdown();
		}

		return mRet;
	}

	/**
	 * Built on the activity's thread, so handleMessage runs there and may change views; a null obj
	 * becomes an empty list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				pd.dismiss();

			case 1:
				m_dictRet = msg.obj == null ? new ArrayList() : (ArrayList) msg.obj;
				mWeb.setVisibility(View.GONE);
				lstView1.setVisibility(View.VISIBLE);
				if(m_dictRet.isEmpty()){
					Toast.makeText(HeheActivity.this, "没有查到相关词汇", Toast.LENGTH_SHORT).show();
				}
				BindDict();

				pd.dismiss();
				break;
			case 5:
				Toast.makeText(HeheActivity.this, "服务暂时不可用", Toast.LENGTH_LONG)
						.show();
				pd.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		tts.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// These ids are matched in onOptionsItemSelected: 0 opens the site root, 2 a notice, 3 the
		// about box, 4 exits.
		menu.add(0, 0, 0, "访问网站").setIcon(R.drawable.icon);
		menu.add(0, 2, 2, "百事通提问").setIcon(R.drawable.best);
		menu.add(0, 3, 3, "关于...").setIcon(android.R.drawable.ic_dialog_info);
		menu.add(0, 4, 4, "退出").setIcon(
				android.R.drawable.ic_lock_power_off);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		  super.onOptionsItemSelected(item);
		  if(item.getItemId()==4){
			  System.exit(0);		 
			  
		  }else if(item.getItemId()==0){
			  lstView1.setVisibility(View.GONE);
			  mWeb.setVisibility(View.VISIBLE);
			  mWeb.loadUrl("http://" + host);
		  }else if(item.getItemId()==2){
			  Toast.makeText(this, "该功能正在开发之中...", Toast.LENGTH_SHORT).show();
		  }else if(item.getItemId()==1){
			  lstView1.setVisibility(View.GONE);
			  mWeb.setVisibility(View.VISIBLE);
			  
		  }else if(item.getItemId()==3){
			  AboutBox();
		  }else{
		  Toast.makeText(this, String.valueOf(item.getTitle()), Toast.LENGTH_SHORT)
					.show();
		  }
		return false;
	}


	public void AboutBox() {
		LayoutInflater oInflater = getLayoutInflater();
		View layout = oInflater.inflate(R.layout.aboubox,
				(ViewGroup) findViewById(R.id.aboutboxLayout1));
		// Shows the aboubox layout in a dialog whose only button just closes it.
		new AlertDialog.Builder(this).setTitle("服装英语词汇通 1.0").setView(layout)
				.setPositiveButton("确定", null).setIcon(R.drawable.icon).show();
	}
}
