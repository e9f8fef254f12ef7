/*
 * Sets the HTTP user agent when the application is created and builds ExoPlayer data source
 * factories. Every factory uses one static bandwidth meter. buildDataSourceFactory wraps the HTTP
 * factory in a DefaultDataSourceFactory, so HTTP streams go through the user agent and the meter
 * passed in. userAgent is only assigned in onCreate, so factories should be built after it has
 * run.
 */
package br.net.lorriren.gigaplay;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

public class GigaApplication extends Application {
    protected String userAgent;

    /**
     * Static, so every factory that is given this meter adds to one bandwidth estimate for the
     * whole process.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER =
            new DefaultBandwidthMeter();

    public static DefaultBandwidthMeter getBandwidthMeter() {
        return BANDWIDTH_METER;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userAgent = Util.getUserAgent(this, "GigaPlay");
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }
}
