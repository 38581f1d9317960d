package app.module.data.model.base;

/**
 * A stored model that deletes its linked rows together with itself.
 */
public interface CascadeDeletable {
    void deleteCascade();
}
