package app.core;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public final class CacheKeys {
  static {
    // Reads CacheKeyFactory.DEFAULT; the value is not used.
    CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
  }

  /**
   * Returns the custom key defined in {@link DataSpec} or the string representation of the {@link
   * DataSpec#uri} if {@link DataSpec#key} is {@code null}.
   */
  public static String getCacheKey(DataSpec dataSpec) {
    // An explicit key wins, so DataSpecs with different URIs but the same key share an entry. uri
    // must be non-null when key is null.
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }

  /** Same as {@link #getCacheKey(DataSpec)}. */
  public static String resolveCacheKey(DataSpec dataSpec) {
    return getCacheKey(dataSpec);
  }
}
