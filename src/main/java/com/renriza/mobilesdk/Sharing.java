package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing information.
 */
public class Sharing implements Cloneable
{
    @Expose
    @SerializedName("hidden")
    private Boolean hidden;

    @SerializedName("sharedWith")
    private List<String> sharedWith;

    @Override
    protected Sharing clone()
    {
        try
        {
            Sharing result = (Sharing) super.clone();
            // super.clone() is shallow, so the list is copied to keep the clone from sharing it; a
            // null list stays null.
            if (this.sharedWith != null)
            {
                result.sharedWith = new ArrayList<>();
                result.sharedWith.addAll(this.sharedWith);
            }
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks whether the associated item is hidden or not.
     *
     * @return Whether the item is hidden; true if not set.
     */
    public boolean isHidden()
    {
        // An unset flag counts as hidden, unlike the other flags in this package, which default to
        // false.
        if (this.hidden == null)
            return true;
        else
            return this.hidden;
    }

    /**
     * Sets whether the associated item is hidden.
     *
     * @param value True to hide the item, false to make it visible.
     */
    public void setHidden(boolean value)
    {
        this.hidden = value;
    }
}
