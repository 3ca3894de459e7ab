package com.renriza.mobilesdk;

/**
 * Attributes needed to login.
 */
public interface User
{
  /**
   * JSON key for the user ID.
   */
  String KEY_ID = "id";

  /**
   * JSON key for the username.
   */
  String KEY_USERNAME = "username";

  /**
   * JSON key for the user's display name.
   */
  String KEY_DISPLAYNAME = "displayName";

  /**
   * JSON key for the user's email address.
   */
  String KEY_EMAIL = "email";

  /**
   * JSON key for the user's password.
   */
  String KEY_PASSWORD = "password";

  /**
   * JSON key for the user's category.
   */
  String KEY_CATEGORY = "category";

  /**
   * JSON key for the user's alias.
   */
  String KEY_ALIAS = "alias";

  /**
   * Gets the user ID.
   *
   * @return The user ID.
   */
  String getUserId();

  /**
   * Gets the user name.
   *
   * @return The user name.
   */
  String getUsername();

  /**
   * Gets the user display name.
   *
   * @return the display name.
   */
  String getDisplayName();

  /**
   * Gets the user's email.
   *
   * @return the email.
   */
  String getEmail();

  /**
   * Gets the user's password.
   *
   * @return the password.
   */
  String getPassword();
}
