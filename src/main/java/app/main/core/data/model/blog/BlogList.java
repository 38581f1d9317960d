/*
 * Wraps one page of DynamicModel posts; getList returns the same list object, which may be null.
 */
package app.main.core.data.model.blog;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts.
 */
public class BlogList implements Serializable {
    public List<DynamicModel> list;

    public List<DynamicModel> getList() {
        return list;
    }
}
