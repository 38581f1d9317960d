package app.config.data.model.blog;

import com.app.base.net.response.AfterParse;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

/**
 * A post as the detail and unlock calls return it, under both names the screens read.
 */
@JsonAdapter(AfterParse.Factory.class)
public class BlogClickEvent implements Serializable, AfterParse {
    public DynamicModel data;
    public DynamicModel dynamicModel;

    @Override
    public void afterParse() {
        data = data != null ? data : dynamicModel;
        dynamicModel = dynamicModel != null ? dynamicModel : data;
    }
}
