/*
 * Public profile of a user parsed from server JSON, covering gender, push setting, role and the
 * numeric function ids the user may use. fromJson never returns null; a null object yields an
 * empty user.
 */
package com.brinedor.read.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class User implements Serializable{

    private static final long serialVersionUID = 8373226799080235608L;

    public String userID;
    public String userName;
    public Gender userSex;
    public String userHead;
    public String userRoles;
    public int pushStats;

    public String createDate;
    public boolean isSuperUser;
    public List<Integer> availableFuntions;

    public User() {

    }

    public User(JSONObject jsonData) {
        String sex;

        if (jsonData == null)
            return;

        this.userID = JSONUtils.getString(jsonData, "uid", "");
        this.userName = JSONUtils.getString(jsonData, "uname", "");
        this.userHead = JSONUtils.getString(jsonData, "icon", "");
        this.userRoles = JSONUtils.getString(jsonData, "role", "");
        // pushStats defaults to 1 when absent, which UserManager.isPushEnabled reads as enabled.
        this.pushStats = JSONUtils.getInt(jsonData, "pushStats", 1);

        sex = JSONUtils.getString(jsonData, "gender", "");
        // An absent gender leaves userSex null. For example, "2" gives USER_FEMALE. "abc" fails to
        // parse and falls back to code 1, giving USER_MALE. "7" parses but maps to null.
        if (sex != null && sex.length() > 0) {
            int code = 0;
            try {
                code = Integer.valueOf(sex);
            } catch (Exception e) {
                code = 1;
            }
            this.userSex = Gender.fromCode(code);
        }

        this.isSuperUser = JSONUtils.getBoolean(jsonData, "isSuperUser", Boolean.valueOf(false));

        JSONArray userFuncs = JSONUtils.getJSONArray(jsonData, "functionSet", (JSONArray) null);
        // The list is created only for a non-empty array, so otherwise it stays null. optInt turns
        // non-numeric entries into 0.
        if (userFuncs != null && userFuncs.length() > 0) {
            this.availableFuntions = new ArrayList<>();
            for (int i = 0; i < userFuncs.length(); i++) {
                this.availableFuntions.add(Integer.valueOf(userFuncs.optInt(i)));
            }
        }
    }

    public boolean hasFunction(int param) {
        // Null and empty function lists both answer false.
        if (this.availableFuntions == null || this.availableFuntions.size() <= 0) {
            return false;
        }
        return this.availableFuntions.contains(Integer.valueOf(param));
    }

    public String getSexText() {
        // Returns the male label, the female label, or the third label, which covers both
        // USER_SECRET and a null sex.
        return userSex == Gender.USER_MALE ? "男" : (userSex == Gender.USER_FEMALE ? "女": "保密");
    }

    public static User fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return new User();
        }
        return new User(jsonData);
    }
}
