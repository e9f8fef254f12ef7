/*
 * Hosts a full-screen player that streams a list of live channels, and lets the viewer switch
 * channels by swiping, by directional or page keys, or by typing a channel number on the keypad.
 * Starting playback takes two steps: initializePlayer reads the device id and runs DownloadJson in
 * the background, which builds the channel grid and hands it to Config, and only then does
 * onPostExecute call startPlayer on the UI thread. Every channel change goes through startCanal,
 * which builds a MediaSource from the channel and prepares the shared player. The lifecycle
 * callbacks create and release the player on different hooks depending on SDK level, and the saiu
 * flag stops a late background result from starting playback once the activity has been left.
 */
package br.net.lorriren.gigaplay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.net.lorriren.gigaplay.util.OnSwipeTouchListener;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.DebugTextViewHelper;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

/** An activity that plays media using {@link SimpleExoPlayer}. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>, PlaybackControlView.VisibilityListener, View.OnKeyListener {

  /**
   * Delay in milliseconds before the system bars are hidden again, used both after creation and
   * each time the window regains focus.
   */
  private static final int INITIAL_HIDE_DELAY = 3 * 1000;

  private LinearLayout debugRootView;
  private Button retryButton;
  private TextView debugTextView;
  private SimpleExoPlayer player;
  private SimpleExoPlayerView simpleExoPlayerView;
  private ImageView imageLogo;
  private TextView nomeCanal;
  private ProgressBar loading;
  private TextView versao;

  /**
   * True when the player needs the current channel prepared again: set on player creation and on
   * playback errors, cleared once startCanal has prepared a source.
   */
  private boolean needRetrySource;
  /**
   * One-shot flag: set when a channel starts, consumed by mostrarNomeCanal so the channel name is
   * shown only on the first buffering event after each channel change.
   */
  private boolean mostraCanal;

  /**
   * Built with the bandwidth meter, so HLS, progressive and DASH or SmoothStreaming chunk loads
   * feed the bandwidth estimate used for adaptive track selection.
   */
  private DataSource.Factory mediaDataSourceFactory;

  /**
   * Both animations are configured in onCreate: fadeIn runs for 1000 ms, while fadeOut waits 3000
   * ms before its own 1000 ms fade; fillAfter keeps the end alpha once each one finishes.
   */
  private AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
  private AlphaAnimation fadeOut = new AlphaAnimation( 1.0f , 0.0f );

  private Handler mainHandler;
  /**
   * Reused scratch object passed to Timeline.getWindow so reading window details does not allocate
   * a new one each time.
   */
  private Timeline.Window window;
  private EventLogger eventLogger;
  /**
   * Set on pause or stop and cleared on start, resume or a new intent; onPostExecute checks it so
   * a download that finishes after the user has left does not create a player.
   */
  private boolean saiu = false;
  /**
   * Handler built on the thread that constructs the activity; each of its messages hides the
   * system UI, and delayedHide keeps at most one message pending.
   */
  private Handler mHideSystemUIHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      hideSystemUI();
    }
  };
  // Activity lifecycle
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only this factory carries the bandwidth meter; manifest loads in buildMediaSource get a
    // factory built without it.
    mediaDataSourceFactory = buildDataSourceFactory(true);
    mainHandler = new Handler();
    window = new Timeline.Window();

    setContentView(R.layout.activity_main);
    View rootView = findViewById(R.id.content_main);
    rootView.setOnClickListener(this);

    // A swipe to the right steps back one channel and a swipe to the left steps forward; both are
    // ignored while no player exists.
    rootView.setOnTouchListener(new OnSwipeTouchListener(this) {
      @Override
      public void onSwipeRight() {
        anteriorCanal();
      }

      @Override
      public void onSwipeLeft() {
        proximoCanal();
      }

    });

    debugRootView = (LinearLayout) findViewById(R.id.controls_root);
    debugTextView = (TextView) findViewById(R.id.debug_text_view);
    // The debug text view stays hidden even though DebugTextViewHelper keeps writing player state
    // into it.
    debugTextView.setVisibility(View.GONE);

    retryButton = (Button) findViewById(R.id.retry_button);
    retryButton.setOnClickListener(this);

    simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
    simpleExoPlayerView.setControllerVisibilityListener(this);
    simpleExoPlayerView.requestFocus();

    nomeCanal = (TextView) findViewById(R.id.nome_canal);

    fadeIn.setDuration(1000);
    fadeIn.setFillAfter(true);

    fadeOut.setDuration(1000);
    fadeOut.setFillAfter(true);
    // With this start offset the name stays on screen for three seconds before the one-second fade
    // begins.
    fadeOut.setStartOffset(3000);

    // show and hide are declared further down, but field initializers run before onCreate, so both
    // animations already exist here.
    show.setDuration(50);
    show.setFillAfter(true);

    hide.setDuration(50);
    hide.setFillAfter(true);

    // Any failure here is swallowed, leaving the version label without text.
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versao = (TextView) findViewById(R.id.gigaPlayVersao);
      versao.setText(pInfo.versionName);
    } catch (Exception e) {
      // ignored
    }

    imageLogo = (ImageView) findViewById(R.id.imageLogo);
    loading = (ProgressBar) findViewById(R.id.loading);

  }

  @Override
  public void onNewIntent(Intent intent) {
    // A new intent drops the current player and clears isTimelineStatic, so the next startPlayer
    // does not seek back to the saved window and position; the lifecycle callbacks that follow
    // create the player again.
    saiu = false;
    releasePlayer();
    isTimelineStatic = false;
    setIntent(intent);
  }

  @Override
  public void onStart() {
    saiu = false;
    super.onStart();
    // From API 24 the activity can be visible without focus in multi-window mode, so the player is
    // started in onStart and released in onStop; lower levels use onResume and onPause.
    if (Util.SDK_INT > 23) {
      initializePlayer();
    }
  }

  @Override
  public void onResume() {
    saiu = false;
    super.onResume();
    // Also covers API 24 and above when onStart did not leave a player, for example because the
    // background load has not yet finished.
    if (Util.SDK_INT <= 23 || player == null) {
      initializePlayer();
    }
  }

  @Override
  public void onPause() {
    // Marks the activity as left before the superclass call, so a pending DownloadJson result will
    // not start playback.
    if(!saiu) {
      saiu = true;
    }
    super.onPause();
    if (Util.SDK_INT <= 23) {
      releasePlayer();
    }
  }

  @Override
  public void onStop() {
    if(!saiu) {
      saiu = true;
    }
    super.onStop();
    // Releasing happens here only on API 24 and above, matching the initialisation done in
    // onStart.
    if (Util.SDK_INT > 23) {
      releasePlayer();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // An empty result array, which the platform delivers when the request is cancelled, counts as
    // a denial: a toast is shown and the activity finishes.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      initializePlayer();
    } else {
      showToast(R.string.storage_permission_denied);
      finish();
    }
  }

  // Internal methods

  private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
    // Passing null instead of the shared meter builds a factory whose transfers do not update the
    // bandwidth estimate.
    return ((GigaApplication) getApplication())
        .buildDataSourceFactory(useBandwidthMeter ? GigaApplication.getBandwidthMeter() : null);
  }

  private MediaSource buildMediaSource(Canal canal) {
    // An explicit extension wins over the URI: a channel with extension "m3u8" becomes ".m3u8",
    // which Util.inferContentType maps to C.TYPE_HLS; without an extension the last path segment,
    // such as "playlist.m3u8", is used instead.
    int type = !TextUtils.isEmpty(canal.getExtensao())
          ? Util.inferContentType("." + canal.getExtensao())
          : Util.inferContentType(canal.getUri().getLastPathSegment());
    switch (type) {
      case C.TYPE_SS:
        // For SmoothStreaming and DASH the manifest is fetched without the bandwidth meter, while
        // media chunks go through mediaDataSourceFactory, which has it.
        return new SsMediaSource(
            canal.getUri(), buildDataSourceFactory(false),
            new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
      case C.TYPE_DASH:
        return new DashMediaSource(canal.getUri(), buildDataSourceFactory(false),
            new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
      case C.TYPE_HLS:
        return new HlsMediaSource(canal.getUri(), mediaDataSourceFactory,
            mainHandler, eventLogger);
      case C.TYPE_OTHER:
        return new ExtractorMediaSource(canal.getUri(), mediaDataSourceFactory,
            new DefaultExtractorsFactory(), mainHandler, eventLogger);
      default: {
        // Only reached if inferContentType returns a type outside the four handled above; the
        // exception propagates out of startCanal to its caller.
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }
  private void initializePlayer() {
    // ANDROID_ID is passed on to Config.load; when the platform returns null or an empty string,
    // the fixed value "UNKNOWN" is sent instead.
    String deviceId = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID);
    if(deviceId == null || deviceId.isEmpty()) {
      deviceId = "UNKNOWN";
    }
    // The player itself is not created here: startPlayer runs from DownloadJson.onPostExecute
    // after the channel grid has been loaded.
    new DownloadJson().execute(deviceId);
  }

  private void startPlayer() {
    // Set before the null check so the name is also shown when an existing player is simply
    // re-prepared.
    mostraCanal = true;
    // A player that already exists is kept; only a missing one is built along with its selector,
    // helper, logger and debug view.
    if (player == null) {
      eventLogger = new EventLogger();

      // A factory to create an AdaptiveVideoTrackSelection
      AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory =
              new AdaptiveVideoTrackSelection.Factory(GigaApplication.getBandwidthMeter());

      // Criar um seletor instanciado utilizando o TrackSelection.
      trackSelector = new DefaultTrackSelector(mainHandler, videoTrackSelectionFactory);
      trackSelector.addListener(this);
      trackSelector.addListener(eventLogger);
      trackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);
      // Created with a default load control, no DRM session manager and the last argument false.
      player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(), null, false);
      player.addListener(this);

      player.setAudioDebugListener(eventLogger);
      player.setVideoDebugListener(eventLogger);
      player.setId3Output(eventLogger);


      // The built-in controller is turned off; key events reach onKey through the listener set on
      // the player view.
      simpleExoPlayerView.setUseController(false);
      simpleExoPlayerView.setOnKeyListener(this);
      simpleExoPlayerView.setPlayer(player);
      // A saved position is restored only for a non-dynamic timeline: C.TIME_UNSET means the
      // window was not seekable at release time, so playback starts at that window's default
      // position.
      if (isTimelineStatic) {
        if (playerPosition == C.TIME_UNSET) {
          player.seekToDefaultPosition(playerWindow);
        } else {
          player.seekTo(playerWindow, playerPosition);
        }
      }
      player.setPlayWhenReady(shouldAutoPlay);
      debugViewHelper = new DebugTextViewHelper(player, debugTextView);
      debugViewHelper.start();
      // A freshly built player has no source, so this forces the prepare step below.
      needRetrySource = true;
    }

    // For an existing player this is true only after a playback error, so a retry re-prepares the
    // current channel without rebuilding the player.
    if (needRetrySource) {
      playCanal();
    }
  }

  private boolean shouldAutoPlay = true;
  private TrackSelectionHelper trackSelectionHelper;

  private DebugTextViewHelper debugViewHelper;
  private MappingTrackSelector trackSelector;

  private boolean isTimelineStatic;
  private int playerWindow;
  private long playerPosition;

  private void releasePlayer() {
    if (player != null) {
      debugViewHelper.stop();
      debugViewHelper = null;
      // The play-when-ready flag and window index are saved so startPlayer can bring playback back
      // the way it was when the player is rebuilt.
      shouldAutoPlay = player.getPlayWhenReady();
      playerWindow = player.getCurrentWindowIndex();
      playerPosition = C.TIME_UNSET;
      Timeline timeline = player.getCurrentTimeline();
      // The exact position is kept only for a seekable window; for others playerPosition stays
      // C.TIME_UNSET, which later means "seek to default position".
      if (timeline != null && timeline.getWindow(playerWindow, window).isSeekable) {
        playerPosition = player.getCurrentPosition();
      }
      player.release();
      // Clearing the player makes the next startPlayer build a new one and makes channel
      // switching, back and typed channel numbers do nothing until then.
      player = null;
      trackSelector = null;
      trackSelectionHelper = null;
      eventLogger = null;
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Starts the first hide of the system bars three seconds after the activity is set up.
    delayedHide(INITIAL_HIDE_DELAY);
  }

  private void delayedHide(int delayMs) {
    // Removing the pending message first restarts the delay instead of queueing a second hide.
    mHideSystemUIHandler.removeMessages(0);
    mHideSystemUIHandler.sendEmptyMessageDelayed(0, delayMs);
  }
  public void hideSystemUI() {
    View decorView = getWindow().getDecorView();
    // Immersive sticky mode with a stable layout hides the status and navigation bars; after a
    // swipe from an edge the bars reappear briefly and hide again without the layout changing
    // size.
    decorView.setSystemUiVisibility(View. SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View. SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View. SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View. SYSTEM_UI_FLAG_FULLSCREEN
            | View. SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Bars are hidden again three seconds after focus returns; while focus is lost, the pending
    // hide is cancelled.
    if ( hasFocus) {
      delayedHide(INITIAL_HIDE_DELAY);
    } else {
      mHideSystemUIHandler.removeMessages(0);
    }
  }

  // ExoPlayer.EventListener implementation

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest) {
    // The timeline counts as static only if it has at least one window and its last window is not
    // dynamic; releasePlayer and startPlayer use this to decide whether a saved position may be
    // restored.
    isTimelineStatic = timeline != null && timeline.getWindowCount() > 0
            && !timeline.getWindow(timeline.getWindowCount() - 1, window).isDynamic;
  }

  @Override
  public void onLoadingChanged(boolean isLoading) {
    // Do nothing.
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // The loading spinner shows while buffering or idle and is hidden once the player is ready;
    // the ended state makes the controls visible.
    switch (playbackState) {
      case ExoPlayer.STATE_BUFFERING:
        loading.setVisibility(View.VISIBLE);
        // Buffering is the first state after each channel is prepared, so this is where the
        // channel name appears.
        mostrarNomeCanal();
        break;
      case ExoPlayer.STATE_ENDED:
        // The ended state shows the controls root, which holds the retry button.
        showControls();
        break;
      case ExoPlayer.STATE_IDLE:
        loading.setVisibility(View.VISIBLE);
        break;
      case ExoPlayer.STATE_READY:
        loading.setVisibility(View.GONE);
        break;
    }
    updateButtonVisibilities();
  }

  @Override
  public void onPlayerError(ExoPlaybackException e) {
    String errorString = null;
    // Only renderer errors caused by decoder initialisation get a message: no decoder name means
    // none could be found or queried, and a name means that decoder failed to instantiate; any
    // other error shows no toast.
    if (e.type == ExoPlaybackException.TYPE_RENDERER) {
      Exception cause = e.getRendererException();
      if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
        // Special case for decoder initialization failures.
        MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                (MediaCodecRenderer.DecoderInitializationException) cause;
        if (decoderInitializationException.decoderName == null) {
          if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
            errorString = getString(R.string.error_querying_decoders);
          } else if (decoderInitializationException.secureDecoderRequired) {
            errorString = getString(R.string.error_no_secure_decoder,
                    decoderInitializationException.mimeType);
          } else {
            errorString = getString(R.string.error_no_decoder,
                    decoderInitializationException.mimeType);
          }
        } else {
          errorString = getString(R.string.error_instantiating_decoder,
                  decoderInitializationException.decoderName);
        }
      }
    }
    if (errorString != null) {
      showToast(errorString);
    }
    // Marks the source for re-preparation, so the retry button's call to initializePlayer makes
    // startPlayer prepare the current channel on the existing player.
    needRetrySource = true;
    updateButtonVisibilities();
    showControls();
  }

  @Override
  public void onPositionDiscontinuity() {
    Log.d("ExoListener", "onPositionDiscontinuity");
  }

  @Override
  public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
    updateButtonVisibilities();
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelections.info;
    // A toast is shown for each track type whose tracks are all unplayable on this device; the two
    // checks are independent, so both toasts can appear.
    if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
      showToast(R.string.error_unsupported_video);
    }
    if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
      showToast(R.string.error_unsupported_audio);
    }
  }

  // User controls

  @Override
  public void onVisibilityChange(int visibility) {
    Log.d("VisibilityListener","onVisibilityChange: " + visibility);
  }

  private void updateButtonVisibilities() {
  }

  private void showControls() {
    // Makes the controls root, and so the retry button, visible; it is shown after an error or at
    // the end of playback.
    debugRootView.setVisibility(View.VISIBLE);
  }

  private void showToast(int messageId) {
    showToast(getString(messageId));
  }

  private void showToast(String message) {
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
  }

  // OnClickListener methods

  @Override
  public void onClick(View view) {
    // The retry button starts the full load again; any other button placed directly inside the
    // controls root opens the track selection dialog, with its Integer tag naming the renderer
    // index.
    if (view == retryButton) {
      initializePlayer();
    } else if (view.getParent() == debugRootView) {
      trackSelectionHelper.showSelectionDialog(this, ((Button) view).getText(),
              trackSelector.getCurrentSelections().info,
              (Integer) view.getTag());
    }
  }

  // OnKeyListener methods
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    Log.d("GigaPlay", event.toString());
    // Only key releases are acted on, so a key held down triggers one action; left or page down
    // steps back, right or page up steps forward, and digits build a channel number.
    if(event.getAction() == KeyEvent.ACTION_UP){
      switch(event.getKeyCode()){
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_PAGE_DOWN:
          anteriorCanal();
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_PAGE_UP:
          proximoCanal();
          break;

        case KeyEvent.KEYCODE_0:
          prepararCanal("0");
          break;
        case KeyEvent.KEYCODE_1:
          prepararCanal("1");
          break;
        case KeyEvent.KEYCODE_2:
          prepararCanal("2");
          break;
        case KeyEvent.KEYCODE_3:
          prepararCanal("3");
          break;
        case KeyEvent.KEYCODE_4:
          prepararCanal("4");
          break;
        case KeyEvent.KEYCODE_5:
          prepararCanal("5");
          break;
        case KeyEvent.KEYCODE_6:
          prepararCanal("6");
          break;
        case KeyEvent.KEYCODE_7:
          prepararCanal("7");
          break;
        case KeyEvent.KEYCODE_8:
          prepararCanal("8");
          break;
        case KeyEvent.KEYCODE_9:
          prepararCanal("9");
          break;
      }
    }

    // Returning false leaves the event unconsumed, so the view and the activity still get their
    // default key handling.
    return false;
  }

  private void playCanal() {
    // Plays whatever channel Config currently reports as current; used after the player is created
    // or re-prepared and after the back key.
    Canal canal = Config.getInstance().getCanalAtual();
    startCanal(canal);
  }

  private void proximoCanal() {
    // Does nothing while no player exists; otherwise stops the running stream before preparing the
    // next channel.
    if (player == null) {
      return;
    }
    player.stop();
    Canal canal = Config.getInstance().getProximoCanal();
    startCanal(canal);
  }

  private void anteriorCanal() {
    if (player == null) {
      return;
    }
    player.stop();
    Canal canal = Config.getInstance().getAnteriorCanal();
    startCanal(canal);
  }

  private void startCanal(Canal canal) {
    // Re-arms the name display, prepares the player with a source built from the channel, and
    // clears the retry flag; buildMediaSource throwing for an unsupported type leaves the flag as
    // it was.
    mostraCanal = true;
    MediaSource mediaSource = buildMediaSource(canal);
    player.prepare(mediaSource);
    needRetrySource = false;
    updateButtonVisibilities();
  }

  private void mostrarNomeCanal() {
    // fadeOut is started right after fadeIn on the same view, and its 3000 ms start offset holds
    // the name on screen before it fades.
    if(mostraCanal) {
      nomeCanal.setText(Config.getInstance().getCanalAtual().toString());
      nomeCanal.startAnimation(fadeIn);
      nomeCanal.startAnimation(fadeOut);
      mostraCanal = false;
    }
  }

  /**
   * Digits typed so far for direct channel entry; it is emptied each time acharCanal runs.
   */
  private String stringCanal = "";
  private AlphaAnimation show = new AlphaAnimation( 0.0f , 1.0f );
  private AlphaAnimation hide = new AlphaAnimation( 1.0f , 0.0f );

  private void prepararCanal(String tecla) {
    // Each digit cancels the pending lookup and restarts a 2000 ms timer, so digits typed less
    // than two seconds apart build one number: 1 then 2 looks up channel 12 two seconds after the
    // 2 is pressed.
    handlerCanal.removeMessages(0);
    stringCanal = stringCanal+tecla;
    nomeCanal.setText(stringCanal);
    // The show animation runs only for the first digit; later digits just update the text that is
    // already visible.
    if(stringCanal.length() < 2) {
      nomeCanal.startAnimation(show);
    }
    handlerCanal.sendEmptyMessageDelayed(0, 2000);
  }

  /**
   * Runs the channel lookup on the thread that created the handler once typing has paused for two
   * seconds.
   */
  private Handler handlerCanal = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      acharCanal();
    }
  };

  private void acharCanal() {
    // The typed digits are parsed as a channel number and looked up in Config; when no channel
    // matches, a not-found message is shown and faded out, and when no player exists a found
    // channel is ignored.
    Canal canal = Config.getInstance().buscarCanal(Integer.parseInt(stringCanal));
    if(canal == null) {
      nomeCanal.setText("Canal inexistente.");
      nomeCanal.startAnimation(fadeOut);
    } else if (player != null) {
      player.stop();
      startCanal(canal);
    }
    // Cleared in every case, so the next digit starts a new number.
    stringCanal = "";
  }

  @Override
  public void onBackPressed() {
    // While no player exists the key is swallowed and the activity stays open; otherwise Config
    // steps back and the resulting current channel is played.
    if (player == null) {
      return;
    }
    Config.getInstance().voltarCanal();
    playCanal();
  }

  /**
   * Loads the channel grid off the UI thread, then triggers playback on the UI thread; the single
   * parameter is the device id from initializePlayer.
   */
  private class DownloadJson extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
      try {
        // Waits a fixed 1.5 seconds before building the grid, so the logo and version label stay
        // on screen at least that long.
        Thread.sleep(1500);
        // A fixed list of fifteen HLS channels, each given an id, name, number, stream URI and the
        // extension "m3u8" that buildMediaSource uses to pick an HLS source.
        List<Canal> canais = new ArrayList<Canal>();

        Canal canal = new Canal(
                (long) 1,
                "GigaCamera",
                1,
                "https://stream.example/cameras/bengalas.stream/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 2,
                "TV Aparecida",
                2,
                "https://stream.example/live_hd1/inst_live_hd1/smil:aparecida.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 3,
                "NBR",
                3,
                "https://stream.example/live_sd1/inst_live_sd1/smil:nbr.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 4,
                "TV Escola",
                4,
                "https://stream.example/live_sd1/inst_live_sd1/smil:escola.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 5,
                "Record News",
                5,
                "https://stream.example/live_hd1/inst_live_hd1/smil:recordnews.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 6,
                "Shoptime",
                6,
                "https://stream.example/live_sd1/inst_live_sd1/smil:shoptime.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 7,
                "Play TV",
                7,
                "https://stream.example/live_sd1/inst_live_sd1/smil:playtv.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 8,
                "TV Brasil",
                8,
                "https://stream.example/live_sd2/inst_live_sd2/smil:brasil.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 9,
                "TV Câmara",
                9,
                "https://stream.example/live_sd2/inst_live_sd2/smil:camara.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 10,
                "TV Justiça",
                10,
                "https://stream.example/live_sd2/inst_live_sd2/smil:justica.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 11,
                "TV Senado",
                11,
                "https://stream.example/live_sd2/inst_live_sd2/smil:senado.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 12,
                "Canção Nova",
                12,
                "https://stream.example/live_hd1/inst_live_hd1/smil:cancaonova.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 13,
                "Rede Vida",
                13,
                "https://stream.example/live_hd1/inst_live_hd1/smil:redevida.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 14,
                "Rede Século 21",
                14,
                "https://stream.example/live_hd1/inst_live_hd1/smil:redeseculo21.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        canal = new Canal(
                (long) 15,
                "Band News",
                15,
                "https://stream.example/live_hd1/inst_live_hd1/smil:bandnews.smil/playlist.m3u8",
                "m3u8"
        );
        canais.add(canal);

        // The grid wraps the list, and index 0 is set as the current channel, so playback begins
        // with the first entry.
        GradeCanais gradeCanais = new GradeCanais();
        gradeCanais.setId((long) 1);
        gradeCanais.setDescricao("Grade de Teste");
        gradeCanais.setVersao(0);
        gradeCanais.setCanais(canais);
        // The current channel is stored as a list position here, not as a channel number.
        gradeCanais.setCanalAtual(0);

        // Config is where playCanal, channel stepping and number lookup later read the channel
        // list from.
        Config.load(gradeCanais, params[0]);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The result is always "ok": an exception is only printed, and onPostExecute still runs and
      // tries to start the player.
      return "ok";
    }

    @Override
    protected void onPostExecute(String result) {
      // Hides the splash logo and version label once loading is over, whether or not the grid
      // loaded.
      imageLogo.setVisibility(View.GONE);
      versao.setVisibility(View.GONE);
      // Skips creating the player if the activity was paused or stopped while the grid was
      // loading; the next start or resume runs the load again.
      if (!saiu) {
        startPlayer();
      }
    }

  }


}
