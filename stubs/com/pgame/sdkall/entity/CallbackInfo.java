// Stand-in for the channel SDK's login result: who signed in, on which platform, when, and the
// signature (empty from the stand-in, which has no key).
package com.pgame.sdkall.entity;

public class CallbackInfo {
    public String userId;
    public String platformId;
    public long timestamp;
    public String sign;

    @Override
    public String toString() {
        return "userId=" + userId + ", platformId=" + platformId + ", timestamp=" + timestamp + ", sign=" + sign;
    }
}
