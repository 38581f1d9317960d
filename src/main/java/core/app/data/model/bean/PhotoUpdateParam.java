package core.app.data.model.bean;

/**
 * One album change as user/dating_album_photo/set.php takes it: the photo, its 1-based place and
 * the change type ("2" = delete).
 */
public class PhotoUpdateParam {
    public String id;
    public String url;
    public int index;
    public String type;
}
