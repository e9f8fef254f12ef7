// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
