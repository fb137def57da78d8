package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.rtsp.RtpDataChannel;

/**
 * Holds one static lookup, resolveFactory, which returns null for every argument.
 */
public final class RtpFactories {

	@Nullable
	public static RtpDataChannel.Factory resolveFactory(RtpDataChannel.Factory rtpMediaSource) {
		return null;
	}

}
