/*
 * Realm-stored guardian details for a chat request: a score, a description, an angel flag and a
 * button text. It holds no links. ChatRequest.deleteCascade therefore removes it with a single
 * deleteFromRealm.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_ChatRequest_GuardianRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatRequest_Guardian extends RealmObject implements Serializable, com_drarerix_modellib_data_model_ChatRequest_GuardianRealmProxyInterface {
    /**
     * JSON keys match those of the non-Realm Guardian model except for description and button.
     */
    @SerializedName("guardscore")
    public int guardScore;
    @SerializedName("description")
    public String description;
    /**
     * An int, not a boolean; a missing key leaves 0.
     */
    @SerializedName("is_angel")
    public int isAngel;
    @SerializedName("button")
    public String button;

    /**
     * Only Realm proxy subclasses get their object context injected here.
     */
    public ChatRequest_Guardian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Plain accessors: realmSet$ and realmGet$ of isAngel, description, guardScore and button.
     */
    @Override
    public void realmSet$isAngel(int isAngel) {
        this.isAngel = isAngel;
    }

    @Override
    public String realmGet$button() {
        return button;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public int realmGet$isAngel() {
        return isAngel;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$guardScore(int guardScore) {
        this.guardScore = guardScore;
    }

    @Override
    public int realmGet$guardScore() {
        return guardScore;
    }

    @Override
    public void realmSet$button(String button) {
        this.button = button;
    }
}
