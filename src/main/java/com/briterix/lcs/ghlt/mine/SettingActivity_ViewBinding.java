/*
 * Wires SettingActivity's views. The constructor looks up three fields and seven clickable views
 * in source by ID, keeps each clickable view, and gives it a debouncing listener that calls
 * target.viewClick. unbind undoes this: it nulls the target's view fields, removes every listener
 * and drops each reference. A second call throws IllegalStateException.
 */
package com.briterix.lcs.ghlt.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Held until unbind; its null value is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewHeaderSetting;

    private View viewNameSetting;

    private View viewPasswordSetting;

    private View viewClearSetting;

    private View viewServiceSetting;

    private View viewCheckSetting;

    private View viewExitSetting;

    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each ID must exist in source with the given type; the quoted text names the field in the
        // error reported when it does not.
        target.header_iv = Utils.findRequiredViewAsType(source, R.id.header_setting_iv, "field 'header_iv'", ImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_setting_tv, "field 'name_tv'", TextView.class);
        target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_setting_tv, "field 'clear_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_setting_ll, "method 'viewClick'");
        viewHeaderSetting = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to viewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.name_setting_ll, "method 'viewClick'");
        viewNameSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.password_setting_ll, "method 'viewClick'");
        viewPasswordSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_setting_ll, "method 'viewClick'");
        viewClearSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The service and check rows get listeners too, so their clicks still reach viewClick's
        // default branch.
        view = Utils.findRequiredView(source, R.id.service_setting_ll, "method 'viewClick'");
        viewServiceSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_setting_ll, "method 'viewClick'");
        viewCheckSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_setting_bt, "method 'viewClick'");
        viewExitSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before the null check and cleared last, so a repeated
        // unbind reaches the throw.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.header_iv = null;
        target.name_tv = null;
        target.clear_tv = null;

        // Removing each listener before dropping the reference stops these views from calling into
        // the activity after unbind.
        viewHeaderSetting.setOnClickListener(null);
        viewHeaderSetting = null;
        viewNameSetting.setOnClickListener(null);
        viewNameSetting = null;
        viewPasswordSetting.setOnClickListener(null);
        viewPasswordSetting = null;
        viewClearSetting.setOnClickListener(null);
        viewClearSetting = null;
        viewServiceSetting.setOnClickListener(null);
        viewServiceSetting = null;
        viewCheckSetting.setOnClickListener(null);
        viewCheckSetting = null;
        viewExitSetting.setOnClickListener(null);
        viewExitSetting = null;

        this.target = null;
    }
}
