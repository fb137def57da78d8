package app.core;

public interface LogSink2 {
   void log(String msg);
}
