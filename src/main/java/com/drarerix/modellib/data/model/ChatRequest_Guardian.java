package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import f.b.p;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Stored guardian data with description and button text. It has no links, so its owner deletes it
 * directly.
 */
public class ChatRequest_Guardian extends RealmObject implements Serializable, p {
    @SerializedName("guardscore")
    public int guardScore;
    @SerializedName("description")
    public String description;
    @SerializedName("is_angel")
    public int isAngel;
    @SerializedName("button")
    public String button;

    public ChatRequest_Guardian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Plain accessors: D and m0 for isAngel, j and o for description, r and r0 for guardScore, u0
     * and Q for button.
     */
    @Override
    public void D(int isAngel) {
        this.isAngel = isAngel;
    }

    @Override
    public String Q() {
        return button;
    }

    @Override
    public void j(String description) {
        this.description = description;
    }

    @Override
    public int m0() {
        return isAngel;
    }

    @Override
    public String o() {
        return description;
    }

    @Override
    public void r(int guardScore) {
        this.guardScore = guardScore;
    }

    @Override
    public int r0() {
        return guardScore;
    }

    @Override
    public void u0(String button) {
        this.button = button;
    }
}
