/*
 * Queues gifts and plays them one at a time. The playing field marks the current gift, and the
 * shared next runnable clears it and starts the following gift. A cached effect holds the slot for
 * PLAY_MS after it loads; a missing or failed effect gives the slot up on the next frame.
 * release() empties the queue and cancels next, and the released flag keeps later calls from
 * queuing or playing again.
 */
package com.drarerix.apppublicmodule.anim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drarerix.modellib.data.model.gift.GiftInfo;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.module.common.anim.gift.util.GiftAnimUtil;
import app.svga.cache.SvgaCacheUtils;
import app.svga.cache.SvgaCallback;
import common.AppDirs;

/**
 * Plays the effects of big gifts (anim_url, else effect_url) one after the other. An effect is
 * played from the svga cache ("gift_<id>.svga"); one not cached yet is downloaded for next time and
 * skipped. The gift's combo row goes to the anim util as well.
 */
public class EffectGiftAnimView extends FrameLayout {
    public static final long PLAY_MS = 4000;
    /**
     * FIFO: poll takes the oldest gift first.
     */
    private final LinkedList<GiftInfo> queue = new LinkedList<>();
    private GiftAnimUtil animUtil;
    private SVGAParser parser;
    /**
     * Non-null while a gift holds the slot; playGift starts playback only when it is null.
     */
    private GiftInfo playing;
    private boolean released;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            playing = null;
            playNext();
        }
    };

    public EffectGiftAnimView(Context context) {
        super(context);
    }

    public EffectGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimUtil(GiftAnimUtil animUtil) {
        this.animUtil = animUtil;
    }

    public void playGifts(List<GiftInfo> gifts) {
        // Iterates a copy, so a caller that changes its list during playback cannot break the
        // loop.
        for (GiftInfo info : new ArrayList<>(gifts)) {
            playGift(info);
        }
    }

    public void playGift(GiftInfo info) {
        if (released || info == null || info.gift == null) {
            return;
        }
        // The combo row is shown at once, while the effect waits its turn in the queue.
        if (animUtil != null && info.fromUserInfo != null && info.toUserInfo != null) {
            animUtil.showGift(GiftInfo.toChatMessage(info));
        }
        queue.add(info);
        if (playing == null) {
            playNext();
        }
    }

    public void release() {
        released = true;
        queue.clear();
        playing = null;
        removeCallbacks(next);
    }

    private void playNext() {
        final GiftInfo info = queue.poll();
        if (info == null || released) {
            return;
        }
        playing = info;
        // Example: with animUrl empty and effectUrl set, the effect URL is used; with both empty,
        // url is empty and the gift is skipped below.
        String url = !TextUtils.isEmpty(info.gift.animUrl) ? info.gift.animUrl : info.gift.effectUrl;
        String name = "gift_" + info.gift.giftId;
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        // The download is not waited for: the file only serves a later gift with the same id, and
        // next is posted so the queue moves on.
        if (TextUtils.isEmpty(url) || AppDirs.svgaDir == null || !new File(AppDirs.svgaDir, name + ".svga").exists()) {
            SvgaCacheUtils.downloadSvga(parser, url, name, null);
            post(next);
            return;
        }
        SvgaCacheUtils.loadSvga(parser, url, name, new SvgaCallback() {
            @Override
            public void onVideoLoaded(SVGAVideoEntity videoItem) {
                // Both callbacks check playing == info, so a late reply for a gift that is no
                // longer current, for example after release, does not advance the queue.
                if (playing == info) {
                    postDelayed(next, PLAY_MS);
                }
            }

            @Override
            public void onFramesReady(List<File> frames, int fps) {
            }

            @Override
            public void onFailure() {
                if (playing == info) {
                    post(next);
                }
            }
        });
    }
}
