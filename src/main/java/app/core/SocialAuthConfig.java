/*
 * Reads social login settings (Facebook app id, Instagram and Google client id and secret) from
 * the app's manifest meta-data into static fields, and derives the Facebook URL scheme and a temp
 * image path on external storage. It logs these values with the secrets masked, then sets up the
 * user database, its table and a params interceptor on the API client. initialize passes null
 * scopes and channels, while initializeWithScopes stores the lists it is given. The fields stay
 * null until a call succeeds.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.google.android.gms.common.api.Scope;
import com.ralrilor.authorize.core.instance.AuthChannel;
import com.ralrilor.authorize.net.interceptor.ParamsInterceptor;

import java.io.File;
import java.util.List;

/**
 * 授权配置初始化类
 */

public class SocialAuthConfig {
	public static final String TEMP_IMAGE_RELATIVE_PATH = "sharetemp/temp.jpg";
	public static final int REQUEST_CODE = 10000;
	public static String facebookProtocolScheme;
	public static String insClientSecret;
	public static String facebookAppId;

	public static String insClientId;
	public static String googleClientId;
	public static String googleClientSecret;
	public static String imagePath;
	public static List<Scope> scopes;
	public static List<AuthChannel> authInstances;


	/**
	 * 初始化config
	 *
	 * @param context context
	 */
	public static void initialize(Context context) {
		initializeWithScopes(context, null, null);
	}

	public static void initializeWithScopes(Context context, List<Scope> scopes, List<AuthChannel> authInstances) {
		try {
			// Scopes and channels are stored before the package lookup, so they keep the new lists
			// even if that lookup fails.
			SocialAuthConfig.scopes = scopes;
			SocialAuthConfig.authInstances = authInstances;
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			facebookAppId = bundle.getString("com.facebook.sdk.ApplicationId");
			// Example: id "123" gives "fb123"; a missing id gives "fbnull", because Java string
			// concatenation writes null as the text null.
			facebookProtocolScheme = "fb" + facebookAppId;
			insClientId = bundle.getString("INS_CLIENT_ID_KEY");
			insClientSecret = bundle.getString("INS_CLIENT_SECRET_KEY");
			googleClientId = bundle.getString("GOOGLE_CLIENT_ID_KEY");
			googleClientSecret = bundle.getString("GOOGLE_CLIENT_SECRET_KEY");
			// Example: an external storage root of /storage/emulated/0 gives
			// /storage/emulated/0/sharetemp/temp.jpg.
			imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + TEMP_IMAGE_RELATIVE_PATH;

			Logger.printLog("今晚打老虎","initValue: FB_CLIENT_APP_ID："+facebookAppId);
			Logger.printLog("今晚打老虎","initValue: FB_CLIENT_PROTOCOL_SCHEME："+facebookProtocolScheme);
			Logger.printLog("今晚打老虎","initValue: INS_CLIENT_ID："+insClientId);
			// Secrets are logged only as *** when present or null when absent, never in plain
			// text.
			Logger.printLog("今晚打老虎","initValue: INS_CLIENT_SECRET："+(insClientSecret == null ? null : "***"));
			Logger.printLog("今晚打老虎","initValue: GOOGLE_CLIENT_ID："+googleClientId);
			Logger.printLog("今晚打老虎","initValue: GOOGLE_CLIENT_SECRET："+(googleClientSecret == null ? null : "***"));

			//init db
			DatabaseHelper.init(context.getApplicationContext(), "nox_user.db");
			//init table
			UserTable.getInstance().init();
			//register interceptor
			ApiClient.getInstance().addInterceptor(new ParamsInterceptor());
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup is only printed; the database, table and interceptor setup
			// in the try block is then skipped.
			e.printStackTrace();
		}
	}
}
