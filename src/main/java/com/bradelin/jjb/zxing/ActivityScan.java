/*
 * Reads a QR code, either live from the camera view or from a picture picked in the gallery, then
 * acts on the text according to the bindType extra. One bindType value posts the text as codenum
 * to a check endpoint and, when the code is of the right kind and unused, opens the bind request
 * screen. Another posts it as qrcode and, on success, opens the contract transfer screen with the
 * phone number the server returns. Any other value hands the text back to the caller as the
 * activity result. Options arrive once as intent extras in onCreate and are kept in fields that
 * the later callbacks read, and every error path shows a non-cancelable dialog whose confirm
 * button closes the screen.
 */
package com.bradelin.jjb.zxing;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.bean.KkbCheckBean;
import com.bradelin.jjb.bean.QueryphoneBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.ui.setting.ActivityBindRequest;
import com.bradelin.jjb.ui.setting.ActivityBinding;
import com.bradelin.jjb.ui.wallet.ActivityContractTurnOut;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.view.AlertDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the ZXingView delegate in onCreate, so decoded text, camera errors and
 * brightness changes all arrive on the callback methods below.
 */
public class ActivityScan extends BaseActivity implements QRCodeView.Delegate{
    /**
     * Also passed as the first argument of every OkhttpUtils post made here, besides tagging log
     * lines.
     */
    private static final String TAG = "ActivityScan";
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_right)
    LinearLayout topRight;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    /**
     * Only forwarded to the bind request screen; it plays no part in the choices made on this
     * screen.
     */
    private String pageType = "";//页面类型
    /**
     * Compared with Ini.bindType entries 0 and 1 to pick the code check or the contract lookup;
     * any other value, including the default empty string, returns the text to the caller.
     */
    private String bindType = "";//绑定类型
    /**
     * Dialog text shown when a gallery picture yields no code or reading it throws; set from the
     * msg extra.
     */
    private String msgStr = "";
    /**
     * Set from the photo extra; only the exact value yes makes the album button visible.
     */
    private String photo = "";
    /**
     * Sent as mcode to the contract transfer screen; it comes from the ccode extra, not from the
     * scanned text.
     */
    private String ccode = "";







    /**
     * Posts the scanned text as qrcode to Ini.query_phone behind a loading dialog. On errno "0" it
     * opens the contract transfer screen with the returned phone and ccode and closes this one; a
     * null body, any other errno or a JSON parse error all show the noncodes message, and a
     * transport failure shows the error text passed to onFailure.
     */
    private void checkContract(String number){
        mLoading = new LoadingDialog(ActivityScan.this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        Map<String, String> map = new HashMap<>();
        // Fixed fields sent with every request; the "" + concatenations turn a null token or code
        // into the text null instead of throwing.
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("qrcode", "" + number);
        OkhttpUtils.postFromDate(TAG, Ini.query_phone, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String errorMsg, Call call, IOException e) {
                // The spinner is removed on each outcome before any dialog or screen change.
                removeLoading();
                new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + errorMsg)
                        .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                try {
                    // Gson returns null for an empty body, which is why the null check below
                    // exists.
                    QueryphoneBean queryphoneBean = new Gson().fromJson(response, QueryphoneBean.class);
                    if (queryphoneBean != null) {
                        if (queryphoneBean.getErrno().equals("0")) {
                            Intent intent = new Intent(ActivityScan.this, ActivityContractTurnOut.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", "" + queryphoneBean.getResult().getPhone());
                            bundle.putString("mcode", "" + ccode);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + getString(R.string.noncodes))
                                    .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    }).show();
                        }
                    } else {
                        new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + getString(R.string.noncodes))
                                .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + getString(R.string.noncodes))
                            .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                }
            }
        });
    }
    /**
     * Posts the scanned text as codenum to Ini.kkbcheck_code and routes on the reply. For example
     * iskkb 1 with used 0 opens the bind request screen carrying the code, pageType and bindType;
     * iskkb 1 with used 1 shows bindingself when isself is 1 and bindingothers otherwise; iskkb
     * other than 1 shows notminecode.
     */
    private void checkCode(String number){
        mLoading = new LoadingDialog(ActivityScan.this, R.style.dialog);
        mLoading.setMessage("" + getString(R.string.loging));
        mLoading.show();
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("app", "android");
        map.put("token", "" + UserCache.getToken());
        map.put("codenum", "" + number);
        // Transport failures show the error text handed to onFailure and close the screen on
        // confirm.
        OkhttpUtils.postFromDate(TAG, Ini.kkbcheck_code, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String errorMsg, Call call, IOException e) {
                removeLoading();
                new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + errorMsg)
                        .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onResponse(String response) {
                removeLoading();
                try {
                    KkbCheckBean kkbCheckBean = new Gson().fromJson(response, KkbCheckBean.class);
                    if (kkbCheckBean != null) {
                        // A non-zero errno shows the server's own err_msg, while a null or
                        // unparseable body falls to value_err below.
                        if (kkbCheckBean.getErrno().equals("0")) {
                            if (kkbCheckBean.getResult().getIskkb() == 1) {
                                if (kkbCheckBean.getResult().getUsed() == 0) {
                                    Intent intent = new Intent(ActivityScan.this, ActivityBindRequest.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code", "" + number);
                                    bundle.putString("pageType", "" + pageType);
                                    bundle.putString("bindType", "" + bindType);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    String str = "";
                                    // Any isself value other than 1 counts as bound by someone
                                    // else.
                                    if (kkbCheckBean.getResult().getIsself() == 1) {
                                        str = getString(R.string.bindingself);
                                    } else {
                                        str = getString(R.string.bindingothers);

                                    }
                                    new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + str)
                                            .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    finish();
                                                }
                                            }).show();
                                }
                            } else {
                                new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + getString(R.string.notminecode))
                                        .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        }).show();
                            }

                        } else {
                            new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + kkbCheckBean.getErr_msg())
                                    .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    }).show();
                        }
                    } else {
                        new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + getString(R.string.value_err))
                                .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg("" + getString(R.string.value_err))
                            .setPositiveButton("" + getString(R.string.confirm2), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                }
            }
        });

    }


    /**
     * Back closes the screen. The album button needs external storage write permission first:
     * while it is missing, the tap only requests it with request code 1; once granted, the tap
     * opens the gallery.
     */
    @OnClick({R.id.top_left, R.id.top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.top_right:
                if (ContextCompat.checkSelfPermission(ActivityScan.this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 权限未被授予
                    ActivityCompat.requestPermissions(ActivityScan.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    goToPhotoAlbum();
                }
                break;
        }
    }


    private Uri getFileUri(Uri uri) {
        String imgPath;
        try {
            String scheme = uri.getScheme();
            if (scheme.equals("file")) {
                imgPath = uri.getEncodedPath();
                if (imgPath != null) {
                    // The path is decoded because DATA holds plain paths, while the encoded path
                    // keeps escapes such as %20.
                    String imgName = Uri.decode(imgPath);
                    ContentResolver cr = this.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA)
                            .append("=")
                            .append("?")
                            .append(")");
                    // Looks up the image row whose DATA equals the decoded path, fetching only
                    // _ID; the selection uses a ? argument, so the path is not spliced into the
                    // SQL.
                    Cursor cur = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            buff.toString(),
                            new String[]{imgName},
                            null);
                    // Zero doubles as no row found; if several rows match, the last one read wins.
                    int index = 0;
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        index = cur.getInt(index);
                    }
                    cur.close();

                    if (index != 0) {
                        Uri u = Uri.parse("content://media/external/images/media/" + index);
                        if (u != null) {
                            return u;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached for non-file schemes, paths with no matching row, and any exception such as a
        // null scheme failing at equals; in each case the input Uri comes back unchanged.
        return uri;
    }

    /**
     * Called once per camera decode, giving a 200 ms buzz before the result is handled.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Request code matched in onActivityResult for the gallery pick; it differs from the
     * permission request code 1.
     */
    public static final int PHOTO = 2;

    public void goToPhotoAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, PHOTO);
    }

    /**
     * Handles the gallery pick: resolves the picture to a file path, decodes it on this thread,
     * then routes the text the same way a camera scan is routed. A cancelled pick does nothing
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO) {
            if (resultCode == RESULT_OK) {
                Cursor conn = null;
                try {
                    Uri originalUri = data.getData(); // 获得图片的uri
                    String[] proj = {MediaStore.Audio.Media.DATA};
                    // getFileUri first turns a file Uri into a media content Uri so the resolver
                    // can supply the DATA column; a null projection returns all columns.
                    conn = this.getContentResolver().query(getFileUri(originalUri),
                            null, null, null, null);//此处后面的null的参数并没有过滤条件
                    // Only the first row is read; an empty cursor or a missing column makes the
                    // read below throw, which the catch turns into the msgStr dialog.
                    conn.moveToFirst();
                    String photoPath = conn.getString(conn
                            .getColumnIndex(proj[0]));
                    photoPath = photoPath + "";
                    conn.close();
                    String result = QRCodeDecoder.syncDecodeQRCode(photoPath);
                    // A null decode result becomes the text null after this concatenation, which
                    // the check below treats as no code found.
                    result = result + "";
                    if (result.equals("null") || result.equals("NULL")) {
                        new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg(msgStr + "")
                                .setPositiveButton(getString(R.string.confirm2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).show();
                    } else {
                        // Same dispatch as onScanQRCodeSuccess, so gallery and camera reads end up
                        // in the same handlers.
                        if (bindType.equals(Ini.bindType[0] + "")) {
                            checkCode(result);
                        } else if (bindType.equals(Ini.bindType[1] + "")) {
                            checkContract(result);
                        } else {
                            Intent codeIntent = this.getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "" + result);
                            codeIntent.putExtras(bundle);
                            // Result code SCAN_OK with the "result" extra is how a caller that set
                            // no matching bindType receives the scanned text.
                            ActivityScan.this.setResult(ActivityBinding.SCAN_OK, codeIntent);
                            finish();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The cursor can still be open here if reading it threw before the close
                    // above.
                    if (conn != null) {
                        conn.close();
                    }
                    new AlertDialog(ActivityScan.this).builder().setCancelable(false).setMsg(msgStr+"")
                            .setPositiveButton(getString(R.string.confirm2), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                }


            }
        } else {//继续扫描
            // Results for any other request code restart spotting and redraw the scan box.
            mZXingView.startSpotAndShowRect();
        }
    }


    /**
     * Adds or removes the flash hint as a suffix of the existing tip text. For example with tip
     * Align code, a dark callback gives Align code plus a newline and the hint; a later bright
     * callback cuts back to Align code. The contains check keeps repeated dark callbacks from
     * stacking the hint.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        //环境变暗时提示开启闪光灯，环境变亮时移除该提示
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n" + getString(R.string.scan_msg2);
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the first occurrence, dropping the hint and anything after it.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * Reads options before inflating the layout. The caller must start this screen with an extras
     * bundle, since containsKey is called directly on getExtras; keys left out keep their field at
     * the empty string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.containsKey("pageType")) {
            pageType = bundle.getString("pageType");
        }
        if (bundle.containsKey("bindType")) {
            bindType = bundle.getString("bindType");
        }
        if (bundle.containsKey("photo")) {
            photo = bundle.getString("photo");
        }
        if (bundle.containsKey("msg")) {
            msgStr = bundle.getString("msg");
        }
        if (bundle.containsKey("ccode")) {
            ccode = bundle.getString("ccode");
        }
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and the
        // delegate can only be set once mZXingView is bound.
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Sizes the spacer view to the status bar height so the title bar sits below it.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        mZXingView.setDelegate(this);
        // The album button shows only when the caller lets a code be read from a picture.
        topRight.setVisibility(photo.equals("yes") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before the activity itself is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan box is drawn again each time the screen returns to the front.
        mZXingView.showScanRect();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    /**
     * Camera path: vibrates, then routes on bindType like the gallery path. In the default case
     * the caller's own intent is sent back with a result extra added, so the caller also sees the
     * extras it sent.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        if (bindType.equals(Ini.bindType[0] + "")) {
            checkCode(result);
        } else if (bindType.equals(Ini.bindType[1] + "")) {
            checkContract(result);
        } else {
            Intent codeIntent = this.getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("result", "" + result);
            codeIntent.putExtras(bundle);
            ActivityScan.this.setResult(ActivityBinding.SCAN_OK, codeIntent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera and spotting start on each onStart and the camera stops in onStop, so it is held
        // only while the screen is visible.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }
}
