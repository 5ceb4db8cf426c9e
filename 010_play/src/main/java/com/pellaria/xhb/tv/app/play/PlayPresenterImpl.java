/*
 * Drives the playback screen for a PlayView. prepare reads the episode's parameters, either from
 * intent extras when the intent carries data or from a query uri supplied by Small. It shows the
 * header title and returns the uri and start position to play. start builds the playlist and
 * setting popups on the bound root view, requests the series list from an endpoint chosen by
 * sourceType, and applies the language and favourite state. Key events open those popups or
 * confirm exit, while language switches, the next episode and repeat all relaunch playback through
 * PlayListPopup.launchPlayActivity. bindViews must run before prepare, and prepare before start,
 * because each reads fields the one before sets.
 */
package com.pellaria.xhb.tv.app.play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.app.play.widget.PlayListPopup;
import com.pellaria.xhb.tv.app.play.widget.SettingPopup;
import com.pellaria.xhb.tv.lib.mvp.bean.PlayEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.InfoLogSubscriber;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.lib.mvp.model.SqlMethods;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Small;

/**
 * 播放控制器
 */
public class PlayPresenterImpl implements View.OnClickListener, PlayContract.PlayPresenter {
    /** 视图 */
    private PlayContract.PlayView view;
    /** 集数列表弹出窗 */
    private PlayListPopup playListPopup;
    /** 设置窗口弹出窗 */
    private SettingPopup settingPopup;
    /** 载入进度提示视图 */
    private ImageView loadingView;
    /** 附着视图 */
    private View rootView;
    /** 设置窗体活动 */
    private Activity activity;
    /** 头信息*/
    private RelativeLayout headerLayout;
    /** 标题视图 */
    private TextView titleView;
    /** 子标题视图 */
    private TextView subtitleView;

    /** 当前合集在列表中的位置 */
    private int firstPosition;
    /** 当前所在的合集 */
    private String series;
    /** 当前集在合集中的位置 */
    private int secondPosition;
    /** 当前播放集数的标识符 */
    private int episodeId;
    /** 当前播放集数的名称 */
    private String episodeName;
    /** 可播放资源地址 */
    private Uri playUri;
    /** 收藏状态：1已收藏，0未收藏 */
    private int favour;
    /** 当前的语言类型 */
    private int language;
    /** 当前播放的资源类型 */
    private int type;
    /** 播放位置 */
    private long position;

    /** 当前集合的名称 */
    private String title;
    /** 分类标识 */
    private int categoryId;
    /** 资源的来源 */
    private int sourceType;
    /** 当前所属语种：FALSE-汉语 TRUE-英语 */
    private boolean isEnglish;
    /** 播放模式：FALSE-顺序播放 TRUE-重复播放当前集 */
    private boolean repeatEpisode;
    /** 集合列表 */
    private List<RecordSeries> seriesList;
    /** 加载数据标记 */
    private boolean dataLoaded;

