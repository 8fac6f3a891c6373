/*
 * Base fragment whose onCreateView inflates the layout id from setLayoutView() and passes the new
 * view to initView before returning it; subclasses supply both methods.
 */
package com.bradelin.jjb.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradelin.jjb.unit.LoadingDialog;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    protected LoadingDialog mLoading;

    public abstract int setLayoutView();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutView(), container, false);
        // initView runs inside onCreateView, before getView() can return this view, so subclasses
        // must work on the view that is passed in.
        initView(view);
        return view;
    }

    public void removeLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void showTips(String msg) {
        // getActivity() is null once the fragment is detached, and then no toast is shown.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 服务端返回错误码时提示
     */
    public void httpErrno(String errno, String msg) {
        showTips(msg);
    }
}
