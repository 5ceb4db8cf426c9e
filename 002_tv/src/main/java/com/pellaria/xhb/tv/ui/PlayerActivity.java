/*
 * Plays the episodes of one series full-screen on a TV, driven by the remote's D-pad. onCreate
 * shows a looping loading animation, then either requests the series detail or shows a first-run
 * guide that the first Back, Up, Down or Enter press dismisses. Worker tasks are handed the single
 * handler, whose GET_DATA_SUCESS case requests the episode list and whose VIDEO_LIST case calls
 * playMovie. All UI work happens in that handler on the main thread: the loading screen, the
 * controller, the seek preview, the QR-code payment flow and a statistics report that a Timer
 * triggers every 30 seconds. Episode choice, language switching and seeking share fields such as
 * showListIndex, old_pos, isPaused and longPressed, and playlist child views are addressed by
 * those same indexes.
 */
package com.pellaria.xhb.tv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.adapter.ShowListAdapter;
import com.pellaria.xhb.tv.app.ExitManager;
import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.DetailAll;
import com.pellaria.xhb.tv.bean.DetailItem;
import com.pellaria.xhb.tv.bean.EpisodeAll;
import com.pellaria.xhb.tv.bean.QRCodeAll;
import com.pellaria.xhb.tv.thread.PayCheckThread;
import com.pellaria.xhb.tv.thread.getEpisodeThread;
import com.pellaria.xhb.tv.thread.getQRCodeThread;
import com.pellaria.xhb.tv.thread.getdetailThread;
import com.pellaria.xhb.tv.thread.saveRecordThread;
import com.pellaria.xhb.tv.thread.scanPayValidThread;
import com.pellaria.xhb.tv.utils.GetUrlImageUtils;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.PlayListLayout;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends BaseActivity implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener
{
    private VideoView vv = null;
    private TextView downloadRateView, loadRateView;
    private AnimationDrawable ani_progress, hprogressBar;
    private ImageView progressBar, progress_img, pause, pay_check_btn, pay_qr_code, player_guide;
    /**
     * isPaused records a pause made by the user or by the pay panel; the buffering-end case in
     * onInfo resumes playback only while it is false. longPressed is true from the first repeated
     * left/right ACTION_DOWN until the release that performs the seek, and while it is true the
     * once-a-second progress loop stops overwriting the seekbar, so the seek preview stays on
     * screen.
     */
    private boolean isPaused = false, languagechange = false, longPressed;
    private PlayListLayout playlist;
    private RelativeLayout loadingLinearLayout;
    private RelativeLayout play_members_pay_rl;
    /**
     * Contents of the first series in the detail response. Its size becomes list_size, the bound
     * that every playlist move checks against showListIndex.
     */
    private ArrayList<DetailItem> listmovie;
    /**
     * Set from old_pos on each Down press, so a language switch always reads the streams of the
     * episode that is playing, not of the one highlighted in the list.
     */
    private int playlistIndex = 0;
    /**
     * languageFlag false means the next successful Down press switches to the English stream and
     * true means it switches to the Chinese one; it flips only after a switch really happens.
     * isRight holds the direction of the current tap or hold, read by the seek preview and by the
     * release handler.
     */
    private boolean languageFlag = false, isControllerShow = false, isShowListShow = false, isRight;
    private TextView movie_name;
    /**
     * play_path is the stream path last handed to playMovie; link is the first content's link,
     * used as the key of the first episode-list request.
     */
    private String play_path, name, EN_PATH, CN_PATH, link;
    /**
     * Playback position in ms, saved in onPause; onRestart seeks back to it only when it is
     * nonzero.
     */
    private int play_pos_last;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * current_pos keeps the position at the moment of a language switch, so the other stream
     * resumes there; list_size stays 0 until a non-empty series arrives.
     */
    private int current_pos = 0, list_size;
    /**
     * pay_check_get_fouse is set by Down while the pay panel is visible, and Enter starts the
     * payment-restore check only while it is true. isShowListGetFocus is cleared or set alongside
     * the list and controller changes.
     */
    private boolean pay_check_get_fouse = false, isShowListGetFocus = false;
    private Bitmap btm;
    private AudioManager audiomanage;
    private boolean is_ani_progress_visi = true;
    private String qrcode_img_url, qrcode;
    private long exitTime = 0;
    private RelativeLayout player_controller, bufferLayout, ll_player_bottom;
    private ProgressBar play_seekbar;
    private TextView buffer_text, played_time, total_time;

    private static final String TAG = "player";
    private ShowListAdapter adapter;
    /**
     * Index of the highlighted playlist entry. It moves with Left/Right in the list and on
     * auto-advance, and the VIDEO_LIST case also uses it to pick the entry in the episode series,
     * so it must stay below list_size.
     */
    private int showListIndex = 0;
    private final int OPEN_SCROLL_LOCK = 133;
    private QRCodeAll data;
    private String episode_video_id;
    private String spend;
    private Context context;
    private EpisodeAll episode_Data = new EpisodeAll();
    private boolean backOrforwad = false;
    /**
     * Index of the episode whose isplaying marker is shown, that is the one playing. Enter in the
     * list restarts playback only when showListIndex differs from it; otherwise it just resumes.
     */
    private int old_pos;
    /**
     * 1 when the current episode was reached by auto-advance at completion, 2 when it was chosen
     * from the list with Enter. With the pay panel open, Back under 2 closes the panel and
     * resumes; under 1 it saves a record and leaves the player.
     */
    private int Flag = 1;
    /**
     * Remaining payment-validation polls: set to 10 when a QR code arrives, and to 0 after a
     * successful payment or when Back closes the pay panel.
     */
    private int COUNT = 10;
    /**
     * Language of the stream playing, "cn" or "en"; it is sent with each statistics report.
     */
    private String Language = "cn";
    private Activity activity;
    private DetailAll details_Data;
    /**
     * "1" means the episode plays without payment for users whose Globals.userType is not 1.
     */
    private String isFree;
    private Uri uri;

    /**
     * Message codes for the handler. Together with the ones declared at the end of the class,
     * every code in use has a distinct value, which the single switch in handleMessage depends on.
     */
    private static final int SHOW_CONTROLER = 13;
    private static final int HIDE_CONTROLER = 14;
    private static final int UPDATE_PROGRESS_SEEKING = 15;
    private static final int UPDATE_PROGRESS_TIME = 16;
    private static final int HIDE_SHOWlIST = 17;
    private static final int VIDEO_LIST = 18;
    private static final int TONGJI = 19;
    private static final int HIDE_BUFFER_TEXT = 1000;

    /**
     * Codes for the loading screen, the data fetch and the list scroll. TIME (5000 ms) is both the
     * controller auto-hide delay and the unit for the hold-to-seek steps.
     */
    private static final int PAY_PLAY = 0;
    private static final int GET_DATA_SUCESS = 10;
    private static final int START_LOAD_SHOW = 11;
    private static final int START_LOAD_DIMSS = 12;
    private static final int PLAYLIST_SCROLL_DELAY_MESSAGE = 876;
    /**
     * END_DURATION keeps seeks and the seek preview this many ms before the end, so a jump past
     * the end still leaves a little of the video to play.
     */
    private static final int TIME = 5000;
    private static final int END_DURATION = 5000;

    /**
     * Repeat count of the last left/right ACTION_DOWN; 0 means the key was just pressed, and it is
     * still 0 on release for a single tap.
     */
    private int keyRepeat = -1;

    /**
     * keyEventStartTime is when the current hold began; keyEventEslapeTime is the time since then,
     * recomputed on each seek_thread tick.
     */
    private long keyEventStartTime = -1;

    private long keyEventEslapeTime = -1;

    private int curPosition = -1;

    /**
     * seekTime is the offset built up during a hold; seekArray is the fixed 10000 ms jump used for
     * a single tap.
     */
    private int seekTime = 0;
    private int seekArray = 10000;

    /**
     * The hold loop ticks every TIME_INTERVAL ms, and the progress loop runs every TIME_INTERVAL *
     * 5 = 1000 ms.
     */
    private static final int TIME_INTERVAL = 200;
    /**
     * Elapsed-time band edges in ms for a hold; band i runs from intervals[i] (exclusive) to
     * intervals[i + 1] (inclusive), and the last band is open-ended.
     */
    private int[] intervals =
            new int[] { 0, 3000, 6000, 9000, 12000, 15000 };
    /**
     * Offset added per 200 ms tick for each band: 30000 ms for the first 3 s of a hold, then
     * 60000, 90000, 120000 and 150000, and 180000 after 15 s. Holding about 1 s gives roughly five
     * ticks, so seekTime is about 150000 ms, two and a half minutes.
     */
    private int[] seekArrays =
            new int[] { TIME * 6, TIME * 12, TIME * 18, TIME * 24, TIME * 30,
                    TIME * 36 };

    /**
     * Builds the views, shows the loading animation and, once the guide has been seen, starts the
     * data fetch. It also attaches the playlist listener and starts the 30-second report timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i("Player OnCreate", "true");
        // Stops the display from sleeping while the activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        setContentView(R.layout.player);

        context = getApplicationContext();
        activity = this;
        ExitManager.getInstance().addActivity(activity);

        progress_img = (ImageView) findViewById(R.id.progress_img);
        pause = (ImageView) findViewById(R.id.pause);
        pay_check_btn = (ImageView) findViewById(R.id.pay_check_btn);
        pay_qr_code = (ImageView) findViewById(R.id.pay_qr_code);
        player_guide = (ImageView) findViewById(R.id.player_guide);

        // The drawable of progress_img must be an AnimationDrawable, otherwise this cast throws.
        ani_progress = (AnimationDrawable) progress_img.getDrawable();
        loadingLinearLayout = (RelativeLayout) findViewById(R.id.loadingLinearLayout);
        play_members_pay_rl = (RelativeLayout) findViewById(R.id.play_members_pay_rl);
        // The message is queued and handled only after onCreate returns, so the view lookups below
        // run before the loading screen appears.
        handler.sendEmptyMessage(START_LOAD_SHOW);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);
        initHeader();
        initBottom();
        initVideoView();
        initLoad();
        // "1" in the guide_flag preferences means the guide was already dismissed. Otherwise the
        // guide stays visible and no data is requested until onKeyDown stores "1" and calls
        // getVideosData.
        Globals.GUIDE_FLAG = getSharedPreferences("guide_flag", MODE_PRIVATE).getString("flag", "0");
        if (Globals.GUIDE_FLAG.equals("1"))
        {
            getVideosData();
        }
        else
        {
            player_guide.setVisibility(View.VISIBLE);
        }
        // Attaches the playlist focus listener on a pool thread.
        bindThread = new BindThread();
        SuperUtils.getPool().execute(bindThread);
        // Starts the repeating timer that sends a TONGJI statistics report every 30 seconds.
        save30Record();

    }

    /**
     * The buffering indicator stays hidden until onInfo reports a buffering start.
     */
    private void initLoad()
    {
        progressBar = (ImageView) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

    }

    private void initHeader()
    {
        movie_name = (TextView) findViewById(R.id.movie_name);
        player_controller = (RelativeLayout) findViewById(R.id.rl_player_controller);
    }

    private void initBottom()
    {
        ll_player_bottom = (RelativeLayout) findViewById(R.id.ll_player_bottom);
        playlist = (PlayListLayout) findViewById(R.id.player_playlist);
        bufferLayout = (RelativeLayout) findViewById(R.id.rl_shadow);
        buffer_text = (TextView) findViewById(R.id.buffer_text);
        play_seekbar = (ProgressBar) findViewById(R.id.play_seekbar);
        played_time = (TextView) findViewById(R.id.played_time);
        total_time = (TextView) findViewById(R.id.total_time);
        // Routes the hardware volume keys to the music stream used for playback.
        audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Reacts to buffering events. At a buffering start it pauses and shows the indicator and rate
     * text; at the end it resumes unless the user paused; and it updates the download rate text.
     * It returns true for every event, marking it handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        switch (what)
        {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            // Only a video that is playing is paused and decorated, so a buffering start during a
            // user pause shows no indicator.
            if (vv.isPlaying())
            {
                vv.pause();
                progressBar.setVisibility(View.VISIBLE);
                downloadRateView.setText("");
                loadRateView.setText("进度:");
                downloadRateView.setVisibility(View.VISIBLE);
                loadRateView.setVisibility(View.VISIBLE);
            }
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            // Without this check, a buffering end would restart a video the user had paused.
            if (!isPaused)
            {
                vv.start();
            }
            progressBar.setVisibility(View.GONE);
            downloadRateView.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            break;
        case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
            downloadRateView.setText("速度: " + extra + "kb/s");
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Binds the video view and installs its listeners: prepare sets up the timeline, completion
     * advances to the next episode and an error closes the player.
     */
    private void initVideoView()
    {
        vv = (VideoView) findViewById(R.id.videoview);
        vv.setVisibility(View.VISIBLE);
        vv.requestFocus();
        vv.setOnInfoListener(this);
        vv.setOnBufferingUpdateListener(this);
        // Runs once the stream is ready. The seekbar max is the duration in ms, so positions map
        // straight to progress, for example 2700000 for a 45-minute episode.
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                mediaPlayer.setPlaybackSpeed(1.0f);
                int totalLength = (int) vv.getDuration();
                total_time.setText(SuperUtils.getTimeString(totalLength));
                play_seekbar.setMax(totalLength);
                handler.sendEmptyMessage(START_LOAD_DIMSS);
                if (handler != null)
                {
                    // Removing any pending message first keeps a single UPDATE_PROGRESS_TIME chain
                    // running, even when a new episode is prepared while the old chain is still
                    // queued.
                    handler.removeMessages(UPDATE_PROGRESS_TIME);
                    handler.sendEmptyMessage(UPDATE_PROGRESS_TIME);
                }
            }
        });
        // At the end of an episode, it leaves the player when there is no network or when the last
        // entry has played; otherwise it moves the highlight to the next entry and plays it.
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

            @Override
            public void onCompletion(MediaPlayer mp)
            {
                System.out.println("oncomplete");
                if (!SuperUtils.checkNetworkConnection(activity))
                {
                    Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
                    Finish();
                }
                else
                {
                    // Clearing Globals.seek makes playMovie start the next episode from its own
                    // spend offset instead of a carried-over position.
                    Globals.seek = 0;
                    if (showListIndex < list_size - 1)
                    {
                        showListIndex += 1;
                        // Entries 0 to 3 fit without scrolling. Reaching index 4 or higher takes
                        // the else branch, which also scrolls the list left by one and clears
                        // Globals.ScrollLock first, for example when advancing from entry 3 to
                        // entry 4.
                        if (showListIndex < 4)
                        {
                            playlist.getChildAt(showListIndex - 1).setSelected(false);
                            playlist.getChildAt(showListIndex - 1).findViewById(R.id.cartoon_item_root).setBackgroundResource(0);
                            playlist.getChildAt(showListIndex).findViewById(R.id.cartoon_item_root)
                                    .setBackgroundResource(R.drawable.episode_item_bg_select);
                            playlist.getChildAt(showListIndex).setSelected(true);
                        }
                        else
                        {
                            Globals.ScrollLock = false;
                            playlist.getChildAt(showListIndex - 1).setSelected(false);
                            playlist.getChildAt(showListIndex - 1).findViewById(R.id.cartoon_item_root).setBackgroundResource(0);
                            playlist.getChildAt(showListIndex).findViewById(R.id.cartoon_item_root)
                                    .setBackgroundResource(R.drawable.episode_item_bg_select);
                            playlist.getChildAt(showListIndex).setSelected(true);
                            playlist.scrollLeft();
                            handler.sendEmptyMessageDelayed(OPEN_SCROLL_LOCK, 500);
                        }
                        // Marks the episode as auto-advanced, so Back on a pay panel that comes up
                        // next leaves the player.
                        Flag = 1;
                        playIndexMovie(showListIndex);
                    }
                    else
                    {
                        Finish();
                    }
                }
            }
        });
        // Any playback error closes the player.
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                Finish();
                return false;
            }
        });

    }

    /**
     * Sends one payment-validation request for the current qrcode. The REQUEST_QRCODE case calls
     * this again while COUNT is above 0.
     */
    private void valid()
    {
        SuperUtils.getPool().submit(
                new scanPayValidThread(handler, "alipay/qrcode/valid?" + "qrcode=" + qrcode));

    }

    /**
     * Requests the detail of series Globals.VIDEO_ID; the response comes back as GET_DATA_SUCESS.
     * Without network it shows a toast and closes the player.
     */
    private void getVideosData()
    {
        if (SuperUtils.checkNetworkConnection(activity))
        {
            SuperUtils.getPool().submit(
                    new getdetailThread(handler, "content/videos/" + Globals.VIDEO_ID + "?",
                            GET_DATA_SUCESS));
        }
        else
        {
            Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
            Finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Coming back to the activity, it seeks to the position saved in onPause and restarts playback
     * when one was saved. Without network it leaves instead.
     */
    @Override
    protected void onRestart()
    {
        Log.i("playlife", "onRestart");
        if (SuperUtils.checkNetworkConnection(activity))
        {
            if (vv != null && play_pos_last != 0)
            {
                vv.seekTo(play_pos_last);
                vv.start();
                if (isPaused)
                    isPaused = (isPaused) ? false : true;
            }
        }
        else
        {
            Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
            Finish();
        }
        super.onRestart();
    }

    @Override
    public void onPause()
    {
        // Saves the position before pausing, so onRestart can seek back to it.
        play_pos_last = (int) vv.getCurrentPosition();
        System.gc();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private BindThread bindThread;

    /**
     * Installs a focus listener on the playlist. Each time the list gains focus, it sets a key
     * listener that moves the highlight with Left/Right and plays the highlighted entry with
     * Enter.
     */
    class BindThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            if (playlist != null)
            {
                playlist.setOnFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View v, boolean focus)
                    {
                        Log.e(TAG, "playlist 能否获得焦点:   " + focus);
                        if (focus)
                        {
                            // The key listener handles ACTION_DOWN only, and only Enter with the
                            // pay panel hidden is consumed; Left/Right return false even when they
                            // move the highlight.
                            playlist.setOnKeyListener(new View.OnKeyListener()
                            {

                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event)
                                {
                                    boolean res = false;
                                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                                    {
                                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                                        {
                                            // Left needs the pay panel hidden, a highlight past
                                            // the first entry and more than one entry.
                                            if (play_members_pay_rl.getVisibility() == View.INVISIBLE
                                                    && showListIndex > 0 && list_size > 1)
                                            {
                                                showListIndex -= 1;
                                                // Left scrolls right whenever the new index is 3 or
                                                // more, and Right scrolls left whenever it is 4 or
                                                // more. Every step between entries 3 and above
                                                // therefore scrolls, for example 5 to 4 or 3 to 4,
                                                // while 2 to 3 and 3 to 2 do not.
                                                if (showListIndex < 3)
                                                {
                                                    playlist.getChildAt(showListIndex + 1)
                                                            .setSelected(false);
                                                    playlist.getChildAt(showListIndex + 1)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(0);
                                                    playlist.getChildAt(showListIndex)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(
                                                                    R.drawable.episode_item_bg_select);
                                                    playlist.getChildAt(showListIndex).setSelected(
                                                            true);
                                                }
                                                else
                                                {
                                                    Globals.ScrollLock = false;
                                                    playlist.getChildAt(showListIndex + 1)
                                                            .setSelected(false);
                                                    playlist.getChildAt(showListIndex + 1)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(0);
                                                    playlist.getChildAt(showListIndex)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(
                                                                    R.drawable.episode_item_bg_select);
                                                    playlist.getChildAt(showListIndex).setSelected(
                                                            true);
                                                    playlist.scrollRight();
                                                    handler.sendEmptyMessageDelayed(
                                                            OPEN_SCROLL_LOCK, 500);
                                                }
                                            }
                                        }
                                        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                                        {
                                            // Right needs the pay panel hidden, a highlight before
                                            // the last entry and more than one entry.
                                            if (play_members_pay_rl.getVisibility() == View.INVISIBLE
                                                    && showListIndex < list_size - 1
                                                    && list_size > 1)
                                            {
                                                showListIndex += 1;
                                                if (showListIndex < 4)
                                                {
                                                    playlist.getChildAt(showListIndex - 1)
                                                            .setSelected(false);
                                                    playlist.getChildAt(showListIndex - 1)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(0);
                                                    playlist.getChildAt(showListIndex)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(
                                                                    R.drawable.episode_item_bg_select);
                                                    playlist.getChildAt(showListIndex).setSelected(
                                                            true);
                                                }
                                                else
                                                {

                                                    System.out
                                                            .println("showListIndex===="
                                                                    + showListIndex);
                                                    System.out.println("list_size===="
                                                            + list_size);
                                                    System.out.println("playlist.getChildCount()===="
                                                            + playlist.getChildCount());
                                                    Globals.ScrollLock = false;
                                                    playlist.getChildAt(showListIndex - 1)
                                                            .setSelected(false);
                                                    playlist.getChildAt(showListIndex - 1)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(0);
                                                    playlist.getChildAt(showListIndex)
                                                            .findViewById(R.id.cartoon_item_root)
                                                            .setBackgroundResource(
                                                                    R.drawable.episode_item_bg_select);
                                                    playlist.getChildAt(showListIndex).setSelected(
                                                            true);
                                                    playlist.scrollLeft();
                                                    handler.sendEmptyMessageDelayed(
                                                            OPEN_SCROLL_LOCK, 500);
                                                }
                                            }
                                        }
                                        else if (keyCode == KeyEvent.KEYCODE_ENTER
                                                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                                        {
                                            // Enter hides the list and marks the choice with Flag
                                            // 2. It sets isPaused before the check, so either
                                            // branch leaves the state matching what happens next.
                                            if (play_members_pay_rl.getVisibility() == View.INVISIBLE)
                                            {
                                                isPaused = true;
                                                isShowListShow = false;
                                                isShowListGetFocus = false;
                                                handler.sendEmptyMessage(HIDE_SHOWlIST);
                                                Flag = 2;
                                                // Only a different entry goes through playIndexMovie
                                                // and a new load; choosing the entry already playing
                                                // just resumes it.
                                                if (old_pos != showListIndex)
                                                {
                                                    playIndexMovie(showListIndex);
                                                }
                                                else
                                                {
                                                    vv.start();
                                                    isPaused = false;
                                                }
                                                res = true;
                                            }
                                        }
                                    }
                                    return res;
                                }

                            });

                        }
                    }
                });
            }
        }

    }

    /**
     * Created on the main thread, so every case below runs on the UI thread, including results
     * posted by pool threads and by the Timer.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            // Detail response: it fills the playlist from the first series, then requests that
            // first content's episode list, which returns as VIDEO_LIST.
            case GET_DATA_SUCESS:

                details_Data = (DetailAll) msg.obj;
                if (details_Data != null)
                {
                    // get(0) needs at least one series in the body.
                    listmovie = details_Data.getBody().getSeries().get(0).getContents();
                    if (listmovie != null && !listmovie.isEmpty())
                    {
                        link = listmovie.get(0).getLink();
                        list_size = listmovie.size();
                        adapter = new ShowListAdapter(activity, listmovie);
                        playlist.setPlayListAdapter(adapter);
                    }
                    SuperUtils.getPool().submit(
                            new getEpisodeThread(handler, "content/episode/" + link + "?",
                                    VIDEO_LIST));
                }
                break;
            case START_LOAD_SHOW:
                // 显示载入画面
                if (loadingLinearLayout != null)
                    loadingLinearLayout.setVisibility(View.VISIBLE);
                // 开启动画
                ani_progress = (AnimationDrawable) progress_img.getDrawable();
                // setOneShot(false) makes the loading animation loop until START_LOAD_DIMSS
                // cancels it.
                ani_progress.setOneShot(false);
                SuperUtils.setAnimation(ani_progress);
                break;
            case START_LOAD_DIMSS:
                // 隐藏载入画面
                if (loadingLinearLayout != null)
                    loadingLinearLayout.setVisibility(View.GONE);
                // 停止动画播放
                if (ani_progress != null)
                    SuperUtils.cancleAnimation(ani_progress);
                break;
            // Episode list response: it picks the stream, title and language for entry
            // showListIndex, then plays only for a member (userType 1) or when the list is marked
            // free. Otherwise nothing starts.
            case VIDEO_LIST:
                episode_Data = (EpisodeAll) msg.obj;
                // The choice depends on the body-level m3u8cn. When it is non-empty the Chinese
                // stream of the entry is used, otherwise the English one.
                if (!episode_Data.getBody().getM3u8cn().equals(""))
                {
                    play_path = episode_Data.getBody().getSeries().get(showListIndex).getM3u8cn();
                    Language = "cn";
                    movie_name.setText("正在播放: " + episode_Data.getBody().getSeries().get(showListIndex).getCName());
                }
                else
                {
                    play_path = episode_Data.getBody().getSeries().get(showListIndex).getM3u8en();
                    Language = "en";
                    movie_name.setText("正在播放: " + episode_Data.getBody().getSeries().get(showListIndex).getEName());
                }

                // isFree here comes from the body, while playIndexMovie reads the per-episode
                // isFree from the series entry.
                isFree = episode_Data.getBody().getIsFree();
                episode_video_id = episode_Data.getBody().getSeries().get(showListIndex).getLink();
                if (Globals.userType == 1)
                {
                    spend = episode_Data.getBody().getSeries().get(showListIndex).getSpend();
                    System.out.println("spend========" + spend);
                    // spend is in seconds and playMovie takes ms, so "30" starts at 30000 ms.
                    // parseInt throws if spend is not a whole number.
                    playMovie(play_path, Integer.parseInt(spend) * 1000);
                }
                else if (isFree.equals("1"))
                {
                    spend = episode_Data.getBody().getSeries().get(showListIndex).getSpend();
                    System.out.println("spend========" + spend);
                    playMovie(play_path, Integer.parseInt(spend) * 1000);
                }
                break;
            // A new QR code resets the poll budget to 10, starts the first validation and loads
            // the code image, which arrives as QRCODE_IMG_SUCCESS.
            case GET_QRCODE:
                data = (QRCodeAll) msg.obj;
                qrcode = data.getBody().getQrCode();
                qrcode_img_url = data.getBody().getImgUrl();
                COUNT = 10;
                valid();
                GetUrlImageUtils.getUrlImage(qrcode_img_url, handler);
                break;
            case GET_QRCODE_FAIL:
                Toast.makeText(activity, "获取二维码失败！", Toast.LENGTH_SHORT).show();
                break;
            case QRCODE_IMG_SUCCESS:
                btm = (Bitmap) msg.obj;
                if (btm != null)
                    pay_qr_code.setImageBitmap(btm);
                break;
            case PAY_VALID_FAIL:
                Toast.makeText(context, "对不起,您未在此设备上付费!", Toast.LENGTH_LONG).show();
                break;
            // Payment confirmed: it hides the panel, shows loading, stops the old stream, moves
            // the isplaying marker to the highlighted entry and stops the polling.
            case PAY_VALID_SUCCESS:
                Toast.makeText(context, "验证成功!", Toast.LENGTH_LONG).show();
                play_members_pay_rl.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessage(START_LOAD_SHOW);
                isPaused = false;
                is_ani_progress_visi = true;
                vv.stopPlayback();
                pay_check_get_fouse = false;
                pay_check_btn.setBackgroundResource(R.drawable.pay_check_img);
                playlist.getChildAt(showListIndex).findViewById(R.id.isplaying)
                        .setVisibility(View.VISIBLE);
                playlist.getChildAt(old_pos).findViewById(R.id.isplaying)
                        .setVisibility(View.GONE);
                old_pos = showListIndex;
                COUNT = 0;
                // Fetching the detail again runs GET_DATA_SUCESS and then VIDEO_LIST, which plays
                // entry showListIndex, the one that needed payment.
                getVideosData();
                break;
            // Same as PAY_VALID_SUCCESS, except that Globals.userId and Globals.userType are saved
            // first.
            case PAY_VALID_SUCCESS_FIRST:
                SuperUtils.saveUserId(activity, Globals.userId, Globals.userType);
                Toast.makeText(activity, "付费成功", Toast.LENGTH_SHORT).show();
                play_members_pay_rl.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessage(START_LOAD_SHOW);

                isPaused = false;
                is_ani_progress_visi = true;
                vv.stopPlayback();
                pay_check_get_fouse = false;
                pay_check_btn.setBackgroundResource(R.drawable.pay_check_img);
                playlist.getChildAt(showListIndex).findViewById(R.id.isplaying)
                        .setVisibility(View.VISIBLE);
                playlist.getChildAt(old_pos).findViewById(R.id.isplaying)
                        .setVisibility(View.GONE);
                old_pos = showListIndex;
                COUNT = 0;
                getVideosData();
                break;
            case REQUEST_QRCODE:
                // Polls again while COUNT is above 0. Each new code sets COUNT to 10, so at most 10
                // further checks run. Setting COUNT to 0 on success or Back stops the polling.
                if (COUNT != 0)
                {
                    COUNT--;
                    System.out.println("调接口");
                    valid();
                }
                break;
            case HIDE_SHOWlIST:
                hideMovieList();
                break;
            case HIDE_CONTROLER:
                hideController();
                break;
            case SHOW_CONTROLER:
                showController();
                break;
            // Refreshes the seekbar and played time from the player position, then re-posts
            // itself, so it runs about once a second until its messages are removed.
            case UPDATE_PROGRESS_TIME:
                // Skipped during a hold, so the seek preview is not overwritten by the real
                // (paused) position.
                if (!longPressed)
                {

                    int pg = (int) vv.getCurrentPosition();
                    if (play_seekbar != null)
                        play_seekbar.setProgress(pg);
                    if (played_time != null)
                        played_time.setText(SuperUtils.getTimeString(pg));
                }
                handler.sendEmptyMessageDelayed(UPDATE_PROGRESS_TIME, TIME_INTERVAL * 5);
                break;
            // Seek preview for a hold: it shows the current position plus or minus seekTime, and
            // only while longPressed. It clamps the forward preview to duration - END_DURATION and
            // the backward one to 0.
            case UPDATE_PROGRESS_SEEKING:
                if (seekTime > 0)
                {
                    Log.v(TAG, "刷新seekTime:" + seekTime);
                }
                int progress = (int) vv.getCurrentPosition();
                int duration = (int) vv.getDuration();

                if (isRight)
                {
                    int pro = progress + seekTime;
                    if (longPressed)
                    {
                        // For example, duration 600000 and pro 620000 show 595000; seek() later
                        // lands on the same 595000 for that target.
                        if (pro >= duration)
                        {
                            buffer_text.setText(SuperUtils.getSpannedProcessTime(duration - END_DURATION,
                                    duration));
                            played_time.setText(SuperUtils.getTimeString(duration - END_DURATION));
                            play_seekbar.setProgress(duration - END_DURATION);
                        }
                        else
                        {
                            buffer_text.setText(SuperUtils.getSpannedProcessTime(pro, duration));
                            played_time.setText(SuperUtils.getTimeString(pro));
                            play_seekbar.setProgress(pro);
                        }
                    }
                }
                else
                {
                    // The backward preview stops at 0, matching seek(), which clamps negative
                    // targets to 0.
                    int pro = progress - seekTime;
                    if (longPressed)
                    {
                        if (pro <= 0)
                        {
                            buffer_text.setText(SuperUtils.getSpannedProcessTime(0, duration));
                            played_time.setText(SuperUtils.getTimeString(0));
                            play_seekbar.setProgress(0);
                        }
                        else
                        {
                            buffer_text.setText(SuperUtils.getSpannedProcessTime(pro, duration));
                            played_time.setText(SuperUtils.getTimeString(pro));
                            play_seekbar.setProgress(pro);
                        }
                    }
                }

                // Re-arming the timer on every tick hides the buffer overlay 1 s after the last
                // preview update.
                handler.removeMessages(HIDE_BUFFER_TEXT);
                handler.sendEmptyMessageDelayed(HIDE_BUFFER_TEXT, 1000);
                break;
            case HIDE_BUFFER_TEXT:
                bufferLayout.setVisibility(View.GONE);
                break;
            // Statistics report: language, episode link, spend 30 and the current position in
            // whole seconds by integer division, so 95400 ms is sent as 95.
            case TONGJI:

                SuperUtils.getPool().submit(
                        new saveRecordThread(
                                "content/play/statistics/save?" + "language=" + Language
                                        + "&episodeId=" + episode_video_id + "&spend=30"
                                        + "&curTime="
                                        + vv.getCurrentPosition()/ 1000
                                        + "&userId=" + Globals.userId + "&"
                                        + Globals.COOKIE));

                break;
            default:
                break;
            }
        };
    };

    /**
     * Hides the bottom list, clears the list flags and gives focus back to the video view.
     */
    private void hideMovieList()
    {
        if (ll_player_bottom != null)
            ll_player_bottom.setVisibility(View.GONE);
        isShowListGetFocus = false;
        unFocusWidget();
        isShowListShow = false;
        vv.requestFocus();
    }

    /**
     * Shows the bottom list, gives it focus, highlights the selected entry and shows the isplaying
     * marker on old_pos.
     */
    private void showMovieList()
    {
        ll_player_bottom.setVisibility(View.VISIBLE);
        isShowListGetFocus = true;
        unFocusWidget();
        playlist.setFocusable(true);
        playlist.requestFocus();
        playlist.setSelected(true);

        isShowListShow = true;
        // showListIndex and old_pos must both be indexes of existing playlist children, or
        // getChildAt returns null.
        playlist.getChildAt(showListIndex).setSelected(false);
        playlist.getChildAt(showListIndex).findViewById(R.id.cartoon_item_root)
                .setBackgroundResource(R.drawable.episode_item_bg_select);
        playlist.getChildAt(old_pos).findViewById(R.id.isplaying)
                .setVisibility(View.VISIBLE);
        playlist.getChildAt(showListIndex).setSelected(true);
        handler.sendEmptyMessageDelayed(PLAYLIST_SCROLL_DELAY_MESSAGE, 500);
    }

    /**
     * Hides the title and controller and moves focus to the seekbar.
     */
    private void hideController()
    {
        movie_name.setVisibility(View.GONE);
        player_controller.setVisibility(View.GONE);
        isShowListGetFocus = false;
        unFocusWidget();
        play_seekbar.setFocusable(true);
        play_seekbar.requestFocus();
        play_seekbar.setSelected(true);
        isControllerShow = false;
    }

    /**
     * Shows the title and controller and starts the auto-hide countdown through
     * hideControllerDelay.
     */
    private void showController()
    {
        movie_name.setVisibility(View.VISIBLE);
        player_controller.setVisibility(View.VISIBLE);
        isShowListGetFocus = false;
        vv.setFocusable(false);
        Log.e(TAG, "showController");
        isControllerShow = true;
        hideControllerDelay();
    }

    /* 五秒后隐藏控制栏，已有待处理的隐藏消息时不重复发送。 */
    private void hideControllerDelay()
    {
        if (!handler.hasMessages(HIDE_CONTROLER))
            handler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Points the player at the stream and chooses where it starts.
     */
    private void playMovie(final String mv, int seek)
    {
        Log.i(TAG, "mv: " + mv);
        String mediaPlayer_value = "2";
        if (mediaPlayer_value.equals("2"))
        {
            // The stream path is embedded in a fixed URL template; the resulting URI is what the
            // player opens.
            uri = Uri.parse("http://127.0.0.1:32717/vod?url=cdn.example" + mv + "&user=demo");
        }
        else
        {
            uri = Uri.parse(mv);
        }
        vv.setVideoURI(uri);
        // A nonzero Globals.seek takes precedence over the seek argument; when it equals the
        // duration, playback restarts from 0.
        if (Globals.seek != 0)
        {
            if (Globals.seek == vv.getDuration())
            {
                vv.seekTo(0);
            }
            else
            {
            vv.seekTo(Globals.seek);
            }
        }
        else
        {
            // With no global position, a nonzero seek argument is used, such as the spend offset
            // (30000 for spend "30") or the position kept at a language switch.
            if (seek != 0)
                vv.seekTo(seek);
        }
    }

    /**
     * Stops the stream when it is playing, then closes the activity.
     */
    private void Finish()
    {
        if (vv != null && vv.isPlaying())
        {
            vv.stopPlayback();
        }
        finish();
    }

    /**
     * Handles Back, Up, Down and Enter and always returns false for them, since only other keys
     * reach super.onKeyDown. While the guide is showing, each of the four stores the guide flag,
     * hides the guide and requests the data.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean res = false;
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Back order: an open list is hidden and playback resumes; an open pay panel is closed
            // or the player is left, depending on Flag; otherwise two presses are needed to exit.
            if (Globals.GUIDE_FLAG.equals("1"))
            {
                if (!isShowListShow)
                {
                    if (play_members_pay_rl.getVisibility() == View.VISIBLE)
                    {
                        // Flag 2 (an episode picked from the list) closes the panel, resumes the
                        // previous episode and stops the polling. Flag 1 saves a record and
                        // leaves.
                        if (Flag == 2)
                        {
                            play_members_pay_rl.setVisibility(View.INVISIBLE);
                            vv.start();
                            isPaused = false;
                            pay_check_get_fouse = false;
                            pay_check_btn.setBackgroundResource(R.drawable.pay_check_img);
                            COUNT = 0;
                        }
                        else
                        {
                            saveRecord();
                            Finish();
                        }

                    }
                    else
                    {
                        // Exit needs two presses within 2000 ms: a press 1500 ms after the first
                        // finishes the activity, while one 2500 ms after only shows the toast
                        // again.
                        if (System.currentTimeMillis() - exitTime > 2000)
                        {
                            Toast.makeText(getApplicationContext(), "再按一次后退键退出播放器",
                                    Toast.LENGTH_SHORT).show();
                            exitTime = System.currentTimeMillis();
                        }
                        else
                        {
                            finish();
                        }
                        return res;
                    }
                }
                else
                {
                    hideMovieList();
                    vv.start();
                    isPaused = false;
                }
            }
            else
            {
                // The same four lines appear for each of the four keys. They persist "1" so the
                // guide is not shown again, then start loading.
                SharedPreferences dataPreferences = context.getSharedPreferences("guide_flag", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataPreferences.edit();
                editor.putString("flag", "1");
                editor.commit();
                Globals.GUIDE_FLAG = "1";
                player_guide.setVisibility(View.GONE);
                getVideosData();
            }

        }
        else if (KeyEvent.KEYCODE_DPAD_UP == keyCode)
        {
            if (Globals.GUIDE_FLAG.equals("1"))
            {
                // Up opens the list only with the pay panel hidden and neither controller nor list
                // on screen, and it pauses playback first if needed.
                if (play_members_pay_rl.getVisibility() == View.INVISIBLE && !isControllerShow
                        && !isShowListShow)
                {
                    if (!isPaused)
                    {
                        SuperUtils.cancleAnimation(hprogressBar);
                        progressBar.setVisibility(View.GONE);
                        vv.pause();
                        isPaused = true;
                    }
                    vv.setFocusable(false);
                    unFocusWidget();
                    showMovieList();
                }
            }
            else
            {
                SharedPreferences dataPreferences = context.getSharedPreferences("guide_flag", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataPreferences.edit();
                editor.putString("flag", "1");
                editor.commit();
                Globals.GUIDE_FLAG = "1";
                player_guide.setVisibility(View.GONE);
                getVideosData();
            }
        }
        else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode)
        {
            if (Globals.GUIDE_FLAG.equals("1"))
            {
                // With the pay panel hidden and the list closed, Down switches language. With the
                // panel visible, it highlights the pay-check button instead.
                if (play_members_pay_rl.getVisibility() == View.INVISIBLE)
                {
                    if (!isShowListShow)
                    {
                        if (isControllerShow)
                            handler.sendEmptyMessage(HIDE_CONTROLER);
                        if (SuperUtils.checkNetworkConnection(activity))
                        {
                            // The episode that is playing.
                            playlistIndex = old_pos;
                            EN_PATH = episode_Data.getBody().getSeries().get(playlistIndex)
                                    .getM3u8en();
                            CN_PATH = episode_Data.getBody().getSeries().get(playlistIndex)
                                    .getM3u8cn();
                            // Switching needs both streams. The current position is kept so the
                            // new stream resumes where the old one was, and languageFlag alternates the
                            // target language on each press.
                            if (!EN_PATH.equals("") && !CN_PATH.equals(""))
                            {
                                current_pos = (int) vv.getCurrentPosition();
                                if (!languageFlag)
                                {
                                    play_path = episode_Data.getBody().getSeries().get(playlistIndex)
                                            .getM3u8en();
                                    name = episode_Data.getBody().getSeries().get(playlistIndex)
                                            .getEName();
                                    Language = "en";
                                    Toast.makeText(context, "已切换到英文", Toast.LENGTH_LONG).show();

                                }
                                else
                                {
                                    play_path = episode_Data.getBody().getSeries().get(playlistIndex)
                                            .getM3u8cn();
                                    name = episode_Data.getBody().getSeries().get(playlistIndex)
                                            .getCName();
                                    Language = "cn";
                                    Toast.makeText(context, "已切换到中文", Toast.LENGTH_LONG).show();
                                }
                                playMovie(play_path, current_pos);
                                movie_name.setText("正在播放: " + name);
                                languageFlag = !languageFlag;
                            }
                            else if (!CN_PATH.equals(""))
                            {
                                // When only one stream exists, a toast says which one, and nothing
                                // switches.
                                Toast.makeText(context, "本剧集只支持中文", Toast.LENGTH_LONG).show();
                            }
                            else if (!EN_PATH.equals(""))
                            {
                                Toast.makeText(context, "本剧集只支持英文", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
                            Finish();
                        }
                    }
                }
                else
                {
                    // Arms the Enter key to start the payment-restore check.
                    pay_check_btn.setBackgroundResource(R.drawable.pay_checked_img);
                    pay_check_get_fouse = true;
                }
            }
            else
            {
                SharedPreferences dataPreferences = context.getSharedPreferences("guide_flag", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataPreferences.edit();
                editor.putString("flag", "1");
                editor.commit();
                Globals.GUIDE_FLAG = "1";
                player_guide.setVisibility(View.GONE);
                getVideosData();
            }

        }
        else if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)
        {
            if (Globals.GUIDE_FLAG.equals("1"))
            {
                if (play_members_pay_rl.getVisibility() == View.INVISIBLE)
                {
                    // Enter toggles pause. Pausing also shows the controller when neither it nor
                    // the list is on screen, and resuming hides the pause icon.
                    if (!isPaused)
                    {
                        SuperUtils.cancleAnimation(hprogressBar);
                        progressBar.setVisibility(View.GONE);
                        vv.pause();
                        pause.setVisibility(View.VISIBLE);
                        isPaused = true;
                        if (!isControllerShow && !isShowListShow)
                        {
                            handler.sendEmptyMessage(SHOW_CONTROLER);
                        }
                    }
                    else
                    {
                        vv.start();
                        isPaused = false;
                        pause.setVisibility(View.GONE);

                    }
                }
                else
                {
                    // On the pay panel, Enter does something only after Down has highlighted the
                    // pay-check button.
                    if (pay_check_get_fouse)
                    {
                        SuperUtils.getPool().submit(new PayCheckThread(context, handler, "pay/restore?"));
                    }
                }
            }
            else
            {
                SharedPreferences dataPreferences = context.getSharedPreferences("guide_flag", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataPreferences.edit();
                editor.putString("flag", "1");
                editor.commit();
                Globals.GUIDE_FLAG = "1";
                player_guide.setVisibility(View.GONE);
                getVideosData();
            }

        }
        else
        {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * Starts loading the episode at programIndex, or shows the pay panel when it cannot be played.
     * Each caller passes showListIndex, which the VIDEO_LIST case also uses, so the two indexes
     * agree.
     */
    private void playIndexMovie(int programIndex)
    {
        if (SuperUtils.checkNetworkConnection(activity))
        {
            // The per-episode isFree decides access for users whose userType is not 1.
            isFree = episode_Data.getBody().getSeries().get(programIndex).getIsFree();
            episode_video_id = episode_Data.getBody().getSeries().get(programIndex).getLink();
            // For a member or a free episode, it shows loading, stops the old stream, moves the
            // isplaying marker from old_pos to programIndex and requests the episode list for this
            // episode's link.
            if (Globals.userType == 1)
            {
                handler.sendEmptyMessage(START_LOAD_SHOW);
                isPaused = false;
                is_ani_progress_visi = true;
                vv.stopPlayback();
                playlist.getChildAt(programIndex).findViewById(R.id.isplaying).setVisibility(View.VISIBLE);
                playlist.getChildAt(old_pos).findViewById(R.id.isplaying).setVisibility(View.GONE);
                old_pos = programIndex;
                SuperUtils.getPool().submit(
                        new getEpisodeThread(handler, "content/episode/" + episode_video_id + "?",
                                VIDEO_LIST));
            }
            else if (isFree.equals("1"))
            {
                handler.sendEmptyMessage(START_LOAD_SHOW);
                isPaused = false;
                is_ani_progress_visi = true;
                vv.stopPlayback();
                playlist.getChildAt(programIndex).findViewById(R.id.isplaying).setVisibility(View.VISIBLE);
                playlist.getChildAt(old_pos).findViewById(R.id.isplaying).setVisibility(View.GONE);
                old_pos = programIndex;
                SuperUtils.getPool().submit(
                        new getEpisodeThread(handler, "content/episode/" + episode_video_id + "?",
                                VIDEO_LIST));
            }
            else
            {
                // A paid episode pauses the current video, shows the pay panel and requests a QR
                // code. The marker and old_pos stay unchanged until a payment succeeds.
                vv.pause();
                isPaused = true;

                play_members_pay_rl.setVisibility(View.VISIBLE);
                SuperUtils.getPool().submit(
                        new getQRCodeThread(handler, "pay/qrcode?", QRCodeAll.class));
            }
        }
        else
        {
            Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
            Finish();
        }

    }

    /**
     * Turns left/right presses into seeks. A tap jumps 10 s on release; a hold pauses, builds up
     * an offset shown as a preview and seeks on release. Other keys pass through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // requestFocus succeeds only while the playlist is focusable. unFocusWidget makes it
            // non-focusable, which is what lets the seek handling below run.
            if (playlist.requestFocus())
            {
                Log.d(TAG, "dispatchKeyEvent =====焦点在 : playlist上，此时不支持快进快退 "
                        + playlist.requestFocus());
                return super.dispatchKeyEvent(event);
            }
            // 0 on the first ACTION_DOWN and greater than 0 on the auto-repeats while the key is
            // held.
            keyRepeat = event.getRepeatCount();
            switch (event.getKeyCode())
            {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With the list open, left/right only put focus back on the playlist, so its own
                // key listener moves the highlight.
                if (isShowListShow)
                {
                    unFocusWidget();
                    playlist.setFocusable(true);
                    playlist.requestFocus();
                    playlist.setSelected(true);
                    break;
                }
                // Each press shows the controller when it is hidden; the release then starts its
                // 5-second auto-hide.
                if (!isControllerShow)
                    handler.sendEmptyMessage(SHOW_CONTROLER);
                SuperUtils.cancleAnimation(hprogressBar);
                progressBar.setVisibility(View.GONE);
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                {
                    isRight = false;
                    Log.i(TAG, "按下左键");
                }
                else
                {
                    Log.i(TAG, "按下右键");
                    isRight = true;
                }
                // 按键重复且尚未进入长按时，暂停播放并开始连续快进快退
                if (keyRepeat != 0 && !longPressed)
                {
                    if (vv.isPlaying())
                    {
                        vv.pause();
                        isPaused = true;
                    }
                    Log.e(TAG, "长按开始");
                    longPressed = true;
                    longPress();
                }
                break;
            default:
                break;
            }
        }
        else if (event.getAction() == KeyEvent.ACTION_UP)
        {
            switch (event.getKeyCode())
            {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                hideControllerDelay();
                // A release that ends a hold, or a tap outside the list, seeks. Playback was paused
                // when the hold began, so the position read here is the same base the on-screen
                // preview used, and the jump lands where the preview showed.
                if (longPressed || (keyRepeat == 0 && !isShowListShow))
                {
                    curPosition = (int) vv.getCurrentPosition();
                    // Tap: a fixed 10000 ms jump from the current position, for example 42000 to
                    // 52000 going right or to 32000 going left, clamped by seek().
                    if (keyRepeat == 0)
                    {
                        if (isRight)
                        {
                            Log.i(TAG, "按一下，快进10s       ");
                            backOrforwad = true;
                            seek(curPosition + seekArray, backOrforwad);
                        }
                        else
                        {
                            Log.i(TAG, "按一下，快退10s       longPressed " + longPressed);
                            backOrforwad = false;
                            seek(curPosition - seekArray, backOrforwad);
                        }
                    }
                    else
                    {
                        // Hold: longPressed is cleared first so the progress loop resumes
                        // updating, then the offset is applied; for example position 60000 after a
                        // roughly 1 s hold moves to about 210000.
                        longPressed = false;
                        if (isRight)
                        {
                            backOrforwad = true;
                            seek(curPosition + seekTime, backOrforwad);
                            Log.e(TAG, "快进结束      longPressed " + longPressed);
                        }
                        else
                        {
                            backOrforwad = false;
                            seek(curPosition - seekTime, backOrforwad);
                            Log.e(TAG, "快退结束       longPressed " + longPressed);
                        }
                        // Stops the hold loop, so seekTime stops growing after the release.
                        handler.removeCallbacks(seek_thread);
                    }
                    unFocusWidget();
                }
                break;
            default:
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts a hold: it records the start time, resets the offset and runs the first seek_thread
     * tick at once.
     */
    private void longPress()
    {
        keyEventStartTime = System.currentTimeMillis();
        Log.e("lekan", "长按开始时间：  " + keyEventStartTime + " 缓冲文字是否需要显示： " + longPressed);
        seekTime = 0;
        handler.post(seek_thread);
    }

    private void seek(int sTime, boolean flag)
    {
        int duration = (int) vv.getDuration();
        Log.d(TAG, "seek to " + sTime + " and Duration = " + duration);
        int time;
        // Clamps the target to 0 when at or below 0, and to duration - END_DURATION when past the
        // end; for example 700000 on a 600000 ms video lands on 595000. A target equal to the
        // duration is used as is.
        if (sTime <= 0)
        {
            time = 0;
        }
        else if (sTime > duration)
        {
            time = duration - END_DURATION;
        }
        else
        {
            time = sTime;
        }
        seekTo(time);
        Log.e(TAG, "快进快退结束后，视频是否在播放：" + vv.isPlaying());
        // Every seek resumes playback and hides the pause icon, whatever the state before the
        // seek.
        vv.start();
        isPaused = false;
        pause.setVisibility(View.GONE);
    }

    /** 释放动画、计时器及待处理的消息 */
    @Override
    protected void onDestroy()
    {
        if (ani_progress != null)
        {
            ani_progress.stop();
            ani_progress = null;
        }
        // Cancelling the timer and its task stops the 30-second statistics reports.
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
        removeHandlerMsg();
        System.gc();
        Log.e(TAG, "PlayerActivity is destory");
        super.onDestroy();
    }

    /**
     * Drops the queued UI messages listed here, including the self-reposting UPDATE_PROGRESS_TIME
     * chain.
     */
    private void removeHandlerMsg()
    {
        if (handler != null)
        {
            handler.removeMessages(UPDATE_PROGRESS_TIME);
            handler.removeMessages(UPDATE_PROGRESS_SEEKING);

            handler.removeMessages(HIDE_SHOWlIST);
            handler.removeMessages(GET_DATA_SUCESS);
            handler.removeMessages(START_LOAD_SHOW);
            handler.removeMessages(START_LOAD_DIMSS);
            handler.removeMessages(SHOW_CONTROLER);

            handler.removeMessages(HIDE_CONTROLER);
            handler.removeMessages(UPDATE_PROGRESS_SEEKING);

            handler.removeMessages(HIDE_BUFFER_TEXT);

        }

    }

    /**
     * 重置所有控件焦点
     */
    public void unFocusWidget()
    {
        // Callers re-enable just the widget they want after this; in particular a non-focusable
        // playlist makes the requestFocus check in dispatchKeyEvent fail, so seeking can run.
        if (vv != null)
            vv.setFocusable(false);
        if (progressBar != null)
        {
            progressBar.setFocusable(false);
            progressBar.setSelected(false);
        }
        if (play_seekbar != null)
        {
            play_seekbar.setFocusable(false);
            play_seekbar.setSelected(false);
        }
        if (playlist != null)
        {
            playlist.setFocusable(false);
            playlist.setSelected(false);
        }
    }

    /**
     * Sends one statistics report before leaving from the pay panel, in the same form as the
     * TONGJI case.
     */
    private void saveRecord()
    {
        SuperUtils.getPool().submit(
                new saveRecordThread("content/play/statistics/save?" + "language=" + Language
                        + "&episodeId=" + episode_video_id + "&spend=30" + "&curTime="
                        + vv.getCurrentPosition() / 1000 + "&userId=" + Globals.userId + "&"
                        + Globals.COOKIE));
        // Clears the carried-over position, so the next playMovie starts from the episode's spend
        // offset.
        Globals.seek = 0;
    }

    /**
     * Creates the timer that drives the periodic statistics reports.
     */
    private void save30Record()
    {
        timer = new Timer();
        startTimer();
    }

    private void startTimer()
    {
        // The task runs on the Timer's own thread and only counts. The report itself is built on
        // the main thread through the handler, where vv may be read.
        timerTask = new TimerTask()
        {
            int countdown = 30;

            @Override
            public void run()
            {
                // 当剩余时间为0的适合发送Handler消息
                countdown--;
                // The count hits 0 on the 30th run and is reset to 30, so a report is sent every
                // 30 runs.
                if (countdown == 0)
                {
                    Message msg = new Message();
                    msg.what = TONGJI;
                    countdown = 30;
                    handler.sendMessage(msg);
                }
            }
        };

        // The first run comes 1000 ms after scheduling and later runs every 1000 ms, so the first
        // report comes about 30000 ms after onCreate.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * One hold tick: it adds the step for the elapsed time band to seekTime, refreshes the preview
     * and re-posts itself 200 ms later until the release removes it.
     */
    Runnable seek_thread = new Runnable()
    {
        @Override
        public void run()
        {
            // For example, at 3500 ms elapsed the second band applies and 60000 ms is added. At
            // exactly 0 ms elapsed no band matches and nothing is added.
            keyEventEslapeTime = System.currentTimeMillis() - keyEventStartTime;
            if (keyEventEslapeTime > intervals[0] && keyEventEslapeTime <= intervals[1])
            {
                seekTime = seekTime + seekArrays[0];
            }
            else if (keyEventEslapeTime > intervals[1] && keyEventEslapeTime <= intervals[2])
            {
                seekTime = seekTime + seekArrays[1];
            }
            else if (keyEventEslapeTime > intervals[2] && keyEventEslapeTime <= intervals[3])
            {
                seekTime = seekTime + seekArrays[2];
            }
            else if (keyEventEslapeTime > intervals[3] && keyEventEslapeTime <= intervals[4])
            {
                seekTime = seekTime + seekArrays[3];
            }
            else if (keyEventEslapeTime > intervals[4] && keyEventEslapeTime <= intervals[5])
            {
                seekTime = seekTime + seekArrays[4];
            }
            else if (keyEventEslapeTime > intervals[5])
            {
                seekTime = seekTime + seekArrays[5];
            }
            // UPDATE_PROGRESS_SEEKING redraws the preview from the new seekTime before the next
            // tick is scheduled.
            if (handler != null)
            {
                handler.sendEmptyMessage(UPDATE_PROGRESS_SEEKING);
                handler.postDelayed(seek_thread, TIME_INTERVAL);

            }
        }
    };

    private void seekTo(int curPositon)
    {
        vv.seekTo(curPositon);
    }

    /**
     * Shows the buffer fill percent; the text is visible only between buffering start and end in
     * onInfo.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        loadRateView.setText(percent + "%");
    }

    /**
     * Codes for the QR-code payment flow; they share the handler switch with the codes above, and
     * none of their values repeats another code.
     */
    private static final int GET_QRCODE = 2;
    private static final int GET_QRCODE_FAIL = 3;
    private static final int REQUEST_QRCODE = 5;
    private static final int PAY_VALID_SUCCESS = 6;
    private static final int PAY_VALID_FAIL = 7;
    private static final int QRCODE_IMG_SUCCESS = 8;
    private static final int PAY_VALID_SUCCESS_FIRST = 4;
}
