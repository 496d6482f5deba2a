/*
 * Checked exception handed to ILoginListener.onError; its four constructors forward any message
 * and cause unchanged to Exception.
 */
package me.teldevex.thirdparty;

public class ThirdPartyException extends Exception {

    public ThirdPartyException() {
        super();
    }

    public ThirdPartyException(String message) {
        super(message);
    }

    public ThirdPartyException(String message, Throwable cause) {
        super(message, cause);
    }

    public ThirdPartyException(Throwable cause) {
        super(cause);
    }

}
