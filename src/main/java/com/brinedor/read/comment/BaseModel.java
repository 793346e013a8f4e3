/*
 * Serializable base for JSON-built models. Both constructors are empty, so each subclass parses
 * its own fields.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = -5469876247380115743L;

    public BaseModel() {
    }

    public BaseModel(JSONObject jsonObject) {
    }
}
