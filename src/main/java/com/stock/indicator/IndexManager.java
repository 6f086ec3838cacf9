/*
 * Keeps two maps of indicator definitions keyed by indicator key: defaults parsed from a raw
 * Android resource, and user copies that the indicator classes read their parameters from. The
 * shared instance needs setResource before load, because load opens the resource through the
 * stored Context and id. load parses the resource into the default map, then tries to restore the
 * user map from the serialized file userindex.tmp. If FileUtil.exists reports no such file, or the
 * file is unreadable, empty or holds fewer entries than the defaults, the user map is rebuilt as a
 * copy of the defaults. putUserIndex changes only the in-memory map until saveUserIndexes writes
 * it back to the same file.
 */
package com.stock.indicator;

import android.content.Context;

import com.market.base.util.io.ObjectFileUtil;
import com.market.base.util.io.FileUtil;
import com.soldanix.common.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IndexManager {

	// 默认的指标定义；
	private Map<String, IndexData> defaultIndexes;

	// 用户使用的指标定义；
	private HashMap<String, IndexData> userIndexes;

	// 资源信息；
	private Context context = null;

	/**
	 * Stays -1 until setResource supplies the raw resource id that readResource opens.
	 */
	private int resourceId = -1;

	/**
	 * Created on the first getInstance call and shared by every indicator after that.
	 */
	private static IndexManager instance;

	public final String userIndexFileName;

	public IndexManager() {

		defaultIndexes = new HashMap<String, IndexData>();
		userIndexes = new HashMap<String, IndexData>();
		context = null;
		resourceId = -1;
		userIndexFileName = "userindex.tmp";

	}

	/**
	 * Rebuilds the user map from every default entry with new IndexData, label arrays and
	 * IndexParam objects, so changing a user entry's parameter values never alters the defaults.
	 */
	private void resetUserIndexes() {

		Set<String> indexkeys = null;

		userIndexes.clear();
		indexkeys = defaultIndexes.keySet();
		for (String keyvalue : indexkeys) {
			IndexData index = new IndexData();
			IndexData defaultIndex = defaultIndexes.get(keyvalue);

			index.info.market = defaultIndex.info.market;
			index.info.paramCount = defaultIndex.info.paramCount;
			index.info.displayName = defaultIndex.info.displayName;
			index.info.labelCount = defaultIndex.info.labelCount;
			index.info.key = defaultIndex.info.key;
			// 复制标签；
			if (defaultIndex.labels != null) {
				index.labels = new String[defaultIndex.labels.length];
				for (int i = 0; i < index.labels.length; i++) {
					index.labels[i] = defaultIndex.labels[i];
				}
			} else {
				index.labels = null;
			}
			// 复制参数列表；
			if (defaultIndex.params != null) {
				index.params = new IndexParam[defaultIndex.params.length];
				for (int i = 0; i < index.params.length; i++) {
					index.params[i] = new IndexParam();
					// A null default parameter becomes an empty IndexParam with a null name and
					// value 0.
					if (defaultIndex.params[i] != null) {
						index.params[i].name = defaultIndex.params[i].name;
						index.params[i].value = defaultIndex.params[i].value;
					}
				}
			} else {
				index.params = null;
			}
			userIndexes.put(keyvalue, index);
		}

	}

	/**
	 * Layout read here: a 4-byte entry count, then for each entry paramCount (4 bytes), labelCount
	 * (4), key (10), displayName (20) and market (5), then paramCount pairs of a 15-byte name and
	 * a 4-byte value, then labelCount 15-byte labels; for example, an entry with 2 params and 1
	 * label takes 43 + 2*19 + 15 = 96 bytes.
	 */
	private void parseIndexes(byte[] data) {
		int p = 0;
		int c = 0;

		c = ByteUtil.readInt(data, 0);
		p = 4;
		for (int i = 0; i < c; i++) {
			IndexData item = new IndexData();
			item.info.paramCount = ByteUtil.readInt(data, p);
			p = p + 4;
			item.info.labelCount = ByteUtil.readInt(data, p);
			p = p + 4;
			item.info.key = ByteUtil.readString(data, p, 10).trim();
			p = p + 10;
			item.info.displayName = ByteUtil.readString(data, p, 20).trim();
			p = p + 20;
			item.info.market = ByteUtil.readString(data, p, 5).trim();
			p = p + 5;
			if (item.info.paramCount > 0) {
				item.params = new IndexParam[item.info.paramCount];
				for (int j = 0; j < item.info.paramCount; j++) {
					item.params[j] = new IndexParam();
					item.params[j].name = ByteUtil.readString(data, p, 15).trim();
					p = p + 15;
					item.params[j].value = ByteUtil.readInt(data, p);
					p = p + 4;
				}
			} else {
				item.params = null;
			}
			// With labelCount 0, labels keeps the null value it got from the constructor.
			if (item.info.labelCount > 0) {
				item.labels = new String[item.info.labelCount];
				for (int k = 0; k < item.info.labelCount; k++) {
					item.labels[k] = ByteUtil.readString(data, p, 15).trim();
					p = p + 15;
				}
			}

			// If two entries share a key, the later one replaces the earlier one.
			defaultIndexes.put(item.info.key, item);
		}
	}

	public static IndexManager getInstance() {
		if (instance == null) {
			instance = new IndexManager();
		}
		return instance;
	}

	public void setResource(Context context, int id) {
		this.context = context;
		this.resourceId = id;
	}

	/**
	 * readResource must run first, because loadUserIndexes compares sizes against the default map
	 * and resetUserIndexes copies from it.
	 */
	public void load() {

		readResource();
		if (!loadUserIndexes(context)) {
			resetUserIndexes();
		}

	}

	private boolean readResource() {

		InputStream isstream = null;
		try {
			isstream = context.getResources().openRawResource(resourceId);
			int len = isstream.available();
			if (len != 0) {
				byte[] data = new byte[len];
				isstream.read(data, 0, len);
				parseIndexes(data);
			}
		} catch (Exception e) {
			// Any exception, including one thrown by parseIndexes on a short buffer, ends the read
			// and leaves whatever defaults had been parsed up to that point.
			return false;
		} finally {
			if (isstream != null) {
				try {
					isstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * Returns true only when the file exists and deserializes to a map with at least as many
	 * entries as the defaults; in every other case where the file exists it leaves an empty map,
	 * and load then refills it.
	 */
	private boolean loadUserIndexes(Context context) {

		// 自定义的指标配置文件；
		String filename = "userindex.tmp";
		boolean ret = true;

		ret = FileUtil.exists(context, filename);
		if (ret) {
			try {
				// If the stored object is not a HashMap, the ClassCastException is handled by the
				// catch below.
				userIndexes = (HashMap<String, IndexData>) ObjectFileUtil.readObject(context,
						filename);
			} catch (Exception e) {
				userIndexes = null;
				ret = false;
			}

			if (userIndexes == null) {
				userIndexes = new HashMap<String, IndexData>();
				ret = false;
			} else {
				// Only the entry counts are compared, so a saved map with as many entries as the
				// defaults is accepted even if its keys differ.
				if (userIndexes.size() == 0
						|| userIndexes.size() < defaultIndexes.size()) {
					userIndexes = null;
					userIndexes = new HashMap<String, IndexData>();
					ret = false;
				}
			}
		}

		return ret;
	}

	public void saveUserIndexes(Context context) {
		ObjectFileUtil.writeObject(context, userIndexes, "userindex.tmp");
	}

	/**
	 * @param key
	 *            查询的项目键值；
	 * @return 如果填写的key不存在，则返回null；
	 */
	public IndexData getUserIndex(String key) {

		// Returns the stored object itself, so a caller that edits its params changes what later
		// compute calls read.
		if (userIndexes.containsKey(key)) {
			return userIndexes.get(key);
		}
		return null;
	}

	/**
	 * The new value is persisted only when saveUserIndexes runs.
	 */
	public void putUserIndex(String key, IndexData value) {
		userIndexes.put(key, value);
	}

	public IndexData getDefaultIndex(String key) {
		if (defaultIndexes.containsKey(key)) {
			return defaultIndexes.get(key);
		}
		return null;
	}

	public void checkType(IndicatorType t) {

		switch (t) {
		default:
			break;
		}

	}
}
