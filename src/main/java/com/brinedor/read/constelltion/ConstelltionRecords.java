/*
 * Keeps a static list of constellation items, shared across the process and holding at most one
 * item per key. findOrCreate returns a stored item or builds a fresh one from ConstelltionData
 * without storing it; only saveRecord puts an item into the list.
 */
package com.brinedor.read.constelltion;

import java.util.ArrayList;

public class ConstelltionRecords {

    public static ArrayList<ConstelltionItem> items = new ArrayList<>();

    public static ConstelltionItem findOrCreate(int i) {
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).key.equals(ConstelltionData.keys[i])) {
                return items.get(index);
            }
        }
        ConstelltionItem constelltionItem = new ConstelltionItem();
        // Only indices 0–11 get their key, name and description filled in from the data tables.
        if (i < 12) {
            constelltionItem.key = ConstelltionData.keys[i];
            constelltionItem.name = ConstelltionData.names[i];
            constelltionItem.description = ConstelltionData.descriptions[i];
        }
        return constelltionItem;
    }

    public static void saveRecord(ConstelltionItem constelltionItem) {
        for (int i = 0; i < items.size(); i++) {
            if (constelltionItem.key.equals(items.get(i).key)) {
                // An item with a matching key is replaced, and the new item moves to the end of
                // the list.
                items.remove(i);
                items.add(constelltionItem);
                return;
            }
        }
        items.add(constelltionItem);
    }
}
