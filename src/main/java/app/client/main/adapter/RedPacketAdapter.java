/*
 * Binds each ConfigInfo.Record of a red packet's openers to an item_red_packet_record row through
 * BaseQuickAdapter.
 */
package app.client.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import app.config.ConfigInfo;

/**
 * The users who opened a red packet: avatar, name, coins and time.
 */
public class RedPacketAdapter extends BaseQuickAdapter<ConfigInfo.Record, BaseViewHolder> {

    public RedPacketAdapter() {
        super(R.layout.item_red_packet_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigInfo.Record item) {
        // Goes through loadHead, so the avatar is circle-cropped; an empty avatar starts no load.
        ImageLoader2.loadAvatar(item.avatar, helper.getView(R.id.iv_head));
        // money is a string placed into the format_coin_num resource; time is shown as received,
        // unformatted.
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_coin_num, mContext.getString(R.string.format_coin_num, item.money))
                .setText(R.id.tv_time, item.time);
    }
}
