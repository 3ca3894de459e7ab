package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {@link Resolution} is simply to hold the resolution that is parsed into the
 * width and the height for supported resolutions.
 *
 */
public class Resolution implements Cloneable {

    /** Width of the resolution in pixels */
    @Expose
    @SerializedName("w")
    Integer width = 0;

    /** Height of the resolution in pixels */
    @Expose
    @SerializedName("h")
    Integer height = 0;

    /** The textual id specified for the resolution */
    @Expose
    @SerializedName("id")
    String identifier;

    /** The textual description for the resolution */
    @Expose
    @SerializedName("descr")
    String description;


    /**
     * Constructs a Resolution instance based on the string that represents the
     * width and height, separated by an "x"
     *
     * @param  resolution The String to parse
     */
    Resolution (final String resolution) {
        // A null string leaves width and height at their defaults of 0, giving "0x0".
        if (resolution == null) {
            return;
        }

        try {
            // The separator is a lowercase "x" and exactly two parts are needed, e.g. "640x480"
            // gives width 640 and height 480; any other shape keeps 0x0.
            String[] wxh = resolution.split("x");
            if ((wxh != null) && (wxh.length == 2)) {
                // Width is assigned before height is parsed, so "640xabc" ends up as width 640 and
                // height 0.
                this.width = Integer.parseInt(wxh[0]);
                this.height = Integer.parseInt(wxh[1]);
            }
        } catch (Exception e) {
            // prevent malformed resolution strings from throwing exception
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Same "WxH" form the constructor parses, so "640x480" survives a toString/parse round
        // trip.
        return width + "x" + height;
    }

    /**
     * Returns a shallow copy of this resolution instance.
     *
     * @return A copy of this instance
     */
    @Override
    protected Resolution clone() {
        try {
            // Resolution implements Cloneable, so super.clone() cannot throw here. All fields are
            // immutable types, so the shallow copy is independent.
            return (Resolution)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns whether this resolution instance is the same as the given object.
     *
     * @param   object Object to compare this resolution with.
     * @return  True if this resolution is the same as the argument; false otherwise.
     */
    @Override
    public boolean equals(final Object object) {
        // Only width and height are compared; two resolutions with different identifier or
        // description but the same size are equal.
        if ((object != null) && (object instanceof Resolution)) {
            return width == ((Resolution)object).getWidth()
                && height == ((Resolution)object).getHeight();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based on width and height only, matching equals.
        return 31 * getWidth() + getHeight();
    }


    /**
     * Returns the identifier of this {@link Resolution} instance
     *
     * @return The String representing the resolution id
     */
    public String getId() {
        return identifier;
    }

    /**
     * Returns the description of this {@link Resolution} instance
     *
     * @return The String representing the resolution description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the height of this {@link Resolution} instance
     *
     * @return The height of the resolution in pixels
     */
    public int getHeight() {
        // Gson can leave the boxed field null; callers always get 0 instead.
        return height == null ? 0 : height;
    }

    /**
     * Returns the width of this {@link Resolution} instance
     *
     * @return The width of the resolution in pixels
     */
    public int getWidth() {
        return width == null ? 0 : width;
    }

    /**
     * Sets the identifier of this instance.
     *
     * @param  id The new identifier
     */
    void setIdentifier(final String id) {
        this.identifier = id;
    }

}
