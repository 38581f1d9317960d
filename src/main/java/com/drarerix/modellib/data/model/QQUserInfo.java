package com.drarerix.modellib.data.model;

import com.app.base.net.response.AfterParse;
import com.google.gson.annotations.JsonAdapter;

/**
 * A QQ account (open id, nickname, avatar, union id).
 */
@JsonAdapter(AfterParse.Factory.class)
public class QQUserInfo extends TPUserInfo {
}
