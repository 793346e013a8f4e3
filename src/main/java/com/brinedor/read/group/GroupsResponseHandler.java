/*
 * Parses the groups response for GroupManager and fills its three lists in place. On a 200 reply
 * with a non-empty "data" array it clears the lists, sorts the array by ascending type, groups it
 * into sections by runs of equal type, and keeps groups 101 and 102 out of commonGroups while
 * appending them at the end of allGroups. The callback gets true only after the lists are filled;
 * every other path reports false.
 */
package com.brinedor.read.group;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

class GroupsResponseHandler extends JsonHttpResponseHandler {
    final GroupManager manager;
    private final Callbacks.BoolCallback callback;

    GroupsResponseHandler(GroupManager manager, Callbacks.BoolCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        try {
            // A non-200 status or an empty "data" array reports false, and the old lists are kept.
            if (i == 200 && response != null ) {
                JSONArray array = JSONUtils.getJSONArray(response, "data", (JSONArray) null);
                if ( array != null && array.length() > 0 ) {
                    // Hold the two special groups during the section pass so they can be appended
                    // to allGroups afterwards.
                    GroupModel firstTextModel = null;
                    GroupModel secondTextModel = null;
                    // Cleared only once a usable array exists, so an empty reply leaves the
                    // previous lists; an exception after this point reaches the catch with the
                    // lists cleared or partly filled.
                    manager.allGroups.clear();
                    manager.groupSections.clear();
                    manager.commonGroups.clear();

                    // sort the groups by type
                    for (int index = 0; index < array.length(); index++) {
                        // In-place selection sort on the JSONArray: itemType tracks the smallest
                        // type seen so far and each smaller later item is swapped into index.
                        // Example with types [2, 0, 1]: index 0 swaps with the 0 giving [0, 2, 1],
                        // then index 1 swaps with the 1 giving [0, 1, 2]. Items of equal type keep
                        // no guaranteed order.
                        JSONObject item = array.getJSONObject(index);
                        int itemType = JSONUtils.getInt(item, "type", 0);
                        for (int innerIndex = index + 1; innerIndex < array.length(); innerIndex++) {
                            JSONObject itemB = array.getJSONObject(innerIndex);
                            int ib = JSONUtils.getInt(itemB, "type", 0);
                            if (itemType > ib) {
                                JSONObject temp = array.getJSONObject(innerIndex);
                                array.put(innerIndex, array.getJSONObject(index));
                                array.put(index, temp);
                                itemType = ib;
                            }
                        }
                    }

                    // Starting at 0 means a first run of type 0 opens no section, while any other
                    // type opens one. Groups outside any section are not added to a section.
                    int lastType = 0;
                    ArrayList<GroupModel> currentSection = null;
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject item = array.getJSONObject(index);
                        int itemType = JSONUtils.getInt(item, "type", 0);
                        // Example: types [0, 0, 1, 2, 2] leave the two type 0 groups outside any
                        // section and produce two sections, [type 1] and [type 2, type 2]; a type
                        // -1 group would sort first and open a section, and a following type 0 run
                        // would then open another.
                        if ( itemType != lastType ) {
                            ArrayList<GroupModel> sectionArray = new ArrayList<>();
                            manager.groupSections.add(sectionArray);
                            currentSection = sectionArray;
                            lastType = itemType;
                        }

                        GroupModel model = GroupModel.fromJson(item);
                        if ( model != null ) {
                            if (currentSection != null) {
                                currentSection.add(model);
                            }
                            // Groups 101 and 102 still join their section but not commonGroups or
                            // the ordered part of allGroups; if several items share one of these
                            // IDs, only the last is kept.
                            if (model.groupID == 102) {
                                firstTextModel = model;
                            } else if ( model.groupID == 101 ) {
                                secondTextModel = model;
                            } else {
                                manager.commonGroups.add(model);
                                manager.allGroups.add(model);
                            }
                        }
                    }

                    // groups 101 and 102 go after all the others, once each
                    if (secondTextModel != null) {
                        manager.allGroups.add(secondTextModel);
                    }

                    if ( firstTextModel != null ) {
                        manager.allGroups.add(firstTextModel);
                    }

                    // Runs only after all three lists are filled, so the callback can read them at
                    // once.
                    if ( callback != null ) {
                        callback.onResult(true);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onResult(false);
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
