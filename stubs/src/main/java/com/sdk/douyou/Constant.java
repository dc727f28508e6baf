// Stand-in for the host game SDK's constants (com.sdk.douyou): only the key the plug-in reads.
package com.sdk.douyou;

public class Constant {
    /** Preferences key of the flag that the player agreed to the privacy policy. */
    public static final String IsFirstTTAgree = "IsFirstTTAgree";
}
