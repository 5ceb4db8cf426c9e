/*
 * Plays the episodes of one series full screen through a Vitamio VideoView and drives playback
 * from a TV remote. onCreate builds the views and starts a 30-second timer whose messages make
 * mHandler send a play record. Until a guide flag is stored, a guide image is shown and the first
 * key press stores the flag and starts loading. getVideoData loads the episode list and restores
 * the last index. playIndex checks membership and getEpisode fetches the stream, which playMovie
 * hands to the player, and onPrepared starts the progress loop. showIndex (highlighted entry),
 * oldPosition (playing entry), isPaused, isControllerShown and isListShown are shared by the key
 * handlers, the player callbacks and mHandler, which runs all delayed UI work on the main thread.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.adapter.PlayListAdapter;
import com.pellaria.xhb.tv.bean.DetailAll;
import com.pellaria.xhb.tv.bean.DetailItem;
import com.pellaria.xhb.tv.bean.EpisodeAll;
import com.pellaria.xhb.tv.bean.EpisodeItem;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.db.PlayHistoryDao;
import com.pellaria.xhb.tv.http.RestManager;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.PlayListLayout;
import com.yunshang.android.sdk.manager.BusinessManager;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描        述：点播界面
 */
public class PlayActivity extends CommentActivity
                                    implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        View.OnFocusChangeListener,
        View.OnKeyListener{

    /**
     * Holds this activity so the anonymous Retrofit callbacks can pass it as the context for Toast
     * and the list adapter.
     */
    private Activity activity;

    /**
     * Message codes handled by mHandler. The save timer posts SEND_SAVE_RECORD, the seek code
     * posts UPDATE_PROGRESS_SEEK and SHOW_CONTROLLER, and key release posts DISMISS_CONTROLLER.
     */
    private static final int UPDATE_PROGRESS_TIME = 200;  // 更新播放进度
    private static final int SEND_SAVE_RECORD = 201; // 发送保存播放记录的请求
    private static final int UPDATE_PROGRESS_SEEK = 202; // 调整进度条更新播放信息
    private static final int SHOW_CONTROLLER = 203; // 显示进度条布局
    private static final int DISMISS_CONTROLLER = 204; // 隐藏进度条布局
    /**
     * Posted with a 15 s delay by showProgressWait and removed by onPrepared, so it fires only
     * when the wait screen stays up that long.
     */
    private static final int ACTIVITY_SAFE_FINISH = 205; // 安全关闭Activity

    private RelativeLayout rlController; // 进度条父布局
    private ProgressBar movieProgress; // 电影进度条
    private TextView tvPlayedTime; // 已播放的时间
    private TextView tvTotalTime; // 总时间
    private ImageView ivPause; // 暂停ImageView

    private ImageView ivProgressLoad; // 快进加载动画
    private TextView tvDownloadRate; // 下载速率
    private TextView tvLoadRate; // 加载进度
    private AnimationDrawable progressLoadAnim; // 加载动画

    private RelativeLayout rlPlayList; // 选集布局
    private PlayListLayout playListLayout; // 自定义滚动布局
    private PlayListAdapter playListAdapter; // 适配器
    /**
     * Contents of the first series in the detail response. showIndex and oldPosition index both
     * this list and the children of playListLayout, so the two must stay in the same order.
     */
    private List<DetailItem> videoList;
    /**
     * "1" lets any user play the entry; other values require userType 1 in playIndex.
     */
    private String isFree;

    private TextView tvMovieName; // 影片名称

    private VideoView vvPlayer;
    private ImageView ivProgressWait;
    private AnimationDrawable progressWaitAnim;
    private String playPath; // 播放地址
    private String movieLink; // 影片ID

    /**
     * Episode entry for the playing position. It stays null until the first episode response
     * arrives, and changeLanguage reads both stream paths from it.
     */
    private EpisodeItem movieItem;

    private PlayHistoryDao dao;
    /**
     * Cached guide preference. onKeyDown sends every key to guide dismissal until this equals
     * HAS_SHOWN.
     */
    private String flagValue;

    /**
     * Number of entries in videoList. It bounds showIndex in onKey and onCompletion.
     */
    private int listSize; // 集数
    /**
     * True from the first auto-repeat of a held left/right key until release. While it is set, the
     * progress tick leaves the bar alone so the seek preview is not overwritten.
     */
    private boolean longPressed = false; // 快进标志

    /**
     * Set by user pause, buffering start and onPause, and cleared whenever playback is restarted.
     * onKeyDown reads it to decide whether ENTER pauses or resumes.
     */
    private boolean isPaused = false; // 是否正在暂停
    /**
     * Entry highlighted in the episode list. It can move ahead of oldPosition while the user
     * browses, and playback switches only when the choice is confirmed.
     */
    private int showIndex = 0; // 当前集数
    /**
     * Entry whose stream was last requested, that is, the one marked as playing in the list.
     */
    private int oldPosition = 0; // 上次播放集数的位置
    private boolean isListShown = false; // 选集布局是否已经显示
    /**
     * Time of the last BACK press that showed the exit toast. exitPlayer compares against it.
     */
    private long lastTime = 0; // 记录"BACK"按键按下时间

    private boolean isControllerShown = false; // 显示进度条
    private boolean languageFlag = false; // 用于中英文切换标记，false表示中文，true表示英文
    /**
     * Language code sent with each saved play record. It is set wherever a stream path is chosen.
     */
    private String language; // 中英文语言标记
    private static final String LANGUAGE_CN = "cn";
    private static final String LANGUAGE_EN = "en";

    // TV端适配
    private ImageView ivPlayGuide;
    /**
     * Values and keys of the private preference file that records whether the guide image has been
     * dismissed.
     */
    private static final String HAS_SHOWN = "1";
    private static final String GUIDE_FLAG = "guide_flag";
    private static final String IS_SHOWN = "flag";
    private static final String NOT_SHOWN = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, views and timer are set up only when the Vitamio check passes; otherwise
        // none of the code below runs.
        if (LibsChecker.checkVitamioLibs(this)) {
            setContentView(R.layout.activity_play);
            activity = this;

            dao = new PlayHistoryDao(this);

            initLayout();
            // The key listener is attached to the list only once the list gains focus (see
            // onFocusChange).
            playListLayout.setOnFocusChangeListener(this);
            // With a zero delay, the first record message is posted at once, before any episode
            // has been requested.
            saveRecord();
        }
    }

    @Override
    protected void initLayout() {
        // initPrepare runs first so the wait animation and its 15 s timeout start as soon as the
        // screen opens.
        initPrepare();
        initHeader();
        initBottom();
        initVoice();
        initVideoView();
        // Runs last. It may start the detail request, and that request's callback uses views that
        // the earlier steps look up.
        initGuide(); // TV版加载
    }

    /**
     * 定时保存播放记录
     */
    private Timer timer;
    private TimerTask timerTask;
    private void saveRecord() {
        // The TimerTask runs on the Timer's own thread, so it only posts a message; the request
        // itself is built on the main thread in mHandler.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SEND_SAVE_RECORD;
                mHandler.sendMessage(msg);
            }
        };
        // The first run happens immediately, then one runs every 30,000 ms until onDestroy cancels
        // the timer.
        timer.schedule(timerTask, 0, 30000); // 延迟0秒，间隔30秒
    }

    /**
     * 提示界面
     */
    private void initGuide(){
        ivPlayGuide = (ImageView) findViewById(R.id.activity_play_guide);
        SharedPreferences share = getSharedPreferences(GUIDE_FLAG, MODE_PRIVATE);
        // On a first launch the key is missing and the default NOT_SHOWN is returned, so the guide
        // is shown and no data is requested until a key press.
        flagValue = share.getString(IS_SHOWN, NOT_SHOWN);
        if (HAS_SHOWN.equals(flagValue)){
            getVideoData();
        }else {
            ivPlayGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取视频信息
     */
    private void getVideoData(){
        // Asynchronous request. Retrofit 1 delivers success and failure on the Android main
        // thread, which lets the callbacks touch views directly.
        RestManager.getInstance().getAccess().getVideoDetail(Globals.videoId,Globals.appVersion,
                Globals.width,Globals.height,"0001",Globals.macAddress,
                "5","vts",Globals.userId, new Callback<DetailAll>() {

                    @Override
                    public void success(DetailAll detailAll, Response response) {
                        if (detailAll != null) {
                            if (Globals.SUCCESS.equals(detailAll.getHeader().getStatus())){

                                // Only the first series is used. An empty series list makes get(0)
                                // throw.
                                videoList = detailAll.getBody().getSeries().get(0).getContents();
                                listSize = videoList.size();

                                // The stored value is the decimal index that onStop writes; for
                                // example "3" restores episode 3. A non-numeric value throws
                                // NumberFormatException.
                                showIndex = Integer.parseInt(dao.queryData(Globals.videoId));
                                playListAdapter = new PlayListAdapter(activity, videoList);

                                playListLayout.setPlayListAdapter(playListAdapter);
                                // Scrolls the restored entry into view before it starts playing.
                                playListLayout.scrollToChildView(showIndex);

                                playIndex(showIndex);
                            }else{
                                // A non-success status is only logged. The wait animation stays
                                // up, so a still-pending ACTIVITY_SAFE_FINISH timeout is what ends
                                // the screen.
                                Log.d("getVideoDetail", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network or HTTP failure shows a toast and closes the player.
                        Toast.makeText(activity, R.string.all_content_failure, Toast.LENGTH_LONG).show();
                        safeFinish();
                    }
                });
    }

    /**
     * 获取m3u8作品地址
     */
    private void getEpisode(String videoId, final int position){
        // position indexes the series list of this response, so that list must be in the same
        // order as videoList.
        RestManager.getInstance().getAccess().getVideoEpisode(videoId,Globals.appVersion,
                Globals.width,Globals.height,"0001",Globals.macAddress,
                "5","vts",Globals.userId, new Callback<EpisodeAll>() {

                    @Override
                    public void success(EpisodeAll episodeAll, Response response) {

                        if (episodeAll != null){

                            if (Globals.SUCCESS.equals(episodeAll.getHeader().getStatus())) {

                                movieItem = episodeAll.getBody().getSeries().get(position);
                                // The Chinese stream is preferred. For example, an empty m3u8cn
                                // with a set m3u8en gives the English path, the English title and
                                // language "en".
                                if (TextUtils.isEmpty(movieItem.getM3u8cn())) {
                                    playPath = movieItem.getM3u8en();
                                    tvMovieName.setText(ResMethods.getInstance().getString(R.string.play_movie_name,
                                            movieItem.getEName()));
                                    language = LANGUAGE_EN;
                                } else {
                                    playPath = movieItem.getM3u8cn();
                                    tvMovieName.setText(ResMethods.getInstance().getString(R.string.play_movie_name,
                                            movieItem.getCName()));
                                    language = LANGUAGE_CN;
                                }
                                // A new episode starts in the language chosen above.
                                languageFlag = false;

                                // 是否存在断点记录
                                if (TextUtils.isEmpty(movieItem.getSpend())) {
                                    playMovie(playPath, 0);
                                } else {
                                    // getSpend holds whole seconds. For example, "95" resumes at
                                    // 95,000 ms, and a non-numeric value throws
                                    // NumberFormatException.
                                    playMovie(playPath, Integer.parseInt(movieItem.getSpend()) * 1000);
                                }

                            }else{
                                // As in getVideoData, a non-success status is only logged and the
                                // wait screen stays up.
                                Log.d("getVideoEpisode", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure closes the player the same way as a failed detail request.
                        Toast.makeText(activity, R.string.all_content_failure, Toast.LENGTH_LONG).show();
                        safeFinish();
                    }
                });
    }

    /**
     * 播放视频
     *
     * @param path
     * @param time
     */
    private void playMovie(String path, int time) {
        // For that broadcast type, the path is passed through BusinessManager.getVideoUrl with
        // "hls" and the returned URL is played in its place.
        if(Globals.YUN_SHANG.equals(Globals.broadcastType)){
            path = BusinessManager.getInstance().getVideoUrl("YOUR_PARTNER_ID", path, "hls");
        }
        System.out.println(path);
        // Starts asynchronous preparation. onPrepared fires once the stream is ready.
        vvPlayer.setVideoPath(path);
        // A time of zero skips the seek, so playback begins at the start.
        if (time != 0) {
            vvPlayer.seekTo(time);
        }
        // Cleared because a new stream is starting, so ENTER behaves as for a playing video.
        isPaused = false;
    }

    /**
     * 播放器相关设置
     */
    private void initVideoView() {
        ivPause = (ImageView) findViewById(R.id.activity_play_pause);
        ivProgressLoad = (ImageView) findViewById(R.id.play_load_progress);
        // The cast requires the layout image to carry an animation-list drawable; otherwise a
        // ClassCastException is thrown.
        progressLoadAnim = (AnimationDrawable) ivProgressLoad.getDrawable();
        tvDownloadRate = (TextView) findViewById(R.id.play_download_rate);
        tvLoadRate = (TextView) findViewById(R.id.play_load_rate);

        vvPlayer = (VideoView) findViewById(R.id.play_video_view);
        // Gives the player focus first, so remote keys reach the activity without landing on
        // another widget.
        vvPlayer.requestFocus();
        // Selects the 16-bit RGB565 output format, which uses half the memory of 32-bit RGB per
        // frame.
        vvPlayer.setVideoChroma(MediaPlayer.VIDEOCHROMA_RGB565);

        // The activity itself receives all player callbacks: prepared, info, buffering, completion
        // and error.
        vvPlayer.setOnPreparedListener(this);
        vvPlayer.setOnInfoListener(this);
        vvPlayer.setOnBufferingUpdateListener(this);
        vvPlayer.setOnCompletionListener(this);
        vvPlayer.setOnErrorListener(this);
    }


    /**
     * 设置声音流方向
     */
    private void initVoice() {
        // The volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 底部控制器
     */
    private void initBottom() {
        rlController = (RelativeLayout) findViewById(R.id.activity_play_controller);
        movieProgress = (ProgressBar) findViewById(R.id.activity_play_progress);
        tvPlayedTime = (TextView) findViewById(R.id.activity_played_time);
        tvTotalTime = (TextView) findViewById(R.id.activity_total_time);

        // rlPlayList is the container that is shown and hidden. playListLayout is its focusable
        // child, whose children are the episode views, addressed by index.
        rlPlayList = (RelativeLayout) findViewById(R.id.activity_play_list_bg);
        playListLayout = (PlayListLayout) findViewById(R.id.activity_play_list);
    }

    /**
     * 电影名称
     */
    private void initHeader() {
        tvMovieName = (TextView) findViewById(R.id.activity_play_name);
    }

    /**
     * 准备
     */
    private void initPrepare(){
        ivProgressWait = (ImageView) findViewById(R.id.activity_progress_wait);
        progressWaitAnim = (AnimationDrawable) ivProgressWait.getDrawable();
        // Shows the spinner at once and arms the 15 s exit timeout.
        showProgressWait();
    }

    /**
     * 显示进度等待
     */
    private void showProgressWait(){
        // Skipped when initPrepare has not found the view yet.
        if (ivProgressWait != null){
            SuperUtils.setAnimation(progressWaitAnim);
            ivProgressWait.setVisibility(View.VISIBLE);

            // Removing before re-posting gives each call a fresh 15 s. For example, switching
            // episodes twice in 5 s leaves one timeout, due 15 s after the second switch.
            mHandler.removeMessages(ACTIVITY_SAFE_FINISH);
            mHandler.sendEmptyMessageDelayed(ACTIVITY_SAFE_FINISH, 15000); // 开机等待界面15秒无反应，自动退出PlayActivity
        }
    }


    /**
     * 设置完成监听
     * @param mediaPlayer
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Resets the playback speed to normal for every newly prepared stream.
        mediaPlayer.setPlaybackSpeed(1.0f);

        // Duration in ms is used as the bar maximum, so positions in ms map straight onto it. A
        // 90-minute film gives 5,400,000.
        int totalTime = (int) vvPlayer.getDuration(); // 获取视频长度
        tvTotalTime.setText(SuperUtils.getTimeString(totalTime));
        movieProgress.setMax(totalTime);

        // Preparation succeeded, so the pending exit timeout is dropped before the wait screen is
        // hidden.
        mHandler.removeMessages(ACTIVITY_SAFE_FINISH);
        dismissProgressWait();

        // Each UPDATE_PROGRESS_TIME message re-posts itself. Removing first keeps a single chain
        // of ticks when a new stream is prepared.
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_PROGRESS_TIME);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS_TIME);
        }
    }

    /**
     * 隐藏进度等待
     */
    private void dismissProgressWait(){
        if (ivProgressWait != null){
            ivProgressWait.setVisibility(View.GONE);
            SuperUtils.cancleAnimation(progressWaitAnim);
        }
    }

    /**
     * 监听缓冲
     * @param mediaPlayer
     * @param what
     * @return
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering start pauses the player, marks it paused and shows the loading
                // overlay, whose texts are then filled by the rate callbacks.
                if (vvPlayer.isPlaying()) {
                    vvPlayer.pause();
                }
                if (!isPaused){
                    isPaused = true;
                }
                showProgressLoad();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Playback resumes only when isPaused is set. Inside this branch the expression
                // below evaluates to false.
                if (isPaused){
                    vvPlayer.start();
                    isPaused = !isPaused? true:false;
                }
                dismissProgressLoad();
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                // For this info code, extra carries the download rate, which is formatted into the
                // overlay text.
                tvDownloadRate.setText(ResMethods.getInstance().getString(R.string.play_download_rate, extra));
                break;
        }
        // Returning true marks every info event as handled.
        return true;
    }

    /**
     * 隐藏加载进度
     */
    private void dismissProgressLoad(){
        ivProgressLoad.setVisibility(View.GONE);
        SuperUtils.cancleAnimation(progressLoadAnim);
        tvDownloadRate.setVisibility(View.GONE);
        tvLoadRate.setVisibility(View.GONE);
    }

    /**
     * 显示加载进度
     */
    private void showProgressLoad(){
        SuperUtils.setDelayAnimation(progressLoadAnim);
        ivProgressLoad.setVisibility(View.VISIBLE);
        // Clears the rates from an earlier buffering spell so stale values are not shown before
        // new updates arrive.
        tvDownloadRate.setText("");
        tvLoadRate.setText("");
        tvDownloadRate.setVisibility(View.VISIBLE);
        tvLoadRate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // percent is the buffer fill level, shown next to the loading animation.
        tvLoadRate.setText(ResMethods.getInstance().getString(R.string.play_load_rate, percent));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Without a network the screen closes. With one, the next entry plays unless this was the
        // last; for example, with listSize 10 and showIndex 9 the player finishes.
        if (SuperUtils.checkNetworkConnection(this)){
            if (showIndex < listSize - 1) {
                showIndex += 1;

                // Moves the highlight from showIndex - 1 to the new showIndex before scrolling and
                // playing it.
                goToNext();
                playListLayout.scrollLeft();
                playIndex(showIndex);
            } else {
                safeFinish();
            }
        }else{
            Toast.makeText(this, R.string.all_content_failure, Toast.LENGTH_LONG).show();
            safeFinish();
        }
    }

    /**
     * The parameter shadows the field; every caller passes the index that should start playing.
     */
    private void playIndex(int showIndex){
        // Runs before the membership test, so an expired membership is downgraded before the
        // decision below.
        checkExpires();
        if (SuperUtils.checkNetworkConnection(this)) {

            movieLink = videoList.get(showIndex).getLink();
            isFree = videoList.get(showIndex).getIsFree();

            // Members play any entry, and other users play only entries with isFree "1".
            if (Globals.userType == 1 || "1".equals(isFree)) {
                showProgressWait();
                vvPlayer.stopPlayback(); // 停止以前的播放
                // Moves the playing marker from the previous entry to the new one. Both child
                // views must exist at these indexes.
                playListLayout.getChildAt(oldPosition)
                        .findViewById(R.id.play_image_playing)
                        .setVisibility(View.GONE);
                playListLayout.getChildAt(showIndex)
                        .findViewById(R.id.play_image_playing)
                        .setVisibility(View.VISIBLE);
                // Updated before the episode request returns, so oldPosition names the requested
                // entry even while it is loading.
                oldPosition = showIndex;

                getEpisode(movieLink, showIndex);
            }else{
                // 不是会员且不免费的影片，立即跳转到开通会员界面
                Intent intent = new Intent(PlayActivity.this, MemberActivity.class);
                startActivity(intent);
            }
        }else{
            // A lost connection shows a toast and closes the player.
            Toast.makeText(this, R.string.all_content_failure, Toast.LENGTH_LONG).show();
            safeFinish();
        }
    }

     /**
     * 检测是否过期
     */
    private void checkExpires(){
        if (Globals.userType == 1){
            long timeStamp = System.currentTimeMillis(); // 获取当前时间戳
            // expiresTime is parsed as epoch milliseconds for comparison with the clock; a
            // non-numeric value throws NumberFormatException.
            long expiresStamp = Long.parseLong(Globals.expiresTime);
            if (timeStamp > expiresStamp){
                // After the downgrade is stored, userType is no longer 1, so later calls skip the
                // check.
                Globals.userType = 0;
                SuperUtils.saveUserId(this, Globals.userId, Globals.userType);
            }
        }
    }

    /**往右滚动，自动选集*/
    private void goToNext() {
        // Expects showIndex to have just been incremented, so child showIndex - 1 exists. Resource
        // 0 removes the background.
        playListLayout.getChildAt(showIndex - 1).setSelected(false);
        playListLayout.getChildAt(showIndex - 1)
                .findViewById(R.id.play_content_rl)
                .setBackgroundResource(0);

        playListLayout.getChildAt(showIndex).setSelected(true);
        playListLayout.getChildAt(showIndex)
                .findViewById(R.id.play_content_rl)
                .setBackgroundResource(R.drawable.episode_item_bg_select);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any player error closes the screen; what and extra are not inspected.
        safeFinish();
        // The activity is finished first. True tells the player that the error is handled, so it
        // does not go on to its own error handling.
        return true;
    }

    /**
     * 安全退出
     */
    private void safeFinish(){
        if (vvPlayer != null) {
            // Playback is stopped only when it is running, then the activity finishes.
            if (vvPlayer.isPlaying()) {
                vvPlayer.stopPlayback();
            }
        }
        finish();
    }

    /**列表获取焦点回调*/
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus){
            // Set again on every focus gain; it is the same listener each time.
            playListLayout.setOnKeyListener(this);
        }
    }

    /**播放列表滚动*/
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_DOWN is handled, and every key down plays the click sound, even for keys
        // that are not handled below.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN){
            SuperUtils.playSound();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Moves only the highlight, without playing. For example, showIndex 2 becomes
                    // 1, and goToLast clears child 2 and selects child 1.
                    if (showIndex > 0 && listSize > 1) {
                        showIndex -= 1;
                        goToLast();
                        playListLayout.scrollRight();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Mirror of LEFT; it stops at the last entry, listSize - 1.
                    if (showIndex < listSize - 1 && listSize > 1) {
                        showIndex += 1;
                        goToNext();
                        playListLayout.scrollLeft();
                    }
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Confirms the highlighted entry. dismissPlayList plays it if it differs from
                    // the one playing.
                    dismissPlayList(showIndex);
                    return true;
            }
        }
        // Unhandled keys return false, so they continue to the activity, where BACK, UP and DOWN
        // reach onKeyDown.
        return false;
    }

    /**
     * 取消选集
     */
    private void dismissPlayList(int showIndex) {
        // 先判断是否切换影片，否则接着继续播放
        if (oldPosition != showIndex) {
            // Each caller passes either the highlighted entry (confirm) or oldPosition (BACK or
            // DOWN), and the latter resumes the current stream unchanged.
            playIndex(showIndex);
        }else {
            vvPlayer.start();
            isPaused = false;
        }

        // The pause icon shown by videoPause is hidden whichever branch ran.
        ivPause.setVisibility(View.GONE);

        rlPlayList.setVisibility(View.GONE);
        isListShown = false;

        unFocusWidget();

        vvPlayer.requestFocus();
    }

    /**
     * 控件效果
     */
    private void unFocusWidget(){
        // Clears focus and selection from every focusable widget. Each caller then gives focus to
        // exactly one widget.
        if (vvPlayer != null) {
            vvPlayer.setFocusable(false);
        }

        if (ivProgressLoad != null) {
            ivProgressLoad.setFocusable(false);
            ivProgressLoad.setSelected(false);
        }

        if (movieProgress != null) {
            movieProgress.setFocusable(false);
            movieProgress.setSelected(false);
        }

        if (playListLayout != null) {
            playListLayout.setFocusable(false);
            playListLayout.setSelected(false);
        }
    }

    /**往左滚动，自动选集*/
    private void goToLast() {
        // Expects showIndex to have just been decremented, so child showIndex + 1 exists.
        playListLayout.getChildAt(showIndex + 1).setSelected(false);
        playListLayout.getChildAt(showIndex + 1)
                .findViewById(R.id.play_content_rl)
                .setBackgroundResource(0);

        playListLayout.getChildAt(showIndex).setSelected(true);
        playListLayout.getChildAt(showIndex)
                .findViewById(R.id.play_content_rl)
                .setBackgroundResource(R.drawable.episode_item_bg_select);
    }

    @Override
    protected void onRestart() {
        if (SuperUtils.checkNetworkConnection(this)){
            if (vvPlayer != null){
                // The entries differ when a non-member confirmed a paid entry and was sent to
                // MemberActivity. If userType is now 1 the chosen entry plays; otherwise playback
                // goes back to the previous entry.
                if (oldPosition != showIndex){
                    if (Globals.userType == 1){
                        playIndex(showIndex);
                        // The adapter is set again and the list scrolled so the list shows the
                        // entry now playing.
                        playListLayout.setPlayListAdapter(playListAdapter);
                        playListLayout.scrollToChildView(showIndex);
                    }else {
                        playIndex(oldPosition);
                        showIndex = oldPosition;
                        playListLayout.setPlayListAdapter(playListAdapter);
                        playListLayout.scrollToChildView(oldPosition);
                    }
                }else {
                    // A saved position of 0 skips resuming. A position equal to the duration means
                    // the video had ended, so it starts over from 0.
                    if (stopPosition != 0){
                        if (stopPosition == vvPlayer.getDuration()){
                            vvPlayer.seekTo(0);
                        }else{
                            vvPlayer.seekTo(stopPosition);
                        }
                        vvPlayer.start();
                        if (isPaused)
                            isPaused = isPaused? false:true;
                    }
                }
            }
        }else{
            Toast.makeText(this, R.string.all_content_failure, Toast.LENGTH_LONG).show();
            safeFinish();
        }
        // Called after the resume logic; the playback work above does not depend on it.
        super.onRestart();
    }

    /**
     * Playback position in ms captured in onPause and used by onRestart.
     */
    private long stopPosition;

    /**
     * 生命状态
     */
    @Override
    protected void onPause() {
        if (vvPlayer != null){
            // Captured before pause so onRestart can seek back to the same point.
            stopPosition = vvPlayer.getCurrentPosition();
            vvPlayer.pause();
            isPaused = true;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stores the index read back by getVideoData. Non-members store oldPosition, so they are
        // not resumed at a paid entry they only browsed to.
        if (Globals.userType == 1){
            dao.updateData(Globals.videoId, String.valueOf(showIndex));
        }else {
            dao.updateData(Globals.videoId, String.valueOf(oldPosition));
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (progressWaitAnim != null)
            SuperUtils.cancleAnimation(progressWaitAnim);
        if(timer != null){
            // Both the Timer and its task are cancelled so no further SEND_SAVE_RECORD is posted
            // after destruction.
            timer.cancel(); // 取消保存播放记录的定时器
        }
        if (timerTask != null){
            timerTask.cancel(); // 取消保存播放记录的TimerTask
        }
        if (mHandler != null) {
            // Drops queued UI messages so none touches views of a destroyed activity.
            mHandler.removeMessages(UPDATE_PROGRESS_TIME);
            mHandler.removeMessages(SEND_SAVE_RECORD);
            mHandler.removeMessages(UPDATE_PROGRESS_SEEK);
            mHandler.removeMessages(SHOW_CONTROLLER);
            mHandler.removeMessages(DISMISS_CONTROLLER);
        }
        super.onDestroy();
    }

    /**
     * 遥控器按键监听
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defaults to true, so the keys handled below are consumed; only the default branch
        // returns the superclass result.
        boolean flag = true;

        // Left and right never arrive here while the list is hidden, because dispatchKeyEvent
        // consumes them first.
        if (HAS_SHOWN.equals(flagValue)){
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: // 返回键
                    // BACK closes an open list and resumes the playing entry; otherwise exitPlayer
                    // applies the double-press rule.
                    if (isListShown) {
                        dismissPlayList(oldPosition);
                    } else {
                        exitPlayer();
                    }
                    break;
                // The list opens only when neither loading overlay is visible and neither the
                // controller nor the list is showing.
                case KeyEvent.KEYCODE_DPAD_UP: // 上键
                    // 预加载界面和缓冲界面不显示
                    if ((ivProgressWait.getVisibility() != View.VISIBLE)
                            && (ivProgressLoad.getVisibility() != View.VISIBLE)) {
                        // 快进界面和选集界面都不显示的时候
                        if (!isControllerShown && !isListShown) {
                            showPlayList();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN: // 下键
                    // DOWN does nothing while the controller is up. Otherwise it closes the list
                    // or switches the audio language.
                    if (!isControllerShown) {
                        if (isListShown) {
                            dismissPlayList(oldPosition);
                        } else if (movieItem != null) {
                            // movieItem is null until the first episode response arrives.
                            changeLanguage();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // 预加载界面和缓冲界面不显示
                    if ((ivProgressWait.getVisibility() != View.VISIBLE)
                            && (ivProgressLoad.getVisibility() != View.VISIBLE)) {
                        // 为等待状态，点击将继续播放；否则，如果是播放状态，点击将暂停
                        if (isPaused) {
                            if (isControllerShown) {
                                dismissController();
                            }
                        } else {
                            showController();
                        }
                    }
                    break;
                default:
                    // Other keys, such as volume, go to the default handling.
                    flag =  super.onKeyDown(keyCode, event);
                    return flag;
            }
        } else {
            // 如果没显示过的，先显示提示界面
            SharedPreferences.Editor editor = getSharedPreferences(GUIDE_FLAG, MODE_PRIVATE).edit();
            // commit writes synchronously; its boolean result is ignored. Any key, whatever it is,
            // only dismisses the guide and starts loading the data.
            editor.putString(IS_SHOWN, HAS_SHOWN);
            editor.commit();
            flagValue = HAS_SHOWN;
            ivPlayGuide.setVisibility(View.GONE);
            getVideoData();
        }
        return flag;
    }

    /**
     * 切换中英文
     */
    private void changeLanguage(){
        // A lost connection closes the player. Otherwise the language switches only when both
        // stream paths exist.
        if (SuperUtils.checkNetworkConnection(this)){
            String enPath = movieItem.getM3u8en();
            String cnPath = movieItem.getM3u8cn();

            if (!TextUtils.isEmpty(enPath) && !TextUtils.isEmpty(cnPath)){

                // The player restarts at this position in ms in the other language. For example,
                // at 600,000 ms in Chinese the English stream opens at 600,000 ms.
                int currentPosition = (int) vvPlayer.getCurrentPosition();

                // getEpisode sets languageFlag to false, as it picks Chinese whenever both
                // streams exist.
                if (!languageFlag) {
                    playPath = movieItem.getM3u8en();
                    tvMovieName.setText(ResMethods.getInstance().getString(R.string.play_movie_name,
                            movieItem.getEName()));
                    language = LANGUAGE_EN;
                    Toast.makeText(PlayActivity.this, R.string.play_change_english,
                            Toast.LENGTH_LONG).show();
                } else {
                    playPath = movieItem.getM3u8cn();
                    tvMovieName.setText(ResMethods.getInstance().getString(R.string.play_movie_name,
                            movieItem.getCName()));
                    language = LANGUAGE_CN;
                    Toast.makeText(PlayActivity.this, R.string.play_change_chinese,
                            Toast.LENGTH_LONG).show();
                }

                playMovie(playPath, currentPosition);

                // Flipped after the switch, so the next DOWN goes back to the other language.
                languageFlag = languageFlag ? false : true;
            } else if (!TextUtils.isEmpty(cnPath)){
                // Only one stream exists, so a toast names the language that is available.
                Toast.makeText(PlayActivity.this, R.string.play_only_chinese,
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(PlayActivity.this, R.string.play_only_english,
                        Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, R.string.all_content_failure, Toast.LENGTH_LONG).show();
            safeFinish();
        }
    }


    /**
     * 隐藏进度条布局并继续播放
     */
    private void dismissController() {
        ivPause.setVisibility(View.GONE);

        // Resumes before the focus changes. Focus then moves to the progress bar, the widget left
        // focusable.
        vvPlayer.start();
        isPaused = false;
        tvMovieName.setVisibility(View.GONE);
        rlController.setVisibility(View.GONE);
        isControllerShown = false;
        unFocusWidget();
        movieProgress.setFocusable(true);
        movieProgress.requestFocus();
        movieProgress.setSelected(true);
    }

    /**
     * 显示控制器
     */
    private void showController(){
        // videoPause also hides the buffering overlay and shows the pause icon.
        videoPause();
        vvPlayer.setFocusable(false);

        tvMovieName.setVisibility(View.VISIBLE);
        rlController.setVisibility(View.VISIBLE);
        isControllerShown = true;
        // Cancels a pending auto-hide from an earlier seek, so a controller opened with ENTER
        // stays up.
        mHandler.removeMessages(DISMISS_CONTROLLER);
    }

    /**
     * 暂停
     */
    private void videoPause(){
        dismissProgressLoad();
        ivPause.setVisibility(View.VISIBLE);
        vvPlayer.pause();
        isPaused = true;
    }

    /**
     * 显示选集列表并获取焦点
     */
    private void showPlayList() {

        // Pauses playback while the list is open. The playing entry, oldPosition, is highlighted
        // and marked, and the list receives focus.
        videoPause();

        rlPlayList.setVisibility(View.VISIBLE);
        isListShown = true;

        unFocusWidget();

        playListLayout.setFocusable(true);
        playListLayout.requestFocus();
        playListLayout.setSelected(true);

        // 被选中的状态
        playListLayout.getChildAt(oldPosition).setSelected(true);
        // 改变子布局背景
        playListLayout.getChildAt(oldPosition)
                .findViewById(R.id.play_content_rl)
                .setBackgroundResource(R.drawable.episode_item_bg_select);
        // 显示播放的动画
        playListLayout.getChildAt(oldPosition)
                .findViewById(R.id.play_image_playing)
                .setVisibility(View.VISIBLE);
    }

    /**
     * 退出播放
     */
    private void exitPlayer() {
        long currentTime = System.currentTimeMillis();

        // The first press shows a toast, and a second press within 2,000 ms exits. For example,
        // presses at 10,000 and 11,500 ms close the screen. Because lastTime starts at 0, the
        // first press ever shows the toast.
        if ((currentTime - lastTime) > 2000) {
            Toast.makeText(PlayActivity.this,
                    R.string.play_back_remind,
                    Toast.LENGTH_SHORT).show();
            lastTime = currentTime;
        } else {
            finish();
        }
    }

    /**handler集合*/
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The Handler is created during field initialisation on the main thread, so each case
            // below runs on the UI thread, including those posted from the Timer thread.
            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATE_PROGRESS_TIME: // 每1秒更新一次已播放时间以及进度条
                    // While seeking, the bar update is skipped, but the loop still re-posts itself
                    // every 1,000 ms.
                    if (!longPressed) {
                        int pos = (int) vvPlayer.getCurrentPosition();
                        if (movieProgress != null) {
                            movieProgress.setProgress(pos);
                        }

                        if (tvPlayedTime != null) {
                            tvPlayedTime.setText(SuperUtils.getTimeString(pos));
                        }

                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS_TIME, 1000);
                    break;
                case SEND_SAVE_RECORD:
                    // Sends the user, current language, entry link, the constant 30 and the
                    // position in whole seconds; 95,400 ms is sent as 95. Results are ignored.
                    RestManager.getInstance().getAccess().sendSaveRecord(Globals.appVersion,
                            Globals.width,Globals.height,"0001",Globals.macAddress,
                            "5","vts",Globals.userId,language,movieLink,
                            30,
                            vvPlayer.getCurrentPosition()/1000, new retrofit.Callback<Void>() {
                                @Override
                                public void success(Void aVoid, Response response) {

                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                    break;
                // Computes the seek target without moving the player. SHOW_CONTROLLER pauses
                // playback, so the current position stays fixed and seekTime holds the whole
                // offset accumulated so far.
                case UPDATE_PROGRESS_SEEK: // 更新快进的界面
                    long nowTime = vvPlayer.getCurrentPosition();
                    long duration = vvPlayer.getDuration();

                    // Backward moves stop at 0. For example, at 20,000 ms with seekTime 30,000 the
                    // target is 0.
                    if (isLeft) {
                        nowTime = nowTime - seekTime;
                        if (nowTime <= 0) {
                            tvPlayedTime.setText(SuperUtils.getTimeString(0));
                            movieProgress.setProgress(0);
                            destinePosition = 0;
                        } else {
                            tvPlayedTime.setText(SuperUtils.getTimeString((int) nowTime));
                            movieProgress.setProgress((int) nowTime);
                            destinePosition = nowTime;
                        }
                    } else {
                        // Forward moves stop 5,000 ms before the end. For example, at 100,000 ms
                        // with seekTime 30,000 and a 120,000 ms duration, the target is 115,000.
                        nowTime = nowTime + seekTime;
                        if (nowTime >= duration) {
                            tvPlayedTime.setText(SuperUtils.getTimeString((int) duration - 5000));
                            movieProgress.setProgress((int) duration - 5000);
                            destinePosition = duration - 5000;

                        } else {
                            tvPlayedTime.setText(SuperUtils.getTimeString((int) nowTime));
                            movieProgress.setProgress((int) nowTime);
                            destinePosition = nowTime;
                        }
                    }
                    break;
                // Same as showController, but it leaves the pause icon hidden and any pending
                // auto-hide in place.
                case SHOW_CONTROLLER: // 显示快进控制器
                    dismissProgressLoad();
                    vvPlayer.pause();
                    isPaused = true;
                    vvPlayer.setFocusable(false);
                    tvMovieName.setVisibility(View.VISIBLE);
                    rlController.setVisibility(View.VISIBLE);
                    isControllerShown = true;
                    break;
                // Posted 5 s after a seek key is released. Playback has already resumed by then,
                // so this only hides the controller and gives focus to the progress bar.
                case DISMISS_CONTROLLER: // 隐藏快进控制器
                    tvMovieName.setVisibility(View.GONE);
                    rlController.setVisibility(View.GONE);
                    isControllerShown = false;

                    unFocusWidget();

                    movieProgress.setFocusable(true);
                    movieProgress.requestFocus();
                    movieProgress.setSelected(true);
                    break;
                case ACTIVITY_SAFE_FINISH: // 开机界面等待超过设定时间将安全退出PlayActivity
                    // Stream preparation took over 15 s, so the wait screen is hidden and the
                    // player closed.
                    dismissProgressWait();
                    safeFinish();
                    break;
            }
        }
    };

    /**
     * Target in ms computed by UPDATE_PROGRESS_SEEK and applied by seekTo when the key is
     * released.
     */
    private long destinePosition; // 跳转所要播放的位置
    /**
     * Direction of the current seek, read by UPDATE_PROGRESS_SEEK.
     */
    private boolean isLeft = false; // 标识左右

    /**
     * 处理左右键的快进快退
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // While the list is hidden, left and right are consumed here before any view sees them.
        // While it is shown, they go to super and reach the list's onKey.
        if (!isListShown) { // 选集界面不显示的时候

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 0 for the first key down, and higher for each auto-repeat while the key is held.
                int repeatCount = event.getRepeatCount();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT: // 左键
                        isLeft = true;
                        seekPress(repeatCount);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT: // 右键
                        isLeft = false;
                        seekPress(repeatCount);
                        return true;
                    default:
                        break;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT: // 左键
                    case KeyEvent.KEYCODE_DPAD_RIGHT: // 右键

                        // On release, the repeating runnable stops and the player jumps to the
                        // previewed target and resumes.
                        if (longPressed) { // 快进
                            longPressed = false;
                            mHandler.removeCallbacks(seekRunnable);
                        }

                        ivPause.setVisibility(View.GONE);
                        vvPlayer.seekTo(destinePosition); // 将播放位置重置
                        vvPlayer.start();
                        isPaused = false;

                        // Restarts the 5 s auto-hide, so a quick series of seeks keeps the
                        // controller up until 5 s after the last release.
                        mHandler.removeMessages(DISMISS_CONTROLLER);
                        mHandler.sendEmptyMessageDelayed(DISMISS_CONTROLLER, 5000);
                        // The seek code removed the progress tick, so it is restarted here.
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS_TIME);
                        return true;
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /** ****************************************实现快进或者快退功能************************************ */
    // 快进或快退的毫秒数
    private int seekTime;

    // seekRunnable计时
    private long longKeyStart;
    /**
     * Milliseconds since the hold began, recomputed on each runnable tick.
     */
    private long longKeyDuring;

    /**
     * 快进的时间间隔集合(毫秒)
     */
    private int[] intervals = { 0, 3000, 6000, 9000, 12000, 15000 };
    /**
     * 时间间隔对应的快进毫秒数
     */
    private int[] seeks = { 30000, 60000, 90000, 120000, 150000, 180000 };

    /**
     * Runs every 200 ms while a key is held, and each tick adds a step chosen by the hold time.
     * For example, after 4 s each tick adds 60,000 ms, 300,000 ms per second of holding. On a tick
     * with zero elapsed time nothing is added.
     */
    Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            // Measures time since longKeyStart. seekPress sets longKeyStart only until the hold
            // begins, so this counts from the start of the hold.
            longKeyDuring = System.currentTimeMillis() - longKeyStart;

            // The brackets are checked from the longest down, so the first match wins: over 15,000
            // ms held adds 180,000 per tick.
            if (longKeyDuring > intervals[5]) {
                seekTime = seekTime + seeks[5];
            } else if (longKeyDuring > intervals[4]) {
                seekTime = seekTime + seeks[4];
            } else if (longKeyDuring > intervals[3]) {
                seekTime = seekTime + seeks[3];
            } else if (longKeyDuring > intervals[2]) {
                seekTime = seekTime + seeks[2];
            } else if (longKeyDuring > intervals[1]) {
                seekTime = seekTime + seeks[1];
            } else if (longKeyDuring > intervals[0]) {
                seekTime = seekTime + seeks[0];
            }

            // Each tick stops the normal progress tick, refreshes the preview and reschedules
            // itself. Only removeCallbacks on key release ends the chain.
            if (mHandler != null) {
                mHandler.removeMessages(UPDATE_PROGRESS_TIME);
                mHandler.sendEmptyMessage(UPDATE_PROGRESS_SEEK);
                mHandler.postDelayed(seekRunnable, 200);
            }
        }
    };

    /**
     * 处理左右键按下
     * @param repeatCount 为0表示短按，否则为长按
     */
    private void seekPress(int repeatCount) {
        // 快进或者快退时，屏幕显示后退或者前进界面
        if (!isControllerShown) {
            // Queued before the preview message below, so the controller is shown and the player
            // paused before the target is computed.
            mHandler.sendEmptyMessage(SHOW_CONTROLLER);
        }

        if (!longPressed) {
            longKeyStart = System.currentTimeMillis();
            if (repeatCount == 0) { // 短按
                // A single tap moves the target by a fixed 10,000 ms. For example, RIGHT at
                // 200,000 ms previews 210,000, and the seek happens on release.
                seekTime = 10000;
                mHandler.removeMessages(UPDATE_PROGRESS_TIME);
                mHandler.sendEmptyMessage(UPDATE_PROGRESS_SEEK);
            } else { // 长按
                // The first repeat switches to long-press mode and starts the runnable with
                // seekTime at 0. Later repeats change nothing, because longPressed is already
                // true.
                longPressed = true;
                seekTime = 0;
                mHandler.post(seekRunnable);
            }
        }
    }
}
