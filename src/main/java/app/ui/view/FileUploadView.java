/*
 * Declares callbacks that show a File array and show or hide upload progress.
 */
package app.ui.view;

import java.io.File;

import lib.common.base.mvp.ui.view.BaseView;

public interface FileUploadView extends BaseView {
    void showFiles(File[] files);
    void showUploading();
    void hideUploading();
}
