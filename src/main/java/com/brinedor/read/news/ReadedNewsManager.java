/*
 * Process-wide singleton holding the ids of news items marked read. On first access the list is
 * seeded from the readedSet cache entry. addReaded prepends ids and isReaded checks whether an id
 * is in the list.
 */
package com.brinedor.read.news;

import android.text.TextUtils;

import com.brinedor.read.Utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadedNewsManager {
	private static ReadedNewsManager instance = null;

	private ReadedNewsManager() {
		loadReadedIds();
	}

	public static ReadedNewsManager getInstance() {
		if (instance == null) {
			synchronized (ReadedNewsManager.class) {
				if (instance == null) {
					instance = new ReadedNewsManager();
				}
			}
		}

		return instance;
	}

	public ArrayList<String> readedIds = new ArrayList<String>();

	public void addReaded(String bigId) {
		if (!TextUtils.isEmpty(bigId)) {
			// Inserting at index 0 keeps the newest ids first. Duplicates are not filtered, and
			// empty or null ids are ignored.
			readedIds.add(0, bigId);
		}
	}

	public boolean isReaded(String bigId) {
		if (!TextUtils.isEmpty(bigId)) {
			return readedIds.contains(bigId);
		} else {
			return false;
		}
	}

	private void loadReadedIds() {
		Object obj = CacheUtils.get("readedSet");
		if (obj != null && obj instanceof List<?>) {
			List<String> list = (List<String>) obj;

			// Keeps only the first 1000 cached ids; for example, a cached list of 1500 loads
			// entries 0 to 999.
			if (list.size() > 1000) {
				for (int i = 0; i < 1000; i++) {
					readedIds.add(list.get(i));
				}
			} else {
				readedIds.addAll(list);
			}
		}
	}
}
