// A stand-in for the dictionary web service at /dict/dictSvc.aspx, which can't be had here. It answers
// HeheActivity.Query from a small table of clothing words of its own. Run: java stubs/dictsvc/DictSvc.java PORT
package dictsvc;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictSvc {
	static final String[][] WORDS = { { "coat", "外套" }, { "overcoat", "大衣" },
			{ "raincoat", "雨衣" }, { "jacket", "夹克" }, { "shirt", "衬衫" },
			{ "T-shirt", "T恤衫" }, { "sweater", "毛衣" }, { "skirt", "裙子" },
			{ "dress", "连衣裙" }, { "trousers", "裤子" }, { "jeans", "牛仔裤" },
			{ "scarf", "围巾" }, { "tie", "领带" }, { "hat", "帽子" } };

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/dict/dictSvc.aspx", ex -> {
			Map<String, String> query = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), Charset.forName("GB2312")));
			}
			String wd = query.getOrDefault("wd", "");
			String body;
			if (!md5("SALT_PLACEHOLDER" + wd).equals(query.get("k"))) {
				body = "result=badkey\n";
			} else {
				List<String> found = new ArrayList<>();
				for (String[] word : WORDS)
					if (word[0].toLowerCase().contains(wd.toLowerCase()) || word[1].contains(wd))
						found.add(word[0] + "===" + word[1]);
				body = found.isEmpty() ? "result=ok\nmsg=norecord\n"
						: "result=ok\ncount=" + found.size() + "\nlist" + String.join(";;;;;", found) + "\n";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
