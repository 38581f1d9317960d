package app.config.data.model;

import com.google.gson.annotations.SerializedName;

import common.app.data.api.model.GreetItem;

import java.io.Serializable;
import java.util.List;

/**
 * Users offered for a greeting and the greeting texts.
 */
public class GreetInfo implements Serializable {
    public List<GreetItem> items;
    @SerializedName(value = "spinner_items", alternate = {"spinnerItems"})
    public List<String> spinnerItems;
}
