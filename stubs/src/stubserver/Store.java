package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * In-memory store, seeded from the data files stubs/data/<area>.json (top-level keys merged)
 */
public class Store {

	/**
	 * Files load in this order, and a top-level key present in two files keeps the later file's
	 * value, because putAll replaces whole keys.
	 */
	static final String[] AREAS = { "core", "home", "product", "activityarea", "buying", "paysdk", "personal",
			"sdks", "screens" };

	/** one small plain PNG for every picture */
	static final byte[] PNG = png(32, 32, 0xE0, 0x45, 0x2C);

	/**
	 * Ordered, so keys keep their insertion order when iterated or serialised.
	 */
	public final JSONObject data = new JSONObject(true);

	Store() {
		for (String area : AREAS) {
			InputStream in = Store.class.getResourceAsStream("/stubdata/" + area + ".json");
			// A missing area file is skipped rather than refused, so a run can have fewer areas.
			if (in == null) {
				continue;
			}
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				int n;
				while ((n = in.read(b)) > 0) {
					buf.write(b, 0, n);
				}
				in.close();
				data.putAll(JSON.parseObject(buf.toString("UTF-8")));
			} catch (Exception e) {
				throw new IllegalStateException("stubs/data/" + area + ".json: " + e, e);
			}
		}
	}

	/**
	 * Creates and keeps an empty object under a missing name, so callers can add to the one
	 * returned and the change stays in the store.
	 */
	public synchronized JSONObject obj(String name) {
		JSONObject o = data.getJSONObject(name);
		if (o == null) {
			o = new JSONObject(true);
			data.put(name, o);
		}
		return o;
	}

	public synchronized JSONArray table(String name) {
		JSONArray t = data.getJSONArray(name);
		if (t == null) {
			t = new JSONArray();
			data.put(name, t);
		}
		return t;
	}

	/**
	 * Compares values as strings, so a numeric id 7 matches the text "7"; gives the first matching
	 * row in table order, or null when none or when the row lacks the key.
	 */
	public synchronized JSONObject find(String table, String key, Object value) {
		for (Object o : table(table)) {
			JSONObject row = (JSONObject) o;
			Object v = row.get(key);
			if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	public synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object o : table(table)) {
			if (test.test((JSONObject) o)) {
				rows.add((JSONObject) o);
			}
		}
		return rows;
	}

	/**
	 * One more than the largest id of the table
	 */
	public synchronized long nextId(String table) {
		// An empty or missing table gives 1; rows without an id count as 0.
		long max = 0;
		for (Object o : table(table)) {
			max = Math.max(max, ((JSONObject) o).getLongValue("id"));
		}
		return max + 1;
	}

	/**
	 * Rows [page*size, page*size+size) of a list; page counts from 0
	 */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		// Clamps both ends to the list: 25 rows, page 2, size 10 gives rows 20 to 24; page 3 gives
		// an empty list; a negative page reads as 0.
		int from = Math.min(rows.size(), Math.max(0, page) * size);
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static byte[] png(int w, int h, int r, int g, int b) {
		try {
			// Each scanline is one filter byte (left 0, meaning no filter) followed by three bytes
			// per pixel: 32 rows of 97 bytes, 3104 bytes in all.
			byte[] raw = new byte[h * (w * 3 + 1)];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int i = y * (w * 3 + 1) + 1 + x * 3;
					raw[i] = (byte) r;
					raw[i + 1] = (byte) g;
					raw[i + 2] = (byte) b;
				}
			}
			Deflater d = new Deflater();
			d.setInput(raw);
			d.finish();
			byte[] z = new byte[raw.length + 64];
			int zl = d.deflate(z);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
			java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
			// Bit depth 8, colour type 2 (RGB truecolour), then deflate compression, standard
			// filtering and no interlace, as the PNG header requires.
			ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
			chunk(out, "IHDR", ihdr.array());
			chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws Exception {
		// A PNG chunk is its body length, its four-letter type, the body, then a CRC-32 over the
		// type and body only.
		out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
