package com.drarerix.modellib.data.model.dynamic;

import java.io.Serializable;

/**
 * A comment on a post.
 */
public class BlogCommentInfo implements Serializable {

}
