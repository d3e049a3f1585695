/*
 * Single-method callback handing a received string to its listener.
 */
package cm.kiama.mykiosk.Utilities;

public interface MessageListener
{
    void messageReceived(String num);
}
