/*
 * Serializable draft of a post: optional photo bytes, text content and the target group id gid.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

public class Post implements Serializable {

    private static final long serialVersionUID = -5474464931121920970L;

    public byte[] photo;
    public String content;
    public String gid;

    public Post() {
        super();
    }
}
