/*
 * A Post that also carries the PhotoTag entries placed on its photo.
 */
package com.brinedor.read.comment;

import java.util.ArrayList;

public class TaggedPost extends Post {

    private static final long serialVersionUID = -6059722402438176178L;
    public ArrayList<PhotoTag> tags;

    public TaggedPost() {
    }
}
