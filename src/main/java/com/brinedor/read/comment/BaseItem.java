/*
 * Serializable carrier for the two identifiers bigID and gid, with no logic of its own.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

public class BaseItem implements Serializable {

    private static final long serialVersionUID = 4054425918481989822L;

    public String bigID;
    public String gid;

    public BaseItem() {
        super();
    }

}
