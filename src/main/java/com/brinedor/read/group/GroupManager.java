/*
 * Process-wide holder of the group lists loaded from the groups endpoint. loadGroups starts a GET
 * whose GroupsResponseHandler clears and refills the three lists in place and then reports through
 * the callback; getters hand out the live lists, so readers see each refill.
 */
package com.brinedor.read.group;

import java.util.ArrayList;
import java.util.List;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Callbacks;

public class GroupManager {
    private static GroupManager instance = null;
    List<GroupModel> allGroups = null;
    List<ArrayList<GroupModel>> groupSections = null;
    List<GroupModel> commonGroups = null;

    private GroupManager() {
        allGroups = new ArrayList<GroupModel>();
        groupSections = new ArrayList<ArrayList<GroupModel>>();
        commonGroups = new ArrayList<GroupModel>();
    }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }

        return instance;
    }

    /**
     * Judged by commonGroups alone, which holds every loaded group except those with IDs 101 and
     * 102.
     */
    public boolean isEmpty() {
        return commonGroups == null || commonGroups.isEmpty();
    }

    public List<ArrayList<GroupModel>> getGroupSections() {
        return groupSections;
    }

    public List<GroupModel> getAllGroups() {
        return allGroups;
    }

    public List<GroupModel> getCommonGroups() {
        return commonGroups;
    }

    public void loadGroups(Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/groups",
                "http://api.example");
        // No query parameters are sent; the handler gets this manager so it can write the lists
        // directly.
        HttpRequester.getInstance().get(url, null, new GroupsResponseHandler(this, callback));
    }
}
