/*
 * Home screen fragment that loads the home data and version info on every resume and
 * pull-to-refresh, and the latest announcement on resume only. The home response refills two
 * shared lists: vDataPower feeds a single-row GridView that is rebuilt after each response, and
 * vDataHtf feeds one reused ListAdapter. When the server reports a higher version code, a dialog
 * can start DownAPKService with this fragment registered as its listener. The listener callbacks
 * drive a progress dialog and, once the download finishes, check the file's package name and
 * signature against the installed app before handing it to the installer.
 */
package com.bradelin.jjb.ui.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Log;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseFragment;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.bean.IndexBean;
import com.bradelin.jjb.bean.NewNotifyBean;
import com.bradelin.jjb.bean.VersionBean;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.service.DownAPKService;
import com.bradelin.jjb.ui.setting.ActivityMessage;
import com.bradelin.jjb.unit.FileUtil;
import com.bradelin.jjb.unit.Function;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.PackageUtil;
import com.bradelin.jjb.view.AlertDialog;
import com.bradelin.jjb.view.AnnouncementPopupWindow;
import com.bradelin.jjb.view.CircleProgressView;
import com.bradelin.jjb.view.MyListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页
 */
public class FragmentIndex extends BaseFragment implements DownAPKService.DownApk {
    private static final String TAG = "FragmentIndex";
    SwipeRefreshLayout swipe;//刷新
    ScrollView scroll;
    MyListView listView;//货币币种
    GridView gridView;
    CircleProgressView circlePro;
    TextView mineryes;
    TextView minerno;
    TextView contract;
    TextView contractYes;
    TextView contractNo;
    RelativeLayout itmel;

    /**
     * Created once by setListAdapter and only notified after each home data response, since it
     * reads vDataHtf directly.
     */
    private ListAdapter mAdater;
    /**
     * Read live by GridViewAdapter; each successful home response clears and refills it, so a
     * refresh replaces the items instead of appending to them.
     */
    List<IndexBean.ResultBean.PowerBean> vDataPower = new ArrayList<>();
    List<IndexBean.ResultBean.HftBean> vDataHtf = new ArrayList<>();//主流币种

    @Override
    public int setLayoutView() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(View view) {
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.index_swipe);
        scroll = (ScrollView) view.findViewById(R.id.index_scroll);
        circlePro = (CircleProgressView) view.findViewById(R.id.circle_pro);
        mineryes = (TextView) view.findViewById(R.id.tv_minersyes);
        minerno = (TextView) view.findViewById(R.id.tv_minersno);
        contract = (TextView) view.findViewById(R.id.tv_contract);
        contractYes = (TextView) view.findViewById(R.id.tv_contractyes);
        contractNo = (TextView) view.findViewById(R.id.tv_contractno);
        listView = (MyListView) view.findViewById(R.id.index_list);
        listView.setDividerHeight(0);
        listView.setFocusable(false);

        gridView = (GridView) view.findViewById(R.id.grid);

        // Shows an empty zero ring until the first home response arrives.
        circlePro.setProgress(0f, "", "");
        setListAdapter();

