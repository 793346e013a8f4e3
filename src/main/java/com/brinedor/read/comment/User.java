package com.brinedor.read.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.b;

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

        this.userID = b.a(jsonData, "uid", "");
        this.userName = b.a(jsonData, "uname", "");
        this.userHead = b.a(jsonData, "icon", "");
        this.userRoles = b.a(jsonData, "role", "");
        this.pushStats = b.a(jsonData, "pushStats", 1);

        sex = b.a(jsonData, "gender", "");
        if (sex != null && sex.length() > 0) {
            int code = 0;
            try {
                code = Integer.valueOf(sex);
            } catch (Exception e) {
                code = 1;
            }
            this.userSex = Gender.fromCode(code);
        }

        this.isSuperUser = b.a(jsonData, "isSuperUser", Boolean.valueOf(false));

        JSONArray userFuncs = b.a(jsonData, "functionSet", (JSONArray) null);
        if (userFuncs != null && userFuncs.length() > 0) {
            this.availableFuntions = new ArrayList<>();
            for (int i = 0; i < userFuncs.length(); i++) {
                this.availableFuntions.add(Integer.valueOf(userFuncs.optInt(i)));
            }
        }
    }

    public boolean hasFunction(int param) {
        if (this.availableFuntions == null || this.availableFuntions.size() <= 0) {
            return false;
        }
        return this.availableFuntions.contains(Integer.valueOf(param));
    }

    public String getSexText() {
        return userSex == Gender.USER_MALE ? "男" : (userSex == Gender.USER_FEMALE ? "女": "保密");
    }

    public static User fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return new User();
        }
        return new User(jsonData);
    }
}
