/*
 * Returns an immutable empty map for any DataSource, never reading the argument.
 */
package app.core;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceUtils {

  public static Map emptyResponseHeaders(DataSource dataSource) {
    return Collections.emptyMap();
  }

}