        // When the content can scroll, this leaves scrollY at 20, so the scroll listener below
        // keeps pull-to-refresh disabled until the user scrolls back to the top.
        scroll.smoothScrollTo(0, 20);
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "..............onRefresh..............");
                // A manual refresh reloads the version and home data but not the announcement,
                // which is fetched only from onResume.
                getVersion();
                getData();
            }
        });
        swipe.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scroll.getScrollY();
                // Without this, pulling down while scrolled into the page would start a refresh
                // instead of scrolling the content back up.
                swipe.setEnabled(scrollY == 0);//仅在顶部时允许下拉刷新
            }
        });
    }

    /**
     * 公告弹窗，查看详情回调接口
     */
    private AnnouncementPopupWindow.ISeeDetails seeDetails = new AnnouncementPopupWindow.ISeeDetails() {
        @Override
        public void seeDetails() {
            LogCat.w(TAG,"查看详情");
            Intent intent = new Intent(FragmentIndex.this.getContext(), ActivityMessage.class);
            FragmentIndex.this.startActivity(intent);
        }
    };

    /**
     * 获取首页数据
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("app", "android");
        params.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate("FragmentIndex_data", Ini.kkbhome, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String errMsg, Call call, IOException e) {
                // On a network failure only the spinner stops; the lists and counters keep their
                // previous values.
                swipe.setRefreshing(false);
                LogCat.w("test", "errMsg:" + errMsg);
            }

            @Override
            public void onResponse(String result) {
                LogCat.w("test", "result:" + result);
                swipe.setRefreshing(false);
                try {
                    IndexBean bean = new Gson().fromJson(result, IndexBean.class);
                    if (bean != null) {
                        // Errno "0" marks success; any other code goes to httpErrno together with
                        // the server's message.
                        if (bean.getErrno().equals("0")) { //返回正确
                            if (vDataPower != null)
                                vDataPower.clear();
                            if (vDataHtf != null)
                                vDataHtf.clear();
                            vDataPower.addAll(bean.getResult().getPower());
                            vDataHtf.addAll(bean.getResult().getHft());
                            //---------矿机：
                            mineryes.setText("" + bean.getResult().getValidCount());
                            minerno.setText("" + bean.getResult().getInvalidCount());
                            //---------合约
                            contract.setText("" + bean.getResult().getConCount());
                            contractYes.setText("" + bean.getResult().getValidConCount());
                            contractNo.setText("" + bean.getResult().getInvalidConCount());
                            //---------运算力：
                            double ratio = Double.parseDouble(bean.getResult().getRatio()) * 100;//String转Double
                            circlePro.setProgress((float) (ratio), Function.cleanZero("" + bean.getResult().getYespro()), "");
                        } else { //返回错误
                            httpErrno(bean.getErrno(), bean.getErr_msg());
                        }
                    } else {
                        showTips(getString(R.string.value_err));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
                // Runs after the error and parse-failure branches as well, so the views always
                // show what the lists hold, which after a failed response is the previous data.
                setGridView();//设置运算GridView
                mAdater.notifyDataSetChanged(); //刷新币种列表
            }
        });
    }

    /**
     * 获取最新公告
     */
    private void getNewNotify() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("lang", UserCache.getLang());
        params.put("app", "android");
        params.put("token", "" + UserCache.getToken());
        params.put("phone", "" + UserCache.getPhone());
        // Failures are ignored; on success only the first announcement is shown, centred over the
        // swipe layout, and this happens on every resume.
        OkhttpUtils.postFromDate("FragmentIndex_NewNotify", Ini.newNotify, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String errMsg, Call call, IOException e) {
            }

            @Override
            public void onResponse(String result) {
                LogCat.w(TAG, "新公告:" + result);
                NewNotifyBean bean = new Gson().fromJson(result, NewNotifyBean.class);
                if (bean != null && bean.getErrno().equals("0") && bean.getResult().size() > 0) {
                    String title = bean.getResult().get(0).getTitle();
                    String content = bean.getResult().get(0).getContent();
                    String date = bean.getResult().get(0).getDate();
                    AnnouncementPopupWindow announcement = new AnnouncementPopupWindow(getActivity(), title, content, date, seeDetails);
                    announcement.showAtLocation(swipe, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * Shared by the update click, downLoading and removeUpdateLoading; null means no progress
     * dialog is showing, which makes downLoading create a new one.
     */
    LoadingDialog appLoading = null;

    /**
     * 获取版本信息
     */
    private void getVersion() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "1.1");
        params.put("cl", "app");
        params.put("lang", UserCache.getLang());
        params.put("app", "android");
        params.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate("FragmentIndex_version", Ini.version, params, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(String errMsg, Call call, IOException e) {
                LogCat.w("test", "errMsg:" + errMsg);
                // Closes the base class's loading indicator as well as the refresh spinner so
                // neither stays on screen after a failure.
                removeLoading();
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String result) {
                LogCat.w("test", "result:" + result);
                swipe.setRefreshing(false);
                removeLoading();
                removeUpdateLoading();
                try {
                    VersionBean bean = new Gson().fromJson(result, VersionBean.class);
                    if (bean != null) {
                        if (bean.getErrno().equals("0")) { //返回正确
                            // A missing download URL or version code ends the check silently, with
                            // no dialog.
                            if (bean.getResult().getUrl().equals("") || bean.getResult().getUrl().length() == 0 || bean.getResult().getVersionCode().equals("") || bean.getResult().getVersionCode().length() == 0) {
                                return;
                            }
                            // Stored globally because onDownFinsh later rebuilds the downloaded
                            // file's name from this URL.
                            Ini.isUpdateUrl = bean.getResult().getUrl();
                            // The server sends the code as text; e.g. "12" against an installed 11
                            // opens the dialog, while 11 or lower does nothing.
                            int version = Integer.parseInt(bean.getResult().getVersionCode());
                            if (version > PackageUtil.getVersionCode(MyApp.getContext())) { //服务端版本更高时提示更新
                                // Not cancelable and only a positive button is set, so the dialog
                                // closes only by starting the update.
                                new AlertDialog(getActivity()).builder().setCancelable(false)
                                        .setTitle(getString(R.string.reminder)).setMsg(getString(R.string.haveversionupdate))
                                        .setPositiveButton(getString(R.string.nowupdate), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //权限判断
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    String[] mPermissionList = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                    for (String per : mPermissionList) {
                                                        if (FragmentIndex.this.getActivity().checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                                                            FragmentIndex.this.getActivity().requestPermissions(mPermissionList, 101);
                                                            return;
                                                        }
                                                    }
                                                }
                                                //正常升级
                                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sdcard
                                                    // Shown before any progress arrives; downLoading
                                                    // later finds it non-null and only updates its
                                                    // message with the percentage.
                                                    appLoading = new LoadingDialog(getActivity(), R.style.dialog);
                                                    appLoading.setMessage(getString(R.string.downloads));
                                                    appLoading.setCancelable(false);
                                                    appLoading.show();
                                                    Intent it_down = new Intent(getActivity(), DownAPKService.class);
                                                    it_down.putExtra("apk_url", Ini.isUpdateUrl);
                                                    getActivity().startService(it_down);
                                                    // Registers this fragment as the service's static
                                                    // listener, so the download callbacks below reach
                                                    // this instance.
                                                    DownAPKService.setDownApk(FragmentIndex.this);//接口注册
                                                } else {
                                                    showTips(getString(R.string.notsdcard));
                                                }
                                            }
                                        }).show();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.value_err));
                }
            }
        });
    }

    /**
     * 安装本地的apk
     */
    private void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成文件的uri，authority需与AndroidManifest.xml中provider标签的authorities属性值保持一致
            data = FileProvider.getUriForFile(context, "com.kkb2.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else { // 版本小于7.0
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean hasSameSignature(File file, Context context) {
        // The archive must carry at least one signature and the same package name as this app;
        // Arrays.equals then compares the signature arrays element by element, so their count and
        // order must match the installed package, and a failed lookup of the installed package
        // also counts as a mismatch.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 删除升级的等待界面
     */
    private void removeUpdateLoading() {
        // Clearing the field after dismissing lets the next download create a fresh dialog.
        if (appLoading != null && appLoading instanceof LoadingDialog) {
            appLoading.dismiss();
            appLoading = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume scrolls back to the offset, reloads all three requests and may show the
        // announcement popup again.
        scroll.smoothScrollTo(0, 20);
        scroll.setFocusable(true);
        getVersion();
        getData();
        getNewNotify();
    }

    /**
     * 运算力适配器
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context;

        public GridViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return vDataPower.size();
        }

        @Override
        public Object getItem(int position) {
            return vDataPower.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //导入布局并赋值
            View itmView = LayoutInflater.from(context).inflate(R.layout.item_index_horizontal, null);
            ImageView ivSyl = (ImageView) itmView.findViewById(R.id.iv_syl);//币种LOGO
            TextView tvSyl = (TextView) itmView.findViewById(R.id.tv_syl);//币种符号
            TextView tvPower = (TextView) itmView.findViewById(R.id.tv_power);//币种运算力
            TextView tvYes = (TextView) itmView.findViewById(R.id.tv_yes);//币种当前矿机数
            TextView tvNo = (TextView) itmView.findViewById(R.id.tv_no);//币种故障矿机数
            TextView tvCny = (TextView) itmView.findViewById(R.id.tv_cny);//币种单位折合
            tvSyl.setText("" + vDataPower.get(position).getSymbol());
            tvPower.setText("" + vDataPower.get(position).getPower());
            tvYes.setText(vDataPower.get(position).getWorkCount());
            tvNo.setText("" + vDataPower.get(position).getUnworkCount());
            tvCny.setText(Function.cleanZero("" + vDataPower.get(position).getPrice()));//强行去0
            //图片加载
            String url = vDataPower.get(position).getPic();
            try {
                // The memory cache is cleared and the disk cache skipped before each logo load, so
                // every bind fetches the image again; if the load fails, the imgerr image is
                // shown, and any exception is only logged.
                Glide.get(getActivity()).clearMemory();
                DrawableTypeRequest request = Glide.with(getActivity())
                        .load("" + url);
                request.error(R.mipmap.imgerr);//错误占位图
                request.diskCacheStrategy(DiskCacheStrategy.NONE);//跳过磁盘缓存
                request.into(ivSyl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itmView;
        }
    }

    /**
     * 设置运算力GridView
     */
    private void setGridView() {
        // Width is 135 dp per item plus 10 dp per gap, e.g. 3 items at density 2 give 810 + 40 =
        // 850 px; with one column per item, the grid lays all items out in a single row.
        int size = vDataPower.size();
        // 获取缩放比例
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (135 * size * density) + (int) (10 * (size - 1) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth((int) (135 * density)); // 设置列表项宽
        gridView.setHorizontalSpacing((int) (10 * density)); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量
        // A new adapter is set on every call, so the grid rebinds completely after each response.
        GridViewAdapter adapter = new GridViewAdapter(getActivity());
        gridView.setAdapter(adapter);
    }

    /**
     * 币种列表适配器
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public final class ViewHolder {
            public TextView syl;
            public TextView syl2;
            public TextView price;
            public TextView price2;
            public TextView value;
            public TextView value2;

            public ImageView img;
            public LinearLayout vLin_main;
        }

        /**
         * 返回行数
         */
        @Override
        public int getCount() {
            if (vDataHtf != null) {
                return vDataHtf.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (vDataHtf == null) return convertView;
            ViewHolder holder = null;
            // A row layout is inflated only when no recycled view is offered; otherwise the cached
            // holder supplies its views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_index_list, null);
                holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.syl = (TextView) convertView.findViewById(R.id.tv_syl);
                holder.syl2 = (TextView) convertView.findViewById(R.id.tv_syl2);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.price2 = (TextView) convertView.findViewById(R.id.tv_price2);
                holder.value = (TextView) convertView.findViewById(R.id.tv_value);
                holder.value2 = (TextView) convertView.findViewById(R.id.tv_value2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.syl.setText("" + vDataHtf.get(position).getType());
            holder.syl2.setText("" + vDataHtf.get(position).getType());
            holder.price.setText(Function.cleanZero("" + vDataHtf.get(position).getPrice()));//强行去0
            // The sign is read from the text: "-1.5" turns red and shows "-1.5%", while "2.3" uses
            // the txtlv colour and shows "2.3%".
            String blz = "" + vDataHtf.get(position).getFloatX();
            int isf = blz.indexOf("-");
            if (isf != -1) {//负
                holder.price2.setTextColor(getResources().getColor(R.color.tv_red));
            } else {//正
                holder.price2.setTextColor(getResources().getColor(R.color.txtlv));
            }
            holder.price2.setText(blz + "%");
            holder.value.setText(Function.cleanZero("" + vDataHtf.get(position).getValue()));//强行去0
            holder.value2.setText(Function.cleanZero("" + vDataHtf.get(position).getAmount()));//强行去0
            //图片加载
            String url = vDataHtf.get(position).getPic();
            try {
                // Same cache handling as the grid, repeated for every row that is bound.
                Glide.get(mContext).clearMemory();
                DrawableTypeRequest request = Glide.with(mContext)
                        .load("" + url);
                request.error(R.mipmap.imgerr);//错误占位图
                request.diskCacheStrategy(DiskCacheStrategy.NONE);//跳过磁盘缓存
                request.into(holder.img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * 设置币种列表
     */
    private void setListAdapter() {
        // Both branches attach the adapter, so a recreated view gets the existing adapter, and the
        // data it still holds, on its new ListView.
        if (mAdater == null) {
            mAdater = new ListAdapter(getActivity());
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    //----------------------下载apk---------------------------------
    @Override
    public void onDownFinsh() {
        // Closes every loading dialog and stops the service before checking the file.
        removeLoading();
        AlertDialog.removeLoading();
        removeUpdateLoading();
        Log.e(TAG, "onDownFinsh...........下载完成");
        Intent it_down = new Intent(getActivity(), DownAPKService.class);
        getActivity().stopService(it_down);
        // Looks for the package in the external download directory under a name that FileUtil
        // derives from the stored update URL.
        File file = new File(Environment
                .getExternalStorageDirectory() + "/download/" + FileUtil.getNameFromUrl(Ini.isUpdateUrl));
        // A missing file or one whose package name or signature differs from the installed app is
        // deleted and reported as a failed download instead of being installed.
        if (!file.exists() || !hasSameSignature(file, getActivity())) {
            file.delete();
            showTips(getString(R.string.downloadfailure));
            LogCat.e(TAG, getString(R.string.downloadfailure));
            return;
        }
        openFile(file, getActivity());
    }

    @Override
    public void onDownErrors() {
        // Clears the same dialogs as a finished download, reports the failure and stops the
        // service.
        removeLoading();
        AlertDialog.removeLoading();
        removeUpdateLoading();
        showTips(getString(R.string.downloadfailure));
        LogCat.e(TAG, getString(R.string.downloadfailure));
        Intent it_down = new Intent(getActivity(), DownAPKService.class);
        getActivity().stopService(it_down);
    }

    @Override
    public void onDownloading(int vpro) {
        downLoading(vpro);
    }


    public void downLoading(final int vpro) {
        // Posts to the main thread so the progress dialog is only touched there; if no dialog
        // exists yet, one is created with the current percentage, e.g. "\n45%".
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appLoading == null) {
                    appLoading = new LoadingDialog(getActivity(), R.style.dialog);
                    appLoading.setMessage(getString(R.string.downloads) + "\n" + vpro + "%");
                    appLoading.setCancelable(false);
                    appLoading.show();
                } else {
                    appLoading.setMessage(getString(R.string.downloads) + "\n" + vpro + "%");
                }
            }
        });
    }


    /**
     * Nothing is written to outState, and the superclass method is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * This and the lifecycle overrides below only call through to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