    /**
     * Registers itself as the view's presenter; all other state stays unset until bindViews and
     * prepare run.
     */
    public PlayPresenterImpl(@NonNull PlayContract.PlayView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** 从意图中载入视屏参数 */
    private void loadFromIntent(Intent intent){
        // Missing extras fall back to 0, or to 2 for type. title, categoryId and sourceType are
        // not read here and keep their current values, and parseParams has already taken playUri
        // from the intent's data.
        firstPosition = intent.getIntExtra("firstPosition", 0);
        series = intent.getStringExtra("series");
        secondPosition = intent.getIntExtra("secondPosition", 0);
        episodeId = intent.getIntExtra("id", 0);
        episodeName = intent.getStringExtra("name");
        favour = intent.getIntExtra("favour", 0);
        language = intent.getIntExtra("language", 0);
        type = intent.getIntExtra("type", 2);
        // position is the start offset that prepare hands to the player and that reportProgress
        // measures watched time from.
        position = intent.getLongExtra("position", 0);
        // The header is refreshed once all fields are set, so titleView must already be bound.
        showTitle();
    }

    /** 从URI中载入视屏参数 */
    private void loadFromUri(Uri uri){
        // Every numeric parameter is parsed directly, so a missing or non-numeric one throws
        // NumberFormatException out of prepare.
        firstPosition = Integer.parseInt(uri.getQueryParameter("firstPosition"));
        series = uri.getQueryParameter("series");
        secondPosition = Integer.parseInt(uri.getQueryParameter("secondPosition"));
        episodeId = Integer.parseInt(uri.getQueryParameter("id"));
        episodeName = uri.getQueryParameter("name");
        playUri = Uri.parse("http://"+uri.getQueryParameter("url"));
        favour = Integer.parseInt(uri.getQueryParameter("favour"));
        language = Integer.parseInt(uri.getQueryParameter("language"));
        type = Integer.parseInt(uri.getQueryParameter("type"));
        position = Long.parseLong(uri.getQueryParameter("position"));
        title = uri.getQueryParameter("title");
        categoryId = Integer.parseInt(uri.getQueryParameter("cid"));
        sourceType = Integer.parseInt(uri.getQueryParameter("from"));
        showTitle();
    }

    /** 开启播放 */
    private void startPlayback(String url) {
        // Relaunches the same episode with another stream url, starting at the view's current
        // position so that a language switch continues from where playback was.
        PlayListPopup.launchPlayActivity(activity,
                firstPosition,
                series,
                secondPosition,
                episodeId,
                episodeName,
                url,
                favour,
                language,
                view.getCurrentPosition());
    }

    /** 获取窗体意图参数 */
    private void parseParams(Activity activity) {
        // The intent's data decides the source. With data, the extras describe the episode;
        // without it, the parameters come from Small's uri. With neither, a toast is shown, the
        // activity goes back, and playUri stays null for the returned PlayEntity.
        final Intent intent = activity.getIntent();
        playUri = intent.getData();
        if (playUri != null){
            loadFromIntent(intent);
        } else {
            final Uri uri = Small.getUri(activity);
            if (uri != null) {
                loadFromUri(uri);
            } else {
                Toast.makeText(activity, R.string.play_param_not_find, Toast.LENGTH_LONG).show();
                activity.onBackPressed();
            }
        }
    }

    /** 加载集合列表 */
    private void loadContents(){
        // Once loaded, later calls only move the visible playlist's selection to the current
        // episode; nothing is requested again.
        if (dataLoaded){
            if (playListPopup.isShowing()){
                playListPopup.refreshSelection(firstPosition, secondPosition);
            }
        } else {
            switch (sourceType) {
                case XHBConstant.FROM_CHARACTER:
                    // Flattens the series of every returned entity into one list: with two
                    // entities holding 3 and 2 series, firstPosition indexes a list of 5.
                    HttpMethods.getInstance().getContentCharacter(categoryId, new ProgressSubscriber<List<RecordEntity>>(){
                        @Override
                        public void onNext(List<RecordEntity> entities) {
                            if (entities != null && entities.size() > 0) {
                                List<RecordSeries> list = new ArrayList<>();
                                for (RecordEntity recordEntity : entities) {
                                    list.addAll(recordEntity.getSeriesDtos());
                                }
                                seriesList = list;
                                playListPopup.setTitle(title);
                            }
                        }
                    });
                    break;
                case XHBConstant.FROM_RECOMMEND:
                    // All recommended contents become a single series named after title, so the
                    // list holds exactly one series.
                    HttpMethods.getInstance().getHomeRecommend(categoryId, new ProgressSubscriber<List<RecordContent>>() {
                        @Override
                        public void onNext(List<RecordContent> recordContents) {
                            if (recordContents != null && recordContents.size() > 0) {
                                seriesList = new ArrayList<>();
                                seriesList.add(new RecordSeries(title, recordContents));
                                playListPopup.setTitle(title);
                            }
                        }
                    });
                    break;
                case XHBConstant.FROM_DETAIL:
                case XHBConstant.FROM_RECORD:
                    // Detail and record sources share one request keyed by the current episode,
                    // and the popup title comes from the response.
                    HttpMethods.getInstance().getPlayEpisode(episodeId, new ProgressSubscriber<RecordEntity>() {
                        @Override
                        public void onNext(RecordEntity recordEntity) {
                            if (recordEntity != null) {
                                seriesList = recordEntity.getSeriesDtos();
                                playListPopup.setTitle(recordEntity.getCname());
                            }
                        }
                    });
                    break;
                case XHBConstant.FROM_COLLECT:
                    // This request takes no category; the popup title comes from a string
                    // resource.
                    HttpMethods.getInstance().getFavorEpisode(new ProgressSubscriber<List<RecordSeries>>() {
                        @Override
                        public void onNext(List<RecordSeries> recordSeries) {
                            if (recordSeries != null && recordSeries.size() > 0) {
                                seriesList = recordSeries;
                                playListPopup.setTitle(ResMethods.getInstance().getString(R.string.sample_app_scene_collection));
                            }
                        }
                    });
                    break;
            }
            // Set as soon as a request is issued, not when it answers, so a failed or empty
            // response is never retried. A sourceType matching no case sends nothing yet still
            // marks the data loaded. Each callback replaces seriesList only on a non-empty answer,
            // so it stays null until then.
            dataLoaded = true;
        }
    }

    /** 刷新设置的状态 */
    private void refreshControls(){
        // setupItems returns the language flag to use, which replaces isEnglish.
        isEnglish = settingPopup.setupItems(this, favour, language, isEnglish);
    }

    /** 设置窗体的标题 */
    private void showTitle() {
        // Numbers episodes from 1 with two digits: secondPosition 4 and the name Foo show as "05
        // Foo".
        titleView.setText(String.format("%02d %s", secondPosition + 1, episodeName));
        subtitleView.setText(series);
    }

    //////////////////////////////////////// BasePresenter ////////////////////////////////////////

    @Override
    public void start() {
        // Both popups use the activity stored by prepare and anchor to the root view stored by
        // bindViews.
        playListPopup = new PlayListPopup(activity);
        playListPopup.setAnchorView(rootView);
        settingPopup = new SettingPopup(activity);
        settingPopup.setAnchorView(rootView);
        // 加载集合列表
        loadContents();
        // 刷新设置的状态
        refreshControls();
    }

    ///////////////////////////////////////// PlayPresenter ////////////////////////////////////////

    @Override
    public void setHeaderVisibility(int visibility) {
        // Shows or hides the title header; it takes View visibility constants such as VISIBLE or
        // GONE.
        headerLayout.setVisibility(visibility);
    }

    @Override
    public PlayEntity prepare(Activity activity) {
        // Kept for the popups, the relaunches and the back key.
        this.activity = activity;
        // 分析窗体初始化传递的参数，可能是意图也可能是URI
        parseParams(activity);
        // 构造视频入口
        return new PlayEntity(playUri, position);
    }

    @Override
    public void showLoadingIndicator() {
        // The loading image's drawable must be an AnimationDrawable, because it is cast for the
        // animation helpers.
        loadingView.setVisibility(View.VISIBLE);
        // 开启加载动画
        XHBUtils.setAnimation((AnimationDrawable) loadingView.getDrawable());
    }

    @Override
    public void saveHistory(final long playedTime) {
        // Reads the cached series list, so seriesList must be loaded and both positions must fall
        // inside it. The stored record copies the current episode and adds favour, type, the
        // played time and the current wall-clock time.
        final RecordSeries recordSeries = seriesList.get(firstPosition);
        final RecordContent recordContent = recordSeries.getContents().get(secondPosition);
        RecordContent content = new RecordContent(null, firstPosition, recordSeries.getName(), secondPosition,
                recordContent.getId(), recordContent.getSequence(), recordContent.getCname(), recordContent.getEname(),
                recordContent.getAction(), recordContent.getImg(), recordContent.getIsFree(), recordContent.getM3u8cn(),
                recordContent.getM3u8en(), recordContent.getDownloadUrlCn(), recordContent.getDownloadUrlEn(),
                favour, type, playedTime, System.currentTimeMillis(), title, categoryId, sourceType);
        // The stored id or the error is only printed to standard output; nothing is shown to the
        // user.
        SqlMethods.getInstance().storeHistory(content, new InfoLogSubscriber<Long>() {
            @Override
            public void onNext(Long e) {
                System.out.println("---->" + e);
            }
            @Override
            public void onError(Throwable e) {
                System.out.println(ResMethods.getInstance().getString(R.string.play_error_record));
            }
        });
    }

    @Override
    public void bindViews(View v) {
        // The root view becomes the popups' anchor in start. The header and loading views serve
        // setHeaderVisibility, showTitle and the loading indicator methods.
        rootView = v;
        headerLayout = (RelativeLayout) v.findViewById(R.id.activity_play_header);
        titleView = (TextView) v.findViewById(R.id.play_header_title);
        subtitleView = (TextView) v.findViewById(R.id.play_header_subtitle);
        loadingView = (ImageView) v.findViewById(R.id.activity_play_loading);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        // Up, down and menu keys are reported as handled on key-up as well, although only key-down
        // is forwarded to a popup.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    // Before every key-down the playlist receives the current positions, series
                    // list and language flag.
                    playListPopup.setSeries(firstPosition, secondPosition, seriesList, isEnglish);
                    handled = playListPopup.dispatchKeyEvent(event);
                }
                break;
            // 菜单类按键
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_TOP_MENU:
            case KeyEvent.KEYCODE_TV_CONTENTS_MENU:
            case KeyEvent.KEYCODE_TV_MEDIA_CONTEXT_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    handled = settingPopup.dispatchKeyEvent(event);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back leaves only when isRepeatExit returns true for this press; a back
                    // key-up is left unhandled.
                    if (XHBUtils.isRepeatExit(activity, R.string.play_exit_remind)) {
                        activity.onBackPressed();
                    }
                } else {
                    handled = false;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void pause() {

    }

    public void hideLoadingIndicator() {
        // INVISIBLE keeps the loading image's space in the layout, and the animation is cancelled
        // along with it.
        loadingView.setVisibility(View.INVISIBLE);
        // 关闭加载动画
        XHBUtils.cancelAnimation((AnimationDrawable) loadingView.getDrawable());
    }

    @Override
    public void reportProgress(long playedTime) {
        // Seconds watched since the start position: starting at 30000 and reporting at 95000 gives
        // 65, which is posted together with the absolute 95.
        final long time = (playedTime - position) / 1000;
        // Nothing is posted when HttpMethods.isNotAccess() is true or fewer than 10 seconds have
        // passed, which includes a negative span after seeking back before the start position.
        if (!HttpMethods.isNotAccess() && time >= 10) {
            HttpMethods.getInstance().postRecordSave(episodeId, time, playedTime/1000,
                    new ProgressSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }

    @Override
    public void playNext() {
        // Repeat mode relaunches the same episode and url from 0. Sequential mode advances within
        // the current series; secondPosition moves only when the next episode's intent arrives.
        // Past the last episode nothing launches.
        if (repeatEpisode) {
            // playUri must be non-null here, and favour and language pass through unchanged.
            PlayListPopup.launchPlayActivity(activity, firstPosition, series, secondPosition, episodeId,
                    episodeName, playUri.toString(), favour, language, 0);
        } else if (seriesList != null && seriesList.size() > 0){
            final int next = secondPosition + 1;
            List<RecordContent> list = seriesList.get(firstPosition).getContents();
            if (next < list.size()){
                RecordContent content = list.get(next);
                // The next episode plays when the user has paid and the expiry time is still
                // ahead, or when the episode is free; otherwise the order page opens through
                // Small.
                if ((XHBConstant.userPayed == 1 && XHBConstant.expiresTime > System.currentTimeMillis()) ||
                        content.getIsFree() == 1){
                    // adjustLanguage picks a stream from the current language flag; its first key
                    // becomes the language extra and its first value the url.
                    SparseArray<String> params = XHBUtils.adjustLanguage(content.getM3u8cn(),
                            content.getM3u8en(), isEnglish);
                    PlayListPopup.launchPlayActivity(activity, firstPosition, series, next,
                            content.getId(), content.getCname(), params.valueAt(0), content.getFavored(),
                            params.keyAt(0), 0);
                } else {
                    Small.openUri("order", activity);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingIndicator();
    }

    @Override
    public void hideLoading() {
        hideLoadingIndicator();
    }

    @Override
    public void onClick(View v) {
        // The language and favourite actions index seriesList by the current positions, so the
        // list must be loaded. The popup is hidden right after any click, before a favourite
        // request can answer.
        switch (v.getId()) {
            case R.id.play_right_chinese: // 中文
                // Chinese acts only while isEnglish is set, that is while English is selected,
                // clearing the flag and relaunching with the Chinese stream.
                if (isEnglish) {
                    isEnglish = false;
                    RecordContent content = seriesList.get(firstPosition).getContents().get(secondPosition);
                    startPlayback(content.getM3u8cn());
                }
                break;
            case R.id.play_right_english: // 英文
                // English mirrors Chinese: it acts only while Chinese is selected and relaunches
                // with the English stream.
                if (!isEnglish) {
                    isEnglish = true;
                    RecordContent content = seriesList.get(firstPosition).getContents().get(secondPosition);
                    startPlayback(content.getM3u8en());
                }
                break;
            case R.id.play_right_play: // 播放模式
                // Only flips the mode and its label; playNext reads repeatEpisode later.
                if (repeatEpisode) {
                    repeatEpisode = false;
                    settingPopup.setModeTitle(repeatEpisode);
                } else {
                    repeatEpisode = true;
                    settingPopup.setModeTitle(repeatEpisode);
                }
                break;
            case R.id.play_right_collect: // 收藏
                // favour, the popup's action panel and the cached entry's flag change only after
                // the request succeeds.
                HttpMethods.getInstance().postFavorEpisode(episodeId, new ProgressSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        favour = XHBConstant.FAVOURED;
                        settingPopup.selectActionPanel(favour);
                        RecordContent content = seriesList.get(firstPosition).getContents().get(secondPosition);
                        content.setFavored(XHBConstant.FAVOURED);
                    }
                });
                break;
            case R.id.play_right_favour: // 取消收藏
                // Cancelling mirrors the favourite case with NOT_FAVOUR.
                HttpMethods.getInstance().postCancelEpisode(episodeId, new ProgressSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        favour = XHBConstant.NOT_FAVOUR;
                        settingPopup.selectActionPanel(favour);
                        RecordContent content = seriesList.get(firstPosition).getContents().get(secondPosition);
                        content.setFavored(XHBConstant.NOT_FAVOUR);
                    }
                });
                break;
        }
        // 设置完毕后将设置窗关闭
        settingPopup.hide();
    }

}
