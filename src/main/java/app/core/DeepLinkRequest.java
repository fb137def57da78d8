/*
 * Base for requests built from an Intent, caching its data URI and that URI's host, authority and
 * path; accepts returns true for every context unless a subclass overrides it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class DeepLinkRequest implements ContextFilter {
   public String authority;
   public String host;
   public Intent intent;
   public String path;
   public Uri uri;

   public DeepLinkRequest(Intent intent) {
      this.intent = intent;
      Uri data = intent.getData();
      this.uri = data;
      // When the intent carries no data URI, host, authority and path stay null; the intent itself
      // must be non-null because getData is called on it.
      if (data != null) {
         this.host = data.getHost();
         this.authority = this.uri.getAuthority();
         this.path = this.uri.getPath();
      }
   }

   @Override
   public boolean accepts(Context context) {
      return true;
   }
}
