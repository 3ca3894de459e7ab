/*
 * A user type that also carries a category string.
 */
package com.renriza.mobilesdk;

public interface Friend extends User {
    String getCategory();
}
