/*
 * Callback that receives one string value through onValue.
 */
package app.core;

public interface StringCallback {
   void onValue(String value);
}
