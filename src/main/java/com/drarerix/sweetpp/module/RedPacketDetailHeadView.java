/*
 * Inflates the red-packet detail header and fills its avatar, sender line, remark, coin amount and
 * total from one RedPacketDetail.
 */
package com.drarerix.sweetpp.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseFrameView;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import shared.app.data.db.model.RedPacketDetail;

public class RedPacketDetailHeadView extends BaseFrameView
{
	@BindView(R.id.iv_head)
	public ImageView iv_head;
	@BindView(R.id.tv_remark)
	public TextView tv_remark;
	@BindView(R.id.tv_from)
	public TextView tv_from;
	@BindView(R.id.tv_coin_num)
	public TextView tv_coin_num;
	@BindView(R.id.tv_total)
	public TextView tv_total;

	public RedPacketDetailHeadView(@NonNull Context context)
	{
		super(context);
	}

	@Override public int getViewId()
	{
		return R.layout.head_red_packet_detail_list;
	}

	public void setData(RedPacketDetail detail)
	{
		// A null detail leaves every view as it was.
		if(detail != null)
		{
			ImageLoader2.loadAvatar(detail.avatar, iv_head);
			// With senderName "A", the line reads "[A]发来红包".
			tv_from.setText(String.format("[%s]发来红包", detail.senderName));
			tv_remark.setText(detail.remark);
			// The coin amount is shown only when it is non-empty; nothing here hides it again, so
			// its starting visibility comes from the layout.
			if(!TextUtils.isEmpty(detail.coinNum))
			{
				tv_coin_num.setVisibility(View.VISIBLE);
				tv_coin_num.setText(detail.coinNum);
			}
			tv_total.setText(detail.total);
		}
	}
}
