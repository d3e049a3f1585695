/*
 * Callback pair reporting either a received OTP code or a timeout.
 */
package cm.kiama.mykiosk.Utilities;

public interface GetOtpInterface {
    public void onOtpReceived(String otp);
    public void onOtpTimeout();
}
