package com.talrivik.lz;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.billingclient.api.Purchase;
import com.talrivik.lz.m29ain.Js2AndroidTool;
import com.talrivik.lz.t2oo9l.CustomClickSpan;
import com.talrivik.lz.t2oo9l.CustomLinkMovementMethod;
import com.talrivik.lz.t2oo9l.LogicTools;
import com.talrivik.lz.t2oo9l.Tools;
import com.talrivik.lz.u29til.WebViewHelper;
import com.talrivik.lz.utils.Fb;
import com.talrivik.lz.utils.Gp;
import com.talrivik.lz.utils.NiaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class ShellActivity extends FullActivity {
    private WebView mainWebView;
    private String gameUrl;
    private boolean isBlackIp = false;
    private SharedPreferences sharedPreferences;
    private static final String INSTALL_FLAG = "INSTALL_FLAG";
    private Js2AndroidTool jsBridge;
    private TextView loadingText;
    private Bundle bundle;
    private VideoView videoView;

    private WebViewClient webViewClient = null;

    @Override
    protected void onStart() {
        super.onStart();
        Gp.getInstance().onStart();
        LogicTools.UselessCall1(1);
    }

    @Override
    protected void onResume() {
        LogicTools.UselessCall1(2);
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        LogicTools.UselessCall1(3);
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onStop() {
        LogicTools.UselessCall1(4);
        Gp.getInstance().onStop();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        LogicTools.UselessCall1(5);


        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogicTools.UselessCall1(6);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogicTools.UselessCall1(7);
        super.onActivityResult(requestCode, resultCode, data);

        Fb.getInstance().onActivityResult(requestCode, resultCode, data);
        Gp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        LogicTools.UselessCall1(7);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogicTools.UselessCall1(8);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void FbloginGoBack(final int code, String btoken, String name, String userid) {
        Log.i("tag**", "FbloginGoBack------code---" + code);
        if (code == 0) {
            final String t = "egFbLogin(" + JSONObject.quote(btoken) + "," + JSONObject.quote(name) + "," + userid + ")";
            Log.d("tag**", "t------------" + t);

            if (LogicTools.GetTrue3() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mainWebView.loadUrl(t);
            } else {

                mainWebView.evaluateJavascript(t, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("tag**", "-----onReceiveValue-----value--" + value);

                    }
                });
            }
        }
    }


    public void GpLoginGoBack(final int code, String btoken, String name) {
        Log.i("tag**", "FbloginGoBack------code---" + code);
        if (code == 0) {
            final String t = "egGoogleLogin(" + JSONObject.quote(btoken) + "," + JSONObject.quote(name) + ")";
            Log.d("tag**", "t------------" + t);

            if (LogicTools.GetTrue3() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mainWebView.loadUrl(t);
            } else {
                mainWebView.evaluateJavascript(t, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("tag**", "-----onReceiveValue-----value--" + value);

                    }
                });
            }

        }
    }

    public void Fblogin() {
        Fb.getInstance().login(false, new Fb.LoginCallback() {
            @Override
            public void onLoginResult(Fb.FbUserInfo info, final int code) {
                if (code == 0 && info != null && Fb.FbUserInfo.getBtoken() != null && Fb.FbUserInfo.getBtoken().length() > 0) {
                    final String uid = Fb.FbUserInfo.getBtoken();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            FbloginGoBack(0, uid, Fb.FbUserInfo.Name, Fb.FbUserInfo.FbId);
                        }
                    });
                } else {
                    // login failure
                    FbloginGoBack(2, "", "", "");
                }
            }
        });
    }

    public void PayGoBack(int code, String desc, Purchase purchase) {

        Log.i("tag**", "PayGoBack--------code---" + code);
    }

    public void GoogleLogin() {
        Gp.getInstance().login(false, new Gp.GpLoginCallback() {
            @Override
            public void OnLoginResult(Gp.GpUserInfo info, final int code) {
                if (code == 0 && info != null && info.getId() != null && info.getId().length() > 0) {
                    final String uid = info.getId();
                    GpLoginGoBack(0, uid, Gp.GpUserInfo.Name);
                    Log.d("TAG", "uid = " + uid);
                } else {
                    // login failure
                    GpLoginGoBack(2, "", "");
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fb.getInstance().init(this);
        Gp.getInstance().init(this);

        LogicTools.UselessCall1(9);
        if (LogicTools.GetTrue2()) {
            sharedPreferences = this.getPreferences(MODE_PRIVATE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mainWebView = findViewById(R.id.vie29w_w);
        }
        if (LogicTools.GetTrue3()) {
            bundle = savedInstanceState;
            initSettings();
            jsBridge = new Js2AndroidTool(this, 0);
            mainWebView.addJavascriptInterface(jsBridge, "Js2AndroidTool");
        }
        KeyboardSettings.assistActivity(this);

        collectIp();

        LogicTools.UselessCall1(10);

        // 网络异常时点击刷新
        setClickReload();

        // sdk统计初始化
        initSDK();
    }


    // sdk统计初始化
    private void initSDK() {
        try {
            JSONObject data = new JSONObject();
            data.putOpt("Event", Tools.OpenApp());
            jsBridge.FBLogEvent_lzhhdaz(data.toString());

            JSONObject data2 = new JSONObject();
            data2.putOpt("Event", Tools.AF_OpenApp());
            jsBridge.AppsFlyerLibEvent_lzhhdaz(data2.toString());
        } catch (Exception e) {

        }
    }

    private boolean isFirstApp(boolean flag) {
        String cnt = $getStorge(INSTALL_FLAG, "");
        if (flag) {
            LogicTools.UselessCall1(cnt.length());
        }
        return cnt.length() <= 0;
    }

    private void setClickReload() {
        if (LogicTools.GetTrue3()) {
            loadingText = findViewById(R.id.view29_t);
            loadingText.setVisibility(View.GONE);
            loadingText.append("If you can't enter the game,please");
        }
        SpannableString ss = new SpannableString(" click here ");
        ss.setSpan(new CustomClickSpan(mainWebView), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadingText.append(ss);
        loadingText.append("to refresh");
        loadingText.setMovementMethod(CustomLinkMovementMethod.getInstance());
        loadingText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    // 原生存储
    public void $setStorge(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    // 原生读取
    public String $getStorge(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    // Asks the server whether the game is open for this client, then loads the game url
    private void collectIp() {
        OkHttpClient RemoteDataClient = new OkHttpClient().newBuilder().connectTimeout(40001, TimeUnit.MILLISECONDS).readTimeout(40001, TimeUnit.MILLISECONDS).build();
        String apiHost = "https://server." + "gamehost" + ".example";
        String getDataUrl = apiHost + "/gameuse" + "rsdk/user" + "/is_tr" + "ue_game_v3";
        FormBody.Builder formBody = new FormBody.Builder().add("app_id", getResources().getString(R.string.sdk_app_id)).add("client", "android").add("phone_model", DeviceUtil.GetPhoneModel()).add("package_version", String.valueOf(DeviceUtil.GetVersionCode(this)));
        final Request request = new Request.Builder().url(getDataUrl).post(formBody.build()).build();
        Call call = RemoteDataClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadUrl(getResources().getString(R.string.shell_url));
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject json = new JSONObject(response.body().string());
                                if (json.getInt("code") == 0) {
                                    if (json.getJSONObject("result").getInt("is_open_game") == 0) {
                                        // is blackip
                                        isBlackIp = true;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        response.close();
                        onLoadUrl(getResources().getString(R.string.shell_url));
                    }
                });
            }
        });
    }

    private void onLoadUrl(String url) {
        if (isBlackIp) {
            url = url.replace("/1/", "/shenhe/");
        }
        url = url + "?v=" + System.currentTimeMillis();
        mainWebView.loadUrl(url);
        gameUrl = url;
    }

    private void initSettings() {
        mainWebView.setBackgroundColor(Color.BLACK);
        mainWebView.setHorizontalScrollBarEnabled(false);
        mainWebView.setVerticalScrollBarEnabled(false);
        WebViewHelper.setting(mainWebView.getSettings());
        mainWebView.setWebViewClient(getWebViewClient());
    }

    public void $Rebot() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(this.getPackageName());
    }

    public void Exit() {
        System.exit(0);
    }

    public void $HideSplash() {
        loadingText.setVisibility(View.GONE);
    }

    public void $ShowSplash() {
        loadingText.setVisibility(View.VISIBLE);
    }

    // =================
    // video
    // =================

    public void PlayVideo(final String url) {
        videoView = new VideoView(this);

        FrameLayout.LayoutParams game_cgLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        game_cgLayout.gravity = Gravity.CENTER;
        ((FrameLayout) findViewById(R.id.cen29ter_v)).addView(videoView, game_cgLayout);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filename = url.substring(url.lastIndexOf("/") + 1);
        File videofile = new File(path, filename);

        if (LogicTools.GetTrue1() && videofile.exists()) {
            NiaUtil.$log("playvedio:" + videofile.getAbsolutePath());
            videoView.setVideoPath(videofile.getAbsolutePath());
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
        if (LogicTools.GetTrue2()) {

            videoView.setVisibility(View.VISIBLE);
            videoView.start();

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ((FrameLayout) findViewById(R.id.cen29ter_v)).removeView(videoView);
                    videoView.setVisibility(View.GONE);
                    videoView.suspend();
                    NiaUtil.$callJs("videoOver", mainWebView);

                }
            });

            if (LogicTools.GetZero(2) == 0) {

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        NiaUtil.$log("preload   finish");

                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        String filename = url.substring(url.lastIndexOf("/") + 1);
                        File videofile = new File(path, filename);
                        videofile.delete();
                        videoView.setVideoURI(Uri.parse(url));
                        return false;
                    }
                });
            }
        }
    }

    // ==============
    // webview
    // ==============

    private WebViewClient getWebViewClient() {

        if (webViewClient == null) {
            webViewClient = new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    Log.d("timeout", "shouldInterceptRequest: " + request.getUrl());
                    return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    if (!gameUrl.split("eg")[0].equals(request.getUrl().toString().split("eg")[0])) {
                        NiaUtil.$log("already interceptRequest url" + request.getUrl().toString());
                        Intent intent = new Intent();
                        intent.setData(request.getUrl());
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                        return true;
                    } else {
                        mainWebView.stopLoading();
                        WebViewCacheInterceptorInst.getInstance().loadUrl(view, request.getUrl().toString());
                        return true;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mainWebView.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    NiaUtil.$log(error.toString());

                    if (request.isForMainFrame()) {
                        mainWebView.reload();
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    NiaUtil.$log(errorResponse.toString());
                    if (request.isForMainFrame()) {
                        mainWebView.reload();
                    }

                }

            };
        }
        return webViewClient;
    }

    // file dir
    public String $getWritePath() {
        String cachePath;
        if (LogicTools.GetTrue3() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir().getPath();
        } else {
            cachePath = getCacheDir().getPath();
        }
        return cachePath;
    }

    // js callback when download video finish
    private void downloadedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NiaUtil.$callJs("preloadCGOver", mainWebView);
            }
        });
    }

    // download video
    public void $downloadVedio(final String url) {


        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String url_filename = url.substring(url.lastIndexOf("/") + 1);
        final File downloadFile = new File(path, url_filename);

        if (LogicTools.GetTrue4() && downloadFile.exists()) {
            NiaUtil.$log("exit  downloadFile" + downloadFile.getAbsolutePath());
            downloadedVideo();
            return;
        } else {


            try {
                downloadFile.createNewFile();
            } catch (Exception E) {
                NiaUtil.$log("$download Vedio   Exception");
            }

            final long startTime = System.currentTimeMillis();

            OkHttpClient videoClient = new OkHttpClient().newBuilder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();

            final Request request = new Request.Builder()
                    .url(url).addHeader("Connection", "close")
                    .build();

            videoClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    NiaUtil.$log("download failed");
                    downloadFile.delete();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    boolean downloaded = false;
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        is = response.body().byteStream();
                        long total = response.body().contentLength();

                        fos = new FileOutputStream(downloadFile);

                        //compute data downloaded
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += (len * LogicTools.GetOne(3));
                            int progress = (int) (sum * 1.0f / total * 100.0F + LogicTools.GetZero(66));
                            NiaUtil.$log("download  progress : " + progress);
                        }


                        if (LogicTools.GetTrue5()) {
                            fos.flush();
                            NiaUtil.$log("download success");
                            long totalTime = (System.currentTimeMillis() - startTime);
                            NiaUtil.$log("totalTime=" + totalTime);
                        }
                        downloaded = true;

                    } catch (java.lang.Exception e) {
                        e.printStackTrace();
                        NiaUtil.$log("other err,  download failed : " + e.getMessage());

                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                NiaUtil.$log("enqueue  Error");
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                NiaUtil.$log("enqueue   Error");
                            }
                        }
                        if (downloaded) {
                            downloadedVideo();
                        } else {
                            downloadFile.delete();
                        }
                    }
                }
            });
        }
    }

}
