package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Properties;

/**
 * {@link RenrizaUser} is to generically represent a user.
 *
 */
public class RenrizaUser {

    /** The id field that is parsed from Gson */
    @Expose
    @SerializedName("id")
    private String userId;

    /** The alias field that is parsed from Gson */
    @Expose
    @SerializedName("alias")
    private String alias;

    /** The username field that is parsed from Gson */
    @Expose
    @SerializedName("username")
    private String username;

    /** The password field that is parsed from Gson */
    @Expose
    @SerializedName("password")
    private String password;

    /** The displayName field that is parsed from Gson */
    @Expose
    @SerializedName("displayName")
    private String displayName;

    /** The email field that is parsed from Gson */
    @Expose
    @SerializedName("email")
    private String email;

    /** The category field that is parsed from Gson */
    @Expose
    @SerializedName("category")
    private String category;


    /**
     * Constructs a basic {@link RenrizaUser} with one or more specific properties
     *
     * @param   properties Properties containing the client user data
     */
    RenrizaUser(final Properties properties) {
        // A null argument leaves every field null.
        if (properties == null) {
            return;
        }

        // The property keys match the @SerializedName names, so users built from Properties and
        // users parsed by Gson fill the same fields.
        this.userId = properties.getProperty("id");
        this.alias = properties.getProperty("alias");
        this.username = properties.getProperty("username");
        this.password = properties.getProperty("password");
        this.displayName = properties.getProperty("displayName");
        this.email = properties.getProperty("email");
        this.category = properties.getProperty("category");
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * email is the only field with a setter. The password has no getter at all.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getCategory() {
        return category;
    }

    public String getAlias() {
        return alias;
    }

}
