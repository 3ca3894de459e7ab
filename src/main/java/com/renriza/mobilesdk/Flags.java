/*
 * Holds three package-visible boolean settings, each false by default and exposed only through
 * read accessors.
 */
package com.renriza.mobilesdk;

class Flags {
    private boolean firstFlag = false;
    private boolean secondFlag = false;
    private boolean thirdFlag = false;

    boolean isFirstFlag() {
        return firstFlag;
    }

    boolean isSecondFlag() {
        return secondFlag;
    }

    boolean isThirdFlag() {
        return thirdFlag;
    }
}
