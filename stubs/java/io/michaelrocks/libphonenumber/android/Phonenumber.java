/* Stand-in for libphonenumber-android's Phonenumber (not the library's code): its PhoneNumber is the
 * served com.googlecode.libphonenumber one. */
package io.michaelrocks.libphonenumber.android;

public final class Phonenumber {

    private Phonenumber() {
    }

    public static class PhoneNumber extends com.google.i18n.phonenumbers.Phonenumber.PhoneNumber {
    }
}
