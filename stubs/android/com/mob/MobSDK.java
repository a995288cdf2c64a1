// Stand-in for MobSDK (not served by any registry): takes the user's privacy-policy answer; there is no Mob service to tell.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
