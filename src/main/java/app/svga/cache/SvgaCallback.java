/*
 * Reports an effect load result: a decoded SVGA video, ordered frame files with a rate, or
 * failure.
 */
package app.svga.cache;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.List;

/**
 * 特效加载回调
 */
public interface SvgaCallback {
    void onVideoLoaded(SVGAVideoEntity videoItem);
    void onFramesReady(List<File> frames, int fps);
    void onFailure();
}
