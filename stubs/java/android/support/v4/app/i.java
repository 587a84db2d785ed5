/*
 * Stand-in for the support library's Fragment under its obfuscated name `i`
 * (android.support.v4.app). The framework's android.app.Fragment does the work: its callbacks call
 * the obfuscated ones, whose defaults call the framework's own.
 * a(Bundle) = onCreate, createView = onCreateView, a(Activity) = onAttach, d() = onStart,
 * e() = onStop, v() = onDestroy, c() = onDetach, j() = getContext, k() = getActivity,
 * p() = isAdded, a(Intent) = startActivity, a(Intent, int) = startActivityForResult.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        a(activity);
    }

    public void a(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        d();
    }

    public void d() {
        super.onStart();
    }

    @Override
    public void onStop() {
        e();
    }

    public void e() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        v();
    }

    public void v() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        c();
    }

    public void c() {
        super.onDetach();
    }

    public Context j() {
        return getContext();
    }

    public FragmentActivity k() {
        return (FragmentActivity) getActivity();
    }

    public boolean p() {
        return isAdded();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
