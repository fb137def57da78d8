/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package app.core;

public class ConfigException extends Exception {
   public ConfigException(String msg) {
      super(msg);
   }
}
