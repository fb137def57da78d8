/*
 * Receives one text message per call to log and returns nothing.
 */
package app.core;

public interface TimingLogSink {
   void log(String msg);
}
