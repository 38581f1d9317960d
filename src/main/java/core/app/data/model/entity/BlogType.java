package core.app.data.model.entity;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A community feed tab: its title and the tab type sent to nearby/blogs.php.
 */
public class BlogType extends RealmObject implements Serializable {
    public String title;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
