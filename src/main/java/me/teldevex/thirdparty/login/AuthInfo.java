/*
 * Mutable result holder that each login manager fills on success and passes to
 * ILoginListener.onComplete.
 */
package me.teldevex.thirdparty.login;

/**
 * Authentication info.
 */
public class AuthInfo {

    public String id;               // User id
    public String accessToken;      // Access token
    /**
     * QQ and WeChat fill this from the provider's expires_in field, while Weibo stores the SDK
     * token's expiry time, so its meaning depends on type.
     */
    public long expiresIn;          // Expire time
    public String type;             // @see ThirdPartyConstants.THIRDPARTY_TYLE_(QQ|WB|WX)

    public AuthInfo() {

    }

    /**
     * Leaves type null; every caller sets it afterwards.
     */
    public AuthInfo(String id, String accessToken, long expiresIn) {
        this.id = id;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "id='" + id + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", type='" + type + '\'' +
                '}';
    }
}
